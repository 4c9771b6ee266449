package com.example.my_contents

import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.example.my_contents.component.MyItemSaveSuccessBottomSheet
import com.example.my_contents.intent.MyItemEvent
import com.example.my_contents.model.MyItemsUiState
import com.elrivik.zepeto.core.designsystem.KnyBoxButton
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonSize
import com.elrivik.zepeto.core.designsystem.KnyBoxButtonStyle
import com.elrivik.zepeto.core.designsystem.KnyText
import com.elrivik.zepeto.core.designsystem.KnyTypeface
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyPopup
import com.elrivik.zepeto.ui.KnySnackbarHost
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

/**
 * Hosts the item list screen. UI state, categories and the selected category come from the view
 * model, and one-off side effects are collected for the screen's lifetime. The screen also shows a
 * save-success bottom sheet whenever a non-null savedImageUri arrives, and a delete confirmation
 * popup whose result goes back to the view model as an event.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MyItemsScreen(
    viewModel: MyItemsViewModel = hiltViewModel(),
    padding: PaddingValues,
    savedImageUri: String? = null,
    navigateMakeScreen: () -> Unit,
    navigateToEdit: (String, String, String, String, Int) -> Unit
) {
    val context = LocalContext.current
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so
    // updates emitted in the background are seen only as the latest value on return.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // 카테고리 관련 상태 수집
    val categories by viewModel.categories.collectAsStateWithLifecycle()
    val selectedCategoryName by viewModel.selectedCategoryName.collectAsStateWithLifecycle()

    // Passed into the side-effect collector so it can write snackbar text; MyItemsContent shows a
    // snackbar only when both this and the description are non-empty.
    val snackbarTitle = remember { mutableStateOf("") }
    val snackbarDescription = remember { mutableStateOf("") }

    // 삭제 팝업 상태
    val showDeletePopup = remember { mutableStateOf(false) }
    // rememberSaveable keeps the pending item id across recreation; it is -1 until written, and
    // whatever it holds when the popup is confirmed is the id sent in ConfirmDelete.
    val id = rememberSaveable { mutableIntStateOf(-1) }

    // Category taps and list events both go to the same viewModel.sendIntent; onAction is wired to
    // the make-screen navigation.
    MyItemsContent(
        values = padding,
        state = state,
        categories = categories,
        selectedCategoryName = selectedCategoryName,
        snackbarTitle = snackbarTitle.value,
        snackbarDescription = snackbarDescription.value,
        onCategoryEvent = viewModel::sendIntent,
        onEvent = viewModel::sendIntent,
        onAction = navigateMakeScreen
    )

    // Keyed on Unit, so a single collector is started when the screen enters composition and lives
    // until it leaves; it receives the mutable holders so effects can open the delete popup and
    // set snackbar text.
    LaunchedEffect(Unit) {
        viewModel.sideEffect.collect(
            MyItemsSideEffectCollector(
                navigateMakeScreen, navigateToEdit, context, showDeletePopup, id, snackbarTitle, snackbarDescription
            )
        )
    }

    // 저장 성공 바텀시트 상태 관리
    var showSaveSuccessPopup by remember { mutableStateOf(false) }
    // Local copy of the incoming uri so the sheet condition and the save action read state owned
    // by this screen rather than the parameter.
    var savedUriString by remember { mutableStateOf<String?>(null) }

    // savedImageUri가 변경되면 바텀시트 표시
    LaunchedEffect(savedImageUri) {
        // Keyed on savedImageUri, so passing the same value again does not reopen the sheet after
        // it was dismissed; a null value leaves the current sheet state as it is.
        if (savedImageUri != null) {
            savedUriString = savedImageUri
            showSaveSuccessPopup = true
        }
    }

    // 저장 성공 바텀시트 표시
    if (showSaveSuccessPopup && savedUriString != null) {
        // Swiping away or tapping outside only hides the sheet; no save happens in that case.
        ModalBottomSheet(
            onDismissRequest = {
                showSaveSuccessPopup = false
            },
            containerColor = Color.White,
            dragHandle = null
        ) {
            // Saving closes the sheet first, then parses the stored string back into a Uri and
            // hands it to the view model together with the context.
            MyItemSaveSuccessBottomSheet(
                onSaveImage = {
                    showSaveSuccessPopup = false
                    // 갤러리에 이미지 저장
                    val imageUri = Uri.parse(savedUriString)
                    viewModel.saveImageToGallery(context, imageUri)
                },
                onLater = {
                    showSaveSuccessPopup = false
                }
            )
        }
    }

    // 삭제 확인 팝업
    if (showDeletePopup.value) {
        // Both buttons hide the popup before sending the event, so the popup is gone even if the
        // view model reacts asynchronously.
        KnyPopup(
            onClickConfirm = {
                showDeletePopup.value = false
                viewModel.sendIntent(MyItemEvent.ConfirmDelete(id.intValue))
            },
            onClickCancel = {
                showDeletePopup.value = false
                viewModel.sendIntent(MyItemEvent.CancelDelete)
            }
        )
    }

}

/**
 * Stateless layout: a title, then for Success a category row and a paged list, with a snackbar
 * host overlaid at the bottom. Snackbar display is driven entirely by the title and description
 * strings passed in.
 */
