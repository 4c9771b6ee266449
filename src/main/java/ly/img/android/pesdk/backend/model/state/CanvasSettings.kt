package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * This settings are to configure the behavior of the canvas itself.
 */
open class CanvasSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * If this is true the user is allowed to move a Sprite without selecting it first.
   */
  var moveSpritesWithoutSelection by ValueImp(false, revertStrategy = RevertStrategy.PRIMITIVE)

  /**
   * If this is true the sprites on the canvas will be automatic selected.
   */
  var autoSelectSprites by ValueImp(true, revertStrategy = RevertStrategy.PRIMITIVE)

  /**
   * Uses the ImglySettings copy. Both flags are PRIMITIVE values, so they need no extra handling
   * here.
   */
  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  /**
   * Parcelable needs this CREATOR to rebuild the settings through the Parcel constructor.
   */
  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<CanvasSettings> {
      override fun createFromParcel(source: Parcel): CanvasSettings {
        return CanvasSettings(source)
      }

      override fun newArray(size: Int): Array<CanvasSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
