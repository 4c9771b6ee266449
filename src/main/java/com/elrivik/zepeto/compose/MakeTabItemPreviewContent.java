/*
 * Draws one selected bottom-bar tab labelled "make" with the selected-make icon and a click
 * handler that does nothing, shared through the single INSTANCE. The boxed invoke unwraps the
 * change mask and delegates to the int overload. That overload skips work when the composer allows
 * it and wraps the draw in trace events while tracing is on. It also remembers the click lambda so
 * every recomposition passes the same instance to TabItem.
 */
package com.elrivik.zepeto.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class MakeTabItemPreviewContent implements Function2<Composer, Integer, Unit> {
    public static final MakeTabItemPreviewContent INSTANCE = new MakeTabItemPreviewContent();

    public MakeTabItemPreviewContent() {
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // When the low two bits equal 2, no input changed, so a skipping composer jumps to the
        // group end without redrawing; for example, changed=2 skips but changed=1 (1&3=1) draws.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-527828304, changed, -1,
                    "com.elrivik.zepeto.compose.ComposableSingletons$MainBottomBarKt.lambda-1.<anonymous> (MainBottomBar.kt:113)");
        }
        int iconRes = com.elrivik.zepeto.resource.R.drawable.ic_selected_make;
        composer.startReplaceGroup(298172064);
        // On first composition the slot is empty, so the lambda is stored; later recompositions
        // read that stored instance back, which keeps TabItem's onClick argument stable.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0<Unit>) MakeTabItemPreviewContent::invoke$lambda$1$lambda$0;
            composer.updateRememberedValue(remembered);
        }
        Function0<Unit> onClick = (Function0<Unit>) remembered;
        composer.endReplaceGroup();
        MainBottomBarKt.TabItem(iconRes, "make", true, onClick, composer, 3504);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    // Click handler of the preview tab: does nothing.
    private static final Unit invoke$lambda$1$lambda$0() {
        return Unit.INSTANCE;
    }
}
