/*
 * Draws a horizontal scale of ticks that scrolls under a centred text label, and lets a horizontal
 * drag change a float value clamped between a min and a max. Touch input feeds setValue, which
 * clamps the value, refreshes the label text and its background region, redraws and notifies the
 * listener. dispatchDraw paints the ticks into an offscreen layer, fades its edges and cuts out
 * the label area, then the inherited text drawing puts the label on top. The fade shader and the
 * stage rectangle come from onSizeChanged, so drawing and label placement depend on a size having
 * been set.
 */
package ly.img.android.pesdk.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

/**
 * Horizontal slider that changes its value by dragging a scale of ticks and shows the value as label.
 */
public class AdjustSlider extends AppCompatTextView {

    public interface AdjustBarChangeListener {
        /**
         * Notification that the value has changed. Clients can use the fromUser parameter
         * to distinguish user-initiated changes from those that occurred programmatically.
         *
         * @param seekBar  The slider whose value has changed
         * @param progress The current value. This will be in the range set by
         *                 {@link #setMin(float)} and {@link #setMax(float)}.
         * @param fromUser True if the value change was initiated by the user.
         */
        void onProgressChanged(AdjustSlider seekBar, float progress, boolean fromUser);
    }

    /**
     * Spacing between two neighbouring integer values on the scale, in dp; drawDots and
     * onTouchEvent both multiply it by uiDensity to convert between pixels and value units.
     */
    public static float TICK_DISTANCE = 2 * 5; // dp per value
    public static float TICK_SIZE = 2; //dp
    public static float CENTER_TICK_HEIGHT = 6; //dp
    public static float CENTER_TICK_WIDTH = 2;
    public static int INDICATOR_COLOR = 0x99ffffff;
    public static int TEXT_BG_CLEAR = Color.TRANSPARENT;
    public static int TRANSPARENT = Color.TRANSPARENT;
    public static int SOLID = Color.BLACK;

    public Paint tickPaint;
    public Paint textBGPaint;
    public Paint fadeOutPaint;

    public RectF stage = new RectF();
    public float value = 0f;
    public float uiDensity = 1f;
    public LinearGradient fadeGradient;
    public RectF textRegion = new RectF();
    public float maxValue = 360f;
    public float minValue = -360f;
    public float startValue = 0f;
    public AdjustBarChangeListener listener;

    public AdjustSlider(Context context) {
        this(context, null);
    }

    public AdjustSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdjustSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(defStyleAttr, new int[]{R.attr.imgly_icon_color});
        // Writes the static field, so this colour is shared by every slider and replaced by each
        // one constructed later; -1 is the default when the attribute is missing.
        INDICATOR_COLOR = attributes.getColor(0, -1);
        attributes.recycle();
        tickPaint = new Paint();
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(INDICATOR_COLOR);
        tickPaint.setStrokeWidth(TICK_SIZE * uiDensity);
        textBGPaint = new Paint();
        textBGPaint.setColor(TEXT_BG_CLEAR);
        // DST_IN keeps the layer only where this paint is opaque, so drawing textRegion with a
        // transparent colour erases the ticks beneath the label.
        textBGPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        fadeOutPaint = new Paint();
        fadeOutPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        uiDensity = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        updateLabel();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Ticks, fade and label cutout are composited in a separate layer so the DST_IN paints
        // affect only the ticks and not what lies behind the view; restore merges the layer back
        // before super draws the text.
        canvas.saveLayer(stage, null, Canvas.ALL_SAVE_FLAG);
        drawDots(canvas, stage.centerY(), stage.width(), value);
        // fade
        canvas.drawRect(stage, fadeOutPaint);
        // label BG
        canvas.drawRect(textRegion, textBGPaint);

