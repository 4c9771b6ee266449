/*
 * Builds an editable, layered preview of one clothing template and lets the user tint its parts,
 * apply textures, decorate it in an image editor and save it as a 512x512 PNG. When the view is
 * set up, the TemplateList extra is read and the stored template parts are pushed into the view
 * model. Observers on that view model react to template parts, part, color and texture selections.
 * When parts arrive, the matching template is chosen and base, texture, color and border image
 * views are stacked into one LinearLayout, and each layer view is registered in one of three lists
 * that later lookups search by tag. The adapters and part clicks only write view model values, and
 * the observers turn those values into tints, masks and border visibility. Saving and the full
 * texture list sit behind ad flows and a 3000 ms repeat-click guard.
 */
package com.elrivik.zepeto.ui.main.make.detail

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.elrivik.zepeto.ClothingAppication
import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.pref.PreferenceHelper
import com.elrivik.zepeto.data.local.room.table.MyItemHistory
import com.elrivik.zepeto.data.model.TemplateList
import com.elrivik.zepeto.data.model.TemplateParts
import com.elrivik.zepeto.data.remote.model.request.AdvertiseRequest
import com.elrivik.zepeto.databinding.ActivityMakeDetailBinding
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.ui.main.make.detail.color.ColorPalette
import com.elrivik.zepeto.ui.main.make.detail.color.TemplateColorPaletteAdapter
import com.elrivik.zepeto.ui.main.make.detail.color.TemplatePartsNameAdapter
import com.elrivik.zepeto.ui.main.make.detail.texture.SpacesItemDecoration
import com.elrivik.zepeto.ui.main.make.detail.texture.TemplateTextureAdapter
import com.elrivik.zepeto.ui.main.make.detail.texture.Texture
import com.elrivik.zepeto.utils.DateUtil
import com.elrivik.zepeto.utils.LogHelper
import com.elrivik.zepeto.utils.Utils
import com.elrivik.zepeto.utils.getMaskBitmap
import com.skydoves.colorpickerview.ColorPickerView
import com.skydoves.colorpickerview.ColorEnvelope
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener
import com.skydoves.colorpickerview.sliders.AlphaSlideBar
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * Hilt entry point, so the viewModels() delegate below can obtain the injected
 * MakeDetailViewModel; the base class is parameterised with the generated binding type and this
 * view model type.
 */
