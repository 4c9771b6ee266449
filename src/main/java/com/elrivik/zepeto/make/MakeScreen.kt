/*
 * Builds the template-picking screen: a title, a horizontal row of category tabs and a two-column
 * grid of template thumbnails with native ads mixed in. MakeScreen reads categories, templates and
 * the selected category id from the view model and passes them, with the grid state, to the
 * stateless MakeContent, which the preview also drives with mock data. Tab taps go back to the
 * view model, and card taps go out through the navigation callback with the template's id, name,
 * category name and image. Whenever the template list changes, buildGridItemsWithAds rebuilds the
 * grid list, adding one ad slot per full group of ten templates. Each ad slot loads and binds its
 * own native ad into a view built in code.
 */
package com.elrivik.zepeto.make

import android.content.Context
import android.content.pm.ApplicationInfo
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.MediaView
import com.elrivik.zepeto.core.designsystem.KnyImage
import com.elrivik.zepeto.core.designsystem.KnyTabBarChild
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.core.designsystem.ext.bounceClickable
import com.elrivik.zepeto.domain.category.model.Category
import com.elrivik.zepeto.domain.template.model.Template
import com.elrivik.zepeto.resource.R
import kotlin.random.Random
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MakeScreen(
    padding : PaddingValues,
    model: MakeViewModel = hiltViewModel(),
    navigateMakeDetail: (id:String, name:String, categoryName: String, image:String) -> Unit
) {
    // Each flow is collected with the lifecycle, so collection pauses while the screen is below
    // the started state, and a new value recomposes the screen.
    val categories by model.categories.collectAsStateWithLifecycle()
    val templates by model.templates.collectAsStateWithLifecycle()
    val selectedCategoryId by model.selectedCategoryId.collectAsStateWithLifecycle()

    // The grid state is created here rather than inside the grid, so the category-change effect
    // below can scroll it.
    val gridState = rememberLazyGridState()
    // Starts equal to the current category and is saved across recreation. The first run of the
    // effect, and a run after a configuration change, therefore sees no change and does not
    // scroll.
    var lastScrolledCategoryId by rememberSaveable { mutableStateOf(selectedCategoryId) }


    MakeContent(
        padding = padding,
        categories = categories.toImmutableList(),
        templates = templates,
        selectedCategoryId = selectedCategoryId,
        gridState = gridState,
        onCategorySelected = model::onCategorySelected,
        onTemplateClicked = { id, name, categoryName, image ->
            navigateMakeDetail(id, name, categoryName, image)
        }
    )

    // 🔥 카테고리 변경 시 스크롤 맨 위로
    LaunchedEffect(selectedCategoryId) {
        // Only an actual category change scrolls, so a restored scroll position is kept.
        if (lastScrolledCategoryId != selectedCategoryId) {
            // Recorded before scrolling, so a later run for the same id is skipped.
            lastScrolledCategoryId = selectedCategoryId
            // scrollToItem suspends. If the category changes again mid-scroll, this effect is
            // cancelled and restarted with the new key.
            gridState.scrollToItem(0)
        }
    }
}


// 프리뷰 전용 컴포저블
@Preview(locale = "ko")
@Composable
private fun PrevMakeScreen() {
    // 목업 데이터 생성
    val mockCategories = persistentListOf(
        Category("id1", "name"),
        Category("id2", "name"),
        Category("id3", "name"),
        Category("id4", "name"),
        Category("id5", "name"),
        Category("id6", "name"),
        Category("id7", "name"),
    )

    // Two templates are fewer than the group size of ten, so the preview grid shows no ad slot.
    val mockTemplates = listOf(Template("iddd", "name", "image", "categoryId",""), Template("idasd", "name", "image", "categoryId",""))

    MakeContent(
        padding = PaddingValues(),
        categories = mockCategories,
        templates = mockTemplates,
        selectedCategoryId = "id1",
        gridState = rememberLazyGridState(),
        onCategorySelected = {},
        onTemplateClicked = { _, _, _, _ -> }
    )
}

