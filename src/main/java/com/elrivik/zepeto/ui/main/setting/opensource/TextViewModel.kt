/*
 * Empty view model for TextActivity; it adds nothing to BaseViewModel.
 */
package com.elrivik.zepeto.ui.main.setting.opensource

import com.elrivik.zepeto.ui.base.BaseViewModel

class TextViewModel: BaseViewModel() {
}
