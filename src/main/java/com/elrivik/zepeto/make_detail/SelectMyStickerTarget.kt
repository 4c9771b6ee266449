/*
 * Coil image target that sends an AddCustomSticker event with the loaded bitmap and the uri taken
 * from the SelectMySticker event it was built for. Starting or failing a load does nothing.
 */
package com.elrivik.zepeto.make_detail

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import coil.target.Target
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent

internal class SelectMyStickerTarget(
    private val model: MakeDetailViewModel,
    private val normalizedIntent: MakeDetailEvent
) : Target {
    override fun onStart(placeholder: Drawable?) = Unit

    /**
     * The result must be a BitmapDrawable and the intent a SelectMySticker event, or a cast
     * throws.
     */
    override fun onSuccess(result: Drawable) = model.sendEvent(
        MakeDetailEvent.AddCustomSticker(
            (result as BitmapDrawable).bitmap.asImageBitmap(),
            (normalizedIntent as MakeDetailEvent.SelectMySticker).uri
        )
    )

    override fun onError(error: Drawable?) = Unit
}
