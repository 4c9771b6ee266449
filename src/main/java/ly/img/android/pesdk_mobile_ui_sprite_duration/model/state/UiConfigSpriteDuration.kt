/*
 * Holds the UI configuration for the sprite duration tool as a settings object whose single stored
 * value is the quick option list shown by SpriteDurationToolPanel. The default list is built from
 * three groups, spaced by SpaceItem.fillListSpacedByGroups: an empty group, a play/pause toggle,
 * and an undo/redo pair that starts disabled. The parcel constructor and CREATOR let Android
 * rebuild the object from a Parcel. Both change checks are fixed to false.
 */
package ly.img.android.pesdk_mobile_ui_sprite_duration.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel

open class UiConfigSpriteDuration @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

  /**
   * A list of quick option for the trim tool panel
   */
  var quickOptionListTrimView: DataSourceArrayList<OptionItem> by ImglySettings.ValueImp(
    DataSourceArrayList<OptionItem>().also { list ->
      SpaceItem.fillListSpacedByGroups(
        list = list,
        groups = listOf<List<OptionItem>>(
          listOf(),
          listOf(ToggleOption(
            SpriteDurationToolPanel.OPTION_PLAY_PAUSE,
            R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_play_pause_option))),
          listOf(
            HistoryOption(SpriteDurationToolPanel.OPTION_UNDO, R.drawable.imgly_icon_undo, false),
            HistoryOption(SpriteDurationToolPanel.OPTION_REDO, R.drawable.imgly_icon_redo, false)
          )
        )
      )
    },
    DataSourceArrayList::class.java,
    RevertStrategy.PRIMITIVE,
    true,
    arrayOf<String>(),
    null,
    null,
    null,
    null,
    null
  )
    /**
     * The list reference can only be replaced from inside this class, but callers can still read
     * it.
     */
    private set

  public override fun clone(): Any = super.clone()

  /**
   * Always false, whatever the list holds.
   */
  override fun hasChanges() = false

  override fun hasNonDefaults() = false

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<UiConfigSpriteDuration> {
      // Rebuilds through the parcel constructor, so ImglySettings reads the stored values back.
      override fun createFromParcel(source: Parcel) = UiConfigSpriteDuration(source)
      override fun newArray(size: Int) = arrayOfNulls<UiConfigSpriteDuration>(size)
    }
  }
}
