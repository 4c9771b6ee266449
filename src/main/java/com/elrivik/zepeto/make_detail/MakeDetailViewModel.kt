/*
 * Runs the editing screen's state as a fold over events: sendEvent queues each event on a buffered
 * channel, uiState folds it through reduceState, and the result is exposed as a StateFlow, while
 * side effects go out through a second channel. The starting state is rebuilt from color and
 * texture lists in the SavedStateHandle and a texture unlock expiry kept in shared preferences.
 * When the route carries a saved item id, init reads that item's JSON project data with a Gson
 * instance that has a polymorphic overlay deserializer, and dispatches it as a RestoreState event.
 * reduceState handles navigation, undo and redo, saving and custom stickers itself, records
 * bounded undo snapshots, and passes everything else to MakeDetailReducer.
 */
package com.elrivik.zepeto.make_detail

import android.content.Context
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.paging.PagingData
import androidx.paging.cachedIn
import coil.ImageLoader
import coil.request.ImageRequest
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.elrivik.zepeto.core.navigation.Route
import com.elrivik.zepeto.data.sticker.StickerRepository
import com.elrivik.zepeto.domain.my.model.MyItem
import com.elrivik.zepeto.domain.my.usecase.GetMyItemUseCase
import com.elrivik.zepeto.domain.my.usecase.SaveMyItemUseCase
import com.elrivik.zepeto.domain.template.usecase.GetTemplatePartsUseCase
import com.elrivik.zepeto.make_detail.model.SavedColorOverlay
import com.elrivik.zepeto.make_detail.model.SavedOverlay
import com.elrivik.zepeto.make_detail.model.SavedProjectState
import com.elrivik.zepeto.make_detail.model.SavedStickerOverlay
import com.elrivik.zepeto.make_detail.model.SavedTextOverlay
import com.elrivik.zepeto.make_detail.model.SavedTextureOverlay
import com.elrivik.zepeto.make_detail.model.StickerUiModel
import com.elrivik.zepeto.make_detail.model.restoreToUiState
import com.elrivik.zepeto.make_detail.model.toSavedProjectState
import com.elrivik.zepeto.make_detail.reducer.MakeDetailReducer
import com.elrivik.zepeto.make_detail.state.ColorOverlay
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailSideEffect
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState
import com.elrivik.zepeto.make_detail.state.Overlay
import com.elrivik.zepeto.make_detail.state.TextureOverlay
import com.elrivik.zepeto.make_detail.util.ImageSaver
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlin.collections.ArrayDeque

/**
 * Hilt view model for one editing session. The template id, names, image and saved item id all
 * come from the Route.MakeDetail arguments held in the SavedStateHandle.
 */
