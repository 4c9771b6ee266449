package ly.img.android.pesdk.ui.model.state

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

import ly.img.android.IMGLYProduct
import ly.img.android.pesdk.backend.model.config.ColorAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.ColorPipetteItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem
import ly.img.android.pesdk.ui.panels.item.HistoryOption
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.SpaceFillItem
import ly.img.android.pesdk.ui.panels.item.TextStickerAlignOption
import ly.img.android.pesdk.ui.panels.item.TextStickerColorOption
import ly.img.android.pesdk.ui.panels.item.TextStickerOption
import ly.img.android.pesdk.ui.panels.item.TextStickerQuickOption
import ly.img.android.pesdk.ui.panels.item.ToggleOption
import ly.img.android.pesdk.ui.text.R
import ly.img.android.pesdk.ui.utils.DataSourceIdItemList
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Specifies which options are available in the text editor.
 */
class UiConfigText @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {

    /**
     * Contains the actual appearing options.
     */
    var optionList by imglyValue(DataSourceArrayList<OptionItem>().apply {
        add(TextStickerOption(13))
        add(TextStickerOption(2))
        add(TextStickerColorOption(3, 0))
        add(TextStickerColorOption(4, 0))
        add(TextStickerAlignOption(5, Paint.Align.CENTER))
    })

    /**
     * A second options bar.
     */
    var quickOptionsList by imglyValue(DataSourceArrayList<OptionItem>().apply {
        add(TextStickerQuickOption(0))
        add(TextStickerQuickOption(9))
        add(SpaceFillItem(1))
        add(ToggleOption(8, R.string.pesdk_text_button_bringToFront, ly.img.android.pesdk.ui.R.drawable.imgly_icon_to_front))
        add(SpaceFillItem(1))
        add(HistoryOption(11, ly.img.android.pesdk.ui.R.drawable.imgly_icon_undo, false))
        add(HistoryOption(12, ly.img.android.pesdk.ui.R.drawable.imgly_icon_redo, false))
    })

    /**
     * Contains all available fonts to chose from.
     */
    var fontList by imglyValue(DataSourceIdItemList<FontItem>().apply {
        // Every change to fontList rebuilds fontPreviewList from scratch, so the previews always
        // mirror fontList in the same order. The callback is attached to this list instance, which
        // is why the property setter is private and callers replace contents through set()
        // instead.
        addCallback(object : DataSourceArrayList.Callback {
            private fun convertFontList(dataSource: List<Any>) {
                // The clear is needed because convertToFontPreviewItemList only appends; without
                // it each change would duplicate every preview.
                fontPreviewList.clear()
                convertToFontPreviewItemList(dataSource, fontPreviewList)
            }

            override fun listInvalid(dataSource: List<Any>) {
                convertFontList(dataSource)
            }

            override fun listItemAdded(dataSource: List<Any>, position: Int) {
                convertFontList(dataSource)
            }

            override fun listItemsAdded(dataSource: List<Any>, position: Int, length: Int) {
                convertFontList(dataSource)
            }

            // Nothing to do before removal; the rebuild happens in the after-removal callbacks,
            // once the item is gone.
            override fun beforeListItemRemoved(dataSource: List<Any>, position: Int) {}
            override fun beforeListItemsRemoved(dataSource: List<Any>, position: Int, length: Int) {}
            override fun listItemRemoved(dataSource: List<Any>, position: Int) {
                convertFontList(dataSource)
            }

            override fun listItemsRemoved(dataSource: List<Any>, position: Int, length: Int) {
                convertFontList(dataSource)
            }

            override fun listItemChanged(dataSource: List<Any>, position: Int) {
                convertFontList(dataSource)
            }
        })
    })
        private set

    /**
     * Internal list of fonts to display.
     * Use [UiConfigText.setFontList] to set your fonts.
     */
    var fontPreviewList by imglyValue(DataSourceIdItemList<FontPreviewItem>())
        private set

