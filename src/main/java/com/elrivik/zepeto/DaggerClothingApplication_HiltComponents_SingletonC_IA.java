/*
 * Empty class Dagger generates alongside the singleton component; it declares no members.
 */
package com.elrivik.zepeto;

public final class DaggerClothingApplication_HiltComponents_SingletonC_IA {
}