@HiltViewModel
class MakeDetailViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val getTemplatePartsUseCase: GetTemplatePartsUseCase,
    internal val stickerRepository: StickerRepository,
    @ApplicationContext internal val context: Context,
    private val imageSaver: ImageSaver,
    private val saveMyItemUseCase: SaveMyItemUseCase,
    private val getMyItemUseCase: GetMyItemUseCase
) : ViewModel() {

    /**
     * Pure transition step: reduce returns a pair of the new state and a list of side effects,
     * which reduceState destructures, forwarding each effect to the side effect channel.
     */
    private val reducer = MakeDetailReducer()

    // Type-Safe Navigation
    private val templateId: String = savedStateHandle.toRoute<Route.MakeDetail>().id
    /**
     * Each of these fields decodes the route again from the same handle, so all of them read the
     * same argument set.
     */
    private val name: String = savedStateHandle.toRoute<Route.MakeDetail>().name
    private val categoryName: String = savedStateHandle.toRoute<Route.MakeDetail>().categoryName
    private val image: String = savedStateHandle.toRoute<Route.MakeDetail>().image
    /**
     * -1 marks a new design. init and the save path both test for that value before using an
     * existing item id.
     */
    private val editingMyItemId: Int = savedStateHandle.toRoute<Route.MakeDetail>().myItemId

    /**
     * Buffered, so a send from sendEvent seldom suspends. The only reader is the receiveAsFlow in
     * uiState, so each event is folded exactly once.
     */
    private val eventChannel = Channel<MakeDetailEvent>(Channel.BUFFERED)

    /**
     * receiveAsFlow hands each effect to one collector only. Effects sent while no collector is
     * active wait in the buffer rather than being dropped.
     */
    private val _sideEffectChannel = Channel<MakeDetailSideEffect>(Channel.BUFFERED)
    val sideEffectChannel = _sideEffectChannel.receiveAsFlow()

    /**
     * Bundle keys for the parallel key and value lists that getInitialState reads back into
     * applied colors and textures.
     */
    private val KEY_COLOR_KEYS = "color_keys"
    private val KEY_COLOR_VALUES = "color_values"
    private val KEY_TEXTURE_KEYS = "texture_keys"
    private val KEY_TEXTURE_VALUES = "texture_values"
    /**
     * Preferences file and key holding the absolute epoch time, in milliseconds, at which the
     * texture unlock ends.
     */
    private val TEXTURE_UNLOCK_PREFS = "texture_unlock_prefs"
    private val KEY_TEXTURE_UNLOCK_EXPIRES_AT = "texture_unlock_expires_at"
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, which is one day.
     */
    private val TEXTURE_UNLOCK_DURATION_MS = 24 * 60 * 60 * 1000L

    /**
     * Builds the starting state by pairing each key list with its value list by index. A size
     * mismatch, for example 3 keys and 2 values, discards that whole map instead of pairing only
     * part of it. Every color then becomes a ColorOverlay and every texture a TextureOverlay,
     * colors first, each with a fresh random id.
     */
    private fun getInitialState(): MakeDetailUiState {
        val colorKeys = savedStateHandle.get<ArrayList<String>>(KEY_COLOR_KEYS) ?: ArrayList()
        val colorValues = savedStateHandle.get<ArrayList<Int>>(KEY_COLOR_VALUES) ?: ArrayList()
        
        val appliedColors = if (colorKeys.size == colorValues.size) {
            // Color(Int) reads the stored integer as a packed ARGB value.
            colorKeys.zip(colorValues).associate { (key, color) -> key to Color(color) }
        } else {
            emptyMap()
        }

        val textureKeys = savedStateHandle.get<ArrayList<String>>(KEY_TEXTURE_KEYS) ?: ArrayList()
        val textureValues = savedStateHandle.get<ArrayList<String>>(KEY_TEXTURE_VALUES) ?: ArrayList()
        
        val appliedTextures = if (textureKeys.size == textureValues.size) {
            textureKeys.zip(textureValues).toMap()
        } else {
            emptyMap()
        }

        // Initialize Overlays
        val overlayBuilder = persistentListOf<Overlay>().builder()
        
        // Migrate Colors to Overlays
        appliedColors.forEach { (partName, color) ->
             overlayBuilder.add(
                 ColorOverlay(
                     UUID.randomUUID().toString(),
                     partName,
                     color
                 )
             )
        }
        
        // Migrate Textures to Overlays
        appliedTextures.forEach { (partName, texture) ->
             overlayBuilder.add(
                 TextureOverlay(
                     UUID.randomUUID().toString(),
                     partName,
                     texture
                 )
             )
        }
        
        // Freezes the builder into the persistent list held by the state.
        val overlays = overlayBuilder.build()

        val now = System.currentTimeMillis()
        val unlockExpiresAt = readTextureUnlockExpiresAt()
        // Uses a strict comparison, so an expiry equal to now already counts as locked.
        val isTextureUnlocked = unlockExpiresAt != null && unlockExpiresAt > now
        // A stored but expired expiry is removed, so later reads return null rather than an old
        // timestamp.
        if (!isTextureUnlocked && unlockExpiresAt != null) {
            clearTextureUnlockExpiry()
        }

        // isLoading starts true only when overlays were restored. The expiry is exposed only while
        // the unlock is still active and is otherwise null.
        return MakeDetailUiState(
            appliedColors = appliedColors,
            isLoading = overlays.isNotEmpty(),
            overlays = overlays,
            appliedTextures = appliedTextures,
            isTextureUnlocked = isTextureUnlocked,
            textureUnlockExpiresAtMillis = unlockExpiresAt.takeIf { isTextureUnlocked }
        )
    }
    
    // Gson instance
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(SavedOverlay::class.java, SavedOverlayDeserializer())
        .create()

    /**
     * getInitialState runs twice, once as the fold seed and once as the stateIn value, so prefs
     * are read twice and each call gives restored overlays new random ids. With Lazily, the
     * upstream starts with the first collector and stays active for the view model's lifetime,
     * so the fold keeps its state and LoadParts is sent once.
     */
    val uiState: StateFlow<MakeDetailUiState> =
        eventChannel.receiveAsFlow()
            .onStart {
                // sendEvent only launches a send, so LoadParts enters the channel and reaches the
                // fold as its first queued event once collection begins.
                sendEvent(MakeDetailEvent.LoadParts)
            }
            .runningFold(
                // Define an initial state for the UI.
                getInitialState(),
                MakeDetailUiStateReducer(this)
            )
            .stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                // Initial value for the stateIn operator itself.
                getInitialState()
            )

    /**
     * Chooses between restoring a saved item and starting fresh. Sticker initialization is
     * launched separately and runs alongside either branch.
     */
    init {
        // Check for restoration
        val route = savedStateHandle.toRoute<Route.MakeDetail>()
        // The branch is taken whenever the route carries a real saved item id, that is, any value
        // other than -1.
        if (route.myItemId != -1) {
            viewModelScope.launch {
                // Runs inside viewModelScope. A missing item is only logged, so the screen keeps
                // its default state.
                val myItem = getMyItemUseCase(route.myItemId)
                if (myItem != null) {
                    Log.d("MakeDetailViewModel", "Restoring item: ${myItem.id}, templateId: ${myItem.templateId}")
                    Log.d("MakeDetailViewModel", "Project Data: ${myItem.projectData}")
                    
                    myItem.projectData?.let { json ->
                        try {
                            // Parse errors, including the JsonParseException the overlay
                            // deserializer throws for an unknown type, are caught below and shown
                            // as a debug toast.
                            val savedState = gson.fromJson(json, SavedProjectState::class.java)
                            Log.d("MakeDetailViewModel", "Deserialized State: overlays=${savedState.overlays.size}, colors=${savedState.appliedColors.size}")
                            
                            // The saved data is layered onto a default state. Of the two itemId
                            // assignments, the second wins: the template id, or the route id when
                            // that is null. For example, an item with id 7 and template id "abc"
                            // ends with itemId "abc".
                            var restoredState = savedState.restoreToUiState(MakeDetailUiState())
                            restoredState = restoredState.copy(isLoading = true, itemId = myItem.id.toString(), categoryName = myItem.categoryPartName, itemName = myItem.templatePartName)
                            restoredState = restoredState.copy(itemId = myItem.templateId ?: route.id)
                            
                            Log.d("MakeDetailViewModel", "Dispatching RestoreState with itemId=${restoredState.itemId}")
                            // Restoring goes through the channel, so the reducer applies it like
                            // any other event. RestoreState is not in the undoable list, so it
                            // pushes no snapshot.
                            sendEvent(MakeDetailEvent.RestoreState(restoredState))
                        } catch (e: Exception) {
                            Log.e("MakeDetailViewModel", "Failed to restore state", e)
                            sendSideEffect(MakeDetailSideEffect.ShowDebugToast("Restore Failed: ${e.message}"))
                        }
                    } ?: run {
                        sendSideEffect(MakeDetailSideEffect.ShowDebugToast("No Project Data found"))
                    }
                } else {
                     Log.e("MakeDetailViewModel", "MyItem not found for id: ${route.myItemId}")
                }
            }
        } else {
            // Initial setup if no restoration
             viewModelScope.launch {
                // A new design is seeded with the route's template id and category name, through
                // the same event path.
                sendEvent(
                    MakeDetailEvent.Initialize(
                        itemId = route.id,
                        categoryName = route.categoryName
                    )
                )
            }
        }
        
        viewModelScope.launch {
            // Launched in its own coroutine, so sticker setup never delays state restoration or
            // initialization.
            stickerRepository.initializeStickersIfNeeded()
        }
    }

    /**
     * Sticker paging restarts only when the category actually changes. transformLatest cancels the
     * previous category's paging, and cachedIn keeps pages across collectors.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val stickerPagingFlow: Flow<PagingData<StickerUiModel>> =
        SelectedStickerCategoryFlow(uiState)
            .distinctUntilChanged()
            .transformLatest(StickerCategoryFlowTransform(this))
            .cachedIn(viewModelScope)

    // --- Undo/Redo Stack ---
    private val undoStack = ArrayDeque<MakeDetailUiState>()
    /**
     * Undo pushes to redo, redo pushes back, and any new undoable action clears redo. Together,
     * the two stacks never hold more than MAX_UNDO_STACK_SIZE, that is 20, snapshots.
     */
    private val redoStack = ArrayDeque<MakeDetailUiState>()
    private val MAX_UNDO_STACK_SIZE = 20

    /**
     * Only the events that return true push a snapshot. Every other event, whether listed with
     * false or caught by else, such as TextureUnlockAdResult or RestoreState, leaves the history
     * unchanged.
     */
    private fun isUndoableAction(event: MakeDetailEvent): Boolean {
        return when (event) {
            // Color
            is MakeDetailEvent.ApplyColor,
            is MakeDetailEvent.RemoveColor,
            is MakeDetailEvent.ResetColors -> true

            // Texture / Pattern / Eraser
            is MakeDetailEvent.SelectTexture,
            is MakeDetailEvent.SelectPattern,
            is MakeDetailEvent.RemoveDesignElement -> true

            // Sticker
            is MakeDetailEvent.SelectSticker,
            is MakeDetailEvent.UpdateStickerTransform,
            is MakeDetailEvent.RemoveStickerOverlay,
            is MakeDetailEvent.DuplicateStickerOverlay -> true

            // Text
            is MakeDetailEvent.UpdateText,
            is MakeDetailEvent.UpdateTextTransform,
            is MakeDetailEvent.RemoveTextOverlay,
            is MakeDetailEvent.DuplicateTextOverlay,
            is MakeDetailEvent.SelectFont,
            is MakeDetailEvent.UpdateTextColor,
            is MakeDetailEvent.UpdateTextSpacing,
            is MakeDetailEvent.UpdateTextAlign -> true

            // 제외 대상 (UI 상태 전용)
            is MakeDetailEvent.ConfirmStickerPlacement,
            is MakeDetailEvent.Eraser,
            is MakeDetailEvent.ChangeTextInput,
            is MakeDetailEvent.LoadParts,
            is MakeDetailEvent.LoadPartsSuccess,
            is MakeDetailEvent.Back,
            is MakeDetailEvent.ConfirmExit,
            is MakeDetailEvent.Save,
            is MakeDetailEvent.SaveConfirmed,
            is MakeDetailEvent.SelectTool,
            is MakeDetailEvent.SelectGarment,
            is MakeDetailEvent.SelectColor,
            is MakeDetailEvent.SelectTextEditorTab,
            is MakeDetailEvent.ShowTextEditorSheet,
            is MakeDetailEvent.HideTextEditorSheet,
            is MakeDetailEvent.Initialize,
            is MakeDetailEvent.SelectStickerCategory,
            is MakeDetailEvent.SelectStickerOverlay,
            is MakeDetailEvent.SelectTextOverlay,
            is MakeDetailEvent.CancelStickerPlacement,
            is MakeDetailEvent.CancelTextPlacement,
            is MakeDetailEvent.Add, 
            is MakeDetailEvent.Layers,
            is MakeDetailEvent.Undo, 
            is MakeDetailEvent.Redo -> false

            else -> false
        }
    }

    /**
     * Pops the newest snapshot and pushes the current state onto redo. It restores the snapshot's
     * content while keeping the current tool, selection, sheets, text input and sticker category,
     * so undo never moves the user's view. For example, with undo [A, B] and current state C, it
     * returns B with C's UI fields, leaving undo [A], redo [C], and both flags true.
     */
    private fun performUndo(currentState: MakeDetailUiState): MakeDetailUiState {
        if (undoStack.isEmpty()) return currentState
        val previous = undoStack.removeLast()
        redoStack.addLast(currentState)
        return previous.copy(
            editMode = currentState.editMode,
            selectedTemplatePart = currentState.selectedTemplatePart,
            canUndo = undoStack.isNotEmpty(),
            canRedo = redoStack.isNotEmpty(),
            isEraserActive = currentState.isEraserActive,
            showLayers = currentState.showLayers,
            textInputValue = currentState.textInputValue,
            selectedTextEditorTab = currentState.selectedTextEditorTab,
            showTextEditorSheet = currentState.showTextEditorSheet,
            selectedStickerCategory = currentState.selectedStickerCategory
        )
    }

    /**
     * Mirror of performUndo. If the undo stack already holds 20 snapshots, the oldest one is
     * dropped before the current state is pushed.
     */
    private fun performRedo(currentState: MakeDetailUiState): MakeDetailUiState {
        if (redoStack.isEmpty()) return currentState
        val next = redoStack.removeLast()
        if (undoStack.size >= MAX_UNDO_STACK_SIZE) {
            undoStack.removeFirst()
        }
        undoStack.addLast(currentState)
        return next.copy(
            editMode = currentState.editMode,
            selectedTemplatePart = currentState.selectedTemplatePart,
            canUndo = undoStack.isNotEmpty(),
            canRedo = redoStack.isNotEmpty(),
            isEraserActive = currentState.isEraserActive,
            showLayers = currentState.showLayers,
            textInputValue = currentState.textInputValue,
            selectedTextEditorTab = currentState.selectedTextEditorTab,
            showTextEditorSheet = currentState.showTextEditorSheet,
            selectedStickerCategory = currentState.selectedStickerCategory
        )
    }
    // -----------------------

    private fun readTextureUnlockExpiresAt(): Long? {
        // Reads preferences on every call without caching. contains separates "never unlocked",
        // which returns null, from a stored value.
        val prefs = context.getSharedPreferences(TEXTURE_UNLOCK_PREFS, Context.MODE_PRIVATE)
        if (!prefs.contains(KEY_TEXTURE_UNLOCK_EXPIRES_AT)) {
            return null
        }
        return prefs.getLong(KEY_TEXTURE_UNLOCK_EXPIRES_AT, 0L)
    }

    private fun saveTextureUnlockExpiresAt(expiresAtMillis: Long) {
        val prefs = context.getSharedPreferences(TEXTURE_UNLOCK_PREFS, Context.MODE_PRIVATE)
        // apply writes asynchronously, while the in-memory preferences reflect the new value
        // immediately for the next read.
        prefs.edit().putLong(KEY_TEXTURE_UNLOCK_EXPIRES_AT, expiresAtMillis).apply()
    }

    private fun clearTextureUnlockExpiry() {
        val prefs = context.getSharedPreferences(TEXTURE_UNLOCK_PREFS, Context.MODE_PRIVATE)
        prefs.edit().remove(KEY_TEXTURE_UNLOCK_EXPIRES_AT).apply()
    }

    /**
     * Collects the template parts flow for this template inside a new coroutine. Each call starts
     * another collector.
     */
    fun getTemplateParts() {
        viewModelScope.launch {
            getTemplatePartsUseCase(templateId).collect(TemplatePartsCollector(this@MakeDetailViewModel))
        }
    }

    /**
     * Called by the fold for each event, in arrival order. The steps are: drop an expired unlock,
     * normalize the ad result, handle intercepted events that return the current state unchanged,
     * record an undo snapshot, then delegate to the reducer.
     */
    internal fun reduceState(
        currentState: MakeDetailUiState,
        event: MakeDetailEvent
    ): MakeDetailUiState {
        val now = System.currentTimeMillis()
        val currentExpiry = readTextureUnlockExpiresAt()
        // Only the stored expiry is removed here. Whether the state shows textures as locked is
        // left to the reducer.
        if (currentExpiry != null && currentExpiry <= now) {
            clearTextureUnlockExpiry()
        }

        val normalizedEvent = when (event) {
            is MakeDetailEvent.TextureUnlockAdResult -> {
                // A rewarded ad sets the expiry to now plus one day, for example 1,000,000 becomes
                // 87,400,000. The value is saved and copied into the event, so the reducer and the
                // preferences hold the same timestamp.
                if (event.rewardEarned) {
                    val expiresAt = System.currentTimeMillis() + TEXTURE_UNLOCK_DURATION_MS
                    saveTextureUnlockExpiresAt(expiresAt)
                    event.copy(expiresAtMillis = expiresAt)
                } else {
                    event
                }
            }
            else -> event
        }

        // Recording a recent sticker runs in the background. The event still goes on to the undo
        // step and the reducer.
        if (normalizedEvent is MakeDetailEvent.SelectSticker) {
            viewModelScope.launch {
                stickerRepository.addRecentSticker(normalizedEvent.stickerId)
            }
        }
        if (normalizedEvent is MakeDetailEvent.Back) {
            // Any undo history counts as unsaved changes and triggers a confirmation. An empty
            // history leaves the screen directly. Either way the state is returned unchanged.
            if (undoStack.isNotEmpty()) {
                sendSideEffect(MakeDetailSideEffect.ShowExitConfirmation)
                return currentState
            }
            sendSideEffect(MakeDetailSideEffect.NavigateBack)
            return currentState
        }
        if (normalizedEvent is MakeDetailEvent.ConfirmExit) {
            // Closing the popup and navigating are sent as two separate side effects, both queued
            // from this one event.
            sendSideEffect(MakeDetailSideEffect.CloseConfirmPopup)
            sendSideEffect(MakeDetailSideEffect.NavigateBack)
            return currentState
        }

        // Undo and redo return here, before the snapshot step, so they are never recorded as
        // undoable actions.
        if (normalizedEvent is MakeDetailEvent.Undo) {
            return performUndo(currentState)
        }
        if (normalizedEvent is MakeDetailEvent.Redo) {
            return performRedo(currentState)
        }

        if (normalizedEvent is MakeDetailEvent.SaveConfirmed) {
            // 현재 상태의 스냅샷으로 이미지와 프로젝트 데이터를 저장
            val snapshotState = currentState
            viewModelScope.launch {
                // A null result from saving the canvas ends the coroutine, with no record stored
                // and no navigation.
                val capturedUri = imageSaver.saveCanvasInternal(snapshotState.initialParts, snapshotState.overlays, snapshotState.fontList) ?: return@launch
                // Creation date shown for the item, formatted with the device's default locale.
                val dateFormat = SimpleDateFormat("yyyy. MM. dd. HH:mm", Locale.getDefault())
                val formattedDate = dateFormat.format(Date())
                
                // Save Project State
                val savedState = snapshotState.toSavedProjectState()
                val projectDataJson = gson.toJson(savedState)
                
                // The file name falls back to a timestamped name when the URI has no last segment,
                // and the path falls back to the full URI string.
                val myItem = MyItem(
                    capturedUri.lastPathSegment ?: "Item_${System.currentTimeMillis()}.png",
                    capturedUri.path ?: capturedUri.toString(),
                    this@MakeDetailViewModel.categoryName ?: "Unknown",
                    this@MakeDetailViewModel.name ?: "Unknown",
                    formattedDate,
                    null,
                    projectDataJson,
                    this@MakeDetailViewModel.templateId
                )
                
                // When editing, the saved record takes the existing item's id, so it refers to
                // that item instead of a new one.
                if (this@MakeDetailViewModel.editingMyItemId != -1) {
                    myItem.id = this@MakeDetailViewModel.editingMyItemId
                }
                
                saveMyItemUseCase(myItem)
                
                // Navigation is sent only after saveMyItemUseCase has returned.
                sendSideEffect(MakeDetailSideEffect.NavigateToMyItem(capturedUri.toString()))
            }
            // A confirmed save leaves the state and the undo history untouched.
            return currentState
        } else if (normalizedEvent is MakeDetailEvent.Save) {
            // 저장 시작 시 먼저 광고 송출
            sendSideEffect(MakeDetailSideEffect.ShowSaveAdFlow)
            // Save itself only starts the ad flow. The actual write happens later, when a
            // SaveConfirmed event arrives.
            return currentState
        }

        if (normalizedEvent is MakeDetailEvent.AddMySticker) {
            // The uri is stored first, then decoded. Only a successful load sends AddCustomSticker;
            // a failed load sends nothing.
            viewModelScope.launch {
                val uriString = normalizedEvent.uri.toString()
                stickerRepository.addMySticker(uriString)
                // A new ImageLoader is built for each request. allowHardware(false) makes Coil
                // decode into a software bitmap.
                val loader = ImageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(normalizedEvent.uri)
                    .allowHardware(false)
                    .target(AddMyStickerTarget(this@MakeDetailViewModel, normalizedEvent))
                    .build()
                loader.enqueue(request)
            }
            return currentState
        } else if (normalizedEvent is MakeDetailEvent.SelectMySticker) {
            // Unlike AddMySticker, selecting an existing custom sticker does not store its URI
            // again. It only decodes the image.
            viewModelScope.launch {
                val loader = ImageLoader(context)
                val request = ImageRequest.Builder(context)
                    .data(normalizedEvent.uri)
                    .allowHardware(false)
                    .target(SelectMyStickerTarget(this@MakeDetailViewModel, normalizedEvent))
                    .build()
                loader.enqueue(request)
            }
            return currentState
        }

        // --- Undo Stack 저장 ---
        if (isUndoableAction(normalizedEvent)) {
            // At the limit, the oldest snapshot is dropped before pushing, so a full stack of 20
            // stays at 20. The snapshot is taken before the reducer runs, even if the reducer then
            // returns an equal state.
            if (undoStack.size >= MAX_UNDO_STACK_SIZE) {
                undoStack.removeFirst()
            }
            undoStack.addLast(currentState)
            // A new action starts a fresh branch of history, so states that could have been redone
            // are discarded.
            redoStack.clear()
        }
        // -----------------------

        reducer.reduce(currentState, normalizedEvent).let { (newState, sideEffects) ->
            sideEffects.forEach { effect ->
                sendSideEffect(effect)
            }
            // The flags are recomputed after the snapshot push, so the first undoable action turns
            // canUndo on in the same state update.
            return newState.copy(
                canUndo = undoStack.isNotEmpty(),
                canRedo = redoStack.isNotEmpty()
            )
        }
    }

    /**
     * Each effect is sent from its own coroutine, so callers inside reduceState never suspend.
     */
    private fun sendSideEffect(sideEffect: MakeDetailSideEffect) {
        viewModelScope.launch {
            _sideEffectChannel.send(sideEffect)
        }
    }

    /**
     * UI 이벤트를 전달받습니다.
     *
     * @param intent [MakeDetailEvent] UI 상태를 업데이트할 이벤트
     */
    fun sendEvent(intent: MakeDetailEvent) {
        // Launching lets callers outside coroutines enqueue events. The state changes only after
        // the fold processes the event.
        viewModelScope.launch {
            eventChannel.send(intent)
        }
    }

    /**
     * Gson custom deserializer for SavedOverlay polymorphic type
     */
    class SavedOverlayDeserializer : JsonDeserializer<SavedOverlay> {
        /**
         * Chooses the concrete saved overlay class from the JSON "type" string. For example,
         * {"type":"sticker", ...} becomes a SavedStickerOverlay. The adapter is registered for
         * SavedOverlay exactly, so context.deserialize on a concrete subclass uses ordinary
         * reflection and does not call this method again.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): SavedOverlay {
            val jsonObject = json.asJsonObject
            val type = jsonObject.get("type").asString
            
            return when (type) {
                "text" -> context.deserialize(json, SavedTextOverlay::class.java)
                "color" -> context.deserialize(json, SavedColorOverlay::class.java)
                "sticker" -> context.deserialize(json, SavedStickerOverlay::class.java)
                "texture" -> context.deserialize(json, SavedTextureOverlay::class.java)
                else -> throw JsonParseException("Unknown overlay type: $type")
            }
        }
    }
}