/**
 * Stateless layout that stacks title, tabs and grid. The screen padding is applied before
 * fillMaxSize, so the column fills only the area inside that padding.
 */
@Composable
private fun MakeContent(
    padding: PaddingValues,
    categories: ImmutableList<Category>,
    templates: List<Template>,
    selectedCategoryId: String,
    gridState: LazyGridState,
    onCategorySelected: (String) -> Unit,
    onTemplateClicked: (id:String, name:String, categoryName: String, image:String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 1. 제목
        MakeTitle()

        // 2. 카테고리 목록
        CategoryRow(
            categories = categories,
            selectedCategoryId = selectedCategoryId,
            onCategorySelected = onCategorySelected
        )

        // 3. Template 그리드
        ItemTemplateGrid(
            templates = templates,
            gridState = gridState,
            onTemplateClicked = onTemplateClicked
        )
    }
}

@Composable
private fun MakeTitle() {
    KnyText(
        text = stringResource(R.string.making_home_title),
        color = KnyColor.gray100,
        fontSize = 24.sp,
        typeface = KnyTypeface.BOLD,
        modifier = Modifier
            .padding(
                horizontal = 20.dp,
                vertical = 14.dp
            )
            .fillMaxWidth()
    )
}

@Composable
private fun CategoryRow(
    categories: ImmutableList<Category>,
    selectedCategoryId: String,
    onCategorySelected: (String) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .padding(vertical = 8.dp),
        contentPadding = PaddingValues(
            start = 20.dp,
            end = 15.dp
        ),
        horizontalArrangement = Arrangement.Absolute.spacedBy(6.dp)
    ) {
        // Selection is a plain id comparison, so a selected id missing from the list leaves every
        // tab unselected.
        items(categories.size) { index ->
            val category = categories[index]
            // Category names are string resource names. A name with no matching resource is shown
            // as it is.
            val categoryName = getStringByName(category.name)
            KnyTabBarChild(
                label = categoryName,
                selected = category.id == selectedCategoryId,
                onClick = { onCategorySelected(category.id) }

            )
        }
    }
}

@Composable
private fun ItemTemplateGrid(
    gridState: LazyGridState,
    templates: List<Template>,
    onTemplateClicked: (id:String, name:String, categoryName: String, image:String) -> Unit
) {
    // Keyed on the template list, so ad positions are recomputed only when an unequal list
    // arrives, not on every recomposition.
    val items = remember(templates) {
        buildGridItemsWithAds(templates)
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier
            .padding(top = 12.dp)
            .padding(horizontal = 20.dp),
        state = gridState,
        contentPadding = PaddingValues(bottom = 80.dp),
        horizontalArrangement = Arrangement.Absolute.spacedBy(12.dp),
        verticalArrangement = Arrangement.Absolute.spacedBy(12.dp)
    ) {
        items(
            count = items.size,
            key = { index ->
                when (val item = items[index]) {
                    is MakeGridItem.TemplateItem -> "template_${item.template.id}"
                    is MakeGridItem.NativeAdItem -> item.slotKey
                }
            }
        ) { index ->
            when (val item = items[index]) {
                is MakeGridItem.TemplateItem -> ItemTemplateCard(
                    template = item.template,
                    onTemplateClicked = onTemplateClicked
                )

                is MakeGridItem.NativeAdItem -> NativeTemplateAdCard(slotKey = item.slotKey)
            }
        }
    }
}

