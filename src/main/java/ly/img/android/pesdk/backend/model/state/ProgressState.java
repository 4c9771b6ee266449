package ly.img.android.pesdk.backend.model.state;

import java.util.concurrent.atomic.AtomicBoolean;

import ly.img.android.pesdk.annotations.ImglyEvents;
import ly.img.android.pesdk.backend.model.state.manager.ImglyState;
import ly.img.android.pesdk.utils.LevelProgress;
import ly.img.android.pesdk.utils.ThreadUtils;

/**
 * Notifies the event bus if the editor is currently busy and its state changes from IDLE to BUSY or vice versa.
 * This mainly happens during the export of the result, but also if the editor is busy with loading the UI,
 * or is currently busy rendering the preview, all this is bundled together.
 */
public class ProgressState extends ImglyState {
  /**
   * Each id carries the "ProgressState." prefix, e.g. EXPORT_START is
   * "ProgressState.EXPORT_START".
   */
  @ImglyEvents
  public static final class Event {
    private static final String CLASS = "ProgressState.";

    public static final String EXPORT_START = CLASS + "EXPORT_START";
    public static final String EXPORT_PROGRESS = CLASS + "EXPORT_PROGRESS";
    public static final String EXPORT_FINISH = CLASS + "EXPORT_FINISH";

    public static final String LOADING_START = CLASS + "LOADING_START";
    public static final String LOADING_FINISH = CLASS + "LOADING_FINISH";

    public static final String PREVIEW_BUSY = CLASS + "PREVIEW_BUSY";
    public static final String PREVIEW_IDLE = CLASS + "PREVIEW_IDLE";
  }

  // start export lock
  public AtomicBoolean exportRunning = new AtomicBoolean(false);
  // start loading lock
  public AtomicBoolean loadingDataRunning = new AtomicBoolean(false);
  // lock for render preview lock
  public AtomicBoolean previewBusy = new AtomicBoolean(false);

  /**
   * Export and loading share this one progress, and both finish methods reset it.
   */
  public LevelProgress levelProgress = new LevelProgress();
  public OnResultSaveProgress onResultSaveProgressCallback = null;
  public ThreadUtils.MainThreadRunnable updateProgressCallback = new ThreadUtils.MainThreadRunnable() {
    @Override
    public void run() {
      // The field is read once into a local, so a callback cleared on another thread between the
      // check and the call cannot cause a NullPointerException.
      OnResultSaveProgress callback = onResultSaveProgressCallback;
      if (callback != null) {
        callback.onResultSaveProgress(getExportProgress());
      }
    }
  };

  /**
   * Sets the current progress, broadcasts the export progress event to the event bus and calls the
   * {@link #onResultSaveProgressCallback} in the main thread.
   *
   * @param level     the current progress level
   * @param progress  the current progress value in this progress level
   * @param maxAmount the max value for this progress level
   */
  public void setExportProgress(int level, long progress, long maxAmount) {
    // Progress is stored first, so event listeners and the callback read the new value through
    // getExportProgress.
    levelProgress.setLevelProgress(level, progress, maxAmount);
    dispatchEvent(Event.EXPORT_PROGRESS);
    // This check runs on the calling thread. The runnable checks again on the main thread because
    // the callback may have been cleared in between.
    if (onResultSaveProgressCallback != null) {
      ThreadUtils.runOnMainThread(updateProgressCallback);
    }
  }

  /**
   * Same as {@link #setExportProgress(int, long, long)}.
   */
  public void setExportProgress(int level, int progress, int maxAmount) {
    // Widens each argument to long; the values are unchanged.
    setExportProgress(level, (long) progress, (long) maxAmount);
  }

  /**
   * Returns the current progress as a value between 0.0f and 1.0f
   *
   * @return the current progress
   */
  public float getExportProgress() {
    return levelProgress.getProgressF();
  }

  /**
   * Returns true if the export process, the session of creating the result is running
   *
   * @return true if the export process is running
   */
  public boolean isExportRunning() {
    return exportRunning.get();
  }

  /**
   * Returns true if the loading process, the session of loading the image im running
   *
   * @return true if the loading process is running
   */
  public boolean isLoadingDataRunning() {
    return loadingDataRunning.get();
  }

  /**
   * Notifies that the export finished if it is running.
   * Resets the level progress and broadcasts the export finished event to the event bus.
   */
  public synchronized void notifyExportFinish() {
    // Only the first call after a start succeeds, so repeated finishes dispatch nothing. The event
    // goes out before the reset, so listeners can still read the final progress.
    if (exportRunning.compareAndSet(true, false)) {
      dispatchEvent(Event.EXPORT_FINISH);
      levelProgress.reset();
    }
  }

  /**
   * Notifies that the export starting if it is not running.
   * broadcasts the export started event to the event bus.
   */
  public void notifyExportStart() {
    // A start while already running dispatches nothing. Progress is not reset here, only at
    // finish.
    if (exportRunning.compareAndSet(false, true)) {
      dispatchEvent(Event.EXPORT_START);
    }
  }

  /**
   * Notifies that the loading data finished if it is running.
   * Resets the level progress and broadcasts the loading finished event to the event bus.
   */
  public void notifyLoadingFinish() {
    // Because levelProgress is shared with export, this reset also clears any export progress.
    if (loadingDataRunning.compareAndSet(true, false)) {
      dispatchEvent(Event.LOADING_FINISH);
      levelProgress.reset();
    }
  }

  /**
   * Notifies that the loading data started if it has not already started.
   * Broadcasts the loading data started event to the event bus.
   */
  public void notifyLoadingStart() {
    if (loadingDataRunning.compareAndSet(false, true)) {
      dispatchEvent(Event.LOADING_START);
    }
  }

  /**
   * Set the {@link OnResultSaveProgress} callback.
   * The callback received the current progress and get called by using
   * {@link #setExportProgress(int, long, long)}
   *
   * @param onResultSaveProgress The callback get called while the save process
   */
  public void setOnImageSaveProgressCallback(final OnResultSaveProgress onResultSaveProgress) {
    // The method reference throws a NullPointerException at once when given null. To clear the
    // callback, use setOnResultSaveProgressCallback with null.
    this.onResultSaveProgressCallback = onResultSaveProgress::onResultSaveProgress;
  }

  /**
   * Set the {@link OnResultSaveProgress} callback.
   * The callback received the current progress and get called by using
   * {@link #setExportProgress(int, long, long)}
   *
   * @param callback The callback get called while the save process
   */
  public void setOnResultSaveProgressCallback(OnResultSaveProgress callback) {
    this.onResultSaveProgressCallback = callback;
  }

  /**
   * Broadcast if the renderer is busy or not
   *
   * @param isBusy boolean to set if the renderer is busy or not
   */
  public void setPreviewBusy(boolean isBusy) {
    // The swap succeeds only on an actual change, so events fire only on transitions. For example,
    // two calls with true dispatch a single PREVIEW_BUSY.
    if (previewBusy.compareAndSet(!isBusy, isBusy)) {
      dispatchEvent(isBusy ? Event.PREVIEW_BUSY : Event.PREVIEW_IDLE);
    }
  }

  /**
   * The progress callback that can be set.
   */
  public interface OnResultSaveProgress {
    /**
     * Called every time when a result save progress has been updated.
     *
     * @param progress the current progress
     */
    void onResultSaveProgress(float progress);
  }
}
