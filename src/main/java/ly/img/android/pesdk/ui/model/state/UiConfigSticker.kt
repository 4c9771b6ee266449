/*
 * Holds the sticker tool's UI configuration as an ImglySettings model. Four settings-delegated
 * lists make it up: the sticker categories, the option row, the quick-option row and the color
 * palette, each seeded with defaults. The category and color lists change by having their contents
 * replaced through the setter methods. addToPersonalStickerList rebuilds the personal category in
 * place each time a sticker is added. onCreate trims the option row for the running product after
 * the base class has done its own setup, and the Parcel constructor with the companion's CREATOR
 * lets the model pass through Android parcels.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.annotations.StateEvents
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.ActivatableOption
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.ImageStickerItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.PersonalStickerAddItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOption
import ly.img.android.pesdk.ui.panels.item.StickerOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.sticker.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Ui Configuration model of Sticker tool.
 */

open class UiConfigSticker : ImglySettings {

    // region Events

    @StateEvents
    enum class Event

    // endregion

    // region Var's

    private var stickerListsValue: DataSourceIdItemList<AbstractIdItem> by settings(
            DataSourceIdItemList<AbstractIdItem>(),
            RevertStrategy.PRIMITIVE,
            true
    )

    /**
     * Contains the list of Options of the Sticker tool.
     */
    var optionList: DataSourceArrayList<OptionItem> by settings(
            DataSourceArrayList<OptionItem>().also {
                // Entries are added in the order shown, so the removal done in onCreate only
                // shortens the list and leaves the other options in place.
                it.add(StickerOption(
                        16
                ))
                it.add(StickerOption(
                        14
                ))
                it.add(StickerOption(
                        13
                ))
                // Unlike the neighbouring entries, this option is built with an explicit string
                // resource and drawable resource instead of an id alone.
                it.add(
                        ActivatableOption(
                                15,
                                R.string.pesdk_sticker_button_remove_bg,
                                ly.img.android.pesdk.ui.R.drawable.imgly_icon_option_bgremoval
                        )
                )
                it.add(StickerColorOption(
                        2, 0
                ))
                it.add(StickerColorOption(
                        1, 0
                ))
                it.add(StickerOption(
                        12
                ))
                it.add(StickerOption(
                        10
                ))
                it.add(StickerOption(
                        11
                ))
            },
            RevertStrategy.PRIMITIVE,
            true
    )

    /**
     * Contains the list of QuickOptions of the Sticker tool.
     */
    var quickOptionList: DataSourceArrayList<OptionItem> by settings(
            DataSourceArrayList<OptionItem>().also {
                // Each quick option is built from an id, a string resource and an ImageSource
                // wrapping a drawable resource.
                it.add(QuickOptionItem(
                        0,
                        R.string.pesdk_sticker_button_add,
                        ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_add)))

                it.add(QuickOptionItem(
                        7,
                        R.string.pesdk_sticker_button_delete,
                        ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_delete)))

                // The two SpaceFillItem entries split the row into three groups: add and delete,
                // flip and bring-to-front, and undo and redo.
                it.add(SpaceFillItem(1))

                it.add(QuickOptionItem(
                        3,
                        R.string.pesdk_sticker_button_flipH,
                        ImageSource.create(
                                ly.img.android.pesdk.ui.R.drawable.imgly_icon_horizontal_flip
                        )
                ))

                // This entry is a ToggleOption rather than a QuickOptionItem, though it takes the
                // same id, string and image arguments.
                it.add(ToggleOption(
                        6,
                        R.string.pesdk_sticker_button_bringToFront,
                        ImageSource.create(ly.img.android.pesdk.ui.R.drawable.imgly_icon_to_front)))

                it.add(SpaceFillItem(1))

