/*
 * Mixes several PCM streams into one stereo 16-bit AudioTrack. Callers get a Track from
 * createTrack on the shared instance and push timestamped chunks with write. Calling play adds the
 * track to a lock-guarded set and starts the mixer thread if output is not yet playing. The mixer
 * repeatedly pulls one buffer of samples from each track, resampled to the output rate, then sums
 * them with clamping and writes the mix out. Stopping the last track ends the thread and stops and
 * flushes the output.
 */
package ly.img.android.pesdk.backend.encoder

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.utils.SingletonReference
import ly.img.android.pesdk.utils.TerminableLoop
import ly.img.android.pesdk.utils.TerminableThread
import ly.img.android.pesdk.utils.clamp
import ly.img.android.pesdk.utils.convert

class MultiAudio(private val outputSampleRate: Int = 48000) {
  /**
   * The size is in bytes, so the mixer uses bufferSize / 2 shorts for each pass, since every
   * 16-bit sample takes two bytes.
   */
  private val bufferSize = AudioTrack.getMinBufferSize(
    outputSampleRate,
    AudioFormat.CHANNEL_OUT_STEREO,
    AudioFormat.ENCODING_PCM_16BIT
  )

  private val audioTrack = AudioTrack(
    AudioManager.STREAM_MUSIC,
    outputSampleRate,
    AudioFormat.CHANNEL_OUT_STEREO,
    AudioFormat.ENCODING_PCM_16BIT,
    bufferSize,
    AudioTrack.MODE_STREAM
  )

  /**
   * The mixer thread reads the set under the read lock, while playTrack and stopTrack change it
   * under the write lock.
   */
  private val trackLock: ReentrantReadWriteLock = ReentrantReadWriteLock(true)
  private val tracks: HashSet<Track> = HashSet()

