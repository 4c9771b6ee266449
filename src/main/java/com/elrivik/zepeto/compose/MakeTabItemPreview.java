/*
 * Holds one composable lambda, built once when the class loads, that wraps
 * MakeTabItemPreviewContent.INSTANCE as a (Composer, Int) -> Unit function and is read through
 * getMakeTabItem.
 */
package com.elrivik.zepeto.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class MakeTabItemPreview {
    @NotNull
    public static final MakeTabItemPreview INSTANCE = new MakeTabItemPreview();
    /**
     * The cast through the raw Function2 gives the wrapped lambda its generic type again.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> makeTabItem = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-527828304,
            false, MakeTabItemPreviewContent.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getMakeTabItem() {
        return makeTabItem;
    }
}