@Composable
private fun MyItemsContent(
    values: PaddingValues,
    state: MyItemsUiState,
    categories: ImmutableList<String>,
    selectedCategoryName: String,
    snackbarTitle: String,
    snackbarDescription: String,
    onCategoryEvent: (MyItemEvent) -> Unit,
    onEvent: (MyItemEvent) -> Unit,
    onAction: () -> Unit,
) {
    val snackbarHostState = remember { SnackbarHostState() }

    Box(
        modifier = Modifier.padding(values)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            MyContentsTitle()

            // Idle draws only the title, with no category row or list.
            when (state) {
                MyItemsUiState.Idle -> Unit
                is MyItemsUiState.Success -> {
                    val myItems = state.myItems.collectAsLazyPagingItems()
                    // True whenever the list is empty, unless refresh and append are both Loading
                    // at once; for example refresh Loading with append NotLoading still hides the
                    // row.
                    val isAbleHideBar = myItems.itemCount == 0 &&
                            (myItems.loadState.refresh != LoadState.Loading
                                    || myItems.loadState.append != LoadState.Loading)
                    CategoryRow(isAbleHideBar, categories, selectedCategoryName, onCategoryEvent)
                    MyItemList(myItems, onEvent)
                }
            }
        }

        KnySnackbarHost(
            modifier = Modifier.align(Alignment.BottomCenter),
            hostState = snackbarHostState,
            title = snackbarTitle,
            description = snackbarDescription,
        )
    }

    // Restarts whenever either string changes; a change to an empty string cancels nothing already
    // shown but starts no new snackbar.
    LaunchedEffect(snackbarTitle, snackbarDescription) {
        if (snackbarTitle.isNotEmpty() && snackbarDescription.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in a child
            // coroutine to let the two-second timer run beside it; the message is empty because
            // the host draws the title and description itself.
            launch { snackbarHostState.showSnackbar("") }
            delay(2000)
            // Dismisses the snackbar after 2000 ms, which also lets the launched showSnackbar call
            // return.
            snackbarHostState.currentSnackbarData?.dismiss()
        }
    }
}

/**
 * Preview feeds two fixed items through PagingData.from, so the list renders without a pager or
 * view model.
 */
@Composable
@Preview
private fun MyItemsContentPreview() {
    // id is assigned after construction with apply because it is not among the constructor
    // arguments used here.
    val myItems = listOf(
        MyItem(
            "item1.png",
            "",
            "TOP",
            "T-Shirt",
            "2024.01.01",
            null
        ).apply { id = 1 },
        MyItem(
            "item2.png",
            "",
            "BOTTOM",
            "Pants",
            "2024.01.02",
            null
        ).apply { id = 2 }
    )

    val pagingData = PagingData.from(myItems)

    MyItemsContent(
        values = PaddingValues(0.dp),
        state = MyItemsUiState.Success(flowOf(pagingData)),
        categories = persistentListOf("ALL", "TOP", "BOTTOM"),
        selectedCategoryName = "ALL",
        snackbarTitle = "",
        snackbarDescription = "",
        onCategoryEvent = {},
        onEvent = {},
        onAction = { }
    )
}

