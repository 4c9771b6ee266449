package ly.img.android.pesdk.backend.encoder.video

import android.net.Uri
import android.opengl.GLES20
import java.io.IOException
import kotlin.math.roundToLong
import ly.img.android.opengl.canvas.GlRect
import ly.img.android.opengl.canvas.GlViewport
import ly.img.android.opengl.programs.GlProgramShapeDraw
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.audio.NativeAudioDecoder
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder
import ly.img.android.pesdk.backend.encoder.AudioCodec
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.utils.MediaUtils
import ly.img.android.pesdk.kotlin_extension.butMin

/**
 * Renders GL textures into a muxed output file. In fastTrimMode it instead copies the source's
 * samples between start and end without re-encoding, and addFrame does nothing.
 */
internal class NativeVideoEncoder(
  source: VideoSource? = null,
  /**
   * Output file for the encoder.
   */
  outputFileUri: Uri,
  /**
   * Video rotation in degree.
   * Only valid in fastTrimMode.
   * Otherwise, the rotation will be automatically calculated for the output format.
   */
  rotation: Int = 0,
  /**
   * Video width in pixel, for export fastTrimMode assume this is the source's real px width.
   */
  private var width: Int = 1280,
  /**
   * Video height in pixel, for export fastTrimMode assume this is the source's real px height.
   */
  private var height: Int = 720,
  /**
   * Video frame rate in fps.
   */
  private var frameRate: Int = 30,
  /**
   * Video bit rate in bits per second.
   */
  private var bitRate: Int,
  /**
   * Video mime type
   */
  private var mimeType: String = DEFAULT_MIME_TYPE,
  /**
   * output format, see [MediaMuxer.OutputFormat]
   */
  private var containerFormat: Int = 0,
  /**
   * start at this time
   */
  private var startAtNanosecond: Long,
  /**
   * end video at time end time
   */
  private var endAtNanosecond: Long,
  /**
   * The interval in seconds between intra frames.
   */
  private var iFrameIntervalInSeconds: Int = DEFAULT_INTRA_FRAME_INTERVAL,
  /**
   * Enables a fast video trim mode that doesn't require recoding
   */
  override val fastTrimMode: Boolean = false,
  /**
   * If set the encoder will not set up and use a audio codec.
   */
  audioDisabled: Boolean = false,
  /**
   * Passed on to the video encoder configuration to allow the rotation to be set by the meta rotation tag.
   */
  private var allowMetaTagRotation: Boolean = false
) : VideoEncoder {

  private var encodedFrameCount: Int = 0
  var presentationTimeNanoseconds: Long = 0L

  private val glProgramShapeDraw: GlProgramShapeDraw by lazy { GlProgramShapeDraw() }
  private val viewport: GlViewport by lazy { GlViewport() }
  private val glShape: GlRect by lazy { GlRect() }

  private lateinit var muxer: NativeMediaMuxer
  private lateinit var inputSurface: VideoEncoderInputSurface
  private lateinit var videoEncoder: NativeCodecEncoder
  private var audioEncoder: NativeCodecEncoder? = null

  /**
   * Video rotation in degree.
   * Only valid in fastTrimMode.
   * Otherwise, the rotation will be automatically calculated for the output format.
   */
  private var rotation: Int = rotation

  init {
    // If the audio source cannot be created, the error is printed and the output is made without
    // an audio track.
    val internalAudioSource = if (!audioDisabled && source != null) {
      try {
        AudioSource.create(source)
      } catch (ex: Exception) {
        ex.printStackTrace()
        null
      }
    } else null


    var fastVideoDecoder: NativeVideoDecoder? = null
    if (fastTrimMode && source != null) {
      try {
        val decoder = NativeVideoDecoder(source)
        // Nanoseconds are converted to microseconds here; e.g. 2_000_000_000 ns seeks to
        // 2_000_000. If this fails, fastVideoDecoder stays null.
        decoder.seekTo(startAtNanosecond / 1000, 0)
        fastVideoDecoder = decoder
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }

    try {
      muxer = NativeMediaMuxer(outputFileUri, containerFormat)
    } catch (ex: IOException) {
      throw RuntimeException("MediaMuxer creation failed", ex)
    }

    val ec = MediaUtils.Video.configureVideoEncoder(width,
      height,
      bitRate,
      frameRate,
      iFrameIntervalInSeconds,
      mimeType,
      allowMetaTagRotation)
    val nativeCodec = ec.codec

    // Update width, height from configBundle
    // codec will adapt this values
    width = ec.width
    height = ec.height

    viewport.set(0, 0, ec.width, ec.height)

    inputSurface = VideoEncoderInputSurface(nativeCodec.createInputSurface())

    videoEncoder = NativeCodecEncoder(muxer, nativeCodec, startAtNanosecond, endAtNanosecond, fastVideoDecoder)

    // An audio encoder exists only when the source reports audio, so every audio call must
    // tolerate null.
    if (internalAudioSource?.hasAudio() == true) {
      val nativeAudio = AudioCodec(internalAudioSource).native
      val fastAudioDecoder = NativeAudioDecoder(internalAudioSource)
      audioEncoder = NativeCodecEncoder(muxer, nativeAudio, startAtNanosecond, endAtNanosecond, fastAudioDecoder)
    }

    // Only fastTrimMode keeps the caller's rotation. Re-encoding takes the rotation from the
    // encoder configuration, and addFrame uses it to rotate frames.
    if (fastTrimMode) {
      muxer.setOrientationHint(this.rotation)
      videoEncoder.startCopyMode()
      audioEncoder?.startCopyMode()
    } else {
      this.rotation = ec.rotation
      muxer.setOrientationHint(this.rotation)
      videoEncoder.start()
      audioEncoder?.start()
    }
  }

  /**
   * The encoders stop before the muxer they write to is released.
   */
  private fun releaseEncoder() {
    videoEncoder.stop()
    audioEncoder?.stop()
    muxer.release()
    inputSurface.release()
  }

  /**
   * Adds a frame to the multimedia stream. The difference between time (t) and
   * previous time (t-1) should be equal to 1/FPS where FPS = desired frame
   * rate
   */
  override fun addFrame(texture: GlTexture, timeNanoseconds: Long) {
    // In fastTrimMode the output comes only from copyRemainingFramesFromSource.
    if(fastTrimMode) return

    // A negative time means the timestamp is derived from the frame index; e.g. at 30 fps, frame 3
    // gets round(1e9 / 30 * 3) = 100_000_000 ns.
    this.presentationTimeNanoseconds = if (timeNanoseconds < 0)
      (1000000000f / frameRate * encodedFrameCount).roundToLong()
    else timeNanoseconds

    // Extract and encode audio data if available
    audioEncoder?.decodeSource(presentationTimeNanoseconds)

    // Zero rotation blits straight to the viewport. Otherwise a unit rect is drawn rotated by the
    // negated angle.
    if (this.rotation == 0) {
      glProgramShapeDraw.use()

      glProgramShapeDraw.setUniformImage(texture)
      glProgramShapeDraw.blitToViewPort()
    } else {
      // Render the texture as a rotated screen space object
      glShape.setTexture(MultiRect.obtain(0, 0, 1, 1), null, 1, 1, 0, -rotation.toFloat())
      glShape.enable(glProgramShapeDraw)

      glProgramShapeDraw.setUniformImage(texture)

      glShape.draw()
      glShape.disable()
    }

    // The timestamp must be set before swapBuffers, because the swap submits the frame.
    inputSurface.setPresentationTime(presentationTimeNanoseconds)
    // The counter advances only for rendered frames, so derived timestamps stay evenly spaced.
    encodedFrameCount++

    // Send frame to encoder
    inputSurface.swapBuffers()
  }

  override fun copyRemainingFramesFromSource(): Long {
    return try {
      val videoTime = videoEncoder.copySourceSample(endAtNanosecond)
      // Audio is copied 100_000 ns past the video end. A missing audio track yields -1.
      val audioTime = audioEncoder?.copySourceSample(endAtNanosecond + 100000) ?: -1L
      // Returns the later of the two end times, never below -1.
      maxOf(videoTime, audioTime).butMin(-1)
    } catch (e: IllegalStateException) {
      throw IllegalStateException()
    }
  }

  override fun disable() {
    inputSurface.disable()
    viewport.disable()
  }

  override fun enable() {
    inputSurface.enable()

    // Draw black
    GLES20.glClearColor(0f, 0f, 0f, 1f)
    // Clears to black so areas the rotated rect leaves uncovered are black.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

    viewport.enable()
  }

  override fun finalizeVideo() {
    // End of stream is signalled before the encoders are stopped and released.
    videoEncoder.signalEndOfInputStream()
    releaseEncoder()
  }

  companion object {
    private const val DEFAULT_INTRA_FRAME_INTERVAL = 2
    private const val DEFAULT_MIME_TYPE = "video/avc"
  }
}
