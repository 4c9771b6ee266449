package com.elrivik.zepeto.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MainNavigatorKt {
    
    /**
     * Returns a MainNavigator that survives recomposition and is rebuilt only when navController
     * changes.
     */
    @Composable
    @NotNull
    public static final MainNavigator rememberMainNavigator(@Nullable NavHostController navController,
            @Nullable Composer $composer, int $changed, int $default) {
        $composer.startReplaceGroup(-329088399);
        // Bit 0 of $default set means the caller omitted navController, so one is created and
        // remembered here.
        if (($default & 1) != 0) {
            navController = NavHostControllerKt.rememberNavController(new Navigator[0], $composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-329088399, $changed, -1,
                    "com.elrivik.zepeto.compose.rememberMainNavigator (MainNavigator.kt:167)");
        }
        $composer.startReplaceGroup(-785201764);
        boolean changed = $composer.changed(navController);
        Object remembered = $composer.rememberedValue();
        // A new navigator is built on first use or when the controller differs. Otherwise the old
        // one is reused, so it always wraps the current controller.
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = new MainNavigator(navController);
            $composer.updateRememberedValue(remembered);
        }
        MainNavigator navigator = (MainNavigator) remembered;
        $composer.endReplaceGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // Closes the group opened with key -329088399. Starts and ends must stay paired or the
        // composer's group slots go out of step.
        $composer.endReplaceGroup();
        return navigator;
    }
}
