/*
 * Holds the crop, aspect and rotation state of an image transform step and turns it into pixel
 * rectangles and transformations. The crop is stored relative to the image size in
 * currentRelativeCropRect. It is mapped to a MultiRect against the image rect, clamped by
 * checkCropRectLimits to the chosen aspect and the rotated image bounds, and cached in
 * cropRectCache until a setter clears isCropRectCacheValid. Rotation is kept as a 90-degree
 * orientation step plus a free offset, and obtainImageTransformation combines it with the flip
 * around the crop center. Persisted values live in delegated ImglySettings properties, and each
 * change dispatches an Event string so listeners can react.
 */
package ly.img.android.pesdk.backend.model.state

import android.graphics.Rect
import android.graphics.RectF
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.FloatRange
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import ly.img.android.Feature
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.annotations.OnEvent
import ly.img.android.pesdk.backend.layer.TransformUILayer
import ly.img.android.pesdk.backend.model.chunk.MultiRect
import ly.img.android.pesdk.backend.model.chunk.RelativeRectFast
import ly.img.android.pesdk.backend.model.chunk.Transformation
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.kotlin_extension.butMax

open class TransformSettings : AbsLayerSettings {

  /**
   * The coarse part of rotation: the rotation setter stores it rounded to a multiple of 90, and
   * orientationOffset holds the remainder.
   */
  var orientationRotationValue: Int by ImglySettings.ValueImp(
      0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * Chosen aspect asset; while null, getAspectConfig derives one from the crop size or the forced
   * crops on every call.
   */
  private var aspect: CropAspectAsset? by ImglySettings.ValueImp(
      null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * -1.0 means unset, so getAspectRation falls back to the source aspect; inverting it on an
   * orientation change keeps it unset, because 1.0 / -1.0 is -1.0.
   */
  private var aspectRationValue: Double by ImglySettings.ValueImp(
      -1.0, Double::class.javaObjectType, RevertStrategy.PRIMITIVE, false, arrayOf<String>(), null, null, null, null, null)
  private var horizontalFlippedValue: Boolean by ImglySettings.ValueImp(
      false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * True only after setAspect with a non-free asset; it decides whether an orientation change
   * searches for an asset with the inverse ratio.
   */
  private var hasFixedAspect: Boolean by ImglySettings.ValueImp(
      false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * Fine rotation in degrees added to orientationRotationValue, e.g. rotation 100 is stored as 90
   * plus an offset of 10.
   */
  private var orientationOffset: Float by ImglySettings.ValueImp(
      0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  /**
   * Smallest allowed relative crop width or height, set in onImageRectChanged; while it is 0,
   * setRelativeCropRect never enlarges a crop.
   */
  private var minRelativeSize = 0.0
  /**
   * Crop as fractions of the image size; the default covers the whole image.
   */
  private var currentRelativeCropRect: RelativeRectFast by ImglySettings.ValueImp(
      RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0), RelativeRectFast::class.java, RevertStrategy.CLONE_REVERT, true,
      arrayOf<String>(), null, null, null, null, null)


  /**
   * Last limited crop rect in image pixels; getCropRect reuses it only while isCropRectCacheValid
   * is true and it is non-empty.
   */
  private val cropRectCache: MultiRect = MultiRect.permanent(0F, 0F, 0F, 0F)
  private val isCropRectCacheValid = AtomicBoolean(false)
  /**
   * Image bounds in pixels, filled lazily from LoadState in getImageRect and replaced in
   * onImageRectChanged; empty means no size is known yet.
   */
  private val imageRect = Rect()
  /**
   * Scratch rect reused by setFitRect so it does not allocate a rect on each call.
   */
  private val translateAllocation = RectF()

  /**
   * Set by setForceCrop; once forcePortraitCrop is non-null, getAspectConfig picks between the two
   * by the crop's shape instead of searching all assets.
   */
  private var forcePortraitCrop: CropAspectAsset? by ImglySettings.ValueImp(
      null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
  private var forceLandscapeCrop: CropAspectAsset? by ImglySettings.ValueImp(
      null, CropAspectAsset::class.java, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)

  /**
   * Scratch transformation reused by checkCropRectLimits to rotate the crop around its center.
   */
  private val limitTransform = Transformation.permanent()

  /**
   * Fair lock guarding imageRect.
   */
  private val imageLock = ReentrantReadWriteLock(true)

  /**
   * Fair lock keeping orientationRotationValue and orientationOffset consistent with each other
   * for rotation.
   */
  private val transformLock = ReentrantReadWriteLock(true)

  /**
   * Fair lock guarding cropRectCache together with isCropRectCacheValid.
   */
  private val cropCacheLock = ReentrantReadWriteLock(true)

  /**
   * Crop mask settings
   */
  var isCropMaskEnabled: Boolean by ImglySettings.ValueImp(
      false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    private set

  /**
   * Like the mask fields around it, this is written only by setAspect, from the asset's values,
   * and by resetAll.
   */
  var shouldExportWithCropMask: Boolean by ImglySettings.ValueImp(
      false, Boolean::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    private set

  var cropMaskColor: Int by ImglySettings.ValueImp(
      0, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    private set

  var cropMaskCornerRadius: Float by ImglySettings.ValueImp(
      0.5f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf<String>(), null, null, null, null, null)
    private set

  /**
   * Both constructors dispatch CROP_RECT once when the object is created.
   */
  constructor() : super() {
    dispatchEvent(Event.CROP_RECT)
  }

  constructor(parcel: Parcel) : super(parcel) {
    dispatchEvent(Event.CROP_RECT)
  }


  /**
   * Double-checked cache: a read lock serves a valid cached rect, otherwise the write lock
   * recomputes it; the result is copied into multiRect, which is returned.
   */
  open fun getCropRect(multiRect: MultiRect): MultiRect {

    // Fast path
    // Return the cached rect if it is still valid
    cropCacheLock.read {
      if (isCropRectCacheValid.get() && !cropRectCache.isEmpty) {
        multiRect.set(cropRectCache)
        return multiRect
      }
    }

    // Slow path
    // The cache is invalid, so the crop rect has to be recalculated
    cropCacheLock.write {
      // compareAndSet succeeds only when the cache was invalid, and then a recompute follows; if
      // it fails, another thread refreshed the cache while this one waited, so the cache is
      // returned unless it is empty.
      if (!isCropRectCacheValid.compareAndSet(false, true) && !cropRectCache.isEmpty) {
        multiRect.set(cropRectCache)
        return multiRect
      }
      imageLock.read {
        // The limited rect is written into the caller's multiRect and then copied into the cache,
        // so both hold the same result.
        cropRectCache.set(getCropRect(multiRect, getImageRect()))
        isCropRectCacheValid.set(true)
      }
    }

    return multiRect
  }

  /**
   * Takes a fresh image transformation from the current rotation and flip, then maps the limited
   * crop rect through it.
   */
  open fun getFitRect(cropRect: MultiRect): MultiRect {
    val imageTransformation = obtainImageTransformation()
    return imageLock.read {
      getFitRect(cropRect, imageTransformation, getImageRect())
    }
  }


  open fun getFitRect(cropRect: MultiRect, transformation: Transformation): MultiRect {
    return imageLock.read {
      getFitRect(cropRect, transformation, getImageRect())
    }
  }

  /**
   * Overwrites cropRect with the limited crop in image pixels, then maps it through transformation
   * without rotation; the same instance is returned.
   */
  open fun getFitRect(cropRect: MultiRect, transformation: Transformation, imageRect: Rect): MultiRect {
    getCropRect(cropRect, imageRect)
    transformation.mapRectWithoutRotation(cropRect, false)
    return cropRect
  }

  /**
   * Converts the pixel rect into fractions of the image rect by writing into the stored relative
   * rect in place; setRelativeCropRect then enforces the minimum size and dispatches.
   */
  open fun setCropRect(cropRect: MultiRect) {
    val newRelativeCropRect = currentRelativeCropRect
    imageLock.read {
      newRelativeCropRect.set(getImageRect(), cropRect)
    }
    setRelativeCropRect(newRelativeCropRect)
  }

  open fun setCropRect(cropRect: MultiRect, imageRect: Rect) {
    val newRelativeCropRect = currentRelativeCropRect
    imageLock.read {
      newRelativeCropRect.set(imageRect, cropRect)
    }
    setRelativeCropRect(newRelativeCropRect)
  }

  override fun createLayer(): TransformUILayer {
    return TransformUILayer(settingsHandler)
  }


  /**
   * Maps the relative crop onto imageRect; needForceCrop passes false to see the raw stored aspect
   * without clamping.
   */
  open fun getCropRect(multiRect: MultiRect, imageRect: Rect, shouldApplyLimits: Boolean = true): MultiRect {
    currentRelativeCropRect.getMultiRect(multiRect, imageRect)

    if (shouldApplyLimits) {
      checkCropRectLimits(multiRect, imageRect)
    }
    return multiRect
  }

  @AnyThread
  private fun checkCropRectLimits(rect: MultiRect, limit: Rect) {
    var w = rect.width().toDouble()
    var h = rect.height().toDouble()
    var hasChange = false
    var newAspectValue = w / h
    val aspectAsset = this.getAspectConfig()

    // A fixed aspect shortens one side, e.g. a 400x200 crop (2.0) with asset aspect 1.0 takes the
    // second branch: w = 200 * 1.0, giving 200x200.
    if (!aspectAsset.isFreeCrop) {
      val newAsp = aspectAsset.aspect!!.toDouble()

      if (newAspectValue != newAsp) {
        when {
          newAsp >= newAspectValue -> {
            h = w / newAsp
            hasChange = true
          }
          newAsp < newAspectValue -> {
            w = h * newAsp
            hasChange = true
          }
        }
        newAspectValue = newAsp
      }
    }
    // rw and rh come from a copy of rect mapped by mapRectInside against limit at the current
    // rotation around the crop center, and they act as the size cap below.
    val tRect = MultiRect.obtain(rect)
    limitTransform.setRotate(rotation, rect.centerX(), rect.centerY())
    limitTransform.mapRectInside(tRect, limit, true)

    val rw = tRect.width().toDouble()
    val rh = tRect.height().toDouble()
    val rAsp = rw / rh


    // Clamps the side that hits the cap and derives the other from the aspect, e.g. cap 300x300
    // (1.0) and crop 400x200 at 2.0: w becomes 300 and h becomes 150.
    if (newAspectValue >= rAsp && w > rw) {
      w = rw
      h = w / newAspectValue
      hasChange = true
    } else if (newAspectValue <= rAsp && h > rh) {
      w = rh * newAspectValue
      h = rh
      hasChange = true
    }

    // The resized rect keeps the old center.
    if (hasChange) {
      rect.set(
          (rect.centerX().toDouble() - w / 2.0).toFloat(),
          (rect.centerY().toDouble() - h / 2.0).toFloat(),
          (rect.centerX() + w / 2.0).toFloat(),
          (rect.centerY() + h / 2.0).toFloat()
      )
    }

    // The resized crop is rotated and clamped to limit, and only the clamped copy's center is
    // taken back, so rect moves but keeps its size.
    tRect.set(rect)
    limitTransform.setRotate(rotation, tRect.centerX(), tRect.centerY())
    limitTransform.mapRect(tRect)

    tRect.setLimits(limit)

    rect.setCenter(tRect.centerX(), tRect.centerY())

    // Returns the pooled copy taken by MultiRect.obtain.
    tRect.recycle()
  }

  /**
   * The empty check runs before the write lock is taken; a source with a zero size leaves the rect
   * empty, so LoadState is read again on the next call.
   */
  private fun getImageRect(): Rect {
    if (imageRect.isEmpty) {
      imageLock.write {
        val localSize = getStateModel(LoadState::class.java).sourceSize
        imageRect.set(0, 0, localSize.width, localSize.height)
      }
    }
    return imageRect
  }

  @Deprecated("")
  @VisibleForTesting
  override fun bringToFront() {
    // Ignore feature
  }

  /**
   * Flipped images swap the direction of the step, e.g. 0 becomes 270 unflipped but 90 flipped;
   * values outside the listed cases reset to 0.
   */
  open fun changeOrientationCCW() {
    val or = orientationRotation
    val flip = isHorizontalFlipped
    orientationRotation = if (flip) {
      when (or) {
        0 -> 90
        90 -> 180
        180 -> 270
        else -> 0
      }
    } else {
      when (or) {
        0 -> 270
        90 -> 0
        180 -> 90
        270 -> 180
        else -> 0
      }
    }
  }

  /**
   * Mirror of changeOrientationCCW: unflipped 0 becomes 90, flipped 0 becomes 270, and unlisted
   * values become 0.
   */
  open fun changeOrientationCW() {
    val or = orientationRotation
    val flip = isHorizontalFlipped
    orientationRotation = if (flip) {
      when (or) {
        0 -> 270
        90 -> 0
        180 -> 90
        270 -> 180
        else -> 0
      }
    } else {
      when (or) {
        0 -> 90
        90 -> 180
        180 -> 270
        270 -> 0
        else -> 0
      }
    }
  }

  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  @MainThread
  open fun flipHorizontal() {
    isHorizontalFlipped = !isHorizontalFlipped
  }

  @MainThread
  open fun flipVertical() {
    // A vertical flip is a horizontal flip rotated by 180 degrees
    rotation = rotation + 180f
    // The rotation setter dispatches ROTATION and this setter dispatches HORIZONTAL_FLIP; e.g.
    // rotation 270 becomes 450, which the setter stores as 90.
    isHorizontalFlipped = !isHorizontalFlipped
  }


  /**
   * Computes a default when no aspect is stored, but never stores it; setAspect stores it. Crop
   * sides of 1 pixel or less fall back to the source size, and a zero size yields FREE_CROP.
   */
  fun getAspectConfig(): CropAspectAsset {
    var aspect = this.aspect
    if (aspect == null) {
      val aspects: AssetConfig = getStateModel(AssetConfig::class.java)
      val loadState: LoadState = getStateModel(LoadState::class.java)
      val rect = currentRelativeCropRect.getMultiRect(MultiRect.obtain(), getImageRect())
      val width = when {
        rect.width > 1.0 -> rect.width
        else -> loadState.sourceSize.width.toFloat()
      }
      val height = when {
        rect.height > 1.0 -> rect.height
        else -> loadState.sourceSize.height.toFloat()
      }
      rect.recycle()

      if (height == 0f || width == 0f) {
        aspect = CropAspectAsset.FREE_CROP
      } else {
        when (forcePortraitCrop) {
          null -> {
            // Picks the asset whose aspect is closest to width/height, e.g. 1600x900 is 1.78 and
            // favors a 1.78 asset over 1.0; a free-crop asset reached in the map stops the search
            // and wins.
            val asp = width / height
            var bestValue: Float = Float.MAX_VALUE
            for (it in aspects.getAssetMap(CropAspectAsset::class.java)) {
              val diffValue = abs(it.aspect!!.toFloat() - asp)
              if (it.isFreeCrop) {
                aspect = it
                break
              }
              if (bestValue > diffValue) {
                bestValue = diffValue
                aspect = it
              }
            }
          }
          else -> when {
            (width / height) > 1f -> {
              // A landscape crop (ratio above 1) uses forceLandscapeCrop and anything else uses
              // forcePortraitCrop.
              aspect = forceLandscapeCrop
            }
            else -> {
              aspect = forcePortraitCrop
            }
          }
        }
      }

      if (aspect == null) {
        throw IllegalArgumentException("No CropAspectAsset found, please define one.")
      }
    }
    return aspect!!
  }

  /**
   * Returns the stored ratio, or the source aspect while it is unset (-1.0).
   */
  open fun getAspectRation(): Double {
    return when {
      aspectRationValue == -1.0 -> getStateModel(LoadState::class.java).sourceSize.aspect
      else -> aspectRationValue
    }
  }

  override fun getLayerToolId(): String {
    return "imgly_tool_transform"
  }

  fun getOrientationOffsetRotation(): Float {
    return orientationOffset
  }

  /**
   * When the parity of the orientation changes (0 to 90, for example), the crop is swapped in
   * width and height around its center, e.g. 400x200 becomes 200x400, before the new orientation
   * is stored.
   */
  open var orientationRotation: Int
    get() = orientationRotationValue
    set(orientation) {
      if (orientationRotationValue % 180 != orientation % 180) {
        val cropRect = obtainCropRect()

        val left = cropRect.centerX() - cropRect.height() / 2f
        val top = cropRect.centerY() - cropRect.width() / 2f
        val right = cropRect.centerX() + cropRect.height() / 2f
        val bottom = cropRect.centerY() + cropRect.width() / 2f
        cropRect.set(left, top, right, bottom)
        // A free aspect takes the swapped rect as is and inverts the stored ratio.
        if (!hasFixedAspect) {
          setCropRect(cropRect)
          aspectRationValue = 1.0 / aspectRationValue
          orientationRotationValue = orientation
          isCropRectCacheValid.set(false)
          dispatchEvent(Event.ROTATION)
          dispatchEvent(Event.ORIENTATION)
          dispatchEvent(Event.CROP_RECT_TRANSLATE)
        } else {
          // A fixed aspect needs an asset within 0.01 of the inverse ratio, and the last match in
          // the map wins. If none matches, the crop rect and aspect stay as they were and only the
          // orientation changes, which still invalidates the cached crop rect.
          val wantedValue = 1.0 / aspectRationValue
          var found = false
          getSettingsModel(AssetConfig::class.java).getAssetMap(CropAspectAsset::class.java).forEach { asset ->
            if (abs(asset.aspect!!.toDouble() - wantedValue) < 0.01) {
              this.aspect = asset
              aspectRationValue = asset.aspect!!.toDouble()
              found = true
            }
          }
          orientationRotationValue = orientation
          isCropRectCacheValid.set(false)
          dispatchEvent(Event.ROTATION)
          dispatchEvent(Event.ORIENTATION)
          if (found) {
            setCropRect(cropRect)
            isCropRectCacheValid.set(false)
            dispatchEvent(Event.CROP_RECT_TRANSLATE)
            dispatchEvent(Event.ASPECT)
          }
        }

        cropRect.recycle()
      } else {
        // Same parity (0 to 180, for example) keeps the crop's shape, so only rotation events
        // fire.
        orientationRotationValue = orientation
        isCropRectCacheValid.set(false)
        dispatchEvent(Event.ROTATION)
        dispatchEvent(Event.ORIENTATION)
      }
    }


  /**
   * Changing the flip clears the crop cache, because the limits depend on the transformation.
   */
  var isHorizontalFlipped: Boolean
    get() = horizontalFlippedValue
    set(value) {
      horizontalFlippedValue = value
      isCropRectCacheValid.set(false)
      dispatchEvent(Event.HORIZONTAL_FLIP)
    }


  @Deprecated("")
  fun getRelativeCropRect(): RelativeRectFast {
    return currentRelativeCropRect
  }

  /**
   * Writes the limited pixel crop back into the stored relative rect, so the stored crop now obeys
   * the limits, and returns that stored instance.
   */
  open fun getRelativeCropRectInLimits(imageRect: Rect): RelativeRectFast {
    val rect = MultiRect.obtain()
    getCropRect(rect, imageRect)

    val newRelativeCropRect = currentRelativeCropRect
    newRelativeCropRect.set(imageRect, rect)
    setRelativeCropRect(newRelativeCropRect)

    rect.recycle()
    isCropRectCacheValid.set(false)

    return newRelativeCropRect
  }

  /**
   * Getter example: orientation 90 with offset -10 gives (90 - 10 + 360) % 360 = 80.
   */
  var rotation: Float
    get() = transformLock.read {
      ((orientationRotationValue.toFloat() + orientationOffset) + 360f) % 360f
    }
    set(rotation) {
      transformLock.write {
        // Rounds to the nearest quarter turn, e.g. 135 / 90 = 1.5 rounds to 2, so 180 is stored
        // with an offset of -45; -100 gives -90 with -10.
        orientationRotationValue = (rotation % 360 / 90.0).roundToInt() * 90
        orientationOffset = rotation - orientationRotationValue
        isCropRectCacheValid.set(false)
      }
      dispatchEvent(Event.ROTATION)
    }


  /**
   * Returns the companion's mutable DOWN_SCALE_FACTOR_IN_CROP_MODE.
   */
  override fun getScaleDownFactor(): Float {
    return DOWN_SCALE_FACTOR_IN_CROP_MODE
  }

  open fun hasFixedAspect(): Boolean {
    return hasFixedAspect
  }

  /**
   * Any non-full crop, an offset above 0.001 degrees, a stored non-free aspect, a non-zero
   * orientation or a flip counts as a change.
   */
  override fun hasNonDefaults(): Boolean {
    if (
        !currentRelativeCropRect.similarValues(0.0, 0.0, 1.0, 1.0) ||
        abs(orientationOffset) > 0.001f ||
        aspect?.isFreeCrop == false ||
        orientationRotationValue != 0 ||
        horizontalFlippedValue) {
      return true
    }

    return false
  }

  final override fun isAllowedWithLicensed(): Boolean {
    return hasFeature(Feature.TRANSFORM)
  }


  override fun isSingleton(): Boolean {
    return true
  }

  override fun layerCanvasMode(): Int? {
    return 48
  }

  /**
   * Checks if the aspect of the current crop rect differs from the aspect config.
   */
  open fun needForceCrop(): Boolean {
    // A stored aspect is used directly, otherwise the computed default.
    val targetAspect = aspect ?: getAspectConfig()

    // The unclamped crop is compared against the asset with a 0.01 tolerance, e.g. 1000x500 (2.0)
    // against 1.5 returns true; a free crop never needs one.
    val crop = getCropRect(MultiRect.obtain(), getImageRect(), false)
    val width = crop.width()
    val height = crop.height()
    val aspectRation = width / height
    crop.recycle()
    val aspectDiff = abs(targetAspect.aspect!!.toFloat() - aspectRation)
    return !targetAspect.isFreeCrop && aspectDiff > 0.01
  }


  open fun notifyCropChanged() {
    dispatchEvent(Event.CROP_RECT)
  }

  /**
   * Returns a rect from MultiRect's pool; callers in this class recycle it when done.
   */
  open fun obtainCropRect(): MultiRect {
    return getCropRect(MultiRect.obtain())
  }

  open fun obtainFitRect(transformation: Transformation): MultiRect {
    return imageLock.read {
      getFitRect(MultiRect.obtain(), transformation, getImageRect())
    }
  }

  /**
   * Rotates around the crop center, then mirrors x about the same center, so the flip applies
   * after rotation.
   */
  open fun obtainImageTransformation(): Transformation {
    val cropRect = obtainCropRect()
    val centerX = cropRect.centerX()
    val centerY = cropRect.centerY()
    cropRect.recycle()
    val transformation = Transformation.obtain()
    transformation.setRotate(
        rotation, centerX, centerY
    )
    if (isHorizontalFlipped) {
      transformation.postScale(-1f, 1f, centerX, centerY)
    }
    return transformation
  }

  override fun onBind(stateHandler: StateHandler) {
    super.onBind(stateHandler)
  }


  @MainThread
  @OnEvent("LoadState.SOURCE_INFO")
  open fun onImageRectChanged(loadState: LoadState) {
    val source = loadState.sourceSize
    imageLock.write {
      getImageRect().set(0, 0, source.width, source.height)
      isCropRectCacheValid.set(false)
    }
    setAspect(getAspectConfig())
    minRelativeSize = butMax(
        MIN_SIZE_IN_PIXEL.toDouble() / min(source.width, source.height),
        1.0
    )
    saveInitState()
  }

  override fun reset() {
    super.reset()
    // Without the TRANSFORM feature, only the base reset runs.
    if (!isAllowedWithLicensed()) {
      return
    }
    resetAll()
  }

  open fun resetAll() {
    isCropMaskEnabled = false
    shouldExportWithCropMask = false
    resetRotation()
    resetCrop()
  }

  /**
   * Back to the whole image with an automatic aspect; the relative rect is replaced by a new
   * object rather than edited in place.
   */
  @MainThread
  open fun resetCrop() {
    aspect = null
    aspectRationValue = -1.0
    hasFixedAspect = false
    currentRelativeCropRect = RelativeRectFast(0.0, 0.0, 1.0, 1.0, 1.0)
    isCropRectCacheValid.set(false)
    dispatchEvent(Event.ASPECT)
    dispatchEvent(Event.CROP_RECT)
  }

  @MainThread
  open fun resetRotation() {
    // Setting rotation to 0 clears the offset and the orientation, so the later
    // orientationRotation = 0 has the same parity and only dispatches events.
    rotation = 0f
    isHorizontalFlipped = false
    orientationRotation = 0
  }


  override fun revertState(saveState: Settings.SaveState) {
    super.revertState(saveState)

    // Restored values bypass the setters that clear the cache, so it is cleared here.
    isCropRectCacheValid.set(false)
  }

  /**
   * Sets the crop rect so that it matches the given screen rect
   * when the transformation is applied.
   *
   * @param transformation the transformation used to map the crop rect onto the screen
   * @param screenRect     the crop rect in screen coordinates.
   */
  open fun setFitRect(transformation: Transformation, screenRect: MultiRect) {
    // Inverse of getFitRect: maps the screen rect back through the inverted transformation,
    // without rotation, into image pixels, and stores it as relative.
    translateAllocation.set(screenRect)
    val backTransformation = transformation.obtainInverted()
    backTransformation.mapRectWithoutRotation(translateAllocation, false)
    backTransformation.recycle()
    imageLock.read {
      currentRelativeCropRect.set(getImageRect(), translateAllocation)
    }
    setRelativeCropRect(currentRelativeCropRect)
  }

  @MainThread
  open fun setForceCrop(forceLandscapeCrop: String, forcePortraitCrop: String) {
    val settingsModel = getSettingsModel(AssetConfig::class.java)
    this.forcePortraitCrop = settingsModel.getAssetById(CropAspectAsset::class.java, forcePortraitCrop)
    this.forceLandscapeCrop = settingsModel.getAssetById(CropAspectAsset::class.java, forceLandscapeCrop)
    // A missing id falls back to the other asset; if both are missing, both stay null.
    if (this.forceLandscapeCrop == null) {
      Log.e("PESDK", "Can't find aspect asset with id:" + forceLandscapeCrop)
      this.forceLandscapeCrop = this.forcePortraitCrop
    }
    if (this.forcePortraitCrop == null) {
      Log.e("PESDK", "Can't find aspect asset with id:" + forcePortraitCrop)
      this.forcePortraitCrop = this.forceLandscapeCrop
    }
  }


  @AnyThread
  @Synchronized
  open fun setAspect(aspect: CropAspectAsset): TransformSettings {
    this.aspect = aspect

    if (aspect.isFreeCrop) {
      hasFixedAspect = false
    } else {
      hasFixedAspect = true
      aspectRationValue = aspect.aspect?.toDouble() ?: -1.0
    }
    isCropRectCacheValid.set(false)

    cropMaskColor = aspect.cropMaskColor
    cropMaskCornerRadius = aspect.cropMaskCornerRadius
    shouldExportWithCropMask = aspect.shouldExportCropMask()
    isCropMaskEnabled = aspect.isMaskedCrop
    dispatchEvent(Event.ASPECT)
    return this
  }


  fun setOrientationOffsetRotation(@FloatRange(from = -360.0, to = 360.0) offsetInDegrees: Float) {
    // The lock pairs the offset with orientationRotationValue for rotation readers; events fire
    // after the lock is released.
    transformLock.write {
      orientationOffset = offsetInDegrees
      isCropRectCacheValid.set(false)
    }
    dispatchEvent(Event.ROTATION)
    dispatchEvent(Event.ORIENTATION_OFFSET)
  }


  fun setRelativeCropRect(cropRect: RelativeRectFast) {
    // Grows a crop below the minimum to the minimum around its center, keeping its aspect, e.g.
    // minRelativeSize 0.01 and a 0.004x0.002 crop (aspect 2) become 0.02x0.01.
    if (cropRect.width() < minRelativeSize || cropRect.height() < minRelativeSize) {
        val currentAspect = cropRect.width() / cropRect.height()
        val w: Double
        val h: Double
        if (currentAspect > 1.0) {
            w = currentAspect * minRelativeSize / 2.0
            h = minRelativeSize / 2.0
        } else {
            w = minRelativeSize / 2.0
            h = minRelativeSize / currentAspect / 2.0
        }
        cropRect.set(
            cropRect.centerX() - w, cropRect.centerY() - h,
            cropRect.centerX() + w, cropRect.centerY() + h
        )
    }
    // Assigning through the delegate persists the rect even when it is the instance already
    // stored.
    currentRelativeCropRect = cropRect
    isCropRectCacheValid.set(false)
    dispatchEvent(Event.CROP_RECT_TRANSLATE)
  }

  companion object {

    /**
     * Mutable shared values: getScaleDownFactor reads the first, onImageRectChanged reads the
     * second.
     */
    @JvmField
    var DOWN_SCALE_FACTOR_IN_CROP_MODE = 1.25f
    @JvmField
    var MIN_SIZE_IN_PIXEL = 8


    /**
     * Restores instances through the Parcel constructor, which also dispatches CROP_RECT.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TransformSettings> = object : Parcelable.Creator<TransformSettings> {
      override fun createFromParcel(source: Parcel): TransformSettings {
        return TransformSettings(source)
      }

      override fun newArray(size: Int): Array<TransformSettings?> {
        return arrayOfNulls(size)
      }
    }
  }


  //Events
  @ImglyEvents
  object Event {
    private const val CLASS = "TransformSettings"
    /**
     * Each event name carries the prefix "TransformSettings." to keep it apart from other classes'
     * events.
     */
    const val ORIENTATION = "$CLASS.ORIENTATION"
    const val ORIENTATION_OFFSET = "$CLASS.ORIENTATION_OFFSET"
    const val ROTATION = "$CLASS.ROTATION"
    const val TRANSFORMATION = "$CLASS.TRANSFORMATION"
    const val HORIZONTAL_FLIP = "$CLASS.HORIZONTAL_FLIP"
    const val ASPECT = "$CLASS.ASPECT"
    const val CROP_RECT = "$CLASS.CROP_RECT"
    const val CROP_RECT_TRANSLATE = "$CLASS.CROP_RECT_TRANSLATE"
    const val STATE_REVERTED = "$CLASS.STATE_REVERTED"
  }
}
