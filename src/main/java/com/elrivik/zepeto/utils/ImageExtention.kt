/*
 * Renders drawables to bitmaps and composites a base image with a mask away from the main thread.
 * getMaskBitmap rasterizes the mask through getBitmapFromVectorDrawable, multiplies it over the
 * decoded base image on an IO coroutine, then hands the result to the view on the main thread.
 */
package com.elrivik.zepeto.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.widget.ImageView

import androidx.core.content.ContextCompat

/**
 * The bitmap takes the drawable's intrinsic size; a null context or unresolvable id throws
 * NullPointerException at the !! checks.
 */
fun getBitmapFromVectorDrawable(context: Context?, drawableId: Int): Bitmap {
    val drawable = ContextCompat.getDrawable(context!!, drawableId)
    val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)

    return bitmap
}

fun ImageView.getMaskBitmap(context: Context?,baseImage:Int,maskedImage: Int) {
    runOnBackground {
        val orgBitmap = BitmapFactory.decodeResource(resources, baseImage)
        val bitmap = getBitmapFromVectorDrawable(context,maskedImage)

        // The result is sized to the mask, so a larger base image is clipped at the right and
        // bottom edges.
        val tempBitmap: Bitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val tempCanvas: Canvas = Canvas(tempBitmap)

        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        p.xfermode = PorterDuffXfermode(PorterDuff.Mode.MULTIPLY)

        tempCanvas.drawBitmap(orgBitmap, 0f, 0f, null)
        // MULTIPLY multiplies each mask pixel with the base pixel beneath it, so white mask areas
        // keep the base colors and darker areas darken them.
        tempCanvas.drawBitmap(bitmap,0f, 0f, p)
        p.setXfermode(null)

        // setImageBitmap must run on the main thread; this second launch has an empty background
        // block and only switches there.
        runOnBackground(onMainThread = {
            setImageBitmap(tempBitmap)
            scaleType = ImageView.ScaleType.FIT_CENTER
        })
    }
}