@AndroidEntryPoint
class MakeDetailActivity :
    BaseActivity<ActivityMakeDetailBinding, MakeDetailViewModel>() {
    /**
     * Layout resource whose generated data-binding class is ActivityMakeDetailBinding.
     */
    override val layoutId: Int = R.layout.activity_make_detail
    /**
     * Created lazily on first access and scoped to this activity, so its LiveData values survive
     * configuration changes.
     */
    override val viewModel: MakeDetailViewModel by viewModels()
    /**
     * Set by readTemplateListExtra from the "params" extra; bindTemplateName, addBaseParts,
     * onTemplatePartsLoaded and saveTemplateFile all read it, so any read before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var templateItem: TemplateList
    /**
     * Assigned only in onTemplatePartsLoaded. parts[0] supplies the base layer; parts from index 1
     * onward are the editable parts, each keyed by the partsImageName of its first coordinate.
     */
    lateinit var templatePartItem: TemplateParts
    /**
     * Color layers, tagged with the plain partsImageName; findSelectedPartImageForColor searches
     * this list by that tag.
     */
    val partImageViewsForColor = arrayListOf<ImageView>()
    /**
     * Border layers, tagged with partsImageName + "_border"; they start GONE and
     * onSelectedPartChanged shows the ones for the chosen part.
     */
    val borderImageViews = arrayListOf<ImageView>()
    /**
     * Texture layers, tagged with partsImageName + "_texture" so their tags never collide with the
     * color layers' tags.
     */
    val textureImageViews = arrayListOf<ImageView>()
    /**
     * Created in showTemplatePartsNameList; setPartClickListener writes its position, so a part
     * click must not be handled before template parts have loaded.
     */
    lateinit var templatePartsNameAdapter: TemplatePartsNameAdapter
    /**
     * Rebuilt each time the color menu opens, so any selection shown in the adapter starts fresh
     * each time.
     */
    lateinit var templateColorPaletteAdapter: TemplateColorPaletteAdapter
    /**
     * Rebuilt each time the texture menu opens; its list depends on whether the "base" or full
     * texture set was granted.
     */
    lateinit var templateTextureAdapter: TemplateTextureAdapter
    /**
     * Held from a successful load until the ad is dismissed or fails to show, then cleared.
     */
    private var fullPageAd: InterstitialAd? = null
    /**
     * Held from a successful load until the ad is dismissed or fails to show, then cleared.
     */
    private var compensationAd: RewardedAd? = null
    /**
     * One shared decoration instance, so removeItemDecoration can find and remove exactly the one
     * that showTextureList added.
     */
    private val textureSpacing = SpacesItemDecoration(30)

    //<editor-fold desc="Base">
    //<editor-fold desc="공통 Binding & View">
    override fun initBinding(savedInstanceState: Bundle?) {
        // Gives layout binding expressions access to the view model.
        binding.viewModel = viewModel
        // Lets bound LiveData update the layout; observeViewModelData also reads this owner with
        // !!, so it must be set before the observers are registered.
        binding.lifecycleOwner = this
    }

    /**
     * readTemplateListExtra must come before the observers, because onTemplatePartsLoaded filters
     * by templateItem.id. Setting the parts before observing is fine, because LiveData hands its
     * latest value to an observer once it becomes active.
     */
    override fun initView() {
        readTemplateListExtra()
        loadTemplateParts()
        observeViewModelData()
        initIvTextureBadge()
        initializeAds()
    }

    /**
     * Intentionally empty; all observers are registered from initView.
     */
    override fun observeViewModel() {
        // 현재 observeViewModelData에서 처리 중
    }
    //</editor-fold>

    //<editor-fold desc="이미지 에디터 열기">
    private fun openImageEditor(uri: Uri) {
        // Builds editor settings: the load settings get the captured image uri, the text config
        // gets a font list and the sticker config gets three sticker lists. The editor is then
        // started with request code PESDK_RESULT, which onActivityResult uses to recognise its
        // answer.
        val result = nc.a_2(true)

        val loadSettings =
            result.getSettingsModel(LoadSettings::class.java) as LoadSettings
        loadSettings.source = uri
        val textList =
            result.getSettingsModel(UiConfigText::class.java) as UiConfigText
        textList.setFontList(oc.a_2.getFontPack())

        val emotionsList =
            result.getSettingsModel(UiConfigSticker::class.java) as UiConfigSticker

        emotionsList.setStickerLists(
            wd.n_2(),
            ly.img.android.pesdk.assets.sticker.emoticons.a_2.getStickerCategory(true),
            ly.img.android.pesdk.assets.sticker.shapes.a_2.getStickerCategory()
        )

        val settingsList = pd.s_2(this)
            .setSettingsList(result)
        // The result comes back through onActivityResult with PESDK_RESULT as the request code.
        settingsList.startActivityForResult(this, PESDK_RESULT)

        // Released only after the start call has been made with it.
        result.release()
    }

    private fun createSettingsList(): nc.a_2 {
        val result = nc.a_2(true)

        val textList =
            result.getSettingsModel(UiConfigText::class.java) as UiConfigText
        textList.setFontList(oc.a_2.getFontPack())

        val emotionsList =
            result.getSettingsModel(UiConfigSticker::class.java) as UiConfigSticker

        emotionsList.setStickerLists(
            wd.n_2(),
            ly.img.android.pesdk.assets.sticker.emoticons.a_2.getStickerCategory(),
            ly.img.android.pesdk.assets.sticker.shapes.a_2.getStickerCategory()
        )
        return result
    }

    /**
     * Saving runs only when the permission callback reports true. The analytics event is logged
     * after saveTemplateFile returns, including when that method stopped early after a failed
     * write.
     */
    private fun saveBtnClick() {
        checkPermission {
            if (it) {
                saveTemplateFile()
                val bundle = Bundle()
                FirebaseAnalyticsEventLog.setPageEventLog("btn_make_detail_save", bundle)
            } else {
                LogHelper.d("DEV", "checkPermission false")
            }
        }
    }

    /**
     * Only the editor's answer is handled. On success, the whole clothing stack is rebuilt with
     * the edited image as its base.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A null intent returns before any branch, so even a cancelled editor logs nothing here
        // when it sends no data.
        if (data == null) return

        if (resultCode == RESULT_OK && requestCode == PESDK_RESULT) {
            val result = EditorSDKResult(data)
            LogHelper.d("DEV", "Source image is located here " + result.sourceUri)
            LogHelper.d("DEV", "Result image is located here " + result.resultUri)
            // The edited image is decoded and scaled to 512x512, the same size
            // captureClothingBitmap produces, so repeated edits keep a fixed resolution.
            val imageBitmap = Bitmap.createScaledBitmap( MediaStore.Images.Media.getBitmap(this.contentResolver, result.resultUri),512,512,true)
            // Views are removed and all three lists are cleared together, so tag lookups never
            // return image views that are no longer attached.
            binding.linearLayoutClothingBase.removeAllViews()
            clearPartImageViews()
            clearTextureImageViews()
            clearBorderImageViews()

            // If template parts never loaded, the stack stays empty rather than touching an
            // uninitialised templatePartItem.
            if(this::templatePartItem.isInitialized){
                // The base parts must be added first, so that child 0 is the base image view that
                // receives the edited bitmap.
                addBaseParts()
                val clothingBase = binding.linearLayoutClothingBase.getChildAt(0) as ImageView
                clothingBase.setImageBitmap(imageBitmap)
                // Fresh layers are stacked over the edited base in the same order as at first
                // load: texture, then color, then border. Child order is draw order, so borders
                // end up on top. The new layers start untinted.
                addPartViewsForTexture()
                addPartViewsForColor()
                addBorderViews()
            }

        } else if (resultCode == RESULT_CANCELED && requestCode == PESDK_RESULT) {
            // Editor has been canceled
            LogHelper.d("DEV", "onActivityResult RESULT_CANCELED")
        } else {
            LogHelper.d("DEV", "onActivityResult RESULT ELSE")
        }
    }


    private fun readTemplateListExtra() {
        // The cast throws if the extra is missing or is not a TemplateList, so this screen must be
        // started with a "params" extra.
        templateItem = intent?.getSerializableExtra("params") as TemplateList
    }

    private fun loadTemplateParts() {
        // The value is picked up by the templateParts observer, which calls onTemplatePartsLoaded.
        viewModel.setTemplateParts(PreferenceHelper.getTemplateParts())
    }
    //</editor-fold>

    //<editor-fold desc="View 제어">
    private fun bindTemplateName() {
        // The template name is resolved to a string resource through Utils.getStringRes, and the
        // localized text is shown.
        binding.tvTemplateName.text = binding.tvTemplateName.context.getString(
            Utils.getStringRes(
                binding.tvTemplateName.context, templateItem.name
            )
        )
    }

    private fun prepareHiddenImageView(imageView: ImageView): ImageView {
        return imageView.apply {
            setPadding(-20, -20, -20, -20)
            visibility = View.INVISIBLE
        }
    }

    private fun loadPartImageResource(
        imageView: ImageView, imageName: String
    ): ImageView {
        // The name goes through Utils.changeNameIosToAnd before the drawable lookup. The same view
        // is returned so calls can be chained.
        return imageView.apply {
            setImageResource(
                Utils.getImageDrawableRes(
                    this@MakeDetailActivity, Utils.changeNameIosToAnd(imageName)
                )
            )
        }
    }

    // 512px 기준 좌표와 크기를 화면 너비(1600 이상이면 1080)에 맞춰 변환
    private fun createPositionedImageView(
        x: Float, y: Float, width: Int, height: Int, imageName: String
    ): ImageView {
        // Takes the physical screen width from getRealSize, including system decor. Any width of
        // 1600 or more is treated as 1080.
        val displayMetrics = windowManager.defaultDisplay.run {
            val point = Point()
            getRealSize(point)
            point.x
        }.let { screenWidth ->
            if (screenWidth >= 1600) 1080 else screenWidth
        }.let { adjustedWidth ->
            DisplayMetrics().apply {
                widthPixels = adjustedWidth
            }
        }

        // Every template value is scaled by one ratio. On a 1080-wide screen the ratio is 1080/512
        // = 2.109375, so x=100 becomes 210.9375 and width=200 becomes 421, because toInt truncates
        // 421.875. A 1440-wide screen uses 1440/512 = 2.8125.
        val widthRatio = displayMetrics.widthPixels.toFloat() / 512f
        val calculatedX = x * widthRatio
        val calculatedY = y * widthRatio
        val calculatedWidth = (width * widthRatio).toInt()
        val calculatedHeight = (height * widthRatio).toInt()

        return ImageView(this).apply {
            this.x = calculatedX
            this.y = calculatedY
            // Size comes from the scaled width and height; the y coordinate is scaled by the width
            // ratio too, so positions keep the 512-square proportions.
            layoutParams = LinearLayout.LayoutParams(calculatedWidth, calculatedHeight)
        }
    }

    /**
     * 의상 뷰 추가
     */
    private fun addClothingView(imageView: ImageView) {
        binding.linearLayoutClothingBase.addView(imageView)
    }

    private fun setViewTag(imageView: ImageView, tag: String) {
        // Tags are the only key the find* helpers and onSelectedPartChanged use to locate a layer.
        imageView.tag = tag
    }

    private fun setPartClickListener(imageView: ImageView) {
        // Clicks act only while the color or texture menu is open. The cast throws if
        // isUsingFillColorMenu holds null, so that LiveData must always have a value.
        imageView.setOnClickListener {
            if (viewModel.isUsingFillColorMenu.value as Boolean) {
                LogHelper.d("DEV", "template part image click name : ${imageView.tag}")
                // The tag of a color layer is its partsImageName, and the adapter uses it as its
                // position. The adapter's resolved name is then written to selectedTemplatePart,
                // which triggers onSelectedPartChanged.
                templatePartsNameAdapter.position = imageView.tag.toString()
                viewModel.selectedTemplatePart.value =
                    templatePartsNameAdapter.selectedTemplatePartImageName
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="템플릿 파츠  & 템플릿 색상 메뉴 모드 ">
    private fun showTemplatePartsNameList() {
        // The selection key is either "ALL" or the first coordinate's partsImageName, the same key
        // that applyColorToParts, applyTextureToParts and onSelectedPartChanged compare against.
        templatePartsNameAdapter =
            TemplatePartsNameAdapter(templatePartItem.parts) { part ->
                LogHelper.d("DEV", "template part text click name: ${part.name}")
                // This log reads coordinates[0] before the "ALL" check, so every part, including
                // the "ALL" entry, needs at least one coordinate.
                LogHelper.d(
                    "DEV",
                    "template part text click partsImageName: ${part.coordinates[0].partsImageName}"
                )
                if (part.name == "ALL") {
                    viewModel.selectedTemplatePart.value = part.name
                } else {
                    viewModel.selectedTemplatePart.value =
                        part.coordinates[0].partsImageName ?: ""
                }
            }

        binding.recyclerViewTemplatePartsName.apply {
            adapter = templatePartsNameAdapter
            layoutManager =
                LinearLayoutManager(this@MakeDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }


    private fun showColorList() {
        // NONE resets a part to the default color resource. RAINBOW is never applied as a tint:
        // onSelectedColorChanged opens the picker for it instead. The other names are resolved as
        // color resources in applyTintColor.
        val colorPaletteList = listOf(
            ColorPalette.NONE,
            ColorPalette.RAINBOW,
            ColorPalette.RED,
            ColorPalette.ORANGE,
            ColorPalette.YELLOW,
            ColorPalette.GREEN,
            ColorPalette.LIGHT_BLUE,
            ColorPalette.BLUE,
            ColorPalette.PURPLE,
            ColorPalette.GRAY,
            ColorPalette.LIGHT_GRAY,
            ColorPalette.DARK_GRAY,
            ColorPalette.BLACK_GRAY,
            ColorPalette.BLACK
        )

        // Only the palette name is stored; the selectedColor observer does the tinting.
        templateColorPaletteAdapter =
            TemplateColorPaletteAdapter(colorPaletteList) { colorPalette ->
                viewModel.selectedColor.value = colorPalette.name
            }

        binding.recyclerViewColor.apply {
            // The color and texture lists share recyclerViewColor, so the grid spacing a texture
            // list may have added is removed here.
            removeItemDecoration(textureSpacing)
            adapter = templateColorPaletteAdapter
            layoutManager =
                LinearLayoutManager(this@MakeDetailActivity, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * "color" and "texture" share one layout: the header and main bottom bar are hidden and the
     * control bar is shown. Any other value than these three changes nothing.
     */
    private fun setMenuMode(menuMode: String) {
        binding.apply {
            when (menuMode) {
                "base" -> {
                    header.visibility = View.VISIBLE
                    layoutBottomColorAndDeco.visibility = View.VISIBLE
                    layoutBottomColorControl.visibility = View.GONE
                }
                "color", "texture" -> {
                    header.visibility = View.GONE
                    layoutBottomColorAndDeco.visibility = View.GONE
                    layoutBottomColorControl.visibility = View.VISIBLE
                }
            }
        }
    }

    //</editor-fold>

    //<editor-fold desc="이미지뷰 형식 관리">
    /*
    * - border: 테두리선
    * - color: 색 채우는 용도
    * - texture: 명함따기 용도
    */
    private fun addBaseParts() {
        // parts[0] is the base layer. An empty or null partsImageName is replaced by
        // templateItem.image, and this change is written into the coordinate object itself, so
        // later reads also see the replacement.
        for (coordinate in templatePartItem.parts[0].coordinates) {
            if (coordinate.partsImageName.isNullOrEmpty()) {
                coordinate.partsImageName = templateItem.image
            }
            val imageView = createPositionedImageView(
                coordinate.xCoordinate,
                coordinate.yCoordinate,
                coordinate.width,
                coordinate.height,
                coordinate.partsImageName!!
            )
            addClothingView(loadPartImageResource(imageView, coordinate.partsImageName!!))
        }
    }

    private fun addBorderViews() {
        // Starts at index 1, so the base part gets no border layer. A template with only one part
        // gets no border layers at all.
        for (index in 1 until templatePartItem.parts.size) {
            for (coordinate in templatePartItem.parts[index].coordinates) {
                val imageView = createPositionedImageView(
                    coordinate.xCoordinate,
                    coordinate.yCoordinate,
                    coordinate.width,
                    coordinate.height,
                    coordinate.partsImageName ?: ""
                ).apply {
                    // Loads the "_border" variant of the part's drawable; the tag uses the same
                    // suffix.
                    loadPartImageResource(this, coordinate.partsImageName + "_border")
                    setViewTag(this, coordinate.partsImageName + "_border")
                    addClothingView(this)
                    registerBorderImageView(this)
                    // Hidden until a part is selected; onSelectedPartChanged and
                    // hideBorderImageViews control it from then on.
                    visibility = View.GONE
                }
            }
        }
    }

    private fun addPartViewsForColor() {
        // Color layers are the only layers with a click listener. Each starts tinted with the NONE
        // color.
        for (index in 1 until templatePartItem.parts.size) {
            for (coordinate in templatePartItem.parts[index].coordinates) {
                val imageView = createPositionedImageView(
                    coordinate.xCoordinate,
                    coordinate.yCoordinate,
                    coordinate.width,
                    coordinate.height,
                    coordinate.partsImageName ?: ""
                ).apply {
                    loadPartImageResource(this, coordinate.partsImageName ?: "")
                    // Tinting happens after the drawable is loaded, because applyTintColor works
                    // on imageView.drawable.
                    applyTintColor(this, "NONE")
                    setViewTag(this, coordinate.partsImageName ?: "")
                    setPartClickListener(this)
                    addClothingView(this)
                    registerPartImageView(this)
                }
            }
        }
    }

    private fun addPartViewsForTexture() {
        // Texture layers use the plain part drawable as well. Their "_texture" tag keeps them
        // apart from the color layers in lookups.
        for (index in 1 until templatePartItem.parts.size) {
            for (coordinate in templatePartItem.parts[index].coordinates) {
                val imageView = createPositionedImageView(
                    coordinate.xCoordinate,
                    coordinate.yCoordinate,
                    coordinate.width,
                    coordinate.height,
                    coordinate.partsImageName ?: ""
                ).apply {
                    loadPartImageResource(this, coordinate.partsImageName ?: "")
                    // Starts with the NONE tint, the same value applyTextureToImage uses to reset
                    // a texture.
                    applyTintColor(this, "NONE")
                    setViewTag(this, coordinate.partsImageName + "_texture")
                    addClothingView(this)
                    registerTextureImageView(this)
                }
            }
        }
    }

    private fun registerBorderImageView(imageView: ImageView) {
        borderImageViews.add(imageView)
    }

    private fun registerPartImageView(imageView: ImageView) {
        partImageViewsForColor.add(imageView)
    }

    private fun registerTextureImageView(imageView: ImageView) {
        textureImageViews.add(imageView)
    }

    private fun clearBorderImageViews() {
        borderImageViews.clear()
    }

    private fun clearPartImageViews() {
        partImageViewsForColor.clear()
    }

    private fun clearTextureImageViews() {
        textureImageViews.clear()
    }

    private fun hideBorderImageViews() {
        // Tints and textures stay as they are; only the outlines are hidden.
        for (imageView in borderImageViews) {
            imageView.visibility = View.GONE
        }
    }

    private fun findSelectedPartImageForColor(selectedPartName: String): ImageView {
        LogHelper.d("DEV", "findSelectedPartImageForColor")
        // Throws IndexOutOfBoundsException if no color layer carries this tag. When tags repeat,
        // the first registered layer wins.
        return partImageViewsForColor.filter { it.tag == selectedPartName }[0]
    }

    private fun findSelectedPartImageForTexture(selectedPartName: String): ImageView {
        LogHelper.d("DEV", "findSelectedPartImageForTexture")
        // Callers pass partsImageName + "_texture". A missing tag throws
        // IndexOutOfBoundsException, as with the color lookup.
        return textureImageViews.filter { it.tag == selectedPartName }[0]
    }
    //</editor-fold>

    //<editor-fold desc="뷰 색 칠하기">
    private fun applyTintColor(imageView: ImageView, colorString: String): ImageView {
        LogHelper.d("DEV", "color: $colorString")
        // A value starting with "#" is parsed as a hex color, such as "#FF0000" from the picker.
        // Any other value is treated as a color resource name, such as "NONE" or "GRAY", and is
        // looked up through Utils.getColorRes.
        if (colorString.startsWith("#")) {
            DrawableCompat.setTint(
                imageView.drawable,
                Color.parseColor(colorString)
            )
        } else {
            DrawableCompat.setTint(
                imageView.drawable, ContextCompat.getColor(
                    imageView.context, Utils.getColorRes(
                        imageView.context, colorString
                    )
                )
            )
        }
        // The same view is returned so calls can be chained.
        return imageView
    }

    private fun applyColorToParts(selectedPartName: String?, color: String) {
        // Example: parts [base, A(a1, a2), B(b1)] with selection "a1" tints a1 and a2, because A's
        // key is its first coordinate name; "ALL" tints a1, a2 and b1. A null selection matches
        // neither branch, so nothing is tinted.
        for (index in 1 until templatePartItem.parts.size) {
            val imageName = templatePartItem.parts[index].coordinates[0].partsImageName ?: ""
            if (selectedPartName == "ALL") {
                for (coordinate in templatePartItem.parts[index].coordinates) {
                    applyTintColor(
                        findSelectedPartImageForColor(
                            coordinate.partsImageName ?: ""
                        ), color
                    )
                }
            } else if (imageName == selectedPartName) {
                for (coordinate in templatePartItem.parts[index].coordinates) {
                    applyTintColor(
                        findSelectedPartImageForColor(coordinate.partsImageName ?: ""),
                        color
                    )
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="텍스쳐">
    private fun showTextureList(templateType: String) {
        // Type "base" gets the four-item list in a horizontal row. Any other type, which callers
        // pass as "admob", gets the ten-item list in a 5-column grid.
        val textureList = if (templateType == "base") {
            listOf(
                Texture.NONE,
                Texture.COTTON,
                Texture.LINEN,
                Texture.DENIM1
            )
        } else {
            listOf(
                Texture.NONE,
                Texture.COTTON,
                Texture.LINEN,
                Texture.DENIM_W,
                Texture.DENIM1,
                Texture.DENIM2,
                Texture.DENIM3,
                Texture.WOOL1,
                Texture.WOOL2,
                Texture.SILK
            )
        }

        // Only the texture name is stored; the selectedTexture observer applies it.
        templateTextureAdapter =
            TemplateTextureAdapter(textureList) { texture ->
                viewModel.selectedTexture.value = texture.name
            }

        val layoutManager = if (templateType == "base")
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        else
            GridLayoutManager(this, 5)

        // The texture and color lists share recyclerViewColor, so opening one menu replaces the
        // other's adapter, layout manager and spacing.
        binding.recyclerViewColor.apply {
            // Removing before adding keeps the decoration from stacking when the menu is opened
            // repeatedly.
            removeItemDecoration(textureSpacing)
            adapter = templateTextureAdapter
            this.layoutManager = layoutManager
        }

        if (templateType != "base") {
            binding.recyclerViewColor.addItemDecoration(textureSpacing)
        }
    }

    /**
     * NONE resets the tint and skips masking. Otherwise the view is tinted GRAY if it has no
     * background, and getMaskBitmap is called with two drawables. Example: "DENIM1" on part "Top"
     * uses "ic_texture_denim1_base" and "top".
     */
    private fun applyTextureToImage(
        imageView: ImageView, selectedPartName: String, textureName: String
    ): ImageView {
        LogHelper.d("DEV", "selectedPartName: $selectedPartName, texture: $textureName")
        if (textureName == "NONE") {
            applyTintColor(imageView, textureName)
            return imageView
        }

        if (imageView.background == null) {
            applyTintColor(imageView, "GRAY")
        }

        return imageView.apply {
            this.getMaskBitmap(
                this@MakeDetailActivity,
                Utils.getImageDrawableRes(
                    this@MakeDetailActivity, "ic_texture_" + textureName.lowercase() + "_base"
                ),
                Utils.getImageDrawableRes(
                    this@MakeDetailActivity, selectedPartName.lowercase()
                )
            )
        }
    }

    private fun applyTextureToParts(selectedPartName: String?, textureName: String) {
        // Same matching as applyColorToParts. Layers are found by name + "_texture", and the plain
        // name is passed on for the mask lookup.
        for (index in 1 until templatePartItem.parts.size) {
            val imageName = templatePartItem.parts[index].coordinates[0].partsImageName ?: ""
            if (selectedPartName == "ALL") {
                for (coordinate in templatePartItem.parts[index].coordinates) {
                    applyTextureToImage(
                        findSelectedPartImageForTexture(coordinate.partsImageName + "_texture"),
                        coordinate.partsImageName ?: "",
                        textureName
                    )
                }
            } else if (imageName == selectedPartName) {
                for (coordinate in templatePartItem.parts[index].coordinates) {
                    applyTextureToImage(
                        findSelectedPartImageForTexture(coordinate.partsImageName + "_texture"),
                        coordinate.partsImageName ?: "",
                        textureName
                    )
                }
            }
        }
    }

    /**
     * Setting isUsingFillColorMenu to true also enables part clicks on the color layers.
     */
    private fun showTextureMenu(templateType: String) {
        binding.tvTitle.text = getString(R.string.TOOL_TEXTURE)
        showTextureList(templateType)
        viewModel.isUsingFillColorMenu.value = true
        setMenuMode("texture")
        val bundle = Bundle()
        FirebaseAnalyticsEventLog.setPageEventLog("btn_texture", bundle)
    }

    /**
     * The badge is shown when DateUtil reports that 24 hours have passed since the stored
     * rewarded-ad watch time. The same test in onClick decides whether an ad is required. Any
     * exception is recorded and leaves the badge as it was.
     */
    private fun initIvTextureBadge() {
        try {
            if (DateUtil.check24hourAfter(PreferenceHelper.getTextureAdWatchTimeRecord()))
                binding.ivTextureAd.visibility = View.VISIBLE
            else
                binding.ivTextureAd.visibility = View.GONE
        } catch (e: Exception) {
            LogHelper.d("DEV", "initIvTextureBadge e: ${e.message}")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
    //</editor-fold>

    //<editor-fold desc="파일 저장">
    private fun createImageFile(): File {
        // Both branches use the same folder name under a pictures directory; the SDK level 29 only
        // decides which base directory is used.
        val imageDirectory = if (Build.VERSION.SDK_INT >= 29) {
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), "ClothingMakerForZEPETO"
            )
        } else {
            File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ClothingMakerForZEPETO"
            )
        }

        LogHelper.d("DEV", "storageDir: $imageDirectory")

        // mkdir creates only the last level of the path. On failure, crash-report keys are
        // recorded and the file object is still returned, so the write in saveBitmapToFile then
        // fails and returns false.
        if (!imageDirectory.exists()) {
            if (!imageDirectory.mkdir()) {
                ClothingAppication.firebaseCrashlytics?.setCustomKey( "createImageFile_storageDir_mkdir", "false")
                ClothingAppication.firebaseCrashlytics?.setCustomKey( "getImageFile_storageDir_path", imageDirectory.path)
                ClothingAppication.firebaseCrashlytics?.setCustomKey("createImageFile_storageDir_freeSpace", imageDirectory.freeSpace)
            }
        }

        // The name has the pattern yyMMdd_HHmmss, so two saves within the same second map to the
        // same file name.
        val fileName = "${SimpleDateFormat("yyMMdd_HHmmss").format(Date())}.png"
        val file = File(imageDirectory, fileName)
        LogHelper.d("DEV", "createImageFile file path: ${file.path}")
        return file
    }

    /**
     * Errors are caught and logged here; the result tells the caller whether the write succeeded.
     */
    private fun saveBitmapToFile(file: File, bmp: Bitmap): Boolean {
        // PNG is lossless, so the quality argument 100 does not affect the output.
        try {
            val out = FileOutputStream(file)
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
            LogHelper.d("DEV", "save image")
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            LogHelper.d("DEV", "fail image e: $e")
            return false
        }
    }

    /**
     * The view is captured before anything else, then written to a file and scanned so it shows in
     * the gallery. A failed write stops here. The history row is inserted on an IO coroutine, and
     * the dialog opens without waiting for it.
     */
    private fun saveTemplateFile() {
        val bitmap = captureClothingBitmap()
        val file = createImageFile()
        if (!saveBitmapToFile(file, bitmap)) return
        scanMediaFile(file)
        val filePath = file.path
        val fileName = file.name
        val categoryName = templateItem.categoryName
        val templateName = templateItem.name
        // This timestamp is stored in the history row, separate from the file-name timestamp.
        val date = DateUtil.getDateTimeyyyyMMddHHmm()
        LogHelper.d("DEV", "fileName: $fileName")
        LogHelper.d("DEV", "filePath: $filePath")
        LogHelper.d("DEV", "categoryName: $categoryName")
        LogHelper.d("DEV", "templateName: $templateName")
        LogHelper.d("DEV", "date: $date")

        // The same bitmap is passed into the history row. This scope is not tied to the activity,
        // so the insert continues even after the user leaves through the save dialog.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.insertMyItemHistory(
                MyItemHistory(
                    fileName, filePath, categoryName, templateName, date, bitmap
                )
            )
        }

        LogHelper.d("DEV", "success file write")
        showSaveDialog()
    }

    /**
     * Adds the saved file to the media index so gallery apps can list it; the callback only logs.
     */
    private fun scanMediaFile(file: File) {
        MediaScannerConnection.scanFile(
            this,
            arrayOf(file.absolutePath),
            null
        ) { path, uri ->
            LogHelper.d("DEV", "scanMediaFile file path: $path was scanned seccessfully uri: $uri")
        }
    }

    private fun addDecoBtnClick() {
        // The current stack is captured and written to a TEMP_ file, and that file's uri becomes
        // the editor's source. The edited result returns through onActivityResult.
        checkPermission {
            if (it) {
                LogHelper.d("DEV", "checkPermission true")
                val bitmap = captureClothingBitmap()
                val file = getImageFile(bitmap)
                val imageUri = Uri.fromFile(file)
                openImageEditor(imageUri)
                val bundle = Bundle()
                FirebaseAnalyticsEventLog.setPageEventLog("btn_adddecoration", bundle)
            } else {
                LogHelper.d("DEV", "checkPermission false")
            }
        }
    }

    /**
     * Uses the same folder rules as createImageFile, but prefixes the name with TEMP_ and writes
     * the bitmap itself. A failed write is only printed, and the file is returned either way.
     */
    private fun getImageFile(bitmap: Bitmap): File {
        val imageDirectory = if (Build.VERSION.SDK_INT >= 29) {
            File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), "ClothingMakerForZEPETO"
            )
        } else {
            File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES), "ClothingMakerForZEPETO"
            )
        }

        // Here the crash-report keys are recorded whenever the folder was missing, with the mkdir
        // result as a boolean.
        if (!imageDirectory.exists()) {
            val mkdir = imageDirectory.mkdir()
            ClothingAppication.firebaseCrashlytics?.setCustomKey(
                "getImageFile_storageDir_mkdir",
                mkdir
            )
            ClothingAppication.firebaseCrashlytics?.setCustomKey(
                "getImageFile_storageDir_path",
                imageDirectory.path
            )
            ClothingAppication.firebaseCrashlytics?.setCustomKey(
                "getImageFile_storageDir_freeSpace",
                imageDirectory.freeSpace
            )
        }

        val fileName = "TEMP_${SimpleDateFormat("yyMMdd_HHmmss").format(Date())}.png"
        val tempFile = File(imageDirectory, fileName)
        LogHelper.d("DEV", "getImageFile_tempFile: ${tempFile.path}")

        try {
            val out = FileOutputStream(tempFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return tempFile
    }

    private fun saveBitmapToMediaStore(context: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path = MediaStore.Images.Media.insertImage(context.contentResolver, inImage, "temp_image2", null)
        return Uri.parse(path)
    }

    /**
     * The drawing cache is turned on only for this capture. The image is always scaled to 512x512,
     * so a non-square layout is stretched, and a 1080x1080 layout is reduced by a factor of
     * 512/1080.
     */
    fun captureClothingBitmap(): Bitmap {
        binding.linearLayoutClothingBase.isDrawingCacheEnabled = true
        binding.linearLayoutClothingBase.buildDrawingCache(true)
        val bitmap = Bitmap.createScaledBitmap(
            binding.linearLayoutClothingBase.drawingCache, 512, 512, true
        )
        // The cache is turned off only after the scaled copy exists.
        binding.linearLayoutClothingBase.isDrawingCacheEnabled = false
        return bitmap
    }
    //</editor-fold>

    //<editor-fold desc="광고">
    fun initializeAds() {
        // Called once per initView; the rewarded and interstitial flows below load through
        // MobileAds.
        MobileAds.initialize(this)
    }

    private fun showAdForCompensationFullPage() {
        // The loading bar also blocks touches, so the user cannot start a second load while this
        // one runs.
        showLoadingBar()
        var adRequest = AdRequest.Builder().build()

        RewardedAd.load(this,
            "YOUR_REWARDED_AD_UNIT_ID", adRequest,
            object : RewardedAdLoadCallback() {
                // When loading fails, the user still gets the four-item "base" texture list,
                // without any reward.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    LogHelper.d("DEV", "loadAdError msg: $adError")
                    hideLoadingBar()
                    compensationAd = null
                    if (!this@MakeDetailActivity.isFinishing)
                        showTextureMenu("base")
                    else
                        LogHelper.d("DEV", ("this@MakeDetailActivity.isFinishing"))

                }

                // Shown right after loading. Dismissing without earning the reward only clears the
                // ad and opens no menu.
                override fun onAdLoaded(ad: RewardedAd) {
                    LogHelper.d("DEV", "Ad was loaded.")
                    hideLoadingBar()
                    compensationAd = ad

                    compensationAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            LogHelper.d("DEV", "Ad was clicked.")
                        }

                        override fun onAdDismissedFullScreenContent() {
                            LogHelper.d("DEV", "Ad dismissed fullscreen content.")
                            compensationAd = null
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            LogHelper.d("DEV", "Ad failed to show fullscreen content.")
                            compensationAd = null
                        }

                        override fun onAdImpression() {
                            LogHelper.d("DEV", "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            LogHelper.d("DEV", "Ad showed fullscreen content.")
                        }
                    }


                    // The reward opens the full "admob" texture list, records the watch time,
                    // refreshes the badge and reports the time to the server through
                    // viewModel.advertise, using the same timestamp for all three fields. The
                    // isFinishing check stops this from touching a closing activity.
                    compensationAd?.show(this@MakeDetailActivity, OnUserEarnedRewardListener {
                                LogHelper.d("DEV", "User earned the reward: ${it.amount}")
                                if (!this@MakeDetailActivity.isFinishing) {
                                    showTextureMenu("admob")
                                    val currentTime = DateUtil.getDateTimeyyyyMMddHHmmss()
                                    PreferenceHelper.setTextureAdWatchTimeRecord(currentTime)
                                    initIvTextureBadge()
                                    viewModel.advertise(
                                        AdvertiseRequest(
                                            PreferenceHelper.getUserId(),
                                            currentTime,
                                            currentTime,
                                            currentTime
                                        )
                                    )
                                } else {
                                    LogHelper.d("DEV", ("this@MakeDetailActivity.isFinishing"))
                                }
                            })
                }
            })
    }

    /**
     * The save runs after a failed load or after the ad is dismissed. If the ad fails to show, the
     * ad is only cleared and the save does not run.
     */
    private fun showAdForFullPage() {
        showLoadingBar()
        var adRequest = AdRequest.Builder().build()


        InterstitialAd.load(this,
            "YOUR_INTERSTITIAL_AD_UNIT_ID",
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    LogHelper.d("DEV", "loadAdError: $adError")
                    hideLoadingBar()
                    fullPageAd = null
                    if (!this@MakeDetailActivity.isFinishing)
                        saveBtnClick()
                    else
                        LogHelper.d("DEV", ("this@MakeDetailActivity.isFinishing"))
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    LogHelper.d("DEV", "Ad was loaded.")
                    hideLoadingBar()
                    fullPageAd = ad
                    fullPageAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            LogHelper.d("DEV", "Ad was clicked.")
                        }

                        // Saving is deferred until the interstitial closes, so the permission
                        // request and save dialog do not appear under the ad.
                        override fun onAdDismissedFullScreenContent() {
                            LogHelper.d("DEV", "Ad dismissed fullscreen content.")
                            fullPageAd = null
                            if (!this@MakeDetailActivity.isFinishing)
                                saveBtnClick()
                            else
                                LogHelper.d("DEV", ("this@MakeDetailActivity.isFinishing"))
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            LogHelper.d("DEV", "Ad failed to show fullscreen content.")
                            fullPageAd = null

                        }

                        override fun onAdImpression() {
                            LogHelper.d("DEV", "Ad recorded an impression.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            LogHelper.d("DEV", "Ad showed fullscreen content.")
                        }
                    }

                    fullPageAd?.show(this@MakeDetailActivity)
                }
            })
    }
    //</editor-fold>

    //<editor-fold desc="색,텍스처 적용하기">
    private fun onSelectedTextureChanged(t: String) {
        // Empty values are ignored. The texture is applied to whatever part is selected now, so a
        // null selection changes nothing.
        if (t.isNotEmpty()) {
            applyTextureToParts(viewModel.selectedTemplatePart.value, t)
        }
    }

    private fun onSelectedColorChanged(t: String) {
        if (t.isNotEmpty()) {
            // MutableLiveData notifies on every setValue, even with an unchanged value, so
            // choosing the same palette entry again re-applies it or reopens the picker.
            if (t == "RAINBOW") showColorPickerDialog()
            else applyColorToParts(viewModel.selectedTemplatePart.value, t)
        }
    }

    private fun onSelectedPartChanged(t: String) {
        LogHelper.d("DEV", "template part image & text click partsImageName: $t")
        // "ALL" shows every border. Any other key first hides all borders, then shows those of the
        // part whose first coordinate name equals it. For example, "a1" in part A(a1, a2) shows
        // a1_border and a2_border.
        if (t == "ALL") {
            for (imageView in borderImageViews) {
                imageView.visibility = View.VISIBLE
            }
        } else {
            for (imageView in borderImageViews) {
                imageView.visibility = View.GONE
            }
            for (index in 1 until templatePartItem.parts.size) {
                val imageName = templatePartItem.parts[index].coordinates[0].partsImageName ?: ""
                if (t == imageName) {
                    for (coordinate in templatePartItem.parts[index].coordinates) {
                        val targetImageView = borderImageViews.filter {
                            it.tag == (coordinate.partsImageName
                                ?: "") + "_border"
                        }
                        for (imageView in targetImageView) {
                            imageView.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="뷰모델 연결 & 옵저버">
    private fun onTemplatePartsLoaded(t: List<TemplateParts>) {
        // Picks the first part set whose id equals the template id; filterList[0] throws if none
        // matches. templatePartItem must be assigned before the add* calls, because they read it.
        val filterList = t.filter { it.id == templateItem.id }
        templatePartItem = filterList[0]
        bindTemplateName()
        // Build order sets draw order: base, texture, color, then border on top. This is the same
        // order onActivityResult uses.
        addBaseParts()
        addPartViewsForTexture()
        addPartViewsForColor()
        addBorderViews()
        showTemplatePartsNameList()
    }

    private fun observeViewModelData() {
        // Each observer only forwards to its on...Changed method; binding.lifecycleOwner is set in
        // initBinding.
        viewModel.templateParts.observe(binding.lifecycleOwner!!) { onTemplatePartsLoaded(it) }
        viewModel.selectedTemplatePart.observe(binding.lifecycleOwner!!) { onSelectedPartChanged(it) }
        viewModel.selectedColor.observe(binding.lifecycleOwner!!) { onSelectedColorChanged(it) }
        viewModel.selectedTexture.observe(
            binding.lifecycleOwner!!
        ) { onSelectedTextureChanged(it) }
    }
    //</editor-fold>

    //<editor-fold desc="다이얼로그">
    fun showLoadingBar() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while an ad loads; hideLoadingBar
        // clears the flag. onBackPressed also checks this indicator.
        binding.circularProgress.visibility = View.VISIBLE
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
    }

    fun hideLoadingBar() {
        binding.circularProgress.visibility = View.GONE
        window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * The dialog cannot be cancelled, so only its two buttons close it. With pickColorMode,
     * confirming leaves the color or texture menu: tints stay, part clicks stop working and
     * borders hide. Without it, confirming finishes the activity.
     */
    fun showBackPressDialog(pickColorMode: Boolean) {
        val dialogRootLayout =
            LayoutInflater.from(this).inflate(R.layout.dialog_template_back_press, null)
        val builder = AlertDialog.Builder(this).setView(dialogRootLayout)


        val btnDeleteAndOut = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnDeleteAndOut)
        val btnCancel = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnCancel)

        builder.setCancelable(false)
        val alertDialog = builder.show()

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        btnDeleteAndOut.setOnClickListener {
            alertDialog.dismiss()
            if (pickColorMode) {
                LogHelper.d("DEV", "색상 뷰 닫기")
                setMenuMode("base")
                viewModel.isUsingFillColorMenu.value = false
                hideBorderImageViews()
            } else {
                LogHelper.d("DEV", "화면 종료")
                finish()
            }
        }
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            LogHelper.d("DEV", "취소")
        }
    }

    fun showColorPickerDialog() {
        // Updated by the color listener. OK applies "#" plus the last reported hex code to the
        // selected part or parts.
        var pickColor = ""
        val dialogRootLayout =
            LayoutInflater.from(this).inflate(R.layout.dialog_color_picker, null)
        val builder = AlertDialog.Builder(this).setView(dialogRootLayout)
        val colorPickerView = dialogRootLayout.findViewById<ColorPickerView>(R.id.colorPickerView)
        val btnCancel = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnOk = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnOk)


        builder.setCancelable(false)
        val alertDialog = builder.show()
        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        btnCancel.setOnClickListener {
            alertDialog.dismiss()
            LogHelper.d("DEV", "취소")
        }
        btnOk.setOnClickListener {
            alertDialog.dismiss()
            LogHelper.d("DEV", "선택")
            // Uses the selection current when OK is pressed, with the same matching rules as
            // palette colors.
            applyColorToParts(
                viewModel.selectedTemplatePart.value,
                "#$pickColor"
            )
        }
        val flagView = x8.a_2(this)
        flagView.setFlagMode(x8.b_2.FADE)

        colorPickerView.setFlagView(flagView)
        colorPickerView.setColorListener(object : ColorEnvelopeListener {
            override fun onColorPicked(envelope: ColorEnvelope, fromUser: Boolean) {
                LogHelper.d("DEV", "color : ${envelope.hexCode}")
                pickColor = envelope.hexCode
            }
        })
        colorPickerView.attachAlphaSlider(dialogRootLayout.findViewById<AlphaSlideBar>(R.id.alphaSlideBar))
        colorPickerView.attachBrightnessSlider(dialogRootLayout.findViewById<BrightnessSlideBar>(R.id.brightnessSlide))
        colorPickerView.setLifecycleOwner(this)
    }

    /**
     * The isFinishing guard keeps a closing activity from showing a dialog. The layout's
     * btnDeleteAndOut acts as "continue", which only dismisses. btnCancel exits and finishes the
     * activity.
     */
    fun showSaveDialog() {
        if (!this@MakeDetailActivity.isFinishing) {
            val dialogRootLayout =
                LayoutInflater.from(this).inflate(R.layout.dialog_template_save, null)
            val builder = AlertDialog.Builder(this).setView(dialogRootLayout)


            val btnContinue = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnDeleteAndOut)
            val btnExit = dialogRootLayout.findViewById<AppCompatButton>(R.id.btnCancel)

            builder.setCancelable(false)
            val alertDialog = builder.show()
            alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            btnContinue.setOnClickListener {
                alertDialog.dismiss()
                LogHelper.d("DEV", "취소")
            }
            btnExit.setOnClickListener {
                LogHelper.d("DEV", "dialog dismiss")
                alertDialog.dismiss()
                finish()
            }

        } else {
            LogHelper.d("DEV", ("this@MakeDetailActivity.isFinishing"))
        }
    }

    //</editor-fold>

    // <editor-fold desc="click">
    fun onClick(view: View?) {
        // Both ad-gated buttons keep their last click time in the view model, read with !!, so
        // those values must be initialised there.
        when (view?.id) {
            //<editor-fold desc="공통">
            R.id.btnItemMake -> {
                // Only clicks more than 3000 ms after the last recorded click start the ad. The
                // time is stored even for rejected clicks, so with the first tap accepted, taps at
                // 0, 2000 and 4000 ms start only the first: 2000 is rejected, and 4000 - 2000 =
                // 2000 is rejected too.
                if (SystemClock.elapsedRealtime() - viewModel.lastClickTimeForBtnItemMake.value!! > 3000) {
                    showAdForFullPage()
                } else {
                    LogHelper.d("DEV", "연속 클릭 방지")
                }
                viewModel.lastClickTimeForBtnItemMake.value = SystemClock.elapsedRealtime()
            }

            R.id.ivPageClose -> {
                showBackPressDialog(false)
            }
            //</editor-fold>

            //<editor-fold desc="색상 만들기 & 텍스처">
            R.id.ivFillColor, R.id.tvFillColor -> {
                // Opens the palette in the shared list and enables part clicks.
                binding.tvTitle.text = getString(R.string.TOOL_COLOR)
                showColorList()
                viewModel.isUsingFillColorMenu.value = true
                setMenuMode("color")
                val bundle = Bundle()
                FirebaseAnalyticsEventLog.setPageEventLog("btn_fillcolor", bundle)
            }

            R.id.ivClose -> {
                // Passing true means confirming only closes the color or texture menu and does not
                // leave the screen.
                showBackPressDialog(true)

                val bundle = Bundle()
                FirebaseAnalyticsEventLog.setPageEventLog("btn_fillcolor_close", bundle)
            }

            // Keeps the applied tints and textures, returns to the base menu and disables part
            // clicks.
            R.id.ivCheck -> {
                setMenuMode("base")
                viewModel.isUsingFillColorMenu.value = false
                hideBorderImageViews()

                val bundle = Bundle()
                FirebaseAnalyticsEventLog.setPageEventLog("btn_fillcolor_save", bundle)
            }

            R.id.ivAddDeco, R.id.tvAddDeco -> {
                addDecoBtnClick()
            }

            R.id.ivTexture, R.id.tvTexture -> {
                // Uses the same 3000 ms guard as btnItemMake. The rewarded ad is required only
                // when 24 hours have passed since the last watch. Inside that window, or if the
                // date check throws, the full texture list opens directly.
                if (SystemClock.elapsedRealtime() - viewModel.lastClickTimeForBtnTexture.value!! > 3000) {
                    try {
                        if (DateUtil.check24hourAfter(PreferenceHelper.getTextureAdWatchTimeRecord())) {
                            showAdForCompensationFullPage()
                        } else {
                            showTextureMenu("admob")
                        }
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                        showTextureMenu("admob")
                    }
                } else {
                    LogHelper.d("DEV", "연속 클릭 방지")
                }
                viewModel.lastClickTimeForBtnTexture.value = SystemClock.elapsedRealtime()
            }
            //</editor-fold>
        }
    }

    override fun onBackPressed() {
        // Back is ignored while the ad loading indicator runs, matching the touch block set in
        // showLoadingBar.
        if (binding.circularProgress.isAnimating) {
            LogHelper.d("DEV", "onBackPressed return => circularProgress isAnimating")
            return
        } else {
            LogHelper.d("DEV", "onBackPressed next")
        }

        // The current menu decides what confirming the dialog does. The cast requires
        // isUsingFillColorMenu to hold a non-null value.
        showBackPressDialog(viewModel.isUsingFillColorMenu.value as Boolean)

        val bundle = Bundle()
        FirebaseAnalyticsEventLog.setPageEventLog("btn_make_detail_back", bundle)
    }
    // </editor-fold>

    companion object {
        /**
         * Request code that ties the editor's answer to onActivityResult.
         */
        const val PESDK_RESULT = 1
    }
}
