package ly.img.android.pesdk.backend.model.state;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.annotations.ImglyEvents;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.utils.TimeOut;

import pipette.ColorPipetteLayer;

public class ColorPipetteState extends AbsUILayerState implements TimeOut.Callback<Enum<?>> {
    /**
     * Event names of this state
     */
    @ImglyEvents
    public final static class ColorPipetteEvents {
        /**
         * Prefix of the event names
         */
        public static final String EVENT_PREFIX = "ColorPipetteState.";
        /**
         * Event will be sent if:<br>
         * {@link ColorPipetteState#getColor()} has changed
         */
        public final static String COLOR = EVENT_PREFIX + "COLOR";
        /**
         * Event will be sent if:<br>
         * {@link ColorPipetteState#getSmoothColor()} has changed
         */
        public final static String SMOOTH_COLOR = EVENT_PREFIX + "SMOOTH_COLOR";
        /**
         * Event will be sent if:<br>
         * {@link ColorPipetteState#getPositionX()} or {@link ColorPipetteState#getPositionY()} has changed
         */
        public final static String POSITION = EVENT_PREFIX + "POSITION";
        public final static String STATE_REVERTED = EVENT_PREFIX + "STATE_REVERTED";

    }

    /**
     * Starts true, so the first check reports a change.
     */
    public final AtomicBoolean colorDirtyFlag = new AtomicBoolean(true);

    /**
     * @return {@code true} if the color picker color has changed since the last time this method was called
     */
    public boolean getAndRemoveColorDirtyFlag() {
        // Atomic test-and-clear. Of two concurrent callers, only one sees true.
        return colorDirtyFlag.compareAndSet(true, false);
    }

    public void setColorDirtyFlag() {
        colorDirtyFlag.set(true);
    }


    /**
     * -1 means no position yet. setPosition clamps to 0 or more, so negative values come only from
     * here.
     */
    public float positionX = -1;
    public float positionY = -1;

    /**
     * @return the current x position if the color picker
     */
    public float getPositionX() {
        return positionX;
    }

    /**
     * @return the current y position if the color picker
     */
    public float getPositionY() {
        return positionY;
    }

    /**
     * Sets the position of the color picker
     *
     * @param newX the new x position
     * @param newY the new y position
     */
    public void setPosition(float newX, float newY) {
        positionX = Math.max(newX, 0);
        positionY = Math.max(newY, 0);
        b(ColorPipetteEvents.POSITION);
    }

    /**
     * @return {@code true} if the picker was set to an initial position
     */
    public boolean hasInitialPosition() {
        // Strictly positive: a picker at 0 on either axis counts as having no initial position.
        return positionX > 0 && positionY > 0;
    }

    @ColorInt
    public int color = 0;
    @ColorInt
    public int smoothColor = 0;
    @ColorInt
    public int centerColor = 0;

    /**
     * pixelLock serializes the pixel form of setPreview. previewLock guards swapping preview and
     * previousPreview and is held between lockPreview and unlockPreview.
     */
    public final Lock pixelLock = new ReentrantLock();
    public final Lock previewLock = new ReentrantLock();
    public Bitmap preview = null;
    public Bitmap previousPreview = null;

