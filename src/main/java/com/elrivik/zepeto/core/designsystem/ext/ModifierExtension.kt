/*
 * Provides two click modifiers that share a debounce: a handled click sets a remembered flag,
 * further clicks are dropped, and a coroutine resets the flag after a delay. bounceClickable also
 * shrinks the element while pressed by animating a scale from pointer press and release. clickable
 * wraps the foundation clickable with an optional ripple and passes through the label and role.
 * Both use composed, so each call site keeps its own remembered state.
 */
package com.elrivik.zepeto.core.designsystem.ext

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.ripple
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.semantics.Role
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Modifier.bounceClickable(
    targetScale: Float = 0.95f,
    debounceTimeMills: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {

    // This scope is tied to the composition, so a pending re-enable delay is cancelled if the
    // element leaves it.
    val coroutineScope = rememberCoroutineScope()
    // With the default 500 ms, a click at 0 ms fires, one at 300 ms is dropped, and one at 600 ms
    // fires again.
    val isClickable = remember { mutableStateOf(true) }
    // Ignores further clicks until the debounce delay has passed
    val handleClick = {
        if (isClickable.value) {
            onClick()
            // The flag is cleared only after onClick returns, and the reset runs in its own
            // coroutine so the handler does not wait.
            isClickable.value = false
            coroutineScope.launch {
                delay(debounceTimeMills)
                isClickable.value = true
            }
        }
    }
    var buttonState by remember { mutableStateOf(ButtonState.Idle) }
    val scale by animateFloatAsState(
        targetValue = when (buttonState) {
            // Pressed animates toward targetScale, so 0.95 shrinks the element by 5%; any other
            // state returns to 1.0.
            ButtonState.Pressed -> targetScale
            else -> 1.0f
        },
    )

    this
        .graphicsLayer {
            // Scaling in the graphics layer changes only drawing, not the layout size.
            scaleX = scale
            scaleY = scale
        }
        .pointerInput(Unit) {
            // tryAwaitRelease returns on release or cancel, so the state always goes back to Idle;
            // onTap fires only for a completed tap.
            detectTapGestures(
                onPress = {
                    buttonState = ButtonState.Pressed
                    tryAwaitRelease()
                    buttonState = ButtonState.Idle
                },
                onTap = { handleClick() }
            )
        }
}

fun Modifier.clickable(
    hasRipple: Boolean = false,
    rippleColor: Color = KnyColor.indigo60,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    debounceTimeMills: Long = 500L,
    role: Role? = null,
    onClick: () -> Unit
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // hasRipple, rippleColor and debounceTimeMills are not recorded in the inspector.
        name = "clickable"
        properties["enabled"] = enabled
        properties["onClickLabel"] = onClickLabel
        properties["role"] = role
        properties["onClick"] = onClick
    },
    factory = {
        val coroutineScope = rememberCoroutineScope()
        val isClickable = remember { mutableStateOf(true) }
        // Ignores further clicks until the debounce delay has passed
        val handleClick = {
            if (isClickable.value) {
                onClick()
                isClickable.value = false
                coroutineScope.launch {
                    delay(debounceTimeMills)
                    isClickable.value = true
                }
            }
        }

        if (hasRipple) {
            // The interactionSource and indication arguments make this resolve to the foundation
            // clickable rather than to this overload.
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = rippleColor),
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = { handleClick() }
            )
        } else {
            // A null indication draws no press feedback; this is the only difference from the
            // ripple branch.
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClickLabel = onClickLabel,
                role = role,
                onClick = { handleClick() }
            )
        }
    }
)