@Composable
private fun MyContentsTitle() {
    KnyText(
        text = stringResource(R.string.menu_my_item),
        color = KnyColor.gray100,
        fontSize = 24.sp,
        modifier = Modifier
            .padding(horizontal = 20.dp, vertical = 13.dp)
            .fillMaxWidth(),
        typeface = KnyTypeface.BOLD
    )
}

/**
 * When hideRow is true nothing is emitted at all, so the list moves up into the row's space.
 */
@Composable
private fun CategoryRow(
    hideRow: Boolean,
    categories: ImmutableList<String>,
    selectedName: String,
    onEvent: (MyItemEvent) -> Unit,
) {
    if (!hideRow) {
        LazyRow(
            modifier = Modifier.padding(vertical = 8.dp),
            contentPadding = PaddingValues(start = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // Items are addressed by index, and CategoryRowItemContent receives the whole list plus the
            // index.
            items(categories.size) { index ->
                CategoryRowItemContent(categories, selectedName, onEvent).invoke(this, index)
            }
        }
    }
}

@Composable
private fun MyItemList(
    myItems: LazyPagingItems<MyItem>,
    onEvent: (MyItemEvent) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxSize(),
        contentPadding = PaddingValues(top = 12.dp, bottom = 80.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // This branch needs an empty list plus an append state equal to NotLoading with
        // endOfPaginationReached false; fillParentMaxWidth and fillParentMaxHeight give the empty
        // view the whole viewport so its content centers on screen.
        if (myItems.itemCount == 0 && myItems.loadState.append == LoadState.NotLoading(endOfPaginationReached = false)) {
            item {
                EmptyView(
                    modifier = Modifier
                        .fillParentMaxWidth()
                        .fillParentMaxHeight(),
                    onClick = { onEvent(MyItemEvent.ClickMakingTemplates) }
                )
            }
        } else if (myItems.itemCount == 0 &&
            (myItems.loadState.refresh != LoadState.Loading ||
                    myItems.loadState.append != LoadState.Loading)
        ) {
            item {
                // MyItemListEmptyContent returns a function of the item scope, called here with
                // this.
                MyItemListEmptyContent(onEvent).invoke(this)
            }
        } else {
            // Rows are addressed by index into the paging items; reading an index through
            // LazyPagingItems can trigger loading of the next page.
            items(myItems.itemCount) { index ->
                MyItemListItemContent(myItems, onEvent)(this, index)
            }

        }
    }
}

/**
 * The text and button are stacked 18 dp apart and centered inside whatever size the caller's
 * modifier gives the box.
 */
@Composable
internal fun EmptyView(modifier: Modifier = Modifier, onClick: () -> Unit) {
    Box(
        modifier = modifier, contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            KnyText(
                text = stringResource(R.string.my_item_empty_view_text),
                color = KnyColor.gray50,
                fontSize = 13.sp
            )
            KnyBoxButton(
                label = stringResource(R.string.my_item_empty_view_button),
                onClick = onClick,
                buttonStyle = KnyBoxButtonStyle.Primary,
                buttonSize = KnyBoxButtonSize.Medium
            )
        }
    }
}

// Looks up a string resource by its name; falls back to the name itself when none exists
@Composable
internal fun getStringByName(name: String): String {
    val context = LocalContext.current
    // getIdentifier returns 0 when no string resource has that name; the lookup is cached per name
    // so it does not repeat on each recomposition.
    val resourceId = remember(name) {
        context.resources.getIdentifier(name, "string", context.packageName)
    }
    // For example a category name with no matching resource is shown as the raw name itself.
    return if (resourceId != 0) stringResource(resourceId) else name
}
