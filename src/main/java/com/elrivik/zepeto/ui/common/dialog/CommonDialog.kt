/*
 * Declares CommonDialog as an empty class with no members.
 */
package com.elrivik.zepeto.ui.common.dialog

class CommonDialog
