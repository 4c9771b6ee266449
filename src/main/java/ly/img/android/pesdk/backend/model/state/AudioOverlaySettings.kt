package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.WorkerThread
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.utils.clamp

/**
 * This settings object keeps the information's about the audio to be played over the
 * video / image input source.
 */
open class AudioOverlaySettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * The selected audio track, or `null` if none is selected
   */
  var audioOverlay: AudioTrackAsset? by ValueImp(
      null, EVENTS = arrayOf(Event.AUDIO_OVERLAY_SOURCE), revertStrategy = RevertStrategy.NONE)

  /**
   * Offset of the wanted audio start at the video output
   */
  var startInNanoseconds: Long by ValueImp(
      0L, EVENTS = arrayOf(Event.START_TIME), revertStrategy = RevertStrategy.NONE)

  /**
   * Backing value. Public writes go through audioLevel, which clamps them to -1..1.
   */
  private var audioLevelValue: Float by ValueImp(
      0f, EVENTS = arrayOf(Event.AUDIO_LEVEL), revertStrategy = RevertStrategy.NONE)

  /**
   * Adjustment for the volume of the audio over the video
   * In the range of (-1 .. 1)
   */
  var audioLevel: Float
    get() = audioLevelValue
    set(value) {
      // For example, 1.5 is stored as 1 and -3 as -1.
      audioLevelValue = clamp(value, -1f, 1f)
    }

  val durationInNanoseconds: Long
    /**
     * fetchFormatInfo runs on each read, so this getter is marked for worker threads. It returns 0
     * when there is no overlay, no audio source or no format info.
     */
    @WorkerThread get() = audioOverlay?.audioSource?.fetchFormatInfo()?.durationInNanoseconds ?: 0L

  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  override fun reset() {
    super.reset()
    // The fields are cleared only when this check passes. Otherwise they keep their values after
    // super.reset().
    if (isAllowedWithLicensed()) {
      this.startInNanoseconds = 0L
      this.audioOverlay = null
      this.audioLevel = 0f
    }
  }

  @ImglyEvents
  object Event {
    private const val CLASS = "AudioOverlaySettings"

    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"

    const val START_TIME = "$CLASS.START_TIME"

    /**
     * The constant name differs from its string value. Listeners must match
     * "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED".
     */
    const val AUDIO_OVERLAY_SOURCE = "$CLASS.AUDIO_OVERLAY_SELECTED"

    const val AUDIO_LEVEL = "$CLASS.AUDIO_LEVEL"
  }


  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<AudioOverlaySettings> {
      override fun createFromParcel(source: Parcel): AudioOverlaySettings {
        return AudioOverlaySettings(source)
      }

      override fun newArray(size: Int): Array<AudioOverlaySettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
