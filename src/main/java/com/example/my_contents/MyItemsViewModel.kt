/*
 * Runs the screen that lists the user's saved items as a one-way event loop. UI events pass
 * through sendIntent into a rendezvous channel, and reduce folds them into a StateFlow of
 * MyItemsUiState. Only Load replaces the state. Every other event returns the current state and
 * starts work in viewModelScope: navigation, popups and snackbars go out through a separate
 * buffered side-effect flow, and loading a category sends a fresh Load back through the same
 * channel. A separate method writes an image from a content Uri into the device gallery through
 * MediaStore.
 */
package com.example.my_contents

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.example.my_contents.intent.MyItemEvent
import com.example.my_contents.model.MyItemsUiState
import com.example.my_contents.sideeffect.SideEffect
import com.elrivik.zepeto.domain.my.usecase.DeleteMyItemUseCase
import com.elrivik.zepeto.domain.my.usecase.GetCategoriesUseCase
import com.elrivik.zepeto.domain.my.usecase.GetMyItemUseCase
import com.elrivik.zepeto.domain.my.usecase.GetMyItemsUseCase
import com.elrivik.zepeto.resource.R
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.OutputStream
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn

/**
 * All coroutines it starts run in viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
@HiltViewModel
class MyItemsViewModel @Inject constructor(
    private val getMyItemsUseCase: GetMyItemsUseCase,
    private val getMyItemUseCase: GetMyItemUseCase,
    getCategoriesUseCase: GetCategoriesUseCase,
    private val deleteMyItem: DeleteMyItemUseCase
) : ViewModel() {

    /**
     * With no buffer, each send suspends until the runningFold in uiState takes the event. Events
     * are therefore only consumed while uiState is being collected.
     */
    private val intentChannel = Channel<MyItemEvent>(Channel.RENDEZVOUS)
    /**
     * Sends do not suspend until the buffer is full. receiveAsFlow hands each effect to only one
     * collector, and effects sent while nothing collects wait in the buffer.
     */
    private val _sideEffectChannel = Channel<SideEffect>(Channel.BUFFERED)
    val sideEffect = _sideEffectChannel.receiveAsFlow()

    /**
     * Puts the sentinel "CATEGORY_ALL" in front of the fetched names, so ["Top", "Shoes"] becomes
     * ["CATEGORY_ALL", "Top", "Shoes"]. The upstream stays active for 5 seconds after the last
     * subscriber leaves and starts as an empty list.
     */
    val categories = getCategoriesUseCase()
        .map { (listOf("CATEGORY_ALL") + it).toImmutableList() }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = persistentListOf()
        )

    /**
     * Starts at the sentinel to match the "all items" query of the initial Load. Only the
     * ClickCategory branch of reduce changes it.
     */
    private val _selectedCategoryName = MutableStateFlow("CATEGORY_ALL")
    val selectedCategoryName: StateFlow<String> = _selectedCategoryName.asStateFlow()

    /**
     * onStart runs before the channel is collected, so the initial Load (empty category, meaning
     * all items) goes through sendIntent's launch. A direct send here would suspend forever on the
     * rendezvous channel. With Lazily, collection starts with the first subscriber and lasts for
     * the view model's lifetime, so the state keeps the chosen category and this Load runs once.
     */
    val uiState: StateFlow<MyItemsUiState> = intentChannel.receiveAsFlow()
        .onStart {
            sendIntent(MyItemEvent.Load(getMyItemsUseCase("").cachedIn(viewModelScope)))
        }
        .runningFold(MyItemsUiState.Idle, ::reduce)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = MyItemsUiState.Idle,
        )

    /**
     * The deletion runs without being awaited. The ConfirmDelete branch shows its snackbar right
     * away, whatever this call ends in.
     */
    private fun deleteMyItem(myItemId: Int) {
        viewModelScope.launch {
            deleteMyItem.invoke(myItemId)
        }
    }

    /**
     * The send is launched so that reduce, which runs inside the fold, never suspends.
     */
    private fun emitSideEffect(sideEffect: SideEffect) {
        viewModelScope.launch {
            _sideEffectChannel.send(sideEffect)
        }
    }

    /**
     * Called by runningFold once per event, in the order the channel delivers them. The returned
     * value becomes the next uiState.
     */
    fun reduce(currentState: MyItemsUiState, event: MyItemEvent): MyItemsUiState {
        Log.d("MyItemsViewModel", "reduce: event=$event")
        return when (event) {
            is MyItemEvent.Load -> MyItemsUiState.Success(myItems = event.myItems)
            MyItemEvent.ClickMakingTemplates -> {
                emitSideEffect(SideEffect.NavigateMakeScreen)
                currentState
            }
            is MyItemEvent.ClickDeleteItemButton -> {
                emitSideEffect(
                    SideEffect.ShowDeleteConfirmPopup(event.id),
                )
                currentState
            }
            is MyItemEvent.ClickCategory -> {
                // Set at once, before the query runs, so the selected category changes before the
                // new items arrive.
                _selectedCategoryName.value = event.categoryName
                viewModelScope.launch {
                    // "CATEGORY_ALL"은 빈 문자열로 변환하여 전체 검색
                    val categoryName =
                        if (event.categoryName == "CATEGORY_ALL") "" else event.categoryName
                    // cachedIn keeps the paged data in viewModelScope, so collecting it again does
                    // not restart the load.
                    val myItems = getMyItemsUseCase(categoryName).cachedIn(viewModelScope)
                    // Goes back through the channel instead of returning a state. A second pass
                    // through reduce turns it into Success. For example, ClickCategory("Top")
                    // queries "Top", and ClickCategory("CATEGORY_ALL") queries "".
                    sendIntent(MyItemEvent.Load(myItems))
                }
                currentState
            }
            MyItemEvent.CancelDelete -> {
                emitSideEffect(SideEffect.CloseDeleteConfirmPopup)
                currentState
            }
            is MyItemEvent.ConfirmDelete -> {
                deleteMyItem(event.id)
                emitSideEffect(
                    SideEffect.ShowSnackbar(
                        title = R.string.delete_item_completed,
                        description = R.string.cannot_rollback_this_item,
                    ),
                )
                currentState
            }
            is MyItemEvent.ClickEditItem -> {
                Log.d("MyItemsViewModel", "ClickEditItem event processed for id=${event.id}")
                viewModelScope.launch {
                    // Three outcomes: an item with a non-empty templateId navigates to edit, a
                    // null or empty templateId shows the generic error snackbar, and a missing
                    // item is only logged.
                    val item = getMyItemUseCase(event.id)
                    if (item != null) {
                        val templateId = item.templateId ?: ""
                        Log.d("MyItemsViewModel", "Item found. templateId=$templateId")
                        if (templateId.isNotEmpty()) {
                            emitSideEffect(
                                SideEffect.NavigateToEdit(
                                    templateId = templateId,
                                    templateName = item.templatePartName,
                                    categoryName = item.categoryPartName,
                                    imagePath = item.imageFilePath,
                                    myItemId = item.id,
                                )
                            )
                        } else {
                            emitSideEffect(
                                SideEffect.ShowSnackbar(
                                    R.string.error_generic,
                                    R.string.error_generic,
                                )
                            )
                        }
                    } else {
                        Log.e("MyItemsViewModel", "Item not found for id=${event.id}")
                    }
                }
                currentState
            }
            // This branch only shows the saved snackbar. The file itself is written by
            // saveImageToGallery, which sends its own snackbar.
            MyItemEvent.SaveItemImage -> {
                Log.d("MyItemsViewModel", "SaveItemImage event processed")
                emitSideEffect(
                    SideEffect.ShowSnackbar(
                        title = R.string.save_item_completed,
                        description = R.string.check_saved_image_where_gallery,
                    ),
                )

                currentState
            }
        }
    }

    /**
     * Runs on Dispatchers.IO. It decodes the source Uri into a Bitmap and inserts a pending
     * MediaStore row under Pictures/ClothingMakerZepeto. It then writes the bitmap as PNG and
     * clears the pending flag. If writing fails, it deletes the row.
     */
    fun saveImageToGallery(context: Context, uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val resolver = context.contentResolver

                // This is null if the stream cannot be opened or the bytes are not a decodable
                // image. In that case nothing is written and no snackbar is sent.
                val bitmap = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }

                if (bitmap != null) {
                    // The name comes from the current time in milliseconds, so saves made at
                    // different moments get different names.
                    val fileName = "Zepeto_${System.currentTimeMillis()}.png"

                    val directory = Environment.DIRECTORY_PICTURES
                    val path = "$directory/ClothingMakerZepeto"

                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                        put(MediaStore.MediaColumns.RELATIVE_PATH, path)
                        // A pending row stays hidden from other apps until IS_PENDING is set back
                        // to 0 below.
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }

                    val collection =
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    // This local shadows the uri parameter and refers to the new gallery row, not
                    // the source image. If insert returns null, the method ends silently.
                    val uri = resolver.insert(
                        collection,
                        values
                    )

                    if (uri != null) {
                        var outputStream: OutputStream? = null
                        try {
                            outputStream = resolver.openOutputStream(uri)
                            // If openOutputStream returns null, the compress call is skipped and
                            // the steps below still run.
                            outputStream?.let { stream ->
                                bitmap.compress(
                                    Bitmap.CompressFormat.PNG,
                                    100,
                                    stream
                                )
                            }

                            // The same ContentValues is reused, so clearing it makes the update
                            // change only IS_PENDING.
                            values.clear()
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0)

                            resolver.update(uri, values, null, null)

                            emitSideEffect(
                                SideEffect.ShowSnackbar(
                                    title = R.string.save_item_completed,
                                    description = R.string.check_saved_image_where_gallery,
                                ),
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // Removes the pending row, so a half-written file does not stay in the
                            // gallery.
                            resolver.delete(uri, null, null)
                            emitSideEffect(
                                SideEffect.ShowSnackbar(
                                    R.string.error_generic,
                                    R.string.error_generic,
                                )
                            )
                        } finally {
                            // Closed in finally so the stream is released on both the success and
                            // the failure path.
                            outputStream?.close()
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches failures from decoding and inserting. They are only printed, and no
                // snackbar is sent.
                e.printStackTrace()
            }
        }
    }

    /**
     * The send runs in a new coroutine, so callers never suspend on the rendezvous channel. This
     * matters when reduce itself calls this method, because reduce runs in the same collector that
     * receives from the channel.
     */
    fun sendIntent(intent: MyItemEvent) {
        viewModelScope.launch {
            intentChannel.send(intent)
        }
    }
}
