package com.elrivik.zepeto.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class ComposableSingletons$MainBottomBarKt {
    @NotNull
    public static final ComposableSingletons$MainBottomBarKt INSTANCE = new ComposableSingletons$MainBottomBarKt();
    /**
     * Built once at class init. Key -527828304 is the same number as the trace key in the lambda
     * body, so change both together.
     */
    @NotNull
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-527828304,
            false, ComposableSingletons$MainBottomBarKt$1.INSTANCE);

    @NotNull
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }
}
