/*
 * Marks the module for the data-binding annotation processor; no members.
 */
package com.elrivik.zepeto;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingTriggerClass {
}
