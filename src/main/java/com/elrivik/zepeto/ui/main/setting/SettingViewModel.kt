/*
 * Empty view model for the settings screen; all behaviour comes from BaseViewModel.
 */
package com.elrivik.zepeto.ui.main.setting

import com.elrivik.zepeto.ui.base.BaseViewModel

class SettingViewModel : BaseViewModel() {
}