    /**
     * Contains all colors that are displayed, when the text color is edited.
     */
    var textColorList by imglyValue(DataSourceArrayList<ColorItem>().apply {
        // The pipette comes first, so the default-color lookup skips it and uses white.
        add(ColorPipetteItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_pipettableColor))
        // ARGB values are written as Long literals and narrowed with toInt(); opaque colors become
        // negative, e.g. 0xffffffff.toInt() is -1.
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_whiteColor, ColorAsset(0xffffffff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_grayColor, ColorAsset(0xff7d7d7d.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blackColor, ColorAsset(0xff000000.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_lightBlueColor, ColorAsset(0xff66ccff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blueColor, ColorAsset(0xff6686ff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_purpleColor, ColorAsset(0xff8666ff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orchidColor, ColorAsset(0xffbd67e3.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_pinkColor, ColorAsset(0xffff65cb.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_redColor, ColorAsset(0xffe75050.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orangeColor, ColorAsset(0xfff28855.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_goldColor, ColorAsset(0xfffecc66.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_yellowColor, ColorAsset(0xfffff763.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_oliveColor, ColorAsset(0xffcbff65.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_greenColor, ColorAsset(0xff9cef96.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_aquamarinColor, ColorAsset(0xff54ffea.toInt())))
    })
        private set

    /**
     * Contains all colors that are displayed, when the background color is edited.
     */
    var textBackgroundColorList by imglyValue(DataSourceArrayList<ColorItem>().apply {
        add(ColorPipetteItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_pipettableColor))
        // ColorAsset(0) has alpha 0, so the background is fully transparent. It sits second, so
        // with no explicit default it becomes the default background.
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_transparentColor, ColorAsset(0)))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_whiteColor, ColorAsset(0xffffffff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_grayColor, ColorAsset(0xff7d7d7d.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blackColor, ColorAsset(0xff000000.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_lightBlueColor, ColorAsset(0xff66ccff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_blueColor, ColorAsset(0xff6686ff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_purpleColor, ColorAsset(0xff8666ff.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orchidColor, ColorAsset(0xffbd67e3.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_pinkColor, ColorAsset(0xffff65cb.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_redColor, ColorAsset(0xffe75050.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_orangeColor, ColorAsset(0xfff28855.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_goldColor, ColorAsset(0xfffecc66.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_yellowColor, ColorAsset(0xfffff763.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_oliveColor, ColorAsset(0xffcbff65.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_greenColor, ColorAsset(0xff9cef96.toInt())))
        add(ColorItem(ly.img.android.pesdk.ui.R.string.pesdk_common_title_aquamarinColor, ColorAsset(0xff54ffea.toInt())))
    })
        private set

    /**
     * Null means "not chosen yet"; getDefaultTextColor then derives a value from textColorList and
     * stores it here.
     */
    private var defaultTextColorRaw by imglyValue<Int?>(null)

    private var defaultTextBackgroundColor by imglyValue<Int?>(null)

    /**
     * Null means "not chosen yet"; getDefaultFontId then takes the id of the first font and stores
     * it here.
     */
    private var defaultFontIdValue by imglyValue<String?>(null)

    /**
     * Used as the alignment of a new sticker until setDefaultTextAlignment is called.
     */
    private var defaultTextAlignmentValue by imglyValue(Paint.Align.CENTER)

    override fun clone(): Any {
        return super.clone()
    }

    override fun hasNonDefaults(): Boolean = false

    override fun onCreate() {
        super.onCreate()
        // The option with id 13 is kept only for VESDK; for every other product it is dropped from
        // optionList once on creation.
        if (product != IMGLYProduct.VESDK) {
            this.optionList.removeAll { (it.id == 13) }
        }
    }

    /**
     * Replaces the colors to choose from.
     * This can be all colors of your own corporate design.
     *
     * @param textColorList The new text colors to set. Make sure this list is not empty, because there is no default
     *                      color if this list is empty and an exception is thrown.
     */
    fun setTextColorList(textColorList: List<ColorItem>): UiConfigText {
        // set() replaces the contents of the existing list, so listeners attached to it stay in
        // place.
        this.textColorList.set(textColorList)
        return this
    }

    /**
     * Replaces the colors to choose from.
     * This can be all colors of your own corporate design.
     *
     * @param textColorList The new text colors to set. Make sure this list is not empty, because there is no default
     *                      color if this list is empty and an exception is thrown.
     */
    fun setTextColorList(vararg textColorList: ColorItem): UiConfigText {
        this.textColorList.set(textColorList.toList())
        return this
    }

    /**
     * Replaces the colors to choose from.
     * This can be all colors of your own corporate design.
     *
     * @param textBackgroundColorList The new background colors to set. Make sure this list is not empty, because there is no default
     *                      color if this list is empty and an exception is thrown.
     */
    fun setTextBackgroundColorList(textBackgroundColorList: List<ColorItem>): UiConfigText {
        this.textBackgroundColorList.set(textBackgroundColorList)
        return this
    }

    /**
     * Replaces the colors to choose from.
     * This can be all colors of your own corporate design.
     *
     * @param textBackgroundColorList The new background colors to set. Make sure this list is not empty, because there is no default
     *                      color if this list is empty and an exception is thrown.
     */
    fun setTextBackgroundColorList(vararg textBackgroundColorList: ColorItem): UiConfigText {
        this.textBackgroundColorList.set(textBackgroundColorList.toList())
        return this
    }

    /**
     * Replaces the fonts to choose from.
     *
     * @param fontList A new list of fonts to choose from. Make sure this list is not empty, because there is no default
     *                 font if this list is empty and an exception is thrown.
     */
    fun setFontList(fontList: List<FontItem>): UiConfigText {
        // Replacing through set() keeps the callback that mirrors fonts into fontPreviewList.
        this.fontList.set(fontList)
        return this
    }

    /**
     * Replaces the fonts to choose from.
     *
     * @param fontList A new list of fonts to choose from. Make sure this list is not empty, because there is no default
     *                 font if this list is empty and an exception is thrown.
     */
    @SafeVarargs
    fun setFontList(vararg fontList: List<FontItem>): UiConfigText {
        // Each addAll fires its own added callback, so fontPreviewList is rebuilt once per passed
        // list. With no lists, or only empty ones, fontList stays empty.
        this.fontList.clear()
        for (list in fontList) {
            this.fontList.addAll(list)
        }
        return this
    }

    /**
     * Replaces the fonts to choose from.
     *
     * @param fontList A new list of fonts to choose from. Make sure this list is not empty, because there is no default
     *                 font if this list is empty and an exception is thrown.
     */
    fun setFontList(vararg fontList: FontItem): UiConfigText {
        this.fontList.set(fontList.toList())
        return this
    }

    /**
     * Returns the current default text color, or the first non-pipette color of the text color list
     * if none has been set externally.
     */
    fun getDefaultTextColor(): Int {
        val color = defaultTextColorRaw
        if (color == null) {
            // A list that is not empty makes the loop below run at least once, so defaultItem is
            // never null at the !!.
            if (textColorList.size > 0) {
                // First non-pipette item, or the last item if every item is a pipette
                var defaultItem: ColorItem? = null
                // Picks the first item that is not a pipette. For [pipette, white, gray] that is
                // white; for a list holding only pipettes it is the last pipette.
                for (item in textColorList) {
                    defaultItem = item
                    if (item !is ColorPipetteItem) break
                }
                val defaultColor = defaultItem!!.data.color
                // The resolved color is cached, so replacing textColorList after this call does
                // not change the default unless setDefaultTextColor is used.
                defaultTextColorRaw = defaultColor
                return defaultColor
            } else {
                throw RuntimeException("The UiConfigText.textColorList is empty, " +
                        "please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)")
            }
        } else {
            return color
        }
    }

    /**
     * Sets the current default text color of a new sticker. If not set, the first color will be used
     *
     * @param color Sets the color as int.
     */
    fun setDefaultTextColor(color: Int): UiConfigText {
        defaultTextColorRaw = color
        return this
    }

    /**
     * Returns the current default text background color, or the first non-pipette color of the text background
     * color list if none has been set externally.
     */
    fun getDefaultTextBackgroundColor(): Int {
        val color = defaultTextBackgroundColor
        if (color == null) {
            // A list that is not empty makes the loop below run at least once, so defaultItem is
            // never null at the !!.
            if (textBackgroundColorList.size > 0) {
                // First non-pipette item, or the last item if every item is a pipette
                var defaultItem: ColorItem? = null
                for (item in textBackgroundColorList) {
                    defaultItem = item
                    if (item !is ColorPipetteItem) break
                }
                val defaultColor = defaultItem!!.data.color
                // The resolved color is cached, so replacing textBackgroundColorList after this
                // call does not change the default unless setDefaultTextBackgroundColor is used.
                defaultTextBackgroundColor = defaultColor
                return defaultColor
            } else {
                throw RuntimeException("The UiConfigText.textBackgroundColorList is empty, " +
                        "please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)")
            }
        } else {
            return color
        }
    }

    /**
     * Sets the current default background color of a new sticker. If not set, the first color will be used
     *
     * @param color Sets the color as int.
     */
    fun setDefaultTextBackgroundColor(color: Int): UiConfigText {
        defaultTextBackgroundColor = color
        return this
    }

    /**
     * Sets the current default font id for a new sticker. If not set, the first font item will be used
     *
     * @param defaultFont the id of an already existing font item.
     */
    fun setDefaultFontId(defaultFont: String): UiConfigText {
        defaultFontIdValue = defaultFont
        return this
    }

    /**
     * Returns the current default font id, or the id of the first font of the font list
     */
    fun getDefaultFontId(): String {
        // On the first call the id of the first font is cached. The also block also runs when
        // fontList is empty, but it only stores null again. An empty fontList with no explicit id
        // throws.
        return defaultFontIdValue
                ?: fontList.firstOrNull()?.id.also { defaultFontIdValue = it }
                ?: throw RuntimeException("The UiConfigText.fontList is empty," +
                        " please provide at minimum one item or set UiConfigText.setDefaultFont(String id)")
    }

    /**
     * Returns the current default text alignment. Default is Paint.Align.CENTER
     */
    fun getDefaultTextAlignment(): Paint.Align {
        return defaultTextAlignmentValue
    }

    /**
     * Sets the current default alignment of a new sticker. Default is Paint.Align.CENTER
     *
     * @param defaultAlignment the alignment of a new sticker.
     */
    fun setDefaultTextAlignment(defaultAlignment: Paint.Align): UiConfigText {
        defaultTextAlignmentValue = defaultAlignment
        return this
    }

    companion object {

        /**
         * Create this settings with from an existing parcel.
         */
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {
            override fun createFromParcel(source: Parcel): UiConfigText {
                // Goes through the constructor with a parcel, which passes it on to ImglySettings.
                return UiConfigText(source)
            }

            override fun newArray(size: Int): Array<UiConfigText?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Appends one FontPreviewItem per FontItem to result and skips any other entries; it never
     * clears result, so callers must clear it first.
     */
    private fun convertToFontPreviewItemList(dataSource: List<Any?>, result: DataSourceIdItemList<FontPreviewItem>): DataSourceIdItemList<FontPreviewItem> {
        for (data in dataSource) {
            if (data is FontItem) {
                val newItem = FontPreviewItem(data.id, data.name)
                result.add(newItem)
            }
        }
        return result
    }

}
