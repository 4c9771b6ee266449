/*
 * Renders a clothing template and the user's overlays into one 512-pixel-wide bitmap and writes it
 * out as a PNG, either to the shared Pictures collection through MediaStore or to a private app
 * folder. saveCanvas and saveCanvasInternal share one pipeline. They take the height from the
 * first part's coordinates, draw the base parts, then apply the overlays in list order by type,
 * and finally pass the bitmap to saveToGallery or saveToInternalStorage. Color and texture
 * overlays repaint part images with SRC_IN. Stickers and text are placed at a fraction of the
 * surface size and then rotated and scaled around that point.
 */
package com.elrivik.zepeto.make_detail.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.TextPaint

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.PaintCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import androidx.core.net.toUri

import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.make_detail.model.FontUiModel
import com.elrivik.zepeto.make_detail.model.enums.Texture
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.StickerOverlay
import com.elrivik.zepeto.make_detail.state.TextOverlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import com.elrivik.zepeto.resource.R

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.OutputStream

import javax.inject.Inject

import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds only the injected application context. It is used for drawables, fonts, the content
 * resolver and the files directory, so the class keeps no state between saves.
 */
class ImageSaver @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Draws every coordinate of every part, including parts[0], at its scaled position. The image
     * name is lowercased before the drawable lookup.
     */
    private fun drawBaseParts(canvas: Canvas, parts: List<Part>, scale: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        parts.forEach { part ->
            part.coordinates.forEach { coord ->
                val resId = getDrawableId(context, coord.partsImageName.lowercase())
                // A resource id of 0 means no drawable was found, so this coordinate is skipped
                // without an error.
                if (resId != 0) {
                    val targetWidth = (coord.width * scale).roundToInt()
                    val targetHeight = (coord.height * scale).roundToInt()
                    // Sizes that round to zero are skipped, because creating a bitmap with a zero
                    // dimension would throw. For example, a width of 0.4 at scale 1 rounds to 0.
                    if (targetWidth > 0 && targetHeight > 0) {
                        val bitmap = loadBitmapFromResource(resId, targetWidth, targetHeight)
                        if (bitmap != null) {
                            canvas.drawBitmap(bitmap, coord.xCoordinate * scale, coord.yCoordinate * scale, paint)
                            // Drawing into a bitmap-backed Canvas copies the pixels at once, so
                            // the temporary part bitmap can be freed right away.
                            bitmap.recycle()
                        }
                    }
                }
            }
        }
    }

    private fun drawColorOverlay(canvas: Canvas, overlay: ColorOverlay, parts: List<Part>, scale: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // "ALL" targets every part except parts[0]. Any other key picks the first part after index
        // 0 whose first coordinate's image name matches it, ignoring case. When nothing matches,
        // the overlay draws nothing.
        val targetParts = if (overlay.partKey == "ALL") {
            parts.drop(1)
        } else {
            parts.drop(1).firstOrNull { it.coordinates.firstOrNull()?.partsImageName?.equals(overlay.partKey, ignoreCase = true) == true }?.let { listOf(it) } ?: emptyList()
        }

        targetParts.forEach { part ->
            part.coordinates.forEach { coord ->
                val resId = getDrawableId(context, coord.partsImageName.lowercase())
                if (resId != 0) {
                    val targetWidth = (coord.width * scale).roundToInt()
                    val targetHeight = (coord.height * scale).roundToInt()
                    if (targetWidth > 0 && targetHeight > 0) {
                        // This return@forEach leaves only the inner lambda, so one failed load
                        // skips just this coordinate.
                        val originalBitmap = loadBitmapFromResource(resId, targetWidth, targetHeight) ?: return@forEach
                        val resultBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
                        val tempCanvas = Canvas(resultBitmap)
                        tempCanvas.drawBitmap(originalBitmap, 0f, 0f, paint)
                        val colorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        colorPaint.color = overlay.color.toArgb()
                        // With SRC_IN the filled rectangle keeps the part's alpha but takes the
                        // overlay color. Transparent areas stay empty, and an opaque color over a
                        // pixel at 50% alpha comes out at 50%.
                        colorPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        tempCanvas.drawRect(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat(), colorPaint)
                        canvas.drawBitmap(resultBitmap, coord.xCoordinate * scale, coord.yCoordinate * scale, paint)
                        resultBitmap.recycle()
                        originalBitmap.recycle()
                    }
                }
            }
        }
    }

    private fun drawTextureOverlay(canvas: Canvas, overlay: TextureOverlay, parts: List<Part>, scale: Float) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Targeting works the same as in drawColorOverlay: "ALL" means every part after parts[0],
        // otherwise only the first part whose name matches.
        val targetParts = if (overlay.partKey == "ALL") {
            parts.drop(1)
        } else {
            parts.drop(1).firstOrNull { it.coordinates.firstOrNull()?.partsImageName.equals(overlay.partKey, ignoreCase = true) }?.let { listOf(it) } ?: emptyList()
        }
        // An unknown texture id, a zero base resource or a failed decode ends the whole overlay
        // before anything is drawn.
        val texture = findTexture(overlay.textureId) ?: return
        val baseTextureRes = texture.baseResId
        if (baseTextureRes == 0) return
        // The texture is decoded once at its native size and rescaled separately for each
        // coordinate.
        val baseTexture = BitmapFactory.decodeResource(context.resources, baseTextureRes) ?: return
        targetParts.forEach { part ->
            part.coordinates.forEach { coord ->
                val resId = getDrawableId(context, coord.partsImageName.lowercase())
                if (resId != 0) {
                    val targetWidth = (coord.width * scale).roundToInt()
                    val targetHeight = (coord.height * scale).roundToInt()
                    if (targetWidth > 0 && targetHeight > 0) {
                        val originalBitmap = loadBitmapFromResource(resId, targetWidth, targetHeight) ?: return@forEach
                        val resultBitmap = createBitmap(targetWidth, targetHeight)
                        val tempCanvas = Canvas(resultBitmap)
                        tempCanvas.drawBitmap(originalBitmap, 0f, 0f, paint)
                        val texturePaint = Paint(Paint.ANTI_ALIAS_FLAG)
                        texturePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
                        // The texture is stretched to the part's exact size without keeping its
                        // aspect ratio. For example, a 256x256 texture fills a 100x200 part.
                        val scaledTexture = baseTexture.scale(targetWidth, targetHeight)
                        tempCanvas.drawBitmap(scaledTexture, 0f, 0f, texturePaint)
                        canvas.drawBitmap(resultBitmap, coord.xCoordinate * scale, coord.yCoordinate * scale, paint)
                        // A scaled bitmap can be the source object itself when the sizes already
                        // match. Recycling it here would then break the coordinates that follow,
                        // hence the identity check.
                        if (scaledTexture !== baseTexture) scaledTexture.recycle()
                        resultBitmap.recycle(); originalBitmap.recycle()
                    }
                }
            }
        }
        // The shared texture is freed only after every target part has been drawn.
        if (!baseTexture.isRecycled) baseTexture.recycle()
    }

    /**
     * Matches either the entry's id or its enum constant name, ignoring case. It returns the first
     * match in declaration order, or null.
     */
    private fun findTexture(id: String): Texture? {
        return Texture.entries.find { it.id.equals(id, ignoreCase = true) || it.name.equals(id, ignoreCase = true) }
    }

    private fun drawStickerOverlay(canvas: Canvas, overlay: StickerOverlay, surfaceW: Float, surfaceH: Float) {
        // A non-zero drawable id takes priority over the image URI. Either source is rasterized at
        // 120x120 whatever its own aspect ratio, and without a source the sticker is not drawn.
        val bitmap = if (overlay.drawableResId != 0) {
            loadBitmapFromResource(overlay.drawableResId, 120, 120)
        } else {
            overlay.imageUri?.let { loadBitmapFromUri(it, 120, 120) }
        } ?: return

        val (ratioX, ratioY) = overlay.positionRatio
        val realX = ratioX * surfaceW
        // Position is stored as a fraction of the surface. For example, ratio (0.5, 0.25) on a
        // 512x800 surface gives (256, 200).
        val realY = ratioY * surfaceH

        canvas.save()
        // The order is translate, then rotate, then scale, so rotation (in degrees) and scaling
        // both happen around the sticker's center point.
        canvas.translate(realX, realY)
        canvas.rotate(overlay.rotation)
        canvas.scale(overlay.scale, overlay.scale)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Opacity from 0 to 1 becomes an alpha value. toInt truncates, so 0.5 gives 127, and
        // values outside the range are clamped.
        paint.alpha = (overlay.opacity * 255).toInt().coerceIn(0, 255)

        val blendModeCompat = getBlendModeCompat(overlay.effect.blendMode)
        if (blendModeCompat != null) {
            // setBlendMode returns false when this API level cannot apply the mode. In that case a
            // matching PorterDuff mode is used if one exists; otherwise the paint keeps its
            // default source-over blending.
            if (!PaintCompat.setBlendMode(paint, blendModeCompat)) {
                val fallbackMode = getFallbackXfermode(overlay.effect.blendMode)
                if (fallbackMode != null) {
                    paint.xfermode = PorterDuffXfermode(fallbackMode)
                }
            }
        }

        // Sticker is drawn centered on the translated origin
        val drawSize = 120
        // Offsetting by half of 120 puts the bitmap's center on the origin. This only holds while
        // drawSize equals the size passed to the loaders above.
        canvas.drawBitmap(bitmap, -drawSize / 2f, -drawSize / 2f, paint)
        // Restoring removes this sticker's translate, rotate and scale, so the next overlay starts
        // from an untransformed canvas.
        canvas.restore()
        bitmap.recycle()
    }

    /**
     * Maps each listed Compose blend mode to its BlendModeCompat counterpart. Any other mode
     * returns null, which leaves the paint untouched.
     */
    private fun getBlendModeCompat(mode: androidx.compose.ui.graphics.BlendMode): BlendModeCompat? {
        return when (mode) {
            BlendMode.SrcOver -> BlendModeCompat.SRC_OVER
            BlendMode.SrcIn -> BlendModeCompat.SRC_IN
            BlendMode.SrcOut -> BlendModeCompat.SRC_OUT
            BlendMode.SrcAtop -> BlendModeCompat.SRC_ATOP
            BlendMode.DstOver -> BlendModeCompat.DST_OVER
            BlendMode.DstIn -> BlendModeCompat.DST_IN
            BlendMode.DstOut -> BlendModeCompat.DST_OUT
            BlendMode.DstAtop -> BlendModeCompat.DST_ATOP
            BlendMode.Xor -> BlendModeCompat.XOR
            BlendMode.Plus -> BlendModeCompat.PLUS
            BlendMode.Multiply -> BlendModeCompat.MULTIPLY
            BlendMode.Screen -> BlendModeCompat.SCREEN
            BlendMode.Overlay -> BlendModeCompat.OVERLAY
            BlendMode.Darken -> BlendModeCompat.DARKEN
            BlendMode.Lighten -> BlendModeCompat.LIGHTEN
            BlendMode.ColorDodge -> BlendModeCompat.COLOR_DODGE
            BlendMode.ColorBurn -> BlendModeCompat.COLOR_BURN
            BlendMode.Hardlight -> BlendModeCompat.HARD_LIGHT
            BlendMode.Softlight -> BlendModeCompat.SOFT_LIGHT
            BlendMode.Difference -> BlendModeCompat.DIFFERENCE
            BlendMode.Exclusion -> BlendModeCompat.EXCLUSION
            BlendMode.Modulate -> BlendModeCompat.MODULATE
            BlendMode.Hue -> BlendModeCompat.HUE
            BlendMode.Saturation -> BlendModeCompat.SATURATION
            BlendMode.Color -> BlendModeCompat.COLOR
            BlendMode.Luminosity -> BlendModeCompat.LUMINOSITY
            else -> null
        }
    }

    /**
     * Covers only modes that PorterDuff can express, with Plus mapped to ADD. Modes such as Hue or
     * Multiply-style color modes beyond this list get null.
     */
    private fun getFallbackXfermode(mode: androidx.compose.ui.graphics.BlendMode): PorterDuff.Mode? {
        return when (mode) {
            BlendMode.SrcOver -> PorterDuff.Mode.SRC_OVER
            BlendMode.SrcIn -> PorterDuff.Mode.SRC_IN
            BlendMode.SrcOut -> PorterDuff.Mode.SRC_OUT
            BlendMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
            BlendMode.DstOver -> PorterDuff.Mode.DST_OVER
            BlendMode.DstIn -> PorterDuff.Mode.DST_IN
            BlendMode.DstOut -> PorterDuff.Mode.DST_OUT
            BlendMode.DstAtop -> PorterDuff.Mode.DST_ATOP
            BlendMode.Xor -> PorterDuff.Mode.XOR
            BlendMode.Plus -> PorterDuff.Mode.ADD
            BlendMode.Multiply -> PorterDuff.Mode.MULTIPLY
            BlendMode.Screen -> PorterDuff.Mode.SCREEN
            BlendMode.Overlay -> PorterDuff.Mode.OVERLAY
            BlendMode.Darken -> PorterDuff.Mode.DARKEN
            BlendMode.Lighten -> PorterDuff.Mode.LIGHTEN
            else -> null
        }
    }

    private fun drawTextOverlay(canvas: Canvas, overlay: TextOverlay, surfaceW: Float, surfaceH: Float, fontList: List<FontUiModel>) {
        // Empty text draws nothing, background box included.
        if (overlay.text.isEmpty()) return

        val (ratioX, ratioY) = overlay.positionRatio
        val realX = ratioX * surfaceW
        val realY = ratioY * surfaceH

        canvas.save()
        canvas.translate(realX, realY)
        canvas.rotate(overlay.rotation)
        canvas.scale(overlay.scale, overlay.scale)

        val opacityInt = (overlay.opacity * 255).toInt().coerceIn(0, 255)
        // A layer pushed with this alpha applies the opacity to the box and the text as one group,
        // so their overlap is not faded twice. It is pushed only below 255 and popped at the
        // matching check further down, keeping the saves balanced.
        if (opacityInt < 255) canvas.saveLayerAlpha(null, opacityInt)

        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        paint.color = overlay.color.toArgb()
        paint.textSize = overlay.fontSizeSp
        paint.letterSpacing = overlay.letterSpacing

        // An unknown font id falls back to the bundled bold font. If loading the font throws, the
        // system default bold typeface is used.
        val targetFontResId = fontList.find { it.id == overlay.fontId }?.fontResId ?: R.font.pretendard_bold
        try {
            paint.typeface = androidx.core.content.res.ResourcesCompat.getFont(context, targetFontResId)
        } catch (e: Exception) {
            paint.typeface = Typeface.DEFAULT_BOLD
        }

        // 0 means left, 2 means right, and any other value means center. The alignment decides
        // whether the text starts at, ends at, or straddles the origin.
        paint.textAlign = when (overlay.textAlign) {
            0 -> Paint.Align.LEFT
            2 -> Paint.Align.RIGHT
            else -> Paint.Align.CENTER
        }

        val fontMetrics = paint.fontMetrics
        // Ascent is negative and descent positive, so this baseline offset centers the glyph box
        // on the origin. For example, ascent -40 and descent 10 give an offset of 15, so the box
        // spans -25 to 25.
        val verticalCenterOffset = -(fontMetrics.ascent + fontMetrics.descent) / 2f

        val textWidth = paint.measureText(overlay.text)

        // Only a color whose ARGB value is exactly 0 skips the background box.
        if (overlay.backgroundColor.toArgb() != 0) {
            val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            bgPaint.color = overlay.backgroundColor.toArgb()
            bgPaint.style = Paint.Style.FILL

            val rect = RectF()
            val padding = 14f

            // The horizontal extent follows the alignment, with 14 pixels of padding on each side.
            // For example, centered text 100 wide gives a box from -64 to 64.
            when (overlay.textAlign) {
                0 -> {
                    rect.left = -padding
                    rect.right = textWidth + padding
                }
                2 -> {
                    rect.left = -textWidth - padding
                    rect.right = padding
                }
                else -> {
                    rect.left = -textWidth / 2f - padding
                    rect.right = textWidth / 2f + padding
                }
            }

            // Using the offset example (ascent -40, descent 10, offset 15), the box runs from -39
            // to 39 vertically.
            rect.top = fontMetrics.ascent + verticalCenterOffset - padding
            rect.bottom = fontMetrics.descent + verticalCenterOffset + padding

            canvas.drawRoundRect(rect, 6f, 6f, bgPaint)
        }

        canvas.drawText(overlay.text, 0f, verticalCenterOffset, paint)

        if (opacityInt < 255) canvas.restore()
        // This restore undoes the canvas save made before the transforms, so it must come after
        // the optional layer restore.
        canvas.restore()
    }

    /**
     * Draws the drawable stretched to its bounds in a new bitmap of the requested size, which
     * works for both vector and raster resources. The caller owns the result and recycles it. Any
     * exception is printed and gives null.
     */
    private fun loadBitmapFromResource(resId: Int, width: Int, height: Int): Bitmap? {
        return try {
            val drawable = ContextCompat.getDrawable(context, resId) ?: return null
            val bitmap = createBitmap(width, height)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun loadBitmapFromUri(uriString: String, width: Int, height: Int): Bitmap? {
        return try {
            val uri = uriString.toUri()
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            // The return null inside use exits the whole function and still closes the stream. It
            // is reached when the image cannot be decoded.
            inputStream.use { stream ->
                val originalBitmap = android.graphics.BitmapFactory.decodeStream(stream) ?: return null
                // The decoded image is stretched to the requested size whatever its original
                // proportions.
                originalBitmap.scale(width, height)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private suspend fun saveToGallery(bitmap: Bitmap): Uri? {
        // The name is made unique only by the current time in milliseconds.
        val filename = "Zepeto_${System.currentTimeMillis()}.png"
        val contentValues = android.content.ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/ClothingMakerZepeto")
            // IS_PENDING set to 1 keeps the new entry hidden from other apps until it is cleared
            // after writing.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        val contentResolver = context.contentResolver
        // If insert returns null, the let block is skipped and the function returns null.
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

        uri?.let {
            var fos: OutputStream? = null
            try {
                fos = contentResolver.openOutputStream(it)
                fos?.let { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                // Clearing IS_PENDING publishes the finished image in the gallery.
                contentResolver.update(uri, contentValues, null, null)
            } catch (e: Exception) {
                e.printStackTrace()
                // On any exception the result is null, and the finally block still closes the
                // stream.
                return null
            } finally {
                fos?.close()
            }
        }
        return uri
    }

    /**
     * The output is always 512 wide. Its height is the largest y plus height across parts[0]'s
     * coordinates, so coordinates (y 0, h 600) and (y 100, h 650) give 750. An empty parts list
     * returns null. The work runs on the IO dispatcher.
     */
    suspend fun saveCanvas(parts: List<Part>, overlays: List<Overlay>, fontList: List<FontUiModel>): Uri? = withContext(Dispatchers.IO) {
        if (parts.isEmpty()) return@withContext null
        var height = 0f
        parts[0].coordinates.forEach { coord -> height = maxOf(height, coord.yCoordinate * 1f + coord.height * 1f) }
        // A fractional height is truncated, so 750.6 becomes 750.
        val bitmap = createBitmap(512, height.toInt())
        val canvas = Canvas(bitmap)
        drawBaseParts(canvas, parts, 1f)
        // Overlays are drawn in list order, so later entries appear on top. Stickers and text
        // measure their ratios against the 512-by-height surface.
        overlays.forEach { overlay ->
            when (overlay) {
                is ColorOverlay -> drawColorOverlay(canvas, overlay, parts, 1f)
                is TextureOverlay -> drawTextureOverlay(canvas, overlay, parts, 1f)
                is StickerOverlay -> drawStickerOverlay(canvas, overlay, 512f, height)
                is TextOverlay -> drawTextOverlay(canvas, overlay, 512f, height, fontList)
            }
        }
        return@withContext saveToGallery(bitmap)
    }

    /**
     * Runs the same rendering pipeline as saveCanvas but writes the PNG to private app storage
     * instead of the gallery.
     */
    suspend fun saveCanvasInternal(parts: List<Part>, overlays: List<Overlay>, fontList: List<FontUiModel>): Uri? = withContext(Dispatchers.IO) {
        if (parts.isEmpty()) return@withContext null
        var height = 0f
        parts[0].coordinates.forEach { coord -> height = maxOf(height, coord.yCoordinate * 1f + coord.height * 1f) }

        val bitmap = createBitmap(512, height.toInt())
        val canvas = Canvas(bitmap)

        drawBaseParts(canvas, parts, 1f)

        overlays.forEach { overlay ->
            when (overlay) {
                is ColorOverlay -> drawColorOverlay(canvas, overlay, parts, 1f)
                is TextureOverlay -> drawTextureOverlay(canvas, overlay, parts, 1f)
                is StickerOverlay -> drawStickerOverlay(canvas, overlay, 512f, height)
                is TextOverlay -> drawTextOverlay(canvas, overlay, 512f, height, fontList)
            }
        }

        return@withContext saveToInternalStorage(bitmap)
    }

    /**
     * Decodes the image at the given URI and saves a copy to the gallery. This runs on the
     * caller's dispatcher because there is no withContext here. A failed decode makes bitmap!!
     * throw, which is caught and gives null.
     */
    suspend fun saveImageToGallery(context: Context, uri: Uri): Uri? {
        return try {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { android.graphics.BitmapFactory.decodeStream(it) }
            saveToGallery(bitmap!!)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Writes a PNG named by timestamp into filesDir/clothing_maker_temp and returns a file URI to
     * it. If the folder cannot be created, opening the stream throws and the result is null.
     */
    suspend fun saveToInternalStorage(bitmap: Bitmap): Uri? {
        val filename = "Zepeto_Temp_${System.currentTimeMillis()}.png"

        val directory = java.io.File(context.filesDir, "clothing_maker_temp")
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = java.io.File(directory, filename)

        return try {
            val fos = java.io.FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.close()
            Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
