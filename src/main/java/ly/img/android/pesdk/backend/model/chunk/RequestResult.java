/*
 * Holds the bitmap that answers a request, with two flags: whether it came from an allocation and
 * whether it only holds memory. setResult stores a bitmap and clears the allocation flag,
 * markInvalid sets the memory-holder flag, and recycle frees the bitmap's pixels. equals and
 * hashCode use only the bitmap and the allocation flag.
 */
package ly.img.android.pesdk.backend.model.chunk;

import android.graphics.Bitmap;

public class RequestResult implements RequestResultI, SourceRequestAnswerI {
    public Bitmap bitmap;
    public boolean hasAllocationResult;
    /**
     * Set to true by markInvalid; nothing in this class sets it back to false.
     */
    public boolean onlyMemoryHolder;

    //
    // Constructors
    //

    public RequestResult() {
        bitmap = null;
        hasAllocationResult = false;
        onlyMemoryHolder = false;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && this.getClass() == other.getClass()) {
            RequestResult requestResult = (RequestResult) other;
            // onlyMemoryHolder is left out of equality, so an invalidated result still equals a
            // valid one with the same bitmap.
            if (this.hasAllocationResult != requestResult.hasAllocationResult) {
                return false;
            } else {
                Bitmap ownBitmap = this.bitmap;
                Bitmap otherBitmap = requestResult.bitmap;
                if (ownBitmap != null) {
                    if (!ownBitmap.equals(otherBitmap)) {
                        return false;
                    }
                } else if (otherBitmap != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    //
    // Getter
    //

    @Override
    public Bitmap getAsBitmap() {
        return bitmap;
    }

    @Override
    public int getByteSize() {
        Bitmap currentBitmap = bitmap;
        // Reports 0 when no bitmap is set.
        return currentBitmap != null ? currentBitmap.getByteCount() : 0;
    }

    @Override
    public SourceRequestAnswerI getRequestAnswer() {
        return this;
    }

    @Override
    public int hashCode() {
        Bitmap currentBitmap = this.bitmap;
        int bitmapHash;
        if (currentBitmap != null) {
            bitmapHash = currentBitmap.hashCode();
        } else {
            bitmapHash = 0;
        }

        byte allocationBit;
        if (this.hasAllocationResult) {
            allocationBit = 1;
        } else {
            allocationBit = 0;
        }

        return bitmapHash * 31 + allocationBit;
    }

    @Override
    public boolean isOnlyMemoryHolder() {
        return onlyMemoryHolder;
    }

    @Override
    public void markInvalid() {
        onlyMemoryHolder = true;
    }

    //
    // Recycle
    //

    @Override
    public void recycle() {
        if (bitmap != null) {
            // Only the pixels are freed; the field keeps the reference, so getAsBitmap still
            // returns the recycled bitmap afterwards.
            bitmap.recycle();
        }
    }

    @Override
    public void setResult(Bitmap bitmap) {
        // Each newly stored bitmap counts as not coming from an allocation.
        hasAllocationResult = false;
        this.bitmap = bitmap;
    }
}