  /**
   * The loop ends once the thread is terminated or no tracks remain. Each pass starts from a
   * zeroed mixBuffer, and every track's samples are added into it.
   */
  private val mixerRunnable: TerminableLoop.() -> Unit = run {
    return@run {
      while (isAlive && tracks.size > 0) {

        if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
          val mixBuffer = ShortArray(bufferSize / 2)
          val perTrackBuffer = ShortArray(bufferSize / 2)
          trackLock.read {
            for (track in tracks) {
              if (track.get16BitSamples(perTrackBuffer, outputSampleRate)) {
                mixSample(mixBuffer, perTrackBuffer)
              }
            }
          }
          audioTrack.write(mixBuffer, 0, mixBuffer.size)
        }
      }
    }
  }

  /**
   * Playback on audioTrack is started before the thread, so the first pass already sees
   * PLAYSTATE_PLAYING.
   */
  private val mixerThread = SingletonReference {
    return@SingletonReference TerminableThread(
      "audio mixer",
      mixerRunnable
    ).also {
      audioTrack.play()
      it.start()
    }
  }

  private fun internalCreateTrack(sampleRate: Int) = Track(sampleRate)

  val playState: State
    get() = State.get(audioTrack.playState)

  val playbackHeadPosition: Int
    get() = if (audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING) {
      audioTrack.playbackHeadPosition
    } else {
      0
    }


  /**
   * Returns true only when the track was not already in the set. The mixer is started only if
   * output is not playing.
   */
  private fun playTrack(track: Track): Boolean {
    trackLock.write {
      return tracks.add(track).also {
        if (it && audioTrack.playState != AudioTrack.PLAYSTATE_PLAYING) {
          mixerThread.acquireAndGenerate()
        }
      }
    }
  }

  /**
   * The mixer is torn down only when this removal empties the set while output is playing. The
   * thread is terminated before audioTrack is stopped and flushed.
   */
  private fun stopTrack(track: Track) {
    val stopMixer = trackLock.write {
      tracks.remove(track)
      tracks.size <= 0 && audioTrack.playState == AudioTrack.PLAYSTATE_PLAYING
    }
    if (stopMixer) {
      mixerThread.destroy {
        it.terminateSync()
        audioTrack.stop()
        audioTrack.flush()
        audioTrack.reloadStaticData()
      }
    }
  }

  /**
   * Each track holds a queue of up to five chunks and two current buffers. Reading can cross from
   * one buffer into the next without a gap.
   */
  inner class Track(var sampleRate: Int) {
    var playbackRate: Int by this::sampleRate
    /**
     * The dummy buffer holds one silent sample and a negative timestamp. It stands in whenever the
     * queue is empty.
     */
    private var dummyBuffer = SampleInfo(shortArrayOf(0), -1)
    private val currentBuffers = arrayOf(dummyBuffer, dummyBuffer)
    private var currentBuffersIndex = 0
    private var currentBufferOffset = 0
    private var lastBufferIndex = 0
    private var lastTakenPresentationTimeInNano = -1L
    private var lastTakenTakeTime = 0L
    var enableExternalTickTime = false
    var externalTickTime = 0L
    /**
     * With a capacity of 5, put in write blocks the producer until the mixer frees a slot.
     */
    private val combineBuffer = LinkedBlockingQueue<SampleInfo>(5)

    private val bufferSize = AudioTrack.getMinBufferSize(
      sampleRate,
      AudioFormat.CHANNEL_OUT_STEREO,
      AudioFormat.ENCODING_PCM_16BIT
    )
    /**
     * This is 1e9 * bufferSize / sampleRate nanoseconds. For example, bufferSize 3840 at 44100
     * gives about 87,074,829 ns.
     */
    private val bufferTime = convert(1, TimeUnit.SECONDS, TimeUnit.NANOSECONDS) *
        bufferSize.toLong() / sampleRate

    /**
     * Each mixer pass resumes at the last index take returned in the previous pass.
     */
    private fun startNewIndex() {
      currentBufferOffset = lastBufferIndex
    }

    /**
     * The offset is relative to currentBufferOffset. A negative index reads back from the end of
     * the other buffer. An index past the end moves on to the next buffer. For example, with
     * offset base 1000 and size 1024, an offset of 30 gives 1030, so the base becomes -24 and the
     * index becomes 6 in the next buffer.
     */
    private fun take(offset: Int): Short {
      var index = currentBufferOffset + offset

      var buffer: SampleInfo

      if (index < 0) {
        buffer = currentBuffers[(currentBuffersIndex + 1) % currentBuffers.size]

        return buffer.get(buffer.size + index)
      }

      buffer = currentBuffers[currentBuffersIndex]

      if (index >= buffer.size) {
        currentBufferOffset -= buffer.size

        currentBuffersIndex = (currentBuffersIndex + 1) % currentBuffers.size

        // The poll waits at most one nanosecond. If no chunk is ready, silence is read.
        currentBuffers[currentBuffersIndex] = combineBuffer.poll(1, TimeUnit.NANOSECONDS) ?: dummyBuffer
        buffer = currentBuffers[currentBuffersIndex]

        if (buffer.presentationTimeUs >= 0) {
          // The timestamp is converted from microseconds to nanoseconds, and the wall time of the
          // take is recorded for playbackPositionInNano.
          lastTakenPresentationTimeInNano = buffer.presentationTimeUs * 1000
          lastTakenTakeTime = System.nanoTime()
        } else {
          lastTakenTakeTime = -1
        }
        index = currentBufferOffset + offset
      }
      lastBufferIndex = index

      return buffer.get(index)
    }

    fun flush() {
      combineBuffer.clear()
    }

    /**
     * The mixer passes its output sample rate as format. Samples are linearly interpolated at the
     * ratio sampleRate / format. For example, 44100 / 48000 = 0.91875, so i=2 maps to 1.8375,
     * which gives 0.1625 * take(1) + 0.8375 * take(2).
     */
    internal fun get16BitSamples(buffer: ShortArray, format: Int): Boolean {
      startNewIndex()

      val bufferConverter = sampleRate / format.toFloat()
      val isNoConvert = bufferConverter == 1f

      for (i in buffer.indices) {
        val sample: Short

        if (isNoConvert) {
          sample = take(i)
        } else {
          val currentSamplePosition = bufferConverter * i

          val factor = (currentSamplePosition - floor(currentSamplePosition.toDouble()).toFloat())

          val samplePosition1 = currentSamplePosition.toInt()
          val samplePosition2 = ceil(currentSamplePosition.toDouble()).toInt()

          val level1 = take(samplePosition1)
          val level2 = take(samplePosition2)

          sample = ((1 - factor) * level1 + level2 * factor).toInt().toShort()
        }

        buffer[i] = sample
        // Samples are still consumed while muted, so the position keeps advancing and only the
        // output is zeroed.
        if (muted) {
          buffer[i] = 0
        }
      }

      return true
    }

    @Throws(InterruptedException::class)
    fun write(audioData: ShortArray, presentationTimeUs: Long): Int {
      // With external tick time enabled, chunks earlier than externalTickTime - bufferTime are
      // dropped. The size is returned even for dropped chunks.
      if (!enableExternalTickTime || presentationTimeUs * 1000L >= externalTickTime - bufferTime) {
        combineBuffer.put(SampleInfo(audioData, presentationTimeUs))
      }

      return audioData.size
    }

    /**
     * The timing is reset only when the track was newly added.
     */
    fun play() {
      if (playTrack(this@Track)) {
        lastTakenTakeTime = -1
      }
    }

    fun stop() {
      stopTrack(this@Track)
    }

    fun reloadStaticData() {
      lastTakenTakeTime = -1
    }

    fun release() {
    }

    /**
     * Extrapolates from the last timed chunk by adding the wall time elapsed since it was taken. A
     * take time of -1 returns the last timestamp as it stands.
     */
    val playbackPositionInNano
      get() =
        if (lastTakenTakeTime >= 0) {
          System.nanoTime() - lastTakenTakeTime + lastTakenPresentationTimeInNano
        } else {
          lastTakenPresentationTimeInNano
        }

    val remainingCapacity: Int
      get() = combineBuffer.remainingCapacity()

    val state: Int
      get() = this@MultiAudio.audioTrack.state

    /**
     * Reports playing exactly while the track is in the mixer's set, whatever the shared
     * AudioTrack is doing.
     */
    val playState: Int
      get() {
        trackLock.read {
          return if (tracks.contains(this@Track)) {
            AudioTrack.PLAYSTATE_PLAYING
          } else {
            AudioTrack.PLAYSTATE_STOPPED
          }
        }
      }

    var muted: Boolean = false


    /**
     * Converts output frames to nanoseconds. For example, 48000 frames at 48000 Hz gives 1e9.
     */
    val presentationTimeInNanoseconds: Double
      get() =
        playbackHeadPosition * 1000.0 * 1000.0 * 1000.0 / outputSampleRate

  }

  /**
   * These values match AudioTrack's PLAYSTATE constants. get throws for any other value.
   */
  enum class State(val value: Int) {
    PAUSED(2),
    PLAYING(3),
    STOPPED(1);

    companion object {
      fun get(value: Int): State {
        return when (value) {
          STOPPED.value -> STOPPED
          PAUSED.value -> PAUSED
          PLAYING.value -> PLAYING
          else -> throw RuntimeException()
        }
      }
    }
  }

  /**
   * Equality and the hash compare the array contents, since a data class alone would compare array
   * references.
   */
  data class SampleInfo(val samples: ShortArray, val presentationTimeUs: Long) {
    operator fun get(index: Int): Short {
      return samples[index]
    }

    val size: Int
      get() {
        return samples.size
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is SampleInfo) return false

      if (!samples.contentEquals(other.samples)) return false
      return presentationTimeUs == other.presentationTimeUs
    }

    override fun hashCode(): Int {
      var result = samples.contentHashCode()
      result = 31 * result + presentationTimeUs.hashCode()
      return result
    }
  }

  companion object {
    const val MAX_POSSIBLE_SAMPLE_RATE = 384000

    @JvmStatic
    fun mixSample(result: ShortArray, samplesToAdd: ShortArray, bgFader: Float = 0f) {
      if (result.size != samplesToAdd.size) {
        throw IllegalArgumentException("array size must be equal")
      }
      for (i in result.indices) {
        result[i] = mixSample(result[i], samplesToAdd[i], bgFader).toShort()
      }
    }

    @JvmStatic
    fun mixSample(a: Short, b: Short, bgFader: Float = 0f): Int {
      val aFactor = 1f - bgFader
      val bFactor = 1f + bgFader
      val mixResult = a * aFactor.butMax(1f) +
          b * bFactor.butMax(1f)

      return clamp(mixResult.roundToInt(), Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt())
    }

    /**
     * Every track from createTrack shares this one mixer and its AudioTrack.
     */
    val instance = MultiAudio()

    @JvmStatic
    fun createTrack(sampleRate: Int) = instance.internalCreateTrack(sampleRate)

  }
}
