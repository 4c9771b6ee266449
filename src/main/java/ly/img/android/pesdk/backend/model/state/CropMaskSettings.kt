/*
 * Holds the crop mask radius as parcelable editor settings and ties it to a named event key.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * This class contains the crop mask relevant settings.
 */

open class CropMaskSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
  /**
   * Delegated to ImglySettings.ValueImp, starting from 0, stored as the boxed Integer class and
   * linked to Event.RADIUS.
   */
  var radius: Int by ImglySettings.ValueImp(
      0,
      Int::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf(Event.RADIUS),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * [ly.img.android.pesdk.backend.model.EventBus] events
   */
  object Event {
    const val CLASS = "CropMaskSettings"
    /**
     * Radius was changed
     */
    const val RADIUS = CLASS + ".RADIUS"
  }

  /**
   * @suppress
   */
  @Throws(CloneNotSupportedException::class)
  override fun clone() = super.clone()

  companion object {

    // @JvmField turns CREATOR into a static field, which Android's Parcelable mechanism requires.
    @JvmField
    @Suppress("unused")
    val CREATOR = object : Parcelable.Creator<CropMaskSettings> {
      override fun createFromParcel(source: Parcel): CropMaskSettings {
        return CropMaskSettings(source)
      }

      override fun newArray(size: Int): Array<CropMaskSettings?> {
        return arrayOfNulls(size)
      }
    }
  }

}