                // The undo and redo entries take an id, a drawable resource and a false flag, with
                // no string resource.
                it.add(HistoryOption(
                        9,
                        ly.img.android.pesdk.ui.R.drawable.imgly_icon_undo,
                        false
                ))
                it.add(HistoryOption(
                        8,
                        ly.img.android.pesdk.ui.R.drawable.imgly_icon_redo,
                        false
                ))
            },
            RevertStrategy.PRIMITIVE,
            true
    )

    /**
     * Contains the list of Color Options of the Sticker tool.
     */
    var stickerColorList: DataSourceArrayList<ColorItem> by settings(
            DataSourceArrayList<ColorItem>().also {
                // The pipette item comes first and takes only a title; every fixed color after it
                // pairs a title resource with an ARGB ColorAsset.
                it.add(ColorPipetteItem(
                        ly.img.android.pesdk.ui.R.string.pesdk_common_title_pipettableColor
                ))
                // The alpha byte is zero here, so this entry is fully transparent, unlike the
                // colors that follow, which all have an alpha of 0xFF.
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_transparentColor, ColorAsset(0x00000000))
                )
                // Hex literals above 0x7FFFFFFF do not fit in an Int, so they are written as Long
                // and converted with toInt(), which keeps the same 32 bits.
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_whiteColor, ColorAsset(0xFFFFFFFF.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_grayColor, ColorAsset(0xFF7D7D7D.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blackColor, ColorAsset(0xFF000000.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_lightBlueColor, ColorAsset(0xFF66CCFF.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blueColor, ColorAsset(0xFF6686FF.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_purpleColor, ColorAsset(0xFF8666FF.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orchidColor, ColorAsset(0xFFBD67E3.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_pinkColor, ColorAsset(0xFFFF65CB.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_redColor, ColorAsset(0xFFE75050.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orangeColor, ColorAsset(0xFFF28855.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_goldColor, ColorAsset(0xFFFECC66.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_yellowColor, ColorAsset(0xFFFFF763.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_oliveColor, ColorAsset(0xFFCBFF65.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_greenColor, ColorAsset(0xFF9CEF96.toInt()))
                )
                it.add(
                        ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_aquamarinColor, ColorAsset(0xFF54FFEA.toInt()))
                )
            },
            RevertStrategy.PRIMITIVE,
            true
    )
        /**
         * The setter is private, so outside code changes the palette through setStickerColorList,
         * which replaces the list's contents instead of the list object.
         */
        private set

    // endregion

    // region Constructors

    @JvmOverloads
    constructor(parcel: Parcel? = null) : super(parcel)

    // endregion

    override fun onCreate() {
        // The base class's setup runs before the option list is trimmed.
        super.onCreate()
        // Option 16 is only kept for VESDK
        if (product != IMGLYProduct.VESDK) {
            // removeAll drops every entry with that id, not only the first one, and leaves the
            // order of the remaining options unchanged.
            optionList.removeAll { it.id == 16 }
        }
    }

    /**
     * Gets a [AbstractIdItem] item, that is a list of stickers items.
     * @param id [AbstractIdItem.getId]
     * @return The requested [AbstractIdItem] parameter.
     */
    fun getStickerList(id: String?): AbstractIdItem? {
        // Searches the same list that addToPersonalStickerList rewrites, so a sticker added there
        // can be reached here under PERSONAL_STICKER_CATEGORY_ID.
        return stickerLists.findById(id)
    }

    /**
     * Sets a whole Lists of Stickers.
     *
     * See [AbstractIdItem]'s for item types that can be set
     *
     * @param stickerLists A [AbstractIdItem] to replace the internal Sticker List.
     */
    fun setStickerLists(vararg stickerLists: AbstractIdItem) {
        // The vararg array is spread into a List and passed to the same set call the List overload
        // uses, so both overloads replace the entire contents, including any personal category.
        this.stickerLists.set(listOf(*stickerLists))
    }

    /**
     * Sets a whole Lists of Categories of Stickers.
     *
     * See [AbstractIdItem]'s for item types that can be set
     *
     * @param stickerLists A [AbstractIdItem] List to replace the internal Sticker List.
     */
    fun setStickerLists(stickerLists: List<AbstractIdItem>) {
        this.stickerLists.set(stickerLists)
    }

    /**
     * Replaces the Color Options of the Sticker tool.
     *
     * @param stickerColorList the [ColorItem]s to set.
     */
    fun setStickerColorList(vararg stickerColorList: ColorItem) {
        // Works like the List overload below, after spreading the vararg array into a List.
        this.stickerColorList.set(listOf(*stickerColorList))
    }

    /**
     * Replaces the Color Options of the Sticker tool.
     *
     * @param stickerColorList the [ColorItem] List to set.
     */
    fun setStickerColorList(stickerColorList: List<ColorItem>) {
        this.stickerColorList.set(stickerColorList)
    }

    /**
     * Gets the [DataSourceIdItemList] of the StickerLists.
     *
     * @return A [DataSourceIdItemList] of [AbstractIdItem]'s.
     */
    val stickerLists: DataSourceIdItemList<AbstractIdItem>
        get() = stickerListsValue

    /**
     * Adds a [ImageStickerItem] to the "Personal" category.
     *
     * @param imageStickerItem the [ImageStickerItem] to add.
     */
    fun addToPersonalStickerList(imageStickerItem: ImageStickerItem) {
        // Looks up the existing personal category; an item with that id that is not a
        // StickerCategoryItem is treated as absent.
        val itemList = getStickerList(
                PERSONAL_STICKER_CATEGORY_ID
        )
        val stickerCategoryItem = if (itemList is StickerCategoryItem) itemList else null

        // Copies the existing stickers into a new list so the category object found above is left
        // untouched; the new sticker goes last.
        val list: ArrayList<ImageStickerItem> = if (stickerCategoryItem == null) ArrayList(1) else ArrayList(stickerCategoryItem.stickerList)
        list.add(imageStickerItem)

        // -1 marks that no position has been found yet.
        var index = -1
        for ((position, item) in stickerLists.withIndex()) {
            // Skips PersonalStickerAddItem entries. With an existing category it stops at the
            // entry carrying the personal id. Without one it stops at the first other entry, so
            // the new category lands right after any leading add items. For example, both
            // [AddItem, Shapes] and [AddItem, Personal, Shapes] give index 1.
            if (!(item is PersonalStickerAddItem) && (item.id == PERSONAL_STICKER_CATEGORY_ID || stickerCategoryItem == null)) {
                index = position
                break
            }
        }

        // A fresh category is built on each call, with the newly added sticker's thumbnail, so the
        // category icon follows the latest sticker.
        val item = StickerCategoryItem(
                PERSONAL_STICKER_CATEGORY_ID,
                R.string.pesdk_sticker_category_name_custom,
                imageStickerItem.thumbnailSource,
                list
        )

        // With no match, for instance an empty list or one holding only add items, the category is
        // appended at the end.
        if (index <= -1) {
            stickerLists.add(item)
        } else {
            if (stickerCategoryItem == null) {
                // Inserts the new category, shifting the entry at index and everything after it
                // one place later.
                stickerLists.add(index, item)
            } else {
                // Replaces the old personal category at the same position, so it keeps its place
                // among the categories.
                stickerLists.set(index, item)
            }
        }
    }

    /**
     * Widens clone to public; the result is whatever the base class's clone returns, typed as Any.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Reports no pending changes, whatever the lists currently hold.
     */
    override fun hasChanges(): Boolean {
        return false
    }

    companion object {
        /**
         * Predefined Categories id for the custom stickers.
         */
        @JvmField
        val PERSONAL_STICKER_CATEGORY_ID = "imgly_sticker_category_personal"

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> = object : Parcelable.Creator<UiConfigSticker> {
            override fun createFromParcel(source: Parcel): UiConfigSticker {
                // Delegates to the Parcel constructor, which hands the parcel to ImglySettings.
                return UiConfigSticker(source)
            }

            override fun newArray(size: Int): Array<UiConfigSticker?> {
                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract expects.
                return arrayOfNulls(size)
            }
        }
    }
}