@Composable
private fun ItemTemplateCard(
    template: Template,
    onTemplateClicked: (id:String, name:String, categoryName: String, image:String) -> Unit
) {
    // Needed to look up the thumbnail drawable by name.
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .bounceClickable {
                onTemplateClicked(template.id, template.name, template.categoryName,template.image)
            }
            .fillMaxWidth()
            .background(KnyColor.white, RoundedCornerShape(24.dp))
            .padding(
                horizontal = 14.dp,
                vertical = 15.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Thumbnails share the base image name with "_base" swapped for "_thumbnails". For
        // example, "hat_base_01" becomes "hat_thumbnails_01". The swap runs before lowercase, so
        // "_Base" is left unchanged.
        val imageDrawableName = template.image
            .replace("_base", "_thumbnails")
            .lowercase()
        // getIdentifier returns 0 when no drawable has that name.
        val imageResId = getImageResourceId(context, imageDrawableName)

        KnyImage(
            modifier = Modifier.size(126.dp),
            image = imageResId
        )
    }
}

@Composable
private fun NativeTemplateAdCard(slotKey: String) {
    val context = LocalContext.current
    // Tests the debuggable bit of the application flags to choose between the two ad unit ids.
    val isDebuggable = (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    val adUnitId = if (isDebuggable) {
        "ca-app-pub-3940256099942544/2247696110"
    } else {
        "ca-app-pub-0000000000000000/0000000000"
    }
    // Created once per card and reused across slot changes, so the AndroidView below always hosts
    // the same view that the effect binds into.
    val nativeAdView = remember { createNativeAdView(context) }

    // Changing the slot key starts a new load. A late result from an earlier load is destroyed
    // instead of being bound.
    DisposableEffect(slotKey, nativeAdView) {
        // Set in onDispose, so an ad delivered after this effect ends is destroyed instead of
        // bound into a view that now belongs to a newer load.
        var disposed = false
        val adLoader = AdLoader.Builder(context, adUnitId)
            .forNativeAd { nativeAd ->
                if (disposed) {
                    nativeAd.destroy()
                    return@forNativeAd
                }
                (nativeAdView.tag as? NativeAd)?.destroy()
                bindNativeAd(nativeAdView, nativeAd)
                nativeAdView.tag = nativeAd
            }
            .withNativeAdOptions(
                NativeAdOptions.Builder().build()
            )
            .build()

        // Loading is asynchronous. The card shows the empty view until forNativeAd runs.
        adLoader.loadAd(AdRequest.Builder().build())

        onDispose {
            // Destroys the bound ad and clears the tag, so the next load starts from an empty
            // view.
            disposed = true
            (nativeAdView.tag as? NativeAd)?.destroy()
            nativeAdView.tag = null
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(KnyColor.white, RoundedCornerShape(24.dp))
            .padding(
                horizontal = 14.dp,
                vertical = 15.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory returns the remembered view rather than building a new one.
        AndroidView(
            factory = { nativeAdView },
            modifier = Modifier.fillMaxWidth()
        )
        // Drawn after the ad view in the same Box, so the badge sits over its top-left corner.
        KnyText(
            text = stringResource(R.string.native_ad_badge),
            color = KnyColor.gray60,
            fontSize = 10.sp,
            typeface = KnyTypeface.NORMAL,
            modifier = Modifier
                .align(Alignment.TopStart)
                .background(KnyColor.gray10, RoundedCornerShape(4.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp)
        )
    }
}

/**
 * Example with 25 templates: two groups of ten each get one ad at a seeded position, giving 11
 * items per group. Templates 20 to 24 follow with no ad, for 27 items in all.
 */
private fun buildGridItemsWithAds(templates: List<Template>): List<MakeGridItem> {
    if (templates.isEmpty()) return emptyList()

    // Integer division, so a list of fewer than ten templates gets no ad slot.
    val adGroupCount = templates.size / 10
    // Seeding from the joined ids gives the same ad positions for the same template list, which
    // keeps grid keys and positions stable when the list is rebuilt.
    val random = Random(templates.joinToString(separator = "|") { it.id }.hashCode().toLong())
    val result = ArrayList<MakeGridItem>(templates.size + adGroupCount)

    for (groupIndex in 0 until adGroupCount) {
        val groupStart = groupIndex * 10
        val groupEnd = groupStart + 10
        // The upper bound is exclusive, so the ad can take any of 11 positions: before the first
        // template of the group (0), after the last (10), or between them.
        val adInsertIndex = random.nextInt(0, 11)

        // Walks 11 slots so that an ad at index 10 still lands after the tenth template.
        for (slotIndex in 0..10) {
            if (slotIndex == adInsertIndex) {
                result.add(MakeGridItem.NativeAdItem(slotKey = "native_ad_$groupIndex"))
            }
            if (slotIndex < 10) {
                result.add(MakeGridItem.TemplateItem(templates[groupStart + slotIndex]))
            }
        }
        if (groupEnd >= templates.size) {
            break
        }
    }

    // Templates past the last full group are appended with no ad.
    val remainderStart = adGroupCount * 10
    if (remainderStart < templates.size) {
        for (index in remainderStart until templates.size) {
            result.add(MakeGridItem.TemplateItem(templates[index]))
        }
    }
    return result
}

/**
 * Builds a NativeAdView containing a vertical LinearLayout, which holds a centred square media
 * view of 120 dp and a single-line centred headline below it.
 */
private fun createNativeAdView(context: android.content.Context): NativeAdView {
    return NativeAdView(context).apply {
        val container = android.widget.LinearLayout(context).apply {
            orientation = android.widget.LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setPadding(0, 0, 0, 0)
        }

        val mediaView = MediaView(context).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                dp(120, context),
                dp(120, context)
            ).apply {
                gravity = android.view.Gravity.CENTER_HORIZONTAL
            }
        }

        val headlineView = TextView(context).apply {
            layoutParams = android.widget.LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            textSize = 12f
            setTextColor(0xFF252525.toInt())
            maxLines = 1
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            setPadding(0, dp(6, context), 0, 0)
        }

        container.addView(mediaView)
        container.addView(headlineView)
        addView(container)

        // Registering the asset views lets bindNativeAd read them back and lets the ad SDK know
        // which views show the media and the headline.
        this.mediaView = mediaView
        this.headlineView = headlineView
    }
}

private fun bindNativeAd(nativeAdView: NativeAdView, nativeAd: NativeAd) {
    // The cast holds for views built by createNativeAdView, which sets a TextView as the headline
    // view.
    val headlineView = nativeAdView.headlineView as TextView
    headlineView.text = nativeAd.headline
    nativeAdView.mediaView?.setMediaContent(nativeAd.mediaContent)
    // Called after the headline and media are filled, so the ad is registered against populated
    // views.
    nativeAdView.setNativeAd(nativeAd)
}

private fun dp(value: Int, context: android.content.Context): Int {
    // Truncates toward zero. At density 2.75, 120 gives 330 and 6 gives 16.
    return (value * context.resources.displayMetrics.density).toInt()
}

private fun getImageResourceId(context: Context, imageName: String): Int {
    val resources = context.resources
    val packageName = context.packageName

    // Returns 0 when no drawable has that name in the app's package.
    return resources.getIdentifier(imageName, "drawable", packageName)
}

// Composable 함수 내에서만 호출해야 함
@Composable
private fun getStringByName(resourceName: String): String {
    val context = LocalContext.current
    // 리소스의 실제 ID를 'int' 타입으로 가져옵니다 (안전한 방식).
    val resId = remember(resourceName) {
        // Remembered per name, so the reflective lookup runs once per name, not on every
        // recomposition.
        context.resources.getIdentifier(resourceName, "string", context.packageName)
    }

    return if (resId != 0) {
        // ID가 0이 아닐 때만 stringResource를 사용합니다.
        stringResource(id = resId)
    } else {
        // 리소스를 찾지 못했을 경우, 원본 이름을 그대로 반환하여 앱이 죽지 않도록 합니다.
        resourceName
    }
}
