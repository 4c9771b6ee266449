/*
 * Creates and configures Android MediaCodec encoders and decoders for audio and video. The audio
 * path steps through combinations of values from a given format and fixed fallbacks until an AAC
 * encoder accepts one configuration. The video path scans the platform codec list for a codec
 * matching the mime type and size, or falls back to the platform's choice by type. It then fits
 * the requested size to the encoder's alignment and limits, and retries with the next encoder
 * whenever creation or configuration throws. With rotation allowed, both orientations are
 * configured and the one with more pixels is kept, the other released.
 */
package ly.img.android.pesdk.backend.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaFormat.KEY_BIT_RATE
import android.media.MediaFormat.KEY_CHANNEL_COUNT
import android.media.MediaFormat.KEY_CHANNEL_MASK
import android.media.MediaFormat.KEY_MAX_INPUT_SIZE
import android.media.MediaFormat.KEY_MIME
import android.media.MediaFormat.KEY_SAMPLE_RATE
import android.util.Log
import java.io.IOException
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat
import ly.img.android.pesdk.kotlin_extension.butMax
import ly.img.android.pesdk.kotlin_extension.butMin
import ly.img.android.pesdk.utils.PointerValue

object MediaUtils {
  /**
   * Name recorded when the encoder came from createEncoderByType instead of the codec list; once
   * this marker is in an ignore list, that by-type fallback is no longer used.
   */
  const val MIME_TYPE_ENCODER = "[MIME_TYPE_ENCODER]"

  object Audio {
    /**
     * The type picks getString or getInteger; fallbacks are tried in order after the given
     * format's own value, and a null fallback leaves the key unset.
     */
    class AutoFallbackRule(val type: KClass<*>, vararg val fallbacks: Any?)

    const val AUDIO_MIME_TYPE = "audio/mp4a-latm"

    /**
     * Order matters: in the combined try index the first rule changes fastest. The try count is
     * (1+1)*(2+1)*(2+1)*(1+1)*(1+1) = 72.
     */
    private val autoFormatRules = arrayOf(
      KEY_MIME to AutoFallbackRule(String::class, AUDIO_MIME_TYPE),
      KEY_SAMPLE_RATE to AutoFallbackRule(Int::class, 48 * 1000, 44100),
      KEY_CHANNEL_COUNT to AutoFallbackRule(Int::class, 2, 1),
      KEY_CHANNEL_MASK to AutoFallbackRule(Int::class, null),
      KEY_BIT_RATE to AutoFallbackRule(Int::class, 128 * 1000)
    )

    /**
     * Counts only the fallbacks; the format's own value adds one more choice per rule.
     */
    private fun getTryCount(index: Int) = autoFormatRules[index].second.fallbacks.size

    /**
     * Returns the fallback index of the rule at [index] for the combined try [totalIndex],
     * or -1 to use the value of the given format.
     */
    private fun getTryIndex(totalIndex: Int, index: Int): Int {
      // Reads the try index as a mixed-radix number with one digit per rule, each digit's radix
      // being that rule's fallback count plus one.
      val mod = getTryCount(index) + 1
      var multipliedMod = 1
      for (ind in 0 until index) {
        multipliedMod *= getTryCount(ind) + 1
      }
      // Example: totalIndex 5, index 1 (sample rate): mod 3, multipliedMod 2, so 5 / 2 % 3 - 1 =
      // 1, giving 44100; for index 0, 5 / 1 % 2 - 1 = 0, giving the AAC fallback.
      return totalIndex / multipliedMod % mod - 1
    }

