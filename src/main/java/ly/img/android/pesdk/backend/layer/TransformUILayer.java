/*
 * Draws the crop overlay of an image editor and turns touch input into crop changes. While
 * enabled, it paints a darkened area outside the crop, corner brackets, a thirds grid and a border
 * around the current fit rect. A gesture starts at a checkpoint that snapshots the transformation
 * and crop and picks the nearest corner, if any. Later move events either drag that corner,
 * clamped to imageRect through the SIDE enum, or pan and pinch the crop rect itself, and a release
 * refits the image to the stage. Results are written to TransformSettings and EditorShowState, and
 * aspect or activation changes refit through setStandardZoom. Temporary MultiRect and
 * Transformation objects are taken with obtain methods and handed back with recycle inside the
 * same method.
 */
package ly.img.android.pesdk.backend.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.layer.base.UILayer;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.model.chunk.Transformation;
import ly.img.android.pesdk.backend.model.constant.RectEdge;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.RectMatrixUtilities;
import ly.img.android.pesdk.utils.TransformedMotionEvent;

@SuppressWarnings("unused")
public class TransformUILayer extends UILayer {

    /**
     * Sizes below are multiplied by uiDensity before use. The border offsets equal
     * EDGE_WIDTH/EDGE_HEIGHT plus EDGE_THICKNESS (14 + 2), so border segments stop where the
     * corner brackets begin.
     */
    public static float 		LINE_HEIGHT_OFFSET          = 14.0f + 2.0f;
    public static float 		LINE_WIDTH_OFFSET           = 14.0f + 2.0f;
    public static float 		TOUCH_OFFSET                = 40.0f;
    public static float 		CENTER_LINE_THICKNESS       = 1.0f;
    public static float 		BORDER_THICKNESS            = 2.0f;
    public static int 			LINE_COLOR                  = 0x99FFFFFF;
    public static int 			OUTER_RANGE_COLOR           = 0xAA000000;
    public static float 		EDGE_HEIGHT                 = 14;
    public static float 		EDGE_WIDTH                  = 14;
    public static float 		EDGE_THICKNESS              = 2.0f;
    public static int 			EDGE_COLOR                  = 0xFFFFFFFF;
    public static float 		MIN_CROP_RECT_SIZE          = 8.0f;
    public static int 			OUTER_LINE_COLOR            = 0x66FFFFFF;

    /**
     * Snapshot of the layer transformation taken at each gesture checkpoint; corner drags compute
     * against this, not the live transformation.
     */
    public Transformation      startTransformationWorld    = Transformation.permanent();
    public final TransformSettings transformSettings;

    public float startScale = 1;

    public float zoomScale = 1.0f;
    public float[] zoomOffset = {0, 0};
    public Rect imageRect;
    public MultiRect startCropRect = MultiRect.permanent();

    /**
     * Meaning depends on the gesture: the touched corner's screen position when touchedEdge is
     * set, otherwise the crop rect centre.
     */
    public float startY;
    public float startX;

    /**
     * Null means the current gesture pans or pinches the crop instead of dragging a corner.
     */
    public RectEdge touchedEdge = null;
    public boolean firstAspectSetting = true;
    public MultiRect limitRect = MultiRect.permanent();

    public Path    path        = new Path();
    public Paint   paint;
    public Paint   outLinePaint;
    public Paint   cropMaskPaint;

