/*
 * Draws a font preview in place of normal TextView drawing. It strips characters outside letters,
 * numbers, punctuation and separators, and falls back to the preview string when nothing remains.
 * It then outlines the text as a path at ten times the text size, scales it down and centers it.
 * stripText caches its last input.
 */
package ly.img.android.pesdk.ui.model

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.os.Build
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import java.util.regex.Pattern
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.ui.text.R

@Suppress("MemberVisibilityCanBePrivate")
open class FontStyleTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

  val drawBounds: MultiRect = MultiRect.obtain()
  val defaultText: String = resources.getText(R.string.pesdk_text_button_fontPreview).toString()
  val textRegex: String = "[^\\p{L}\\p{N}\\p{P}\\p{Z}]"
  val drawPaint = TextPaint().also {
    it.style = Paint.Style.FILL
  }
  val drawPath: Path = Path()

  init {
    includeFontPadding = false

    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    } else {
      setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
  }

  @SuppressLint("MissingSuperCall")
  override fun draw(canvas: Canvas) {
    drawPaint.color = textColors.getColorForState(drawableState, textColors.defaultColor)
    drawPaint.typeface = typeface
    // The path is built at ten times the size, and the 0.1 canvas scale below brings it back to
    // textSize.
    drawPaint.textSize = textSize * 10

    val text = stripText(text).ifBlank { null } ?: defaultText
    drawPaint.getTextPath(text, 0, text.length, 0f, 0f, drawPath)
    drawPath.computeBounds(drawBounds, false)

    canvas.scale(0.1f, 0.1f, width / 2f, height / 2f)
    // This runs in path units after scaling about the view center. For example, with width 100 and
    // bounds 0..400, the offset is -150, so the glyphs land at 30..70.
    canvas.translate(
      -drawBounds.left + (width - drawBounds.width) / 2f,
      -drawBounds.top + (height - drawBounds.height) / 2f
    )
    canvas.drawPath(drawPath, drawPaint)
  }

  final override fun setLayerType(layerType: Int, paint: Paint?) {
    super.setLayerType(layerType, paint)
  }

  //region Strip unsupported characters
  var cachedText: CharSequence? = null
  var cachedResult: String = ""

  fun stripText(text: CharSequence): String {
    // Equal input returns the stored result without compiling the pattern again.
    if (text == cachedText)
      return cachedResult

    val strippedText = Pattern.compile(textRegex).matcher(text).replaceAll("")
    cachedText = text
    cachedResult = strippedText
    return cachedResult
  }

  //endregion
}
