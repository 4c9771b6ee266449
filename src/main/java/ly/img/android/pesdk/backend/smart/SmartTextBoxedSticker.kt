package ly.img.android.pesdk.backend.smart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextPaint

import ly.img.android.pesdk.backend.model.ImageSize
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.text_design.type.DrawableFont

import kotlin.math.roundToInt

/**
 * This class is the abstract implementation of a dynamic sticker.
 *
 * @param textColor The color of the text. `0` will create a cutout.
 * @param font Font of the text. Default is [Font.OpenSans].
 * @param outlineColor The color of the text outline. `0` will disable the outline.
 * @param boxColor The color of the text box. `0` will disable the box.
 */
abstract class SmartTextBoxedSticker(
    context: Context, private val textColor: Int, font: SmartSticker.Font = SmartSticker.Font.OpenSans,
    outlineColor: Int = 0, boxColor: Int = 0
) : SmartSticker(context) {

  companion object {
    protected const val OUTLINE_WIDTH: Float = 6F
    protected const val SECOND_OUTLINE_OFFSET_X: Float = 3.5F
    protected const val SECOND_OUTLINE_OFFSET_Y: Float = 3F
  }

  /**
   * Number of pixels to inset the drawable content from the left edge
   */
  open val insetsLeft: Float = 0F

  /**
   * Number of pixels to inset the drawable content from the top edge
   */
  open val insetsTop: Float = 0F

  /**
   * Number of pixels to inset the drawable content from the right edge
   */
  open val insetsRight: Float = 0F

  /**
   * Number of pixels to inset the drawable content from the bottom edge
   */
  open val insetsBottom: Float = 0F

  /**
   * The font size to use.
   */
  open val fontSize: Float = 200F

  /**
   * The padding between the text and the background box.
   */
  open val padding: Float = 70F

  /**
   * The corner radius of the background box.
   */
  open val cornerRadius: Float = 50F

  val drawableFont = getDrawableFont(font)

  /**
   * Box background paint.
   */
  val boxPaint: Paint? by lazy {
    if (boxColor != 0) {
      Paint().apply {
        isAntiAlias = true
        color = boxColor
        style = Paint.Style.FILL
      }
    } else {
      null
    }
  }

  /**
   * Allocations-free text paint to measure text with.
   */
  val sharedTextPaint: TextPaint by lazy {
    // Lazy, so a subclass's overridden fontSize is read only after that subclass is initialized.
    TextPaint().apply {
      isAntiAlias = true
      textAlign = Paint.Align.LEFT
      textSize = fontSize
      style = Paint.Style.FILL
      typeface = drawableFont.font
    }
  }

  /**
   * Paint for the main text layer.
   */
  val textPaint: TextPaint by lazy {
    TextPaint(sharedTextPaint).apply {
      if (textColor == 0) {
        color = Color.WHITE
        // We are going to generate a cutout later if there is a box.
        if (boxPaint != null) {
          // With SRC_OUT, text survives only where the layer is still transparent, so where it
          // covers the box it erases the box and leaves a hole; white just supplies full alpha.
          xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        }
      } else {
        color = textColor
      }
    }
  }

  /**
   * Optional paint for the outline.
   */
  val textOutlinePaint: TextPaint? by lazy {
    if (outlineColor != 0) {
      TextPaint(sharedTextPaint).apply {
        style = Paint.Style.STROKE
        strokeWidth = OUTLINE_WIDTH
        color = outlineColor
      }
    } else {
      null
    }
  }

  /**
   * Should return the text of the sticker.
   */
  abstract fun generateText(): String

  /**
   * The text that is drawn in this sticker
   */
  val text: String by lazy { generateText() }

  /**
   * The bounds of the text.
   */
  val textBounds: MultiRect by lazy { drawableFont.boundsOf(text, fontSize) }

  /**
   * For example, 400×150 text bounds with padding 70 and no insets give a 540×290 sticker.
   */
  override fun calculateSize(): ImageSize = ImageSize(
      (textBounds.width() + padding * 2F + insetsLeft + insetsRight).roundToInt(),
      (textBounds.height() + padding * 2F + insetsTop + insetsBottom).roundToInt()
  )

  override fun draw(canvas: Canvas) {
    canvas.save()

    val paint = textPaint
    val outlinePaint = textOutlinePaint
    // Make a "text cutout"
    if (textColor == 0) {
      // The cutout must erase only the box, so drawing goes into an offscreen layer; otherwise
      // SRC_OUT would also clear what lies beneath the sticker on this canvas.
      canvas.saveLayer(
          0F, 0F, size.width.toFloat(), size.height.toFloat(),
          Paint(), Canvas.ALL_SAVE_FLAG
      )
    }

    drawBackground(canvas)

    // Done after the background so only the text moves; shifting by the bounds puts the glyphs'
    // top-left corner, not the baseline, at inset plus padding.
    canvas.translate(-textBounds.left, -textBounds.top)
    // Offset copy first, then the fill, then the outline on top so the stroke stays visible around
    // the glyph edges.
    if (outlinePaint != null) {
      // Draw outline underneath
      canvas.drawText(
          text, insetsLeft + padding + SECOND_OUTLINE_OFFSET_X,
          insetsTop + padding + SECOND_OUTLINE_OFFSET_Y, outlinePaint
      )
      canvas.drawText(text, insetsLeft + padding, insetsTop + padding, paint)
      canvas.drawText(text, insetsLeft + padding, insetsTop + padding, outlinePaint)
    } else {
      canvas.drawText(text, insetsLeft + padding, insetsTop + padding, paint)
    }

    // Pops the layer from saveLayer above and composites the cut box; it has to come before the
    // outer restore.
    if (textColor == 0) {
      canvas.restore()
    }
    canvas.restore()
  }

  /**
   * This method draws the box background.
   */
  open fun drawBackground(canvas: Canvas) {
    boxPaint?.let {
      val rect = MultiRect.obtain(
          insetsLeft, insetsTop,
          size.width - insetsRight,
          size.height - insetsBottom
      )
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, it)
      rect.recycle()
    }
  }
}
