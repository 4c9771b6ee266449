package ly.img.android.pesdk.backend.model.state.manager

import android.annotation.SuppressLint
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import java.util.concurrent.atomic.AtomicBoolean
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.WeakSet

/**
 * Calls all events that are registered for a given Event type.
 * Also can pick out main thread calls and send them to the main thread.
 *
 * @param event event string
 */
@Suppress("SuspiciousVarProperty")
internal class EventCaller(@JvmField val event: String) {

    /** All wrapper that are called in the *current* thread */
    @JvmField
    val objects = WeakSet<EventCallWrapper>()
    /** All wrapper that are called in the main thread */
    @JvmField
    val mainThreadObjects = WeakSet<EventCallWrapper>()
    /** All wrapper that are called in a worker thread */
    @JvmField
    val workerThreadObjects = WeakSet<EventCallWrapper>()
    /** Stop main thread calls from be submitted multiple times */
    @JvmField
    val waitForMainThreadCalled = AtomicBoolean(false)
    /** Stop revert main thread calls from be submitted multiple times */
    @JvmField
    val waitForMainThreadRevertCalled = AtomicBoolean(false)
    /** Stop worker thread calls from be submitted multiple times */
    @JvmField
    val waitForWorkerThreadCalled = AtomicBoolean(false)
    /** Stop revert worker thread calls from be submitted multiple times */
    @JvmField
    val waitForWorkerThreadRevertCalled = AtomicBoolean(false)

    /** Add the wrapper for its main thread calls */
    fun addMainCall(obj: EventCallWrapper) {
        mainThreadObjects.addOnceStrict(obj)
    }

    /** Add the wrapper for its synchronous calls */
    fun addSyncCall(obj: EventCallWrapper) {
        objects.addOnceStrict(obj)
    }

    /** Add the wrapper for its worker thread calls */
    fun addWorkCall(obj: EventCallWrapper) {
        workerThreadObjects.addOnceStrict(obj)
    }

    /**
     * Runs the synchronous wrappers in the calling thread first. It then starts the worker-thread
     * calls and finally posts the main-thread calls, so the caller never waits for the main
     * thread.
     */
    @AnyThread
    @SuppressLint("WrongThread")
    fun callAll(revert: Boolean) {
        // A false result from readLock skips the synchronous pass entirely; the worker and
        // main-thread dispatch below still happens.
        if (objects.readLock()) {
            try {
                var index = 0
                var current: EventCallWrapper?;
                // Iteration ends at the first index for which get returns null.
                while (objects.get(index++).also { current = it } != null) {
                    current?.callSync(event, revert)
                    // Drops the local strong reference before the next lookup.
                    current = null
                }
            } finally {
                objects.readUnlock()
            }
        }

        when (revert) {
            true -> {
                // Only one pending worker pass per direction: the flag stays set until
                // callFromWorkerThread clears it, so repeated triggers before then add nothing.
                if (waitForWorkerThreadRevertCalled.compareAndSet(false, true)) {
                    when {
                        // From the UI thread the runnable is handed off through its invoke
                        // operator. On any other thread, run() executes the worker calls in place
                        // in the calling thread.
                        ThreadUtils.thisIsUiThread() -> {
                            workerEventRevertThread()
                        }
                        else -> {
                            workerEventRevertThread.run()
                        }
                    }
                }
            }
            else -> {
                if (waitForWorkerThreadCalled.compareAndSet(false, true)) {
                    when {
                        ThreadUtils.thisIsUiThread() -> {
                            workerEventThread()
                        }
                        else -> {
                            workerEventThread.run()
                        }
                    }
                }
            }
        }

        when (revert) {
            true -> {
                // At most one revert runnable is queued on the main thread at a time; later
                // triggers fold into it.
                if (waitForMainThreadRevertCalled.compareAndSet(false, true)) {
                    ThreadUtils.runOnMainThread(mainThreadRunnableRevert)
                }
            }
            else -> {
                // At most one forward runnable is queued on the main thread at a time; later
                // triggers fold into it.
                if (waitForMainThreadCalled.compareAndSet(false, true)) {
                    ThreadUtils.runOnMainThread(mainThreadRunnable)
                }
            }
        }
    }

    /** This runs event calls in a background thread. */
    @JvmField
    val workerEventThread: ThreadUtils.WorkerThreadRunnable = object : ThreadUtils.SequencedThreadRunnable(
        "callWorkerEventsFromMainThread") {
        // Shares its sequence name with workerEventRevertThread.
        @WorkerThread
        override fun run() {
            callFromWorkerThread(false)
        }
    }

    /** This runs revert event calls in a background thread. */
    @JvmField
    val workerEventRevertThread: ThreadUtils.WorkerThreadRunnable = object : ThreadUtils.SequencedThreadRunnable(
        "callWorkerEventsFromMainThread") {
        @WorkerThread
        override fun run() {
            callFromWorkerThread(true)
        }
    }

    /** This runs event calls on the main thread */
    @JvmField
    val mainThreadRunnable: ThreadUtils.MainThreadRunnable = object : ThreadUtils.MainThreadRunnable() {
        @MainThread
        override fun run() {
            callFromMainThread(false)
        }
    }

    /** This runs revert event calls on the main thread */
    @JvmField
    val mainThreadRunnableRevert: ThreadUtils.MainThreadRunnable = object : ThreadUtils.MainThreadRunnable() {
        @MainThread
        override fun run() {
            callFromMainThread(true)
        }
    }


    @MainThread
    fun callFromMainThread(revert: Boolean) {
        // The flag is cleared before iterating. A trigger that arrives during this pass therefore
        // posts a fresh run instead of being absorbed by one that is already past its wrapper.
        if (revert) waitForMainThreadRevertCalled.set(false)
        else waitForMainThreadCalled.set(false)

        if (mainThreadObjects.readLock()) {
            try {
                var index = 0
                var current: EventCallWrapper?;
                while (mainThreadObjects.get(index++).also { current = it } != null) {
                    current?.callMain(event, revert)
                    current = null
                }
            } finally {
                mainThreadObjects.readUnlock()
            }
        }
    }

    @WorkerThread
    fun callFromWorkerThread(revert: Boolean) {
        // The flag is cleared before iterating, for the same reason as in callFromMainThread:
        // triggers during the pass schedule another one.
        if (revert) waitForWorkerThreadRevertCalled.set(false)
        else waitForWorkerThreadCalled.set(false)

        if (workerThreadObjects.readLock()) {
            try {
                var index = 0
                var current: EventCallWrapper?;
                while (workerThreadObjects.get(index++).also { current = it } != null) {
                    current?.callWork(event, revert)
                    current = null
                }
            } finally {
                workerThreadObjects.readUnlock()
            }
        }
    }


}
