/*
 * Shows a full-screen, dimmed text-entry layer with a centered multi-line field and a bottom sheet
 * of actions above it. The caller owns the text: each edit goes out through onChange and only
 * appears once it is passed back as text. Confirm and dismiss share one cleanup sequence before
 * calling the caller. System back and the sheet's dismiss use that same path. On first composition
 * a one-time effect focuses the field and opens the keyboard.
 */
package com.elrivik.zepeto.make_detail.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.config.TypefaceConfig
import com.elrivik.zepeto.make_detail.ui.EditBasicBottomSheet

/**
 * The preview keeps its own state so typing updates the field, while confirm and dismiss do
 * nothing.
 */
@Preview
@Composable
fun PreviewTextInputOverlay() {
    var text by remember {
        mutableStateOf("")
    }

    TextInputOverlay(
        modifier = Modifier.size(300.dp),
        title = "텍스트 입력",
        text = text,
        onChange = {
            text = it
        },
        onConfirm = {

        },
        onDismiss = {

        }
    )
}

@Composable
fun TextInputOverlay(
    modifier: Modifier = Modifier,
    title: String,
    text: String,
    onChange: (String) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The keyboard controller can be null, so it is only used through safe calls.
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val textToolbar = LocalTextToolbar.current
    val focusRequester = remember { FocusRequester() }
    // The toolbar, focus and keyboard are released before onDismiss runs, and force = true clears
    // focus even if the focused node would refuse.
    val dismiss: () -> Unit = {
        textToolbar.hide()
        focusManager.clearFocus(force = true)
        keyboard?.hide()
        onDismiss()
    }
    // This matches dismiss step for step but ends with onConfirm.
    val confirm: () -> Unit = {
        textToolbar.hide()
        focusManager.clearFocus(force = true)
        keyboard?.hide()
        onConfirm()
    }
    //풀스크린 형태
    BackHandler(onBack = dismiss)
    // The caller's modifier sets the overlay's size, and the dimmed layer and the sheet are
    // stacked inside it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // imePadding shrinks the dimmed area to the space above the keyboard, so the centered
        // field stays visible while typing.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .imePadding()
                .background(Color.Black.copy(alpha = 0.6f))
        ) {
            BasicTextField(
                value = text,
                onValueChange = onChange,
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .align(Alignment.Center),
                textStyle = LocalTextStyle.current.copy(
                    color = KnyColor.white,
                    fontSize = 24.sp,
                    fontFamily = TypefaceConfig.normal
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                keyboardActions = remember(confirm) {
                    // The keyboard's Done action runs the same confirm path as the sheet's confirm
                    // button.
                    KeyboardActions(
                        onDone = {
                            confirm()
                        }
                    )
                },
                singleLine = false,
                decorationBox = { innerTextField ->
                    if (text.isEmpty()) {
                        // The placeholder is drawn only while text is empty, and innerTextField is
                        // still drawn so the cursor shows.
                        KnyText(
                            text = "텍스트를 입력해 주세요",
                            color = KnyColor.white.copy(alpha = 0.6f),
                            fontSize = 24.sp
                        )
                    }
                    innerTextField()
                },
            )
        }

        // The sheet is pinned to the bottom and padded for the navigation bar and keyboard, so it
        // sits above the keyboard when it opens.
        EditBasicBottomSheet(
            title = title,
            onConfirm = confirm,
            onDismiss = dismiss,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .imePadding(),
        )
    }

    // A Unit key runs this once per entry into composition, after the focusRequester has been
    // attached to the field.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboard?.show()
    }
}
