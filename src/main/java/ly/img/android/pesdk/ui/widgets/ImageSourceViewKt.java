/*
 * Hands out worker ids 0 to 7 in rotation through one shared static counter; the first call
 * returns 1 and the eighth returns 0.
 */
package ly.img.android.pesdk.ui.widgets;

import androidx.annotation.MainThread;

public final class ImageSourceViewKt {
    public static final int WORKER_COUNT = 8;
    public static int WORKER_THREAD_ID;

    // Hands out worker ids in round-robin order
    @MainThread
    public static final int getWorkerId() {
        WORKER_THREAD_ID = (WORKER_THREAD_ID + 1) % WORKER_COUNT;
        return WORKER_THREAD_ID;
    }
}
