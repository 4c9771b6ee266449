/*
 * Holds the fixed list of guides, app usage first, then item selling; its empty injected
 * constructor lets Hilt create it.
 */
package com.elrivik.zepeto.guide

import androidx.lifecycle.ViewModel
import com.elrivik.zepeto.guide.model.GuideModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@HiltViewModel
class GuideViewModel @Inject constructor() : ViewModel() {
    val guides: ImmutableList<GuideModel> = persistentListOf(GuideModel.HowToUseApp(), GuideModel.HowToSellItems())
}
