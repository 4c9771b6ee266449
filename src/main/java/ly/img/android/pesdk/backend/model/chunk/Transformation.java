/*
 * A Matrix subclass taken from and returned to a shared pool, with helpers to read rotation,
 * scale, flip and translation and to fit rects through the transform. Rotation and flip are found
 * by mapping two reference axis vectors and comparing their angles. The rect-fitting methods use
 * that rotation together with getScale. Several methods write into per-instance scratch fields
 * (rotationRef, values, transformAllocation, centerPointAllocation), and the methods that use
 * rotationRef are synchronized. An instance is recycled once and is made usable again by reset;
 * permanent instances log an error if plain recycle is called on them.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.animation.TypeEvaluator;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Size;

import java.math.BigDecimal;

import ly.img.android.pesdk.utils.Trace;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused", "WeakerAccess", "FieldCanBeLocal"})
public class Transformation extends Matrix implements Recyclable, Resettable {
    // Shared pool that obtain and obtainIn draw from and that recycle returns to.
    public static final Recycler<Transformation> transformationRecycler = new Recycler<>(1000, Transformation::new);
    public static final int REUSE_COUNT = 1000;
    // Two vectors of length 1000 given as start and end points: the x axis from (0,0) to (1000,0)
    // and the y axis from (0,0) to (0,1000).
    public static final float[] REF_POS = new float[]{0, 0, 1000, 0, 0, 0, 0, 1000};
    public static final Evaluator EVALUATOR = new Transformation.Evaluator();
    // Guards against recycling twice; cleared again by reset.
    public volatile boolean isRecycled = false;
    public boolean permanent = false;
    // Lazily created scratch matrix shared by mapRectInside, reverseMapRect and setTo.
    public Matrix transformAllocation = null;
    // Scratch array that getValues returns, so its contents are overwritten by the next call.
    public float[] values = new float[9];
    public final float[] rotationRef = new float[8];
    public float[] centerPointAllocation = new float[]{0, 0};

    public Recyclable alsoRecyclable = null;

    @NonNull
    public static Transformation obtain(Matrix src) {
        Transformation t = Transformation.obtain();
        t.set(src);
        return t;
    }

    @NonNull
    public static Transformation obtain() {
        return transformationRecycler.obtain();
    }

    @NonNull
    public static Transformation obtainIn(RecyclerMark recyclerMark, Matrix src) {
        Transformation t = transformationRecycler.obtainIn(recyclerMark);
        t.set(src);
        return t;
    }

    @NonNull
    public static Transformation obtainIn(RecyclerMark recyclerMark) {
        return transformationRecycler.obtainIn(recyclerMark);
    }

    @NonNull
    public static Transformation permanent() {
        Transformation transformation = obtain();
        transformation.permanent = true;
        return transformation;
    }

    // The mapped x axis gives the rotation. The mapped y axis, minus 90°, should match it unless
    // the matrix mirrors. With scale(-1,1) the x axis points to 180° and the y axis gives 0°; the
    // difference of 180 exceeds 45, so the result is (360-180)%360 = 180, or with useFlip
    // (540-180)%360 = 0.
    public final synchronized float getRotation(boolean useFlip) {
        System.arraycopy(REF_POS, 0, rotationRef, 0, 8);
        this.mapPoints(rotationRef);
        float v12 = rotationRef[2] - rotationRef[0];
        float v13 = rotationRef[3] - rotationRef[1];
        float v36 = rotationRef[6] - rotationRef[4];
        float v37 = rotationRef[7] - rotationRef[5];

        float rotation = (float) Math.toDegrees(Math.atan2(v13, v12));
        float flipRotation = (float) Math.toDegrees(Math.atan2(v37, v36)) - 90f;
        flipRotation = flipRotation < 0 ? flipRotation + 360 : flipRotation;
        rotation = rotation < 0 ? rotation + 360 : rotation;
        boolean isflipped = Math.abs(flipRotation - rotation) > 45f;
        if (useFlip) {
            return isflipped ? (540f - rotation) % 360 : rotation;
        }
        return isflipped ? (360f - rotation) % 360 : rotation;
    }

    public synchronized float getRotation() {
        return getRotation(false);
    }

    public synchronized float getRotationPostFlip() {
        return getRotation(true);
    }

    @Override
    public void recycle() {
        // Only logs; the instance is still handed back to the pool below.
        if (permanent) {
            Log.e("IllegalState", "recycle of a permanent Transformation is not allowed" +
                " with recycle() use forcedRecycle() instead, " + Trace.calle());
        }
        if (!isRecycled) {
            isRecycled = true;
            transformationRecycler.recycle(this);
        } else {
            Log.e("IllegalState", "recycle twice " + Trace.calle());
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        transformationRecycler.wastedObjectDetected(this);
    }

    @Override
    public void reset() {
        isRecycled = false;
        super.reset();
    }

    @Override
    public void onRecycle() {
    }

    // Clears the permanent mark first so recycle does not log.
    public void forcedRecycle() {
        permanent = false;
        recycle();
    }

    @Nullable
    @Override
    public Recyclable getAlsoRecyclable() {
        return alsoRecyclable;
    }

    @Override
    public void setAlsoRecyclable(@Nullable Recyclable alsoRecyclable) {
        this.alsoRecyclable = alsoRecyclable;
    }

    public float getScale() {
        // Radius of a unit circle after mapping. For a uniform scale of 2 this is 2 at any
        // rotation.
        return mapRadius(1f);
    }

    public void setScale(float scale) {
        // Matrix.setScale replaces the whole matrix, dropping any rotation and translation.
        super.setScale(scale, scale);
    }

    // Moves the rect's center through the matrix and scales its size by getScale, leaving it
    // axis-aligned. With flip, width and height swap before scaling, so a 100x50 rect at scale 2
    // becomes 100 wide and 200 high.
    public void mapRectWithoutRotation(RectF sourceRect, boolean flip) {
        float[] values = new float[]{sourceRect.centerX(), sourceRect.centerY()};
        float orgW = flip ? sourceRect.height() : sourceRect.width();
        float orgH = flip ? sourceRect.width() : sourceRect.height();
        float scaledWidth = mapRadius(orgW) / 2;
        float scaledHeight = mapRadius(orgH) / 2;
        mapPoints(values);
        final float centerX = values[0];
        final float centerY = values[1];
        sourceRect.set(centerX - scaledWidth, centerY - scaledHeight, centerX + scaledWidth, centerY + scaledHeight);
    }

    // Bounding box of rect turned by the current rotation, scaled to fit inside mapedRect (inside
    // = true, min factor) or to cover it (max factor), then centered on mapedRect's mapped center.
    // A 100x100 rect at 45° has a box of about 141; with a 200x200 target the factor is about
    // 1.41, so at scale 1 the result is about 141 wide.
    public synchronized void mapRectInside(RectF rect, Rect mapedRect, boolean inside) {
        float currentScale = getScale();
        float currentRotation = getRotation();

        // Half sizes are taken before transformAllocation.mapRect overwrites rect with its rotated
        // bounds.
        float orgW = rect.width() / 2;
        float orgH = rect.height() / 2;

        if (transformAllocation == null) {
            transformAllocation = new Matrix();
        } else {
            transformAllocation.reset();
        }

        transformAllocation.setRotate(currentRotation);
        transformAllocation.mapRect(rect);

        float scaleX = mapedRect.width() / rect.width();
        float scaleY = mapedRect.height() / rect.height();

        float toScaleFac = inside ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);

        float scale = currentScale * toScaleFac;

        float scaledW = orgW * scale;
        float scaledH = orgH * scale;

        centerPointAllocation[0] = mapedRect.exactCenterX();
        centerPointAllocation[1] = mapedRect.exactCenterY();

        this.mapPoints(centerPointAllocation);
        final float centerX = centerPointAllocation[0];
        final float centerY = centerPointAllocation[1];
        rect.left = centerX - scaledW;
        rect.top = centerY - scaledH;
        rect.right = centerX + scaledW;
        rect.bottom = centerY + scaledH;
    }

    // Same fitting as above, but the target is rect itself and the center is rect's center mapped
    // through this matrix; the pooled rects are recycled at the end.
    public void mapRectInside(RectF rect, boolean inside) {
        float currentScale = getScale();
        float currentRotation = getRotation();

        MultiRect destRect = MultiRect.obtain(rect);
        Matrix matrix = new Matrix();
        matrix.setRotate(currentRotation);
        matrix.mapRect(destRect);
        MultiRect currentRect = MultiRect.obtain(rect);
        this.mapRect(currentRect);

        float scaleX = rect.width() / destRect.width();
        float scaleY = rect.height() / destRect.height();

        float toScaleFac = inside ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);

        float scale = currentScale * toScaleFac;

        float scaledW = rect.width() / 2 * scale;
        float scaledH = rect.height() / 2 * scale;
        final float centerX = currentRect.centerX();
        final float centerY = currentRect.centerY();
        rect.left = centerX - scaledW;
        rect.top = centerY - scaledH;
        rect.right = centerX + scaledW;
        rect.bottom = centerY + scaledH;

        destRect.recycle();
        currentRect.recycle();
    }

    public float[] getValues() {
        super.getValues(values);
        return values;
    }

    // Maps the origin, which for an affine matrix gives the translation; a new array is returned
    // each time.
    public float[] getTranslation() {
        float[] trns = new float[]{0f, 0f};
        mapPoints(trns);
        return trns;
    }

    public synchronized boolean isFlipped() {
        System.arraycopy(REF_POS, 0, rotationRef, 0, 8);
        this.mapPoints(rotationRef);
        float v12 = rotationRef[2] - rotationRef[0];
        float v13 = rotationRef[3] - rotationRef[1];
        float v36 = rotationRef[6] - rotationRef[4];
        float v37 = rotationRef[7] - rotationRef[5];

        float rotation = (float) Math.toDegrees(Math.atan2(v13, v12));
        float flipRotation = (float) Math.toDegrees(Math.atan2(v37, v36)) - 90f;
        flipRotation = flipRotation < 0 ? flipRotation + 360 : flipRotation;
        rotation = rotation < 0 ? rotation + 360 : rotation;
        return Math.abs(flipRotation - rotation) > 45f;
    }

    // Reads the raw MSCALE_X entry, which rotation also feeds, so a 180° turn without mirroring
    // makes it negative too.
    public boolean isHorizontalFlipped() {
        getValues(values);
        return values[MSCALE_X] < 0;
    }

    public boolean isVerticalFlipped() {
        getValues(values);
        return values[MSCALE_Y] < 0;
    }

    public synchronized float mapRotation(float value) {
        // With rotation 30 and value 10 this returns 40, or 320 when flipped.
        return isFlipped() ? 360 - value - getRotation() : getRotation() + value;
    }

    public void reverseMapRect(RectF rect, BigDecimal wantedRatio) {
        reverseMapRect(rect, wantedRatio.doubleValue());
    }

    // First stretches the rect to wantedRatio around its center while keeping one side: 100x100
    // with ratio 2 becomes 200x100, and with ratio 0.5 becomes 100x200. It then scales by the fit
    // factor of the rect turned by minus the rotation, times the inverse scale, and centers the
    // result on the inverse-mapped center.
    public void reverseMapRect(RectF rect, double wantedRatio) {
        float srcScale = 1f / getScale();
        float srcRotation = getRotation();

        double origWidth = rect.width();
        double origHeight = rect.height();

        if (transformAllocation == null) {
            transformAllocation = new Matrix();
        } else {
            transformAllocation.reset();
        }

        transformAllocation.setRotate(-srcRotation);

        // Widen for ratios >= 1, otherwise heighten, keeping the other side
        float originalWidth = (float) ((wantedRatio >= 1.0 ? origHeight * wantedRatio : origWidth) / 2);
        float originalHeight = (float) ((wantedRatio < 1.0 ? origWidth / wantedRatio : origHeight) / 2);

        float origCenterX = rect.centerX();
        float origCenterY = rect.centerY();
        rect.top = origCenterY - originalHeight;
        rect.left = origCenterX - originalWidth;
        rect.right = origCenterX + originalWidth;
        rect.bottom = origCenterY + originalHeight;

        MultiRect rotatedRoundSource = MultiRect.obtain(rect);
        transformAllocation.mapRect(rotatedRoundSource);

        float scaleX = rect.width() / rotatedRoundSource.width();
        float scaleY = rect.height() / rotatedRoundSource.height();

        float toScaleFac = Math.min(scaleX, scaleY) * srcScale;

        float scaledW = rect.width() / 2 * toScaleFac;
        float scaledH = rect.height() / 2 * toScaleFac;

        rotatedRoundSource.set(rect);
        // Uses the inverse matrix so the center is carried back into the untransformed space.
        Transformation transformation = obtainInverted();

        transformation.mapRect(rotatedRoundSource);
        transformation.recycle();

        final float centerX = rotatedRoundSource.centerX();
        final float centerY = rotatedRoundSource.centerY();
        rect.left = centerX - scaledW;
        rect.top = centerY - scaledH;
        rect.right = centerX + scaledW;
        rect.bottom = centerY + scaledH;

        rotatedRoundSource.recycle();
    }

    public Transformation obtainInvertedIn(RecyclerMark recyclerMark) {
        Transformation inv = obtainIn(recyclerMark);
        // The boolean from invert is not checked; for a non-invertible matrix such as scale 0, the
        // returned instance keeps whatever the pool handed out.
        invert(inv);
        return inv;
    }

    /**
     * Throws if the recycler hands out this instance itself.
     *
     * @return a new transformation which is the inverse of this one.
     */
    public Transformation obtainInverted() {
        Transformation inv = obtain();
        // Getting this very instance from the pool means it was recycled while still in use;
        // writing the inverse into it would corrupt the source.
        if (inv == this) {
            throw new RuntimeException("Transformation recycle error here: " + Trace.calle()
                + "\n" + Trace.calle(1));
        }
        invert(inv);
        return inv;
    }

    // Blends each matrix entry linearly: intensity 0.25 with scaleX 1 in model and 3 in model2
    // gives 0.25*3 + 0.75*1 = 1.5. It writes into model2's values scratch array but not into
    // model2's matrix.
    public void set(Transformation model, Transformation model2, float intensity) {
        float[] tempValues = model.getValues();
        float[] valuesForModel = model2.getValues();
        float intensityContrary = 1f - intensity;
        for (int i = 0, e = valuesForModel.length; i < e; i++) {
            valuesForModel[i] *= intensity;
            valuesForModel[i] += intensityContrary * tempValues[i];
        }
        setValues(valuesForModel);
    }

    public void setToCordsMapping(@Size(max = 8, min = 2) float[] srcOrg, @Size(max = 8, min = 2) float[] dstOrg) {
        // The point count is half the array length, so 2 floats set a translation and 8 floats a
        // four-point mapping.
        super.setPolyToPoly(srcOrg, 0, dstOrg, 0, dstOrg.length / 2);
    }

    public void setTo(float scale, float rotation, boolean flip, float[] src, float[] dst) {

        Matrix matrix = transformAllocation != null ? transformAllocation : (transformAllocation = new Matrix());
        matrix.reset();

        // One point pair gives a pure translation that moves src[0..1] onto dst[0..1]; scale and
        // rotation then pivot on that destination point.
        matrix.setPolyToPoly(src, 0, dst, 0, 1);
        matrix.postScale(flip ? -scale : scale, scale, dst[0], dst[1]);
        matrix.postRotate(flip ? 360f - rotation : rotation, dst[0], dst[1]);
        set(matrix);
    }

    // Animator evaluator that returns the same permanent instance on every call, so each frame
    // overwrites the previous result.
    public static class Evaluator implements TypeEvaluator<Transformation> {
        public Transformation transformation = Transformation.permanent();

        @Override
        public Transformation evaluate(float fraction, Transformation startValue, Transformation endValue) {
            transformation.set(startValue, endValue, fraction);
            return transformation;
        }
    }
}
