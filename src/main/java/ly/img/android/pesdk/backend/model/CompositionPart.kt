/*
 * Describes one timed segment of a composition that supplies video and audio sources and can be
 * trimmed in nanoseconds. Segments link to their neighbours through prevItem and nextItem. Times
 * can be converted between the segment's own timeline and the global timeline. Listeners can be
 * added to and removed from a segment.
 */
package ly.img.android.pesdk.backend.model

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource

interface CompositionPart {
  val isTrimmed: Boolean
  var trimStartInNano: Long
  var trimEndInNano: Long
  val trimDurationInNano: Long
  val durationInNano: Long
  val globalStartInNano: Long
  val globalEndInNano: Long
  var prevItem: CompositionPart?
  var nextItem: CompositionPart?
  val isLast: Boolean
  val videoSource: VideoSource
  val audioSource: AudioSource

  fun getInternalPresentationTimeInNano(presentationTimeInNano: Long, withTrim: Boolean = false): Long
  fun getGlobalPresentationTimeInNano(presentationTimeInNano: Long): Long
  fun addListener(listener: CompositionPartUpdateListener)
  fun removeListener(listener: CompositionPartUpdateListener)
}
