package com.elrivik.zepeto.core.designsystem.ext

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Returns a text unit. Font scale is divided out, so at font scale 1.5, 12dp gives 8sp.
@Composable
fun Dp.dpToSp(): TextUnit = with(LocalDensity.current) { toSp() }

// Density is read through the composition, so callers recompose when it changes. At density 2.0,
// 16dp gives 32px.
@Composable
fun Dp.dpToPx(): Float = with(LocalDensity.current) { toPx() }

// This is the inverse of dpToPx. At density 2.0, 32px gives 16dp.
@Composable
fun Float.pxToDp(): Dp = with(LocalDensity.current) { toDp() }
