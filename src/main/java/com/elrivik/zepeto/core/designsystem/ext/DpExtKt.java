package com.elrivik.zepeto.core.designsystem.ext;

import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;

public final class DpExtKt {
    
    @androidx.compose.runtime.Composable()
    public static final float dpToPx_8Feqmps(float $this$dpToPx, @org.jetbrains.annotations.Nullable()
    androidx.compose.runtime.Composer $composer, int $changed) {
        // Start and end group calls must stay paired on every path. An early return between them
        // would leave the composer unbalanced.
        $composer.startReplaceGroup(-1886743516);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1886743516, $changed, -1, "com.elrivik.zepeto.core.designsystem.ext.dpToPx (DpExt.kt:10)");
        }
        // Density is read through the composition, so callers recompose when it changes. At
        // density 2.0, 16dp gives 32px.
        float px = $composer.consume(CompositionLocalsKt.getLocalDensity()).toPx_0680j_4($this$dpToPx);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return px;
    }
    
    @androidx.compose.runtime.Composable()
    public static final long dpToSp_8Feqmps(float $this$dpToSp, @org.jetbrains.annotations.Nullable()
    androidx.compose.runtime.Composer $composer, int $changed) {
        $composer.startReplaceGroup(-1004706122);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1004706122, $changed, -1, "com.elrivik.zepeto.core.designsystem.ext.dpToSp (DpExt.kt:7)");
        }
        // Returns a packed TextUnit, not a plain float. Font scale is divided out, so at font
        // scale 1.5, 12dp gives 8sp.
        long sp = $composer.consume(CompositionLocalsKt.getLocalDensity()).toSp_0xMU5do($this$dpToSp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return sp;
    }
    
    @androidx.compose.runtime.Composable()
    public static final float pxToDp(float $this$pxToDp, @org.jetbrains.annotations.Nullable()
    androidx.compose.runtime.Composer $composer, int $changed) {
        $composer.startReplaceGroup(1196874090);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1196874090, $changed, -1, "com.elrivik.zepeto.core.designsystem.ext.pxToDp (DpExt.kt:13)");
        }
        // This is the inverse of dpToPx. At density 2.0, 32px gives 16dp.
        float dp = $composer.consume(CompositionLocalsKt.getLocalDensity()).toDp_u2uoSUM_2($this$pxToDp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        $composer.endReplaceGroup();
        return dp;
    }
}
