/*
 * Describes a render request for a region: a float rect, a preview flag, an imprecise flag, and a
 * source sampling made of a fixed pre-step factor times an adjustable resize.
 * generateSourceRequest builds the request for the preceding step by folding the current sampling
 * into the new request's fixed factor. getRequestResult creates the result holder lazily. equals
 * and hashCode cover both sampling factors, the rect, the preview flag and the result, but not
 * impreciseRequest.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

public class Request implements RequestI, ResultRegionI {
    /**
     * Sampling carried over from earlier steps: 1 for a fresh request, otherwise the full sampling
     * of the request it was built from.
     */
    public final float preStepSourceResize;
    public RectF rect;
    /**
     * Per-step factor set by setSourceSampling; it is multiplied with preStepSourceResize in
     * getSourceSampling.
     */
    public float sourceResize;
    public RequestResultI result;
    public boolean previewMode;
    public boolean impreciseRequest;

    //
    // Constructors
    //

    public Request(boolean previewMode) {
        rect = new RectF();
        impreciseRequest = false;
        preStepSourceResize = 1.0F;
        sourceResize = 1.0F;
        this.previewMode = previewMode;
    }

    /**
     * Creates a request that takes over the source sampling and preview mode of the given {@link Request}.
     *
     * @param copyFrom The source {@link Request}
     */
    public Request(@NonNull Request copyFrom) {
        rect = new RectF();
        sourceResize = 1.0F;
        previewMode = true;
        impreciseRequest = false;
        // Folds the whole sampling of the source into the fixed factor. For example, pre-step 0.5
        // and resize 0.5 give 0.25 here, while sourceResize starts again at 1.
        preStepSourceResize = copyFrom.getSourceSampling();
        sourceResize = 1.0F;
        previewMode = copyFrom.previewMode;
    }

    //
    // Setter
    //

    @Override
    public void setRect(Rect rect) {
        // Copies the integer rect, so later changes to the argument do not reach this request.
        this.rect = new RectF(rect);
    }

    @Override
    public void setRect(RectF rect) {
        // Stores the given object itself, so later changes by the caller show through in this
        // request.
        this.rect = rect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            Request request = (Request) other;
            if (Float.compare(request.preStepSourceResize, this.preStepSourceResize) != 0) {
                return false;
            } else if (Float.compare(request.sourceResize, this.sourceResize) != 0) {
                return false;
            } else if (this.previewMode != request.previewMode) {
                return false;
            } else {
                if (this.rect != null) {
                    if (!this.rect.equals(request.rect)) {
                        return false;
                    }
                } else if (request.rect != null) {
                    return false;
                }

                // The result takes part in equality, so calling getRequestResult on only one of
                // two otherwise equal requests makes them unequal.
                RequestResultI ownResult = this.result;
                RequestResultI otherResult = request.result;
                if (ownResult != null) {
                    if (!ownResult.equals(otherResult)) {
                        return false;
                    }
                } else if (otherResult != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public RequestI generateSourceRequest() {
        Request sourceRequest = new Request(this);
        sourceRequest.setImpreciseRequest(this.impreciseRequest);
        sourceRequest.setPreviewMode(this.getPreviewMode());
        // getRect rounds each edge to whole pixels, so a left edge of 10.4 becomes 10 and a right
        // edge of 20.6 becomes 21 in the source request.
        sourceRequest.setRect(this.getRect());
        return sourceRequest;
    }

    //
    // Getter
    //

    @Override
    public boolean getPreviewMode() {
        return previewMode;
    }

    @Override
    public Rect getRect() {
        // The returned Rect comes from RectRecycler instead of being newly allocated.
        Rect roundedRect = RectRecycler.obtain();
        this.rect.round(roundedRect);
        return roundedRect;
    }

    @Override
    public RectF getRectF() {
        return new RectF(rect);
    }

    @Override
    public RequestResultI getRequestResult() {
        // Created on first access, which also changes equals and hashCode from then on.
        if (result == null) {
            result = new RequestResult();
        }
        return result;
    }

    @Override
    public ResultRegionI getResultRegion() {
        return this;
    }

    @Override
    public float getSourceSampling() {
        // Total sampling. For example, pre-step 0.5 times resize 0.5 gives 0.25.
        return sourceResize * preStepSourceResize;
    }

    @Override
    public int hashCode() {
        float resize = this.preStepSourceResize;
        int hash;
        // Zero contributes 0. Otherwise the raw float bits are used, and each field is mixed in
        // with factor 31 in the order preStepSourceResize, rect, sourceResize, previewMode,
        // result.
        if (resize != 0.0F) {
            hash = Float.floatToIntBits(resize);
        } else {
            hash = 0;
        }

        int shifted = hash * 31;
        int part;
        if (this.rect != null) {
            part = this.rect.hashCode();
        } else {
            part = 0;
        }

        hash = (shifted + part) * 31;
        resize = this.sourceResize;
        if (resize != 0.0F) {
            part = Float.floatToIntBits(resize);
        } else {
            part = 0;
        }

        hash = (hash + part) * 31;
        byte previewBit;
        if (this.previewMode) {
            previewBit = 1;
        } else {
            previewBit = 0;
        }

        hash += previewBit;
        hash *= 31;
        RequestResultI requestResult = this.result;
        if (requestResult != null) {
            part = requestResult.hashCode();
        } else {
            part = 0;
        }

        return hash + part;
    }

    @Override
    public boolean isImpreciseRequest() {
        return impreciseRequest;
    }

    @Override
    public void setImpreciseRequest(boolean impreciseRequest) {
        this.impreciseRequest = impreciseRequest;
    }

    @Override
    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
    }

    @Override
    public void setSourceSampling(float sourceResize) {
        this.sourceResize = sourceResize;
    }
}
