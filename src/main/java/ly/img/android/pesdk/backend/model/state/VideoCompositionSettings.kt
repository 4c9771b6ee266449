package ly.img.android.pesdk.backend.model.state

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.MainThread

import java.util.UUID
import java.util.concurrent.locks.ReentrantReadWriteLock

import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.jvm.JvmField

import ly.img.android.Feature
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.CompositionPart
import ly.img.android.pesdk.backend.model.CompositionPartUpdateListener
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.kotlin_extension.weak
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.floorMod
import ly.img.android.pesdk.utils.WeakCallSet

open class VideoCompositionSettings constructor( parcel : Parcel? = null)
    : ImglySettings( parcel) {

  @ImglyEvents
  object Event {
    private const val CLASS = "VideoCompositionSettings"
    // Dispatched after the composition duration was updated.
    const val VIDEO_TIME_CHANGED = "$CLASS.VIDEO_START_TIME"
    const val VIDEO_REMOVED = "$CLASS.VIDEO_REMOVED"
    const val VIDEO_ADDED = "$CLASS.VIDEO_ADDED"
    const val VIDEO_LIST_CHANGED = "$CLASS.VIDEO_LIST_CHANGED"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }

  @Deprecated(
      "Class Moved to ly.img.android.pesdk.backend.model.VideoPart",
      replaceWith = ReplaceWith("ly.img.android.pesdk.backend.model.VideoPart")
  )
  class VideoPart(
      videoSource: VideoSource,
      trimStartInNanoseconds: Long = 0L,
      trimEndInNanoseconds: Long = -1L
  ) : ly.img.android.pesdk.backend.model.VideoPart(
      videoSource,
      trimStartInNanoseconds,
      trimEndInNanoseconds) {

    /**
     * [VideoSource.create]
     */
    constructor(uri: Uri, startInNano: Long = 0L, endInNano: Long = -1L)
        : this(VideoSource.create(uri), startInNano, endInNano)
  }

  /**
   * Calculate the video index from the current video time.
   * This should only be used for lookup of [CompositionPart] as the result is the
   * index where the given time point could be find in the current list of video parts with
   * the trim start and end.
   *
   * @param timeInNano is the time that should be used to get the video index in nano seconds
   * @param offset is the offset for calculating the index in a list in relation to the time point
   * @param loop enables looping to feed a index that is bigger or small than the list of video
   *             parts. With looping the position can go infinite in both directions.
   * @param relative defines if offset is relative to the time point index or
   *                 relative to the start point of the looping area
   */
  private fun internalGetIndex(
      timeInNano: Long,
      offset: Int = 0, loop: Boolean = false, relative: Boolean = false
  ): Int = videoLock.read {
    // A relative lookup ignores the trim and spans the whole composition.
    val startTimeInNanoseconds = if (relative) {
      0L
    } else {
      trimSettings.startTimeInNanoseconds
    }
    val endTimeInNanoseconds =
        if (relative) {
          null
        } else {
          // A negative trim end means untrimmed, so the window ends with the whole composition.
          trimSettings.endTimeInNanoseconds.takeIf { it >= 0L }
        } ?: durationInNano

    val finalTargetTimeInNano: Long

    if (loop) {
      // In loop mode the target time wraps into the trim window. Example: window 2s to 10s, time
      // 13s gives (13 - 2) % 8 + 2 = 5s. butMin(1) keeps an empty window from dividing by zero.
      val window = (endTimeInNanoseconds - startTimeInNanoseconds).butMin(1L)
      finalTargetTimeInNano =
          ((timeInNano - startTimeInNanoseconds) % window + window) % window + startTimeInNanoseconds
    } else {
      // Without looping, a time outside the trim window has no index.
      finalTargetTimeInNano =
          timeInNano.takeIf { it in startTimeInNanoseconds .. endTimeInNanoseconds }
              ?: return@read -1
    }

    // Before endTime is advanced, it holds the global start of part i, because it is the sum of
    // the trim durations of the earlier parts.
    var endTime = 0L

    var startIndex = -1
    var timeTargetIndex = -1
    var endIndex = -1

    for (i in videos.indices) {
      val video = videos[i]
      val videoEndTime = video.globalEndInNano

      // Find the current start index to videos end time
      if (videoEndTime >= startTimeInNanoseconds && startIndex == -1) {
        startIndex = i
      }

      // Find the end index
      if (endTime <= endTimeInNanoseconds) {
        endIndex = i
      }

      // Find the time target index
      if (endTime <= finalTargetTimeInNano) {
        timeTargetIndex = i
      }

      endTime += video.trimDurationInNano
    }

    // An empty list, or a target before every part, ends here with -1.
    if (timeTargetIndex < 0) {
      return@read -1
    }

    // With looping, floorMod wraps the index into startIndex..endIndex, so a negative offset wraps
    // to the end. Example: start 1, end 3, target 3, offset 2 gives (3 + 2 - 1) floorMod 3 + 1 =
    // 2.
    val videoIndex = if (loop) {
      (timeTargetIndex + offset - startIndex).floorMod((endIndex - startIndex + 1).butMin(1)) +
          startIndex
    } else {
      timeTargetIndex + offset
    }

    // An offset that lands outside the trimmed range yields -1 instead of a neighbouring part.
    if (startIndex <= videoIndex && videoIndex <= endIndex) {
      return@read videoIndex
    }
    return@read -1
  }

  /**
   * Get the current video part which is visible at the given global presentation time.
   *
   * @param targetTimeInNano is the video time to check in nanoseconds
   * @param offset is the position offset in the video list.
   *               Offset 0 will select the current part of the target time.
   * @param loop makes the feed of a offset that is bigger as the max position
   *             of the whole video or smaller than 0 possible. It will start on the opposite size
   *             of the videos.
   * @param relative is used to feed offset as relative to the video part which should be fetched
   *                 by looping. When relative is set to 'false' then all offsets are relative
   *                 to 'videos.first()'.
   * @return a the stream with the wanted video information
   */
  @Suppress("unused")
  fun getPart(
      targetTimeInNano: Long,
      offset: Int = 0, loop: Boolean = false, relative: Boolean = false
  ): CompositionPart? = videoLock.read {
    // getOrNull turns the -1 from internalGetIndex into null. The read lock is reentrant, so the
    // nested read inside internalGetIndex does not block.
    videos.getOrNull(internalGetIndex(targetTimeInNano, offset, loop, relative))
  }

  /**
   * Get index of the video which is visible at the given global presentation time.
   * This method does not support a relative offset.
   *
   * @param targetTimeInNano is the time to check in nanoseconds
   * @param offset is the position offset in the video list
   *               0 will select the current video of the target time
   * @param loop makes the feed of a offset that is bigger as the max position
   *             of the whole video or smaller than 0 possible. It will start on the opposite size
   *             of the videos
   * @return a the index of the stream or -1 if index does not exist
   */
  fun getPartIndex(
      targetTimeInNano: Long,
      offset: Int = 0, loop: Boolean = false
  ): Int = videoLock.read { internalGetIndex(targetTimeInNano, offset, loop) }

  // <editor-fold name="Class Fields" desc="Fields">
  /**
   * This is just a wrapper to provide the underlying video state model.
   */
  private val videoState by lazy {
    // The lookup is lazy, so it happens on first use rather than during construction.
    getStateModel(VideoState::class.java)
  }

  /**
   * The trim settings are stored in a wrapper model.
   */
  private val trimSettings by lazy {
    getStateModel(TrimSettings::class.java)
  }

  private var sourceChanged = false
  // </editor-fold>

  // <editor-fold name="Settings state" desc="Setting's Methods for state">
  override fun clone(): Any = super.clone()

  override fun hasNonDefaults(): Boolean {
    val source = getStateModel(LoadState::class.java).videoSource
    val firstVideo = videos.firstOrNull()

    // The settings count as changed when there are several parts, or when the single part uses
    // another source or is trimmed.
    return videos.size > 1 ||
        (firstVideo != null && (firstVideo.videoSource != source || firstVideo.isTrimmed))
  }
  // </editor-fold>

  // <editor-fold name="swap Parts" desc="swap video parts">
  /**
   * Deletes all entries of [videos].
   */
  fun deleteAllVideos() {
    videoLock.write {
      videosValue.clear()
    }
    // Events are sent after the write lock is released, so handlers on other threads can read the
    // list.
    dispatchEvent(Event.VIDEO_REMOVED)
    dispatchEvent(Event.VIDEO_LIST_CHANGED)
    onUpdateVideoTime()
  }

  /**
   * Get the full duration of all video parts.
   *
   * @see videos
   */
  val durationInNano: Long
    get() = (videos.lastOrNull()?.globalEndInNano ?: 0L) -
        (videos.firstOrNull()?.globalStartInNano ?: 0L)

  /**
   * Get the stop time of the whole video.
   * This is the end of the last item video in the list.
   *
   * @see durationInNano
   */
  val stopInNano: Long get() = videos.lastOrNull()?.globalEndInNano ?: 1L

  /**
   * Changing the place of the given [CompositionPart] to the given target position.
   */
  fun moveCompositionParts(part: CompositionPart, index: Int) {
    videoLock.write {
      // The index refers to the list after removal. A part not yet in the list is inserted anyway.
      videosValue.remove(part)
      videosValue.add(index, part)
    }

    dispatchEvent(Event.VIDEO_LIST_CHANGED)
  }

  /**
   * Swap the two given [CompositionPart]s in the [videos] list.
   */
  fun swapCompositionParts(part: CompositionPart, with: CompositionPart) {
    videoLock.write {
      // indexOf matches by uuid, through CompositionPartImpl.equals.
      val firstIndex = videos.indexOf(part)
      val secondIndex = videos.indexOf(with)
      if (firstIndex >= 0 && secondIndex >= 0 && firstIndex != secondIndex) {
        videosValue.swap(firstIndex, secondIndex)
      }
    }

    dispatchEvent(Event.VIDEO_LIST_CHANGED)
  }

  /**
   * Swap two [CompositionPart]s by given indexes in the [videos] list.
   * Negative or equal indexes will be neglected.
   */
  fun swapCompositionParts(firstIndex: Int, secondIndex: Int) {
    videoLock.write {
      if (firstIndex >= 0 && secondIndex >= 0 && firstIndex != secondIndex) {
        videosValue.swap(firstIndex, secondIndex)
      }
    }

    dispatchEvent(Event.VIDEO_LIST_CHANGED)
  }

  /**
   * Remove the given [CompositionPart] from the [videos] list.
   *
   * @param part the part to remove, null is ignored
   */
  fun removeCompositionPart(part: CompositionPart?) {
    part ?: return
    videoLock.write { videosValue.remove(part) }
    dispatchEvent(Event.VIDEO_REMOVED)
    dispatchEvent(Event.VIDEO_LIST_CHANGED)
    onUpdateVideoTime()
  }

  /**
   * Adds the given video part to the composition, if the composition feature is licensed.
   * If the list is empty and no source is set yet, the source of the part becomes the load source.
   *
   * @see removeCompositionPart
   * @see videos
   */
  fun addCompositionPart(videoPart: ly.img.android.pesdk.backend.model.VideoPart) {
    if (videosValue.isEmpty()) {
      // This runs before the licence check, so even an unlicensed call on an empty list sets the
      // load source.
      val loadSettings = getStateModel(LoadSettings::class)
      if (loadSettings.source == null) {
        loadSettings.source = videoPart.videoSource.sourceAsUri
      }
    }

    if (isAllowedWithLicensed()) {
      videoLock.write {
        // Every added part gets a fresh uuid and a back reference, so its neighbours are read
        // under this lock and trim edits update the time.
        videosValue.add(CompositionPartImpl(videoPart).apply { settings = this@VideoCompositionSettings })
      }
      // The time and trim are updated before the events, so handlers see the new duration.
      onUpdateVideoTime()
      dispatchEvent(Event.VIDEO_ADDED)
      dispatchEvent(Event.VIDEO_LIST_CHANGED)
    }
  }

  /**
   * Runs [action] on [videos] while holding the read lock, so the list can not be modified
   * until the action has finished.
   *
   * @param action is a callback where you should immediately fetch information from [videos]
   * @see videos
   */
  inline fun <T> readVideoList(action: List<CompositionPart>.() -> T): T {
    // The lock helpers are public because this inline function is expanded at call sites outside
    // the class.
    acquirePartListReadLock()
    try {
      return action.invoke(videos)
    } finally {
      releasePartListReadLock()
    }
  }

  /**
   * This is the main list with all the information about the video that should be used and
   * present in the scene.
   */
  val videos: List<CompositionPart>
    get() = videosValue

  /**
   * This is a fair lock, so waiting threads get it in arrival order and a steady flow of readers
   * cannot hold off writers forever.
   */
  private val videoLock = ReentrantReadWriteLock(true)
  // </editor-fold>

  // <editor-fold name="Constructors and copy methods" desc="Constructors and copy methods">
  override fun onCreate() {
    super.onCreate()

    val loadState = getStateModel(LoadState::class.java)
    val source = loadState.videoSource

    if (source != null) {
      // If the source is not empty but the video list is empty, create a default video
      if (source.sourceType != VideoSource.SOURCE_TYPE.EMPTY && videosValue.size == 0) {
        videosValue.add(
            CompositionPartImpl(ly.img.android.pesdk.backend.model.VideoPart(source))
        )
      }
    }

    // Set the settings property for the composition part
    videosValue.forEach {
      (it as CompositionPartImpl).settings = this
    }

    // An empty list stores -1 here, while onUpdateVideoTime stores 1 in the same case.
    videoState.durationInNano = videos.lastOrNull()?.globalEndInNano ?: -1L
  }

  @OnEvent(LoadSettings.Event.SOURCE)
  fun onSourceChanged() {
    // Only a flag is set here. The list is rebuilt once source info arrives and the new source can
    // be read.
    sourceChanged = true
  }

  @MainThread
  @OnEvent(LoadState.Event.SOURCE_INFO)
  fun onSourceInfoAvailable() {
    val firstVideo = readVideoList { videos.firstOrNull() }
    if (sourceChanged || firstVideo == null) {
      val source = getStateModel(LoadState::class.java).videoSource
          ?: return
      if (source.sourceType != VideoSource.SOURCE_TYPE.EMPTY) {
        // The list is replaced only when the source differs. The same source keeps its part and
        // only has its trim cleared.
        if (firstVideo?.videoSource != source) {
          videoLock.write {
            videosValue.clear()
            videosValue.add(
                CompositionPartImpl(ly.img.android.pesdk.backend.model.VideoPart(source)).apply {
                  settings = this@VideoCompositionSettings
                }
            )
          }

          dispatchEvent(Event.VIDEO_LIST_CHANGED)
        } else if (firstVideo != null && firstVideo.isTrimmed) {
          // Each trim setter calls onUpdateVideoTime, which also resets the trim settings.
          firstVideo.trimStartInNano = 0L
          firstVideo.trimEndInNano = firstVideo.durationInNano
        }
        // false keeps the trim settings as they are.
        onUpdateVideoTime(false)
      }
      sourceChanged = false
    }
  }
  // </editor-fold>

  // <editor-fold name="Video State methods" desc="Video state methods">
  private fun onUpdateVideoTime(resetTrimSettings: Boolean = true) {
    // The stored duration is one nanosecond less than the end of the last part.
    videoState.durationInNano = videos.lastOrNull()?.globalEndInNano?.minus(1L) ?: 1L

    if (resetTrimSettings) {
      // Reset the trim to the whole composition.
      trimSettings.startTimeInNanoseconds = 0L
      // A trim end of -1 means up to the end of the composition.
      trimSettings.endTimeInNanoseconds = -1L
    }
    dispatchEvent(Event.VIDEO_TIME_CHANGED)
  }
  // </editor-fold>

  // <editor-fold name="Composition Part" desc="Composition Part">
  /**
   * This class represent the basic data model of a single section in the context of the whole trim.
   *
   * For example if the source is 5 seconds long but you trimmed it from 1 to 3 seconds. Then the
   * trim section is 2 seconds long.
   */
  class CompositionPartImpl(
    videoPart: ly.img.android.pesdk.backend.model.VideoPart, private val uuid: String = UUID.randomUUID().toString()
  ) : DataSourceArrayList.ListInfo<CompositionPart>,
      Parcelable, CompositionPart {

    private val listeners = ListenerSet()

    override val videoSource: VideoSource = videoPart.videoSource

    override val audioSource: AudioSource = AudioSource.create(videoSource)

    override var trimStartInNano: Long = videoPart.trimStartInNanoseconds
      set(value) {
        field = value
        onChanged()
      }

    /**
     * A trim end of 0 or below is replaced by the source duration at construction. This relies on
     * videoSource being initialised above.
     */
    override var trimEndInNano: Long = videoPart.trimEndInNanoseconds.takeIf { it > 0 } ?: durationInNano
      set(value) {
        field = value
        onChanged()
      }

    /**
     * The start is computed through the chain of previous parts, so each call walks back to the
     * first part, which starts at 0.
     */
    override val globalStartInNano: Long get() = prevItem?.globalEndInNano ?: 0L

    override val globalEndInNano: Long get() = globalStartInNano + trimDurationInNano

    override val durationInNano: Long get() = videoSource.fetchFormatInfo()?.durationInNano ?: 0L

    /**
     * Example: a 5s source trimmed from 1s to 3s lasts 2s. A non-positive trim end counts as the
     * full source.
     */
    override val trimDurationInNano: Long
      get() = if (trimEndInNano > 0) trimEndInNano - trimStartInNano
      else durationInNano

    override val isTrimmed: Boolean
      get() = trimStartInNano != 0L || trimEndInNano != (videoSource.fetchFormatInfo()?.durationInNano ?: 0L)

    // <editor-fold name="CompositionPart" desc="CompositionPart methods">
    override fun getInternalPresentationTimeInNano(presentationTimeInNano: Long, relative: Boolean): Long {
      // Example: the part starts globally at 4s with trim start 1s, so global 5s maps to 2s in the
      // source. A relative lookup clamps the result into the trim range.
      val offset = (presentationTimeInNano - globalStartInNano)
      val timeInInternal = offset + trimStartInNano
      return if (relative) {
        timeInInternal.clamp(trimStartInNano, trimEndInNano)
      } else {
        timeInInternal
      }
    }

    /**
     * This is the inverse of getInternalPresentationTimeInNano without clamping.
     */
    override fun getGlobalPresentationTimeInNano(presentationTimeInNano: Long): Long {
      return presentationTimeInNano + globalStartInNano - trimStartInNano
    }
    // </editor-fold>

    // <editor-fold name="Parcelable" desc="Parcelable">
    constructor(parcel: Parcel) : this(
        parcel.readParcelable<ly.img.android.pesdk.backend.model.VideoPart>(
            ly.img.android.pesdk.backend.model.VideoPart::class.java.classLoader)!!,
        parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
      // The current trim values are written, not the ones given at construction. Settings and
      // listeners are not parceled.
      parcel.writeParcelable(ly.img.android.pesdk.backend.model.VideoPart(videoSource, trimStartInNano, trimEndInNano), flags)
      parcel.writeString(uuid)
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR = object : Parcelable.Creator<CompositionPartImpl> {
        override fun createFromParcel(parcel: Parcel) = CompositionPartImpl(parcel)
        override fun newArray(size: Int) = arrayOfNulls<CompositionPartImpl>(size)
      }
    }
    // </editor-fold>

    override fun equals(other: Any?): Boolean {
      // Identity is the uuid only, so two wrappers of the same video are different parts.
      return if (this === other) true
      else uuid == (other as? CompositionPartImpl)?.uuid
    }

    override fun hashCode(): Int = uuid.hashCode()

    // Neighbours are read under the read lock of the owning settings, null without settings.
    override var nextItem: CompositionPart? = null
      get() = settings?.videoLock?.read { field }
    override var prevItem: CompositionPart? = null
      get() = settings?.videoLock?.read { field }
    /**
     * This is held weakly, so a part never keeps its settings alive.
     */
    var settings: VideoCompositionSettings? by weak()

    override val isLast: Boolean get() = nextItem == null

    override fun addListener(listener: CompositionPartUpdateListener) {
      listeners.add(listener)
    }

    override fun removeListener(listener: CompositionPartUpdateListener) {
      listeners.remove(listener)
    }

    class ListenerSet : WeakCallSet<CompositionPartUpdateListener>(), CompositionPartUpdateListener {
      override fun onCompositionPartTrimUpdated(part: CompositionPart) =
          forEach { it.onCompositionPartTrimUpdated(part) }
    }

    /**
     * The composition time is updated first, which also resets the trim settings, and only then
     * are listeners notified.
     */
    private fun onChanged() {
      settings?.onUpdateVideoTime()
      listeners.onCompositionPartTrimUpdated(this)
    }
  }

  fun acquirePartListReadLock() {
    videoLock.readLock().lock()
  }

  fun releasePartListReadLock() {
    videoLock.readLock().unlock()
  }
  // </editor-fold>

  // <editor-fold name="locks" desc="locks">
  private fun acquirePartListWriteLock() {
    videoLock.writeLock().lock()
  }

  private fun releasePartListWriteLock() {
    videoLock.writeLock().unlock()
  }

  /**
   * The lock callbacks let the value holder guard the list with the same videoLock.
   */
  private val videosValue: DataSourceArrayList<CompositionPart> by ImglySettings.ValueImp(
      DataSourceArrayList<CompositionPart>(true),
      DataSourceArrayList::class.java,
      RevertStrategy.NONE,
      true,
      arrayOf<String>(),
      null,
      this::acquirePartListReadLock,
      this::releasePartListReadLock,
      this::acquirePartListWriteLock,
      this::releasePartListWriteLock
  )
  // </editor-fold>

  final override fun isAllowedWithLicensed(): Boolean = hasFeature(Feature.COMPOSITION)

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<VideoCompositionSettings> {
      override fun createFromParcel(parcel: Parcel) = VideoCompositionSettings(parcel)
      override fun newArray(size: Int) = arrayOfNulls<VideoCompositionSettings>(size)
    }
  }
}
