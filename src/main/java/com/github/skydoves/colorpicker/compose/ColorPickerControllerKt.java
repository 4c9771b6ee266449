/*
 * Gives a composable a ColorPickerController that survives recomposition and is tied to a
 * coroutine scope owned by the composition. On the first composition the code creates a scope and
 * wraps it in a canceller stored in the slot table. It then builds a controller on that scope and
 * stores the controller too. Later recompositions read both back instead of creating new ones. The
 * start and end group calls must stay balanced and keep this nesting, or the remembered slots will
 * not line up with the same positions on the next pass.
 */
package com.github.skydoves.colorpicker.compose;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller;
import androidx.compose.runtime.EffectsKt;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ColorPickerControllerKt {
      @Composable
      @NotNull
      public static final ColorPickerController rememberColorPickerController(@Nullable Composer $composer, int $changed) {
            $composer.startReplaceableGroup(1631745107);
            $composer.startReplaceableGroup(773894976);
            $composer.startReplaceableGroup(-492369756);
            Object rememberedScope = $composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // The empty sentinel marks a slot that holds nothing yet, so this branch runs only the
            // first time this position is composed.
            if (rememberedScope == companion.getEmpty()) {
                  CoroutineScope compositionScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, $composer);
                  // The canceller is a remember observer, so the scope is cancelled when this slot
                  // is forgotten. Coroutines started through the controller therefore stop once
                  // the composable leaves the composition.
                  CompositionScopedCoroutineScopeCanceller canceller = new CompositionScopedCoroutineScopeCanceller(compositionScope);
                  $composer.updateRememberedValue(canceller);
                  rememberedScope = canceller;
            }
            $composer.endReplaceableGroup();

            CoroutineScope scope = ((CompositionScopedCoroutineScopeCanceller)rememberedScope).getCoroutineScope();
            $composer.endReplaceableGroup();
            $composer.startReplaceableGroup(1776161880);
            Object rememberedController = $composer.rememberedValue();
            // The controller is remembered without keys, so it keeps the scope it was built with
            // for as long as this group stays in the composition.
            if (rememberedController == companion.getEmpty()) {
                  rememberedController = new ColorPickerController(scope);
                  $composer.updateRememberedValue(rememberedController);
            }

            ColorPickerController controller = (ColorPickerController)rememberedController;
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            return controller;
      }
}
