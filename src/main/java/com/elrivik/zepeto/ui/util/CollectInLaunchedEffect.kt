package com.elrivik.zepeto.ui.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

// Collects flow while the caller is in composition and hands each value to onEffect in order.
@Composable
fun <T> collectInLaunchedEffect(flow: Flow<T>, onEffect: suspend (T) -> Unit) {
    val currentOnEffect by rememberUpdatedState(onEffect)
    LaunchedEffect(flow) {
        flow.collect { currentOnEffect(it) }
    }
}
