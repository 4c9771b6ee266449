@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package com.elrivik.zepeto.make_detail.ui.component

import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable

/**
 * These are held as vals so each slider slot gets the same lambda instance on every recomposition.
 */
public object ComposableSingletonsEditOpacityContentKt {
    internal val lambda_1: @Composable (SliderState) -> Unit =
        { ComposableSingletonsEditOpacityContentKt1(it) }

    internal val lambda_2: @Composable (SliderState) -> Unit =
        { ComposableSingletonsEditOpacityContentKt2(it) }
}