    public TransformUILayer(StateHandler stateHandler) {
        super(stateHandler);

        // Read once at construction; every crop read and write in this layer goes through this
        // instance.
        transformSettings = stateHandler.getStateModel(TransformSettings.class);

        paint = new Paint();
        paint.setAntiAlias(true);

        outLinePaint = new Paint();
        outLinePaint.setAntiAlias(true);
        outLinePaint.setColor(OUTER_LINE_COLOR);
        outLinePaint.setStyle(Paint.Style.STROKE);
        outLinePaint.setStrokeWidth(uiDensity);

        cropMaskPaint = new Paint();
        cropMaskPaint.setAntiAlias(true);
        // CLEAR mode erases pixels, so drawing with this paint punches a hole in the dim layer
        // drawn by drawCropMask.
        cropMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    // -- Helpers ---------------------------------------------------------------------

    public static boolean isFinite(float number) {
        // NaN fails number == number and infinities fail the MAX_VALUE test, so NaN and ±Infinity
        // give false while 3f gives true.
        return number == number && Math.abs(number) <= Float.MAX_VALUE;
    }

    @AnyThread
    private MultiRect obtainFitRect(Transformation trans) {
        MultiRect fitRect = transformSettings.getFitRect(MultiRect.obtain(), trans);
        if (transformSettings.hasFixedAspect()) {
            fitRect.setAspect(transformSettings.getAspectRation());
            fitRect.setFixedAspectRation(transformSettings.getAspectRation());
        }
        fitRect.setMinSize(MIN_CROP_RECT_SIZE * uiDensity);
        return fitRect;
    }

    // -- Draw methods ---------------------------------------------

    @Override
    public boolean isRelativeToCrop() {
        return false;
    }

    @Override
    public void onDrawUI(Canvas canvas) {
        if (isEnabled) {
            if (getShowState().outputWithTransparency()) {
                canvas.save();

                // Maps imageRect from image space into screen space so the outline follows the
                // current zoom and pan.
                canvas.concat(transformation);

                canvas.drawRect(imageRect, outLinePaint);
                canvas.restore();
            }
            MultiRect screenCrop = obtainFitRect(transformation);

            if (transformSettings.getAspectConfig().isMaskedCrop()) {
                drawCropMask(canvas, screenCrop);
            }

            drawCropOutRange(canvas, screenCrop);

            drawEdge(canvas, screenCrop, RectEdge.TOP_LEFT);
            drawEdge(canvas, screenCrop, RectEdge.TOP_RIGHT);
            drawEdge(canvas, screenCrop, RectEdge.BOTTOM_RIGHT);
            drawEdge(canvas, screenCrop, RectEdge.BOTTOM_LEFT);

            drawCenterLines(canvas, screenCrop);
            drawBorderLines(canvas, screenCrop);

            screenCrop.recycle();
        }
    }

    public final void drawCropMask(Canvas canvas, RectF rect) {
        // Half the crop width plus half the border stroke, floored; e.g. width 300 at uiDensity 2
        // gives 150 + 2 = 152.
        float radius = (float) Math.floor(rect.width() / 2 + uiDensity * BORDER_THICKNESS / 2.0f);

        // Dims the whole canvas first; the circle below then clears the round area inside the
        // crop.
        canvas.drawColor(Color.parseColor("#99000000"));
        canvas.drawCircle(rect.centerX(), rect.centerY(), radius, cropMaskPaint);
    }

    /**
     * Fills four non-overlapping bands around rect: full-width above and below, and left and right
     * strips limited to the rect's height.
     */
    public final void drawCropOutRange(Canvas canvas, RectF rect) {
        paint.setColor(OUTER_RANGE_COLOR);
        paint.setStyle(Paint.Style.FILL);

        int w = canvas.getWidth();
        int h = canvas.getHeight();
        canvas.drawRect(0, 0, w, rect.top, paint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom, paint);
        canvas.drawRect(rect.right, rect.top, w, rect.bottom, paint);
        canvas.drawRect(0, rect.bottom, w, h, paint);
    }

    public final void drawBorderLines(Canvas canvas, RectF rect) {
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(uiDensity * BORDER_THICKNESS);

        // Each side is shortened by lw or lh at both ends to leave room for the corner brackets.
        // Math.max keeps a segment from inverting on a small rect, e.g. lw 32 with left 0 and
        // right 50 gives a line from 32 to max(18, 32) = 32, which has zero length.
        float lw = LINE_WIDTH_OFFSET * uiDensity;
        float lh = LINE_HEIGHT_OFFSET * uiDensity;

        float lineRawDraw[] = new float[]{
                rect.left + lw, rect.top,
                Math.max(rect.right - lw, rect.left + lw), rect.top,
                rect.left, rect.top + lh,
                rect.left, Math.max(rect.bottom - lh, rect.top + lh),
                rect.right, rect.top + lh,
                rect.right, Math.max(rect.bottom - lh, rect.top + lh),
                rect.left + lw, rect.bottom,
                Math.max(rect.right - lw, rect.left + lw), rect.bottom,
        };

        canvas.drawLines(lineRawDraw, paint);
    }

    /**
     * Draws a rule-of-thirds grid: two horizontal and two vertical lines at one and two thirds of
     * the rect.
     */
    public final void drawCenterLines(Canvas canvas, RectF rect) {
        paint.setColor(LINE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(uiDensity * CENTER_LINE_THICKNESS);

        float lineRawDraw[] = new float[]{
                rect.left, rect.top + rect.height() * 1f / 3f,
                rect.right, rect.top + rect.height() * 1f / 3f,
                rect.left, rect.top + rect.height() * 2f / 3f,
                rect.right, rect.top + rect.height() * 2f / 3f,

                rect.left + rect.width() * 1f / 3f, rect.top,
                rect.left + rect.width() * 1f / 3f, rect.bottom,
                rect.left + rect.width() * 2f / 3f, rect.top,
                rect.left + rect.width() * 2f / 3f, rect.bottom,
        };

        canvas.drawLines(lineRawDraw, paint);
    }

    public final void drawEdge(Canvas canvas, MultiRect screenCrop, @NonNull RectEdge edge) {
        paint.setColor(EDGE_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(uiDensity * EDGE_THICKNESS);
        // The shared path is reset because it is reused for every corner.
        path.reset();

        // Bracket arms are capped at half the crop size so adjacent corners never overlap, e.g.
        // uiDensity 3 gives 42, but a 60-wide rect caps w at 30.
        float w = Math.min(uiDensity * EDGE_WIDTH, screenCrop.getWidth() / 2f);
        float h = Math.min(uiDensity * EDGE_HEIGHT, screenCrop.getHeight() / 2f);

        // Each bracket is built around the origin with its arms pointing into the rect, then moved
        // onto the corner by the offset below.
        switch (edge) {
            case TOP_LEFT:
                path.moveTo(0, h);
                path.lineTo(0, 0);
                path.lineTo(w, 0);
                break;
            case TOP_RIGHT:
                path.moveTo(0, h);
                path.lineTo(0, 0);
                path.lineTo(-w, 0);
                break;
            case BOTTOM_RIGHT:
                path.moveTo(0, -h);
                path.lineTo(0, 0);
                path.lineTo(-w, 0);
                break;
            case BOTTOM_LEFT:
                path.moveTo(0, -h);
                path.lineTo(0, 0);
                path.lineTo(w, 0);
                break;
            default:
                // Any edge other than the four corners cannot be drawn as a bracket.
                throw new RuntimeException("EDGE unknown");
        }

        float[] pos = screenCrop.getEdgePos(edge);
        path.offset(pos[0], pos[1]);
        canvas.drawPath(path, paint);
    }

    // -- events --------------------------------------------------------------------------------

    @Override
    @OnEvent("EditorShowState.TRANSFORMATION")
    public void onTransformationUpdated(EditorShowState editorShowState) {
        super.onTransformationUpdated(editorShowState);
    }

    @Override
    public boolean doRespondOnClick(@NonNull TransformedMotionEvent screenEvent) {
        return false;
    }

    @Override
    @MainThread
    public void onMotionEvent(@NonNull TransformedMotionEvent motionEvent) {
        // The screen event is used for corner hit tests and drags, which run in screen space; the
        // raw event drives pan and pinch.
        super.onMotionEvent(motionEvent);

        TransformedMotionEvent screenEvent = motionEvent.getScreenEvent();

        if (isEnabled) {
            MultiRect cropRect = transformSettings.obtainCropRect();
            // Three phases: release refits the image to the stage with limitScale on, a checkpoint
            // snapshots the gesture start, and any other event applies the change since that
            // checkpoint.
            if (motionEvent.isRelease()) {
                MultiRect fitCropRect = transformSettings.obtainCropRect();
                fitImageToStage(fitCropRect, true, true);
                fitCropRect.recycle();
            } else if (motionEvent.isCheckpoint()) {
                startTransformationWorld.set(transformation);

                MultiRect screenFitRect = obtainFitRect(startTransformationWorld);
                // A corner can only be grabbed with a single pointer; two fingers always pan or
                // pinch the crop.
                touchedEdge = motionEvent.getPointerCount() == 1 ? getTouchedEdge(screenFitRect, screenEvent.getPosition(0)) : null;

                if (touchedEdge != null) {
                    float[] pos = screenFitRect.getEdgePos(touchedEdge);
                    startX = pos[0];
                    startY = pos[1];
                    startScale = getShowState().getScale();
                    startTransformationWorld.set(transformation);
                    startCropRect.set(cropRect);
                } else {
                    startX = cropRect.centerX();
                    startY = cropRect.centerY();
                    startCropRect.set(cropRect);
                }
                screenFitRect.recycle();
            } else {
                MultiRect worldFitRect = obtainFitRect(startTransformationWorld);

                if (touchedEdge != null) {
                    TransformedMotionEvent.TransformDiff diff = screenEvent.obtainTransformDifference();
                    // New corner position is the corner's start position plus the finger's screen
                    // movement since the checkpoint.
                    float[] pos = new float[]{startX + diff.xDiff, startY + diff.yDiff};
                    diff.recycle();

                    boolean isLimit = setRectEdgesWithLimitCheck(startTransformationWorld, worldFitRect, pos, transformSettings.hasFixedAspect());

                    setFitRect(startTransformationWorld, worldFitRect);

                    // With a fixed aspect and no clamping, the fit rect update alone is enough;
                    // otherwise the view is moved so the corner's image point lands under the
                    // finger.
                    if (!transformSettings.hasFixedAspect() || isLimit) {
                        float[] toMap = worldFitRect.getEdgePos(touchedEdge);
                        // toMap is currently in scaled world coordinates
                        Transformation trans = startTransformationWorld.obtainInverted();
                        trans.mapPoints(toMap);
                        // toMap is now in unscaled world coordinates
                        trans.recycle();

                        trans = transformSettings.obtainImageTransformation();
                        trans.mapPoints(toMap);
                        // toMap is now in unscaled original image coordinates
                        trans.recycle();

                        // Keeps the scale from the checkpoint and maps the image point toMap onto
                        // the screen point pos.
                        getShowState().setTransformation(startScale, toMap, pos);
                    }
                } else {
                    // Custom calculate the cropRect for this motion event
                    TransformedMotionEvent.TransformDiff diff = motionEvent.obtainTransformDifference();
                    // Starts from the checkpoint crop each time, so changes never accumulate
                    // across events.
                    cropRect.set(startCropRect);
                    // Dividing by the pinch scale makes spreading the fingers shrink the crop,
                    // e.g. scale 2 halves its size, which zooms in.
                    cropRect.scaleCentered(1f / diff.scale);
                    // The centre moves against the finger movement, so the image appears to follow
                    // the finger under a fixed frame.
                    cropRect.setCenter(startX - diff.xDiff, startY - diff.yDiff);
                    diff.recycle();
                    setCropRect(cropRect);

                    MultiRect fitCropRect = transformSettings.obtainCropRect();
                    // limitScale is off while moving and on only at release.
                    fitImageToStage(fitCropRect, true, false);
                    fitCropRect.recycle();
                }
                worldFitRect.recycle();
            }

            cropRect.recycle();
            renderUi();
        }
    }

    public final void fitImageToStage(MultiRect cropRect, boolean anim, boolean limitScale) {
        try {
            // An unbound state throws StateUnboundedException, which is swallowed so the call then
            // does nothing.
            getShowState().fitImageToStage(cropRect, getShowState().getLayerDownScaleFactor(), limitScale);
        } catch (StateObservable.StateUnboundedException ignored) {
        }
    }


    /**
     * Returns the nearest edge whose position lies strictly within TOUCH_OFFSET * uiDensity, or
     * null; e.g. at uiDensity 2 the radius is 80, and corners at distances 50 and 70 give the one
     * at 50.
     */
    public RectEdge getTouchedEdge(MultiRect rect, float[] pos) {
        float min = TOUCH_OFFSET * uiDensity;
        RectEdge minEdge = null;
        for (RectEdge edge : RectEdge.EDGES) {
            float pointDist = distance(pos, rect.getEdgePos(edge));
            if (pointDist < min) {
                min = pointDist;
                minEdge = edge;
            }
        }
        return minEdge;
    }

    /**
     * Euclidean distance between two points; (0,0) to (3,4) gives 5.
     */
    public final float distance(@Size(2) float[] p1, @Size(2) float[] p2) {
        float dx = p1[0] - p2[0];
        float dy = p1[1] - p2[1];
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @MainThread
    public final boolean setRectEdgesWithLimitCheck(
            Transformation trans,
            MultiRect fitRect,
            @Size(2)float[] pos,
            boolean withFixedAspect) {
        // Works on limitRect so fitRect changes only once the final position is known to be
        // finite.
        limitRect.set(fitRect);
        final boolean isLimit;

        // With a fixed aspect the corner may only slide along the diagonal toward the opposite
        // corner, so clamping intersects that diagonal with the crossed side.
        if (withFixedAspect) {
            Transformation invertedTrans = trans.obtainInverted();

            float[] edgeLine = new float[4];
            RectEdge oppositeEdge = touchedEdge.opposite();

            boolean isLimitWithFixedAspect = false;
            for (SIDE side : SIDE.values()) {
                edgeLine[0] = pos[0];
                edgeLine[1] = pos[1];

                // Each side is tested against the raw dragged point mapped into image space, not
                // against earlier clamped results.
                invertedTrans.mapPoints(edgeLine);

                if (side.isOverLimit(edgeLine, imageRect)) {

                    float[] freeEdgePos = limitRect.getEdgePos(touchedEdge);
                    float[] toEdgePos = limitRect.getEdgePos(oppositeEdge);
                    edgeLine[0] = freeEdgePos[0];
                    edgeLine[1] = freeEdgePos[1];

                    edgeLine[2] = toEdgePos[0];
                    edgeLine[3] = toEdgePos[1];

                    invertedTrans.mapPoints(edgeLine);

                    side.setLimit(edgeLine, imageRect);

                    // A non-finite intersection, as when the diagonal runs parallel to the side,
                    // is skipped and leaves the corner unchanged for that side.
                    if (isFinite(edgeLine[0]) && isFinite(edgeLine[1])) {
                        // edgeLine is now in scaled world coordinates
                        trans.mapPoints(edgeLine);
                        limitRect.setEdgePos(touchedEdge, edgeLine[0], edgeLine[1]);
                        isLimitWithFixedAspect = true;
                    }
                }
            }
            // Nothing was clamped, so the corner goes straight to the dragged position.
            if (!isLimitWithFixedAspect) {
                limitRect.setEdgePos(touchedEdge, pos);
            }

            isLimit = isLimitWithFixedAspect;

            invertedTrans.recycle();
        } else {
            limitRect.setEdgePos(touchedEdge, pos);

            boolean isLimitWidthAspectFree = false;

            isLimitWidthAspectFree |= setEdgeLineLimit(
                    trans,
                    touchedEdge.horizontalNeighborEdge(),
                    touchedEdge.horizontalNeighborEdge().verticalNeighborEdge(),
                    limitRect);

            isLimitWidthAspectFree |= setEdgeLineLimit(
                    trans,
                    touchedEdge.verticalNeighborEdge(),
                    touchedEdge.verticalNeighborEdge().horizontalNeighborEdge(),
                    limitRect);

            isLimitWidthAspectFree |= setEdgeLineLimit(
                    trans,
                    touchedEdge,
                    touchedEdge.opposite(),
                    limitRect);

            isLimit = isLimitWidthAspectFree;
        }
        pos = limitRect.getEdgePos(touchedEdge);
        // If the clamped position is not finite, fitRect is left untouched and false is returned.
        if (isFinite(pos[0]) && isFinite(pos[1])) {
            fitRect.setEdgePos(touchedEdge, pos);
            return isLimit;
        }

        return false;
    }

    /**
     * Maps the line from currentEdge to edgeOpposite into image space, and for each SIDE it
     * crosses moves currentEdge to the crossing point, then maps it back. Returns true if any side
     * clamped it.
     */
    public boolean setEdgeLineLimit(
            Transformation transformation,
            RectEdge currentEdge,
            RectEdge edgeOpposite,
            MultiRect fitRect) {
        final boolean drawLine;

        Transformation invertedTransformation = transformation.obtainInverted();

        float[] edgeLine = {0, 0, 0, 0};

        boolean isLimit = false;

        for (SIDE side : SIDE.values()) {
            // Positions are re-read every pass, so a later side sees the clamp made by an earlier
            // one.
            float[] currEdge = fitRect.getEdgePos(currentEdge);
            float[] oppEdge = fitRect.getEdgePos(edgeOpposite);

            edgeLine[0] = currEdge[0];
            edgeLine[1] = currEdge[1];

            edgeLine[2] = oppEdge[0];
            edgeLine[3] = oppEdge[1];

            invertedTransformation.mapPoints(edgeLine);

            if (side.isOverLimit(edgeLine, imageRect)) {
                side.setLimit(edgeLine, imageRect);
                if (isFinite(edgeLine[0]) && isFinite(edgeLine[1])) {
                    // edgeLine is now in scaled world coordinates
                    transformation.mapPoints(edgeLine);

                    fitRect.setEdgePos(currentEdge, edgeLine[0], edgeLine[1]);

                    isLimit = true;
                }
            }
        }

        invertedTransformation.recycle();

        drawLine = isLimit;
        return drawLine;
    }

    @AnyThread
    public void setFitRect(Transformation trans, MultiRect worldFitRect) {
        transformSettings.setFitRect(trans, worldFitRect);
    }

    @AnyThread
    public void setCropRect(MultiRect rect) {
        transformSettings.setCropRect(rect);
    }

    @Override
    public void onAttachedToUI(StateHandler stateHandler) {
        super.onAttachedToUI(stateHandler);
    }

    @Override
    public void onDetachedFromUI(StateHandler stateHandler) {
        super.onDetachedFromUI(stateHandler);
    }

    @MainThread
    @OnEvent("TransformSettings.ASPECT")
    public void onFitRectInvalidAfterAspectChange() {
        // The first ASPECT event, or any while disabled, passes false as the second argument,
        // which fitImageToStage receives as limitScale.
        if (!firstAspectSetting && isEnabled) {
            setStandardZoom(isEnabled, true);
        } else {
            firstAspectSetting = false;
            setStandardZoom(isEnabled, false);
        }
        renderUi();
    }

    @OnEvent("TransformSettings.ROTATION")
    @MainThread
    public void onFitRectInvalidAfterRotation() {
        renderUi();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by class alone, so any two instances of this exact class compare equal.
        return obj != null && getClass() == obj.getClass();
    }

    @Override
    public void setImageRect(@NonNull Rect imageRect) {
        this.imageRect = imageRect;
    }

    @MainThread
    @Override
    public void onActivated() {
        super.onActivated();
        setStandardZoom(true, true);
        renderUi();
    }

    @MainThread
    @Override
    public void onDeactivated() {
        super.onDeactivated();
        // Crop change is announced before the zoom is reset, and setStandardZoom announces it
        // again after refitting.
        transformSettings.notifyCropChanged();
        setStandardZoom(false, true);
        renderUi();
    }

    public final void setStandardZoom(boolean isActivated, boolean animated) {
        // Returns early when no image or stage size is known yet, since a fit against an empty
        // rect has no meaning.
        if (imageRect == null || imageRect.width() <= 0 || imageRect.height() <= 0 || stage.width() <= 0 || stage.height() <= 0) {
            return;
        }

        zoomScale = 1.0f;
        zoomOffset[0] = 0;
        zoomOffset[1] = 0;

        MultiRect rect = transformSettings.obtainCropRect();
        // isActivated reaches the anim parameter and animated reaches limitScale.
        fitImageToStage(rect, isActivated, animated);
        rect.recycle();
        transformSettings.notifyCropChanged();
    }

    /**
     * Image bounds used for clamping. pos holds a line as x0, y0, x1, y1; isOverLimit tests only
     * the first point, and setLimit replaces that point with where the line meets the boundary.
     */
    public enum SIDE {
        TOP {
            @Override
            public boolean isOverLimit(float[] pos, Rect limit) {
                return pos[1] < limit.top;
            }

            @Override
            public void setLimit(float[] pos, Rect limit) {
                // Takes the x at which the line through both points reaches limit.top, then pins y
                // to that edge.
                pos[0] = RectMatrixUtilities.calculateLineIntersectionX(pos, limit.top);
                pos[1] = limit.top;
            }
        },

        BOTTOM {
            @Override
            public boolean isOverLimit(float[] pos, Rect limit) {
                return pos[1] > limit.bottom;
            }

            @Override
            public void setLimit(float[] pos, Rect limit) {
                pos[0] = RectMatrixUtilities.calculateLineIntersectionX(pos, limit.bottom);
                pos[1] = limit.bottom;
            }
        },

        LEFT {
            @Override
            public boolean isOverLimit(float[] pos, Rect limit) {
                return pos[0] < limit.left;
            }

            @Override
            public void setLimit(float[] pos, Rect limit) {
                // Vertical sides solve for y at the boundary x instead.
                pos[1] = RectMatrixUtilities.calculateLineIntersectionY(pos, limit.left);
                pos[0] = limit.left;
            }
        },

        RIGHT {
            @Override
            public boolean isOverLimit(float[] pos, Rect limit) {
                return pos[0] > limit.right;
            }

            @Override
            public void setLimit(float[] pos, Rect limit) {
                pos[1] = RectMatrixUtilities.calculateLineIntersectionY(pos, limit.right);
                pos[0] = limit.right;
            }
        };

        public abstract boolean isOverLimit(float[] pos, Rect imageRect);

        public abstract void setLimit(float[] pos, Rect imageRect);

    }
}