    public void setPreview(@NonNull final int pixels[], final int width, final int height) {
        pixelLock.lock();

        Bitmap p = previousPreview;
        // Two bitmaps alternate. The older one is overwritten when its size matches; otherwise a
        // new one is allocated.
        if (p == null || p.getWidth() != width || p.getHeight() != height) {
            p = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        // The middle element: length 9 gives index 4, and length 10 also gives 4. An empty array
        // throws here.
        centerColor = pixels[(pixels.length - 1) / 2];

        // pixels must hold at least width*height entries. They are written before previewLock is
        // taken, so readers wait only for the swap.
        p.setPixels(pixels, 0, width, 0, 0, width, height);
        previewLock.lock();
        previousPreview = preview;
        preview = p;
        previewLock.unlock();
        pixelLock.unlock();
    }

    public void setPreview(@Nullable final Bitmap newPreview) {
        previewLock.lock();
        // The replaced bitmap becomes previousPreview, which the pixel form of setPreview may
        // reuse.
        previousPreview = preview;
        preview = newPreview;
        previewLock.unlock();
    }

    /**
     * @return the currently selected RGB color
     */
    @ColorInt
    public int getColor() {
        return color;
    }

    /**
     * @return the smoothed (filtered with {@link #smoothingFactor}) currently selected RGB color
     */
    public int getSmoothColor() {
        return smoothColor;
    }

    /**
     * Blends the color at the center of the preview into the selected color
     */
    public void takeColorFromPreview() {
        blendSmoothColor(centerColor);
    }

    /**
     * Sets the smoothed color to the next target color by using the given {@link #smoothingFactor}
     *
     * @param targetColor the color the smoothed color will be set to next.
     */
    public void blendSmoothColor(int targetColor) {
        final float smooth = smoothingFactor;
        // The target is forced opaque before blending.
        targetColor = targetColor | 0xFF000000;
        {
            final int a1 = Color.alpha(smoothColor);
            final int a2 = Color.alpha(targetColor);
            final int r1 = Color.red(smoothColor);
            final int r2 = Color.red(targetColor);
            final int g1 = Color.green(smoothColor);
            final int g2 = Color.green(targetColor);
            final int b1 = Color.blue(smoothColor);
            final int b2 = Color.blue(targetColor);

            // With smoothingFactor 10, f2 is 0.1 and f1 is 0.9, so red blending from 0 toward 200
            // goes 20, then 38. smoothingFactor must be at least 1; 1 jumps straight to the
            // target.
            final float f2 = 1f / smooth;
            final float f1 = 1 - f2;
            final float epsilon = 0.001f;
            final int a = Math.round((a1 * f1) + (a2 * f2) + epsilon);
            final int r = Math.round((r1 * f1) + (r2 * f2));
            final int g = Math.round((g1 * f1) + (g2 * f2));
            final int b = Math.round((b1 * f1) + (b2 * f2));
            smoothColor = Color.argb(a, r, g, b);
        }

        // COLOR fires only when the target changes. SMOOTH_COLOR fires on every blend that has not
        // yet reached the target.
        if (color != targetColor) {
            color = targetColor;
            b(ColorPipetteEvents.COLOR);
        }
        if (targetColor != smoothColor) {
            b(ColorPipetteEvents.SMOOTH_COLOR);
        }

        // Each blend restarts the timeout. With smoothingFactor 10 it is 1000*10/60, which is 166
        // in integer division.
        this.timeOut.setTimeOut((1000 * smoothingFactor) / 60);
    }

    /**
     * locks the current preview.
     * The preview should be unlocked shortly after it's usage to prevent it's release
     */
    @Nullable
    public Bitmap lockPreview() {
        // The caller must call unlockPreview afterwards, even if null is returned. Until then,
        // both setPreview forms block.
        previewLock.lock();
        return preview;
    }

    /**
     * Unlock the current preview
     *
     * @see #lockPreview()
     */
    public void unlockPreview() {
        previewLock.unlock();
    }

    /**
     * Smoothing factor used to blend the smoothed color
     */
    public static int smoothingFactor = 10;

    /**
     * Creates a new instance with the default values
     */
    public ColorPipetteState() {
        super();
    }

    public ColorPipetteState(Parcel in) {
        super(in);
    }

    @NonNull
    @Override
    public LayerI createLayer() {
        return new ColorPipetteLayer(getSettingsHandler());
    }

    @Nullable
    @Override
    public String getLayerToolId() {
        return null;
    }

    @Override
    public boolean isSingleton() {
        return true;
    }

    @Nullable
    @Override
    public Integer layerCanvasMode() {
        return 2;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Parcelable.Creator<ColorPipetteState> CREATOR = new Parcelable.Creator<ColorPipetteState>() {

        @Override
        public ColorPipetteState createFromParcel(Parcel source) {
            return new ColorPipetteState(source);
        }

        @Override
        public ColorPipetteState[] newArray(int size) {
            return new ColorPipetteState[size];
        }
    };


    @Override
    public boolean hasNonDefaults() {
        return false;
    }

    /**
     * This state registers itself, so onTimeOut runs once blending stops being fed.
     */
    public final TimeOut<Enum<?>> timeOut = new TimeOut<>(null).addCallback(this);

    @Override
    public void onTimeOut(Enum item) {
        // On timeout, smoothColor snaps to color, but only while this layer is the active one.
        if (isInEditMode()) {
            smoothColor = color;
            b(ColorPipetteEvents.SMOOTH_COLOR);
        }
    }

    public void updateSmoothColor() {
        smoothColor = color;
        b(ColorPipetteEvents.SMOOTH_COLOR);
    }
}