    fun configureMatchingEncoderFor(bestAudioFormat: MediaFormat): MediaCodec {
      // Product of all digit radixes, 72 for the current rules, so every combination is tried
      // once.
      var tryMaxCount = 1
      repeat(autoFormatRules.size) { index ->
        tryMaxCount *= getTryCount(index) + 1
      }

      // Try 0 takes every value from bestAudioFormat; later tries swap in fallbacks rule by rule.
      repeat(tryMaxCount) { index ->
        try {
          val outputFormat = MediaFormat()
          autoFormatRules.forEachIndexed { ruleIndex, pair ->
            val name = pair.first
            val rule = pair.second
            val fallbackIndex = getTryIndex(index, ruleIndex)
            when (rule.type) {
              String::class -> {
                val str: String? = if (fallbackIndex == -1) {
                  bestAudioFormat.getString(name)
                } else {
                  rule.fallbacks[fallbackIndex] as String?
                }
                str?.let {
                  outputFormat.setString(name, str)
                }
              }
              Int::class -> {
                val i: Int? = if (fallbackIndex == -1) {
                  // getInteger throws when the key is missing, so that combination falls through
                  // to the outer catch and the next try.
                  bestAudioFormat.getInteger(name)
                } else {
                  rule.fallbacks[fallbackIndex] as Int?
                }
                i?.let {
                  outputFormat.setInteger(name, it)
                }
              }
              else -> throw NotImplementedError("AutoFallbackRule type is not implemented.")
            }
          }
          // Always encode with the AAC mime type.
          outputFormat.setString(KEY_MIME, AUDIO_MIME_TYPE)

          // Fixed maximum input buffer size.
          outputFormat.setInteger(KEY_MAX_INPUT_SIZE, 32768)

          // Created per try, so each failed attempt must release its own codec.
          val audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME_TYPE)
          try {
            // A configure failure releases the codec before rethrowing, so only the returned codec
            // stays alive.
            audioCodec.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
          } catch (e: Exception) {
            audioCodec.release()
            throw e
          }
          return audioCodec
        } catch (e: Exception) {
        }
      }
      // Reached only after all combinations failed to create or configure.
      throw IllegalStateException("AudioEncoder not supported")
    }
  }

  object Video {

    private const val DEFAULT_MIME_TYPE = "video/avc"

    /**
     * Width and height are read back from the configured format, so they are the fitted size, not
     * the requested one; rotation 90 marks a size swapped from the request.
     */
    class VideoEncoderInfo(
      val codec: MediaCodec,
      val format: MediaFormat,
      val rotation: Int = 0
    ){
      val width: Int = format.getInteger(MediaFormat.KEY_WIDTH)
      val height: Int = format.getInteger(MediaFormat.KEY_HEIGHT)
      /**
       * Compared by configureVideoEncoder to keep the orientation with the larger output.
       */
      val pixelCount: Int = width * height
      val isRotated: Boolean = rotation != 0
    }

    /**
     * Returns null if no encoder could be created.
     */
    @Throws(IOException::class)
    private fun createVideoEncoderCodec(
      mimeType: String,
      width: Int,
      height: Int,
      ignoreEncoders: List<String>? = null,
      findEncoderCodecName: PointerValue<String?>? = null
    ): MediaCodec? {
      // A listed encoder is preferred; the by-type fallback follows only when it is not already
      // excluded.
      val foundName = findVideoEncoderCodec(mimeType, width, height, ignoreEncoders)
      if (foundName != null) {
        // The name is recorded before creation, so a failure during creation still identifies
        // which encoder to skip next time.
        findEncoderCodecName?.value = foundName
        val foundCodec = MediaCodec.createByCodecName(foundName)
        if (foundCodec != null) {
          return foundCodec
        }
      }
      // With a null ignore list there is no by-type fallback, and null is returned.
      if (ignoreEncoders != null && !ignoreEncoders.contains(MIME_TYPE_ENCODER)) {
        findEncoderCodecName?.value = MIME_TYPE_ENCODER
        return MediaCodec.createEncoderByType(mimeType)
      }
      return null
    }

    @Throws(IOException::class)
    fun createVideoDecoderCodec(
      videoFormat: VideoSource.FormatInfo,
      ignoreEncoders: List<String>? = null
    ): MediaCodec {
      // The ignore list passed here is matched against decoder names.
      val foundName =
        findVideoDecoderCodec(
          videoFormat.mimeType,
          videoFormat.width,
          videoFormat.height,
          videoFormat.frameRate,
          ignoreEncoders
        )

      val foundCodec = if (foundName != null) {
        Log.i("VESDK", "Used codec is $foundName")
        MediaCodec.createByCodecName(foundName)
      } else {
        // With no matching decoder in the list, the platform chooses one by type.
        MediaCodec.createDecoderByType(videoFormat.mimeType)
      }
      return foundCodec
    }

    /**
     * Returns the name of a decoder that supports the size (in either orientation) and frame rate,
     * otherwise the first decoder whose maximum size is large enough, or null.
     */
    fun findVideoDecoderCodec(
      mimeType: String,
      width: Int,
      height: Int,
      frameRate: Double,
      ignoreDecoders: List<String>? = null
    ): String? {
      // Only the first decoder whose maximum width and height cover the request is kept; it is
      // returned only if no decoder supports the exact size and rate.
      var decoderSupportMaxResolution: String? = null
      for (index in 0 until MediaCodecListCompat.getCodecCount()) {
        val codecInfo = MediaCodecListCompat.get(index)
        if (codecInfo.isEncoder) {
          continue
        }

        if (ignoreDecoders != null) {
          val name = codecInfo.name
          if (ignoreDecoders.contains(name)) {
            continue
          }
        }

        val supportedTypes = codecInfo.supportedTypes
        for (type in supportedTypes) {
          if (type.equals(mimeType, ignoreCase = true)) {
            // Looked up by the requested mime type, since the listed type matched it
            // case-insensitively.
            val capabilities = codecInfo.getCapabilitiesForType(mimeType)
            val videoCapabilities = capabilities.videoCapabilities

            // The swapped size is also accepted, for portrait sources; the maximum-size fallback
            // below checks only the unswapped size.
            if (videoCapabilities.areSizeAndRateSupported(width, height, frameRate)
              || videoCapabilities.areSizeAndRateSupported(height, width, frameRate)
            ) {
              return codecInfo.name
            }

            if (decoderSupportMaxResolution == null) {
              val supportedW = videoCapabilities.supportedWidths.upper
              if (supportedW >= width) {
                val supportedH = videoCapabilities.supportedHeights.upper
                if (supportedH >= height) {
                  decoderSupportMaxResolution = codecInfo.name
                }
              }
            }
          }
        }
      }
      return decoderSupportMaxResolution
    }

    private fun findVideoEncoderCodec(
      mimeType: String,
      width: Int,
      height: Int,
      ignoreEncoders: List<String>? = null
    ): String? {
      // Returns the first encoder supporting the exact size; otherwise the one whose size, scaled
      // down to its limits, has the largest area.
      var encoderName: String? = null
      // Largest reachable size found so far.
      var encoderSize = intArrayOf(0, 0)
      var compareSize = intArrayOf(0, 0)

      for (index in 0 until MediaCodecList.getCodecCount()) {
        val codecInfo = MediaCodecList.getCodecInfoAt(index)
        if (!codecInfo.isEncoder) {
          continue
        }

        if (ignoreEncoders != null) {
          val name = codecInfo.name
          if (ignoreEncoders.contains(name)) {
            continue
          }
        }

        val supportedTypes = codecInfo.supportedTypes
        for (type in supportedTypes) {
          if (type.equals(mimeType, ignoreCase = true)) {
            val capabilities = codecInfo.getCapabilitiesForType(mimeType)
            val videoCapabilities = capabilities.videoCapabilities

            if (videoCapabilities.isSizeSupported(width, height)) {
              return codecInfo.name
            }

            // Reset for every encoder so earlier scaling does not carry over.
            compareSize[0] = width
            compareSize[1] = height
            val supportedW = videoCapabilities.supportedWidths.upper
            val supportedH = videoCapabilities.supportedHeights.upper

            // This resizes if the value is too big and keeps the aspect ratio
            if (compareSize[0] > supportedW || compareSize[1] > supportedH) {
              // True when width is the tighter limit. Example: 3840x2160 against maximums
              // 1920x1088 gives 2.0 versus about 1.99, so width becomes 1920 and height
              // 2160*1920/3840 = 1080.
              val aspectRatio =
                compareSize[0] / supportedW.butMin(1f) >= compareSize[1] / supportedH.butMin(1f)

              if (aspectRatio) {
                val oldWidth = compareSize[0]
                compareSize[0] = supportedW
                compareSize[1] = (compareSize[1] * supportedW / oldWidth.toDouble()).roundToInt()
              } else {
                val oldHeight = compareSize[1]
                compareSize[1] = supportedH
                compareSize[0] = (compareSize[0] * supportedH / oldHeight.toDouble()).roundToInt()
              }
            }

            // Strict comparison: on equal area the earlier encoder in the list is kept.
            if (compareSize[0] * compareSize[1] > encoderSize[0] * encoderSize[1]) {
              encoderSize[0] = compareSize[0]
              encoderSize[1] = compareSize[1]
              encoderName = codecInfo.name
            }
          }
        }
      }
      return encoderName
    }

    /**
     * @param width video frame width in pixels
     * @param height video frame height in pixels
     * @param bitRate the desired bit rate in bits/second for given {@code format}.
     * @param frameRate the desired frame rate in frames/second for given {@code format}.
     * @param iFrameInterval
     * The desired time between I-frames in seconds. This must be 1 or greater, unless
     * I-frames are not required in which case the value should be 0.
     * Note that this is a recommended value, but cannot be honored by some devices.
     * @param mimeType The mime type for video encoding
     * @param allowRotation Also tries the rotated size and returns the VideoEncoderInfo with more pixels.
     *
     * @return the VideoEncoderInfo
     */
    fun configureVideoEncoder(
      width: Int,
      height: Int,
      bitRate: Int,
      frameRate: Int,
      iFrameInterval: Int,
      mimeType: String = DEFAULT_MIME_TYPE,
      allowRotation: Boolean = false
    ): VideoEncoderInfo {
      // The unrotated size is always configured; the rotated pass swaps width and height and tags
      // rotation 90.
      val info = internalConfigureVideoEncoder(
        width, height, bitRate, frameRate, iFrameInterval, mimeType, 0
      )
      return if (!allowRotation) {
        info
      } else {
        val rotatedInfo = internalConfigureVideoEncoder(
          height, width, bitRate, frameRate, iFrameInterval, mimeType, 90
        )
        // On equal pixel counts the unrotated encoder wins; the loser is released so only one
        // codec stays alive.
        if (info.pixelCount < rotatedInfo.pixelCount) {
          info.codec.release()
          rotatedInfo
        } else {
          rotatedInfo.codec.release()
          info
        }
      }
    }

    private fun internalConfigureVideoEncoder(
      inputWidth: Int,
      inputHeight: Int,
      inputBitRate: Int,
      frameRate: Int,
      iFrameInterval: Int,
      mimeType: String,
      rotation: Int
    ): VideoEncoderInfo {
      // Grows by one failed encoder name per retry; the loop ends only by returning a configured
      // encoder or rethrowing.
      val ignoreEncoders = ArrayList<String>()
      // Holds the name of the encoder most recently picked by createVideoEncoderCodec, including
      // the by-type marker.
      val findNameMemory = PointerValue<String?>(null)

      while (true) {
        var createdEncoder: MediaCodec? = null
        try {
          // When the search finds nothing and the marker is already ignored, this throws; the
          // remembered name is then already in the list, so the catch rethrows.
          val encoder = createVideoEncoderCodec(
            mimeType, inputWidth, inputHeight, ignoreEncoders, findNameMemory
          )
            ?: throw RuntimeException("This device does not support video encoding, this is against the AOSP CTS requirements.")
          createdEncoder = encoder

          val codecInfo = encoder.codecInfo
          val videoCapabilities = codecInfo.getCapabilitiesForType(mimeType)
            .videoCapabilities

          val firstSupportedWidth = videoCapabilities.supportedWidths.lower
          val lastSupportedWidth = videoCapabilities.supportedWidths.upper

          // Align the input width and limit it to the largest supported width.
          val inputWidthDivAlign =
            inputWidth.toFloat() / videoCapabilities.widthAlignment.toFloat()

          // Widths under half an alignment step round down; all others round up to the next
          // multiple. Example: 1080 with alignment 16 gives 1080 + 8 = 1088.
          var inputWidthAlign = if (inputWidthDivAlign < 0.5f) {
            inputWidth - inputWidth % videoCapabilities.widthAlignment
          } else {
            inputWidth + (videoCapabilities.widthAlignment - inputWidth % videoCapabilities.widthAlignment) % videoCapabilities.widthAlignment
          }
          inputWidthAlign = lastSupportedWidth.butMax(inputWidthAlign)

          val originRatio = inputWidth / inputHeight.toFloat()
          var finalWidth = inputWidth
          var finalHeight = inputHeight
          // The maximum start makes the first candidate always win at first. If the aligned width
          // is below the smallest supported width, the loop runs zero times and the input size is
          // configured unchanged.
          var bestRatioDiff = Float.MAX_VALUE

          // Pick the supported size whose aspect ratio is closest to the input.
          for (newWidth in inputWidthAlign downTo firstSupportedWidth step videoCapabilities.widthAlignment) {
            // Example: 1080x1920 (ratio 0.5625) at width 1088 gives 1934, aligned up to 1936,
            // ratio difference about 0.0005; width 1072 gives 1920, difference about 0.0042, so
            // 1088x1936 is kept.
            var newHeight = (newWidth / originRatio).roundToInt()
            val newHeightDivAlign = newHeight.toFloat() / videoCapabilities.heightAlignment.toFloat()

            newHeight = if (newHeightDivAlign < 0.5f) {
              newHeight - newHeight % videoCapabilities.heightAlignment
            } else {
              newHeight + (videoCapabilities.heightAlignment - newHeight % videoCapabilities.heightAlignment) % videoCapabilities.heightAlignment
            }

            // Clamped to the heights this encoder allows for this exact width.
            newHeight = videoCapabilities.getSupportedHeightsFor(newWidth).clamp(newHeight)
            val ratioDiff = abs(newWidth / newHeight.toFloat() - originRatio)
            // Strict comparison: widths are tried from largest down, so among equal differences
            // the widest size stays.
            if (bestRatioDiff > ratioDiff) {
              finalWidth = newWidth
              finalHeight = newHeight
              bestRatioDiff = ratioDiff
            }
          }

          // The requested bit rate is pulled into the encoder's supported range.
          val bitRate = videoCapabilities.bitrateRange.run { clamp(inputBitRate) }
          val outputFormat = MediaFormat.createVideoFormat(
            mimeType,
            finalWidth,
            finalHeight
          )
          // Input frames come through a Surface rather than buffers.
          outputFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface
          )
          outputFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
          outputFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
          outputFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)

          // A rejected format throws here and leads to a retry with the next encoder.
          encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
          return VideoEncoderInfo(encoder, outputFormat, rotation)
        } catch (e: Exception) {
          e.printStackTrace()
          // Released before the next attempt so failed encoders do not stay allocated.
          createdEncoder?.release()
          // A name already ignored means no untried encoder is left; otherwise it is added so the
          // next search skips it.
          findNameMemory.value?.run {
            // No untried encoder is left.
            if (this in ignoreEncoders) throw e
            ignoreEncoders += this
          }
        }
      }
    }
  }
}
