package com.elrivik.zepeto.make_detail

import androidx.compose.runtime.Composable

import com.elrivik.zepeto.make_detail.state.MakeDetailEvent

/**
 * Captures sendEvent so each render draws one banner wired to that callback.
 */
internal class TextureLockHeader(
    private val sendEvent: (MakeDetailEvent) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Tapping the banner asks for an ad that unlocks the texture
        TextureUnlockBanner { sendEvent(MakeDetailEvent.RequestTextureUnlockAd) }
    }
}

/** Lock header of the texture list while textures are locked. */
@Composable
internal fun textureLockContent(sendEvent: (MakeDetailEvent) -> Unit) = TextureLockHeader(sendEvent)()
