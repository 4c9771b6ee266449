/*
 * Wraps an audio MediaCodec that is built from a MediaFormat by
 * MediaUtils.Audio.configureMatchingEncoderFor, and forwards each call unchanged to it. Callers
 * follow the usual MediaCodec order: start, then the queue and dequeue calls, then
 * signalEndOfInputStream, stop and release.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.MediaCodec
import android.media.MediaFormat
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.utils.MediaUtils

class AudioCodec(val format: MediaFormat) {
  /**
   * If the source yields no format info, an empty MediaFormat is passed on instead.
   */
  constructor(source: AudioSource) : this(source.fetchFormatInfo()?.native ?: MediaFormat())

  val native = MediaUtils.Audio.configureMatchingEncoderFor(format)

  fun dequeueInputBuffer(timeoutUs: Long): Int {
    return native.dequeueInputBuffer(timeoutUs)
  }

  fun dequeueOutputBuffer(info: MediaCodec.BufferInfo, timeoutUs: Long): Int {
    return native.dequeueOutputBuffer(info, timeoutUs)
  }

  @Throws(MediaCodec.CryptoException::class)
  fun queueInputBuffer(index: Int, offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
    return native.queueInputBuffer(index, offset, size, presentationTimeUs, flags)
  }


  fun release() {
    native.release()
  }


  fun releaseOutputBuffer(index: Int, render: Boolean) {
    native.releaseOutputBuffer(index, render)
  }

  fun signalEndOfInputStream() {
    native.signalEndOfInputStream()
  }


  fun start() {
    native.start()
  }


  fun stop() {
    native.stop()
  }

}
