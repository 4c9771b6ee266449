/*
 * Coil image target that turns a loaded sticker image into an AddCustomSticker event, pairing the
 * bitmap with the uri of the AddMySticker event it was built for.
 */
package com.elrivik.zepeto.make_detail

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.asImageBitmap
import coil.target.Target
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent

internal class AddMyStickerTarget(
    private val model: MakeDetailViewModel,
    private val normalizedIntent: MakeDetailEvent
) : Target {
    override fun onStart(placeholder: Drawable?) = Unit

    /**
     * The result must be a BitmapDrawable and the intent an AddMySticker event, or a cast throws
     * ClassCastException; failed loads send nothing.
     */
    override fun onSuccess(result: Drawable) = model.sendEvent(
        MakeDetailEvent.AddCustomSticker(
            (result as BitmapDrawable).bitmap.asImageBitmap(),
            (normalizedIntent as MakeDetailEvent.AddMySticker).uri.toString()
        )
    )

    override fun onError(error: Drawable?) {}
}
