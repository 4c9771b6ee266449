package ly.img.android.pesdk.ui.model.state

import android.content.pm.ActivityInfo
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import ly.img.android.pesdk.annotations.ImglyEvents
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

@Suppress("MemberVisibilityCanBePrivate")
open class UIConfigScreenOrientation @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel), Parcelable {

  /**
   * The requested orientation of the UI.
   * If [Mode.MANIFEST] was set, the value from the manifest attribute `android:screenOrientation` will be used.
   *
   * @see Mode
   */
  var mode: Mode by ValueImp(Mode.MANIFEST, Mode::class.java, RevertStrategy.NONE, true, arrayOf(Event.ORIENTATION_MODE_CHANGE))

  /**
   * Cached orientation value of the manifest.
   */
  internal var manifestValue: Int? by ValueImp(null, Int::class.javaObjectType, RevertStrategy.NONE, true, arrayOf<String>())

  //region ImglyEvents
  /**
   * Events of UIConfigScreenOrientation
   */
  @ImglyEvents
  object Event {
    // The class-name prefix keeps event names distinct across settings classes, e.g.
    // "UIConfigScreenOrientation.ORIENTATION_MODE_CHANGE".
    private const val CLASS = "UIConfigScreenOrientation"

    /**
     * Fired if the mode was changed.
     */
    const val ORIENTATION_MODE_CHANGE = "$CLASS.ORIENTATION_MODE_CHANGE"
  }
  //endregion

  /**
   * The orientation mode of the UI.
   * If [MANIFEST] the config reacts on the manifest attribute: `android:screenOrientation`
   */
  enum class Mode(
    val activityInfoId: Int
  ) {
    /** Set orientation to [ActivityInfo.SCREEN_ORIENTATION_PORTRAIT] */
    PORTRAIT(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT),

    /** Set orientation to [ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE] */
    LANDSCAPE(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE),

    /** Set orientation to [ActivityInfo.SCREEN_ORIENTATION_SENSOR] */
    SENSOR(ActivityInfo.SCREEN_ORIENTATION_SENSOR),

    /** Set orientation to [ActivityInfo.SCREEN_ORIENTATION_LOCKED] */
    LOCKED(14), // ActivityInfo.SCREEN_ORIENTATION_LOCKED

    /** Read orientation from the Manifest attribute: `android:screenOrientation` */
    MANIFEST(-1)
  }

  /**
   * This returns whatever ImglySettings.clone produces, typed as Any, so callers must cast it.
   */
  override fun clone(): Any {
    return super.clone()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UIConfigScreenOrientation> = object : Parcelable.Creator<UIConfigScreenOrientation> {
      // The parcel goes to the constructor, which hands it to ImglySettings to read the stored
      // values.
      override fun createFromParcel(source: Parcel) = UIConfigScreenOrientation(source)
      // Slots start as null and are filled as elements are read.
      override fun newArray(size: Int) = arrayOfNulls<UIConfigScreenOrientation>(size)
    }
  }
}