        canvas.restore();
        super.dispatchDraw(canvas);
    }

    public void drawDots(Canvas canvas, float y, float width, float currentValue) {
        MultiRect tickRectPool = MultiRect.obtain(0, 0, TICK_SIZE * uiDensity, TICK_SIZE * uiDensity);

        // Number of value units that fit in half the width. Example: width 1000 px at density 2
        // gives 20 px per value and a visibleRange of 25; with currentValue 3.5 the loop runs from
        // -22 to 28.
        float visibleRange = width / (TICK_DISTANCE * uiDensity) / 2f;
        float leftValue = currentValue - visibleRange;
        int start = (int) Math.floor(leftValue);
        int end = (int) Math.ceil(currentValue + visibleRange);
        for (int i = start; i < end; i++) {
            // Ticks beyond the allowed range are skipped, so the scale visibly ends at minValue
            // and maxValue.
            if (i < minValue || i > maxValue) {
                continue;
            }
            // Pixel x of tick i from the left edge, which places currentValue at width/2; e.g.
            // tick 3 with leftValue -21.5 sits at 24.5 × 20 = 490 px, just left of the 500 px
            // centre.
            float offset = (i - leftValue) * TICK_DISTANCE * uiDensity;
            // Value 0 gets a taller tick drawn with its own pooled rectangle; other ticks reuse
            // tickRectPool by moving it.
            if (i == 0) {
                MultiRect p = MultiRect.obtain(
                        offset,
                        y - CENTER_TICK_HEIGHT / 2f * uiDensity,
                        offset + CENTER_TICK_WIDTH * uiDensity,
                        y + CENTER_TICK_HEIGHT / 2f * uiDensity);
                canvas.drawRect(p, tickPaint);
                p.recycle();
            } else {
                tickRectPool.offsetTo(offset, y - TICK_SIZE / 2f * uiDensity);
                canvas.drawRect(tickRectPool, tickPaint);
            }

        }
        tickRectPool.recycle();
    }

    public float getMax() {
        return maxValue;
    }

    public float getMin() {
        return minValue;
    }

    public void setValue(float value) {
        setValue(value, false);
    }

    public void setValue(float value, boolean wasEventTriggeredByUser) {
        // Clamps into [minValue, maxValue]; e.g. 400 with the default max of 360 becomes 360. The
        // listener is called on every call, even when the clamped value did not change.
        this.value = Math.max(Math.min(value, maxValue), minValue);
        updateLabel();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, this.value, wasEventTriggeredByUser);
        }
    }

    public float getValue() {
        return value;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        stage.set(0, 0, w, h);
        // Under DST_IN the gradient's alpha multiplies the layer: ticks keep full strength at the
        // horizontal centre and fade to nothing at both edges.
        fadeGradient = new LinearGradient(0, 0, w, 0, new int[]{TRANSPARENT, SOLID, TRANSPARENT},
                new float[]{0, 0.5f, 1.0f}, Shader.TileMode.CLAMP);
        fadeOutPaint.setShader(fadeGradient);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        TransformedMotionEvent copy = TransformedMotionEvent.obtain(event);

        // A checkpoint event records the value as the baseline; later events add the whole drag
        // offset to this baseline instead of accumulating per event.
        if (copy.isCheckpoint()) {
            startValue = value;
        } else {
            final TransformedMotionEvent.TransformDiff transformDiff = copy.obtainTransformDifference();
            // Dragging left raises the value: an xDiff of -40 px at density 2 adds 40 / 20 = 2
            // units to the baseline.
            setValue(startValue + (-transformDiff.xDiff / (TICK_DISTANCE * uiDensity)), true);
            transformDiff.recycle();
        }
        copy.recycle();
        return true;
    }

    public void setChangeListener(AdjustBarChangeListener listener) {
        this.listener = listener;
    }

    public void setMax(float max) {
        // The current value is not re-clamped here; the new bound applies from the next setValue
        // call and in drawing.
        maxValue = max;
    }

    public void setMin(float min) {
        minValue = min;
    }

    public void updateLabel() {
        // Keeps one decimal by truncating value × 10 to an int; e.g. 12.37 becomes 123 and is
        // shown as 12.3, and 12 is shown as 12.0.
        float round = (float) Math.round((int) (value * 10));
        String text = (round % 10 == 0 ? "" + (round / 10) : "" + (round / 10)) + "";
        setText(text);
        float textWidth = getPaint().measureText(text);
        Paint.FontMetrics metrics = getPaint().getFontMetrics();
        float textHeight = metrics.bottom - metrics.top;
        // The region is centred in stage as it is at this call; onSizeChanged does not recompute
        // it, only the next updateLabel does.
        textRegion.set(stage.centerX() - textWidth / 2.f, stage.centerY() - textHeight / 2.f,
                stage.centerX() + textWidth / 2.f, stage.centerY() + textHeight / 2.f);
    }
}
