/*
 * Connects the make-detail screen to its view model. UI state and the sticker paging flow go down
 * into MakeDetailScreen, and user actions go back as events through sendEvent. The view model
 * answers through a side-effect flow, which SideEffectHandler turns into toasts, navigation, popup
 * changes and ad flows. The showExitPopup flag is shared state: side effects set or clear it, and
 * so do the popup's own buttons. The ad flows need an Activity and, when GDPR applies and ads
 * cannot yet be shown, ask for consent before playing the ad.
 */
package com.elrivik.zepeto.make_detail

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elrivik.zepeto.core.designsystem.config.KnyColor
import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailSideEffect
import com.elrivik.zepeto.make_detail.util.TextureAdManager
import com.elrivik.zepeto.resource.R
import com.elrivik.zepeto.ui.KnyPopup
import com.elrivik.zepeto.ui.util.collectInLaunchedEffect
import kotlinx.coroutines.flow.Flow

@Composable
fun MakeDetailRoute(
    model: MakeDetailViewModel = hiltViewModel(),
    navigateBack: () -> Unit,
    navigateToMyItem: (String) -> Unit,
) {
    // This one context is used for toasts, string lookup, building the ad manager and finding the
    // host Activity.
    val context = LocalContext.current

    // --- 상태 구독 ---
    val state by model.uiState.collectAsStateWithLifecycle()
    val stickerPagingFlow = model.stickerPagingFlow

    // --- UI ---
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(KnyColor.backGroundsLight),
        contentAlignment = Alignment.TopStart,
    ) {
        // Keyed on the model, so MakeDetailScreen gets the same function reference on every
        // recomposition until the model itself changes.
        val onEvent = remember(model) { model::sendEvent }
        MakeDetailScreen(
            uiState = state,
            stickerPagingFlow = stickerPagingFlow,
            sendEvent = onEvent,
        )
    }

    // --- 광고 매니저 ---
    val textureAdManager = remember { TextureAdManager(context) }

    // --- 백 핸들러 ---
    val onBack = remember(model) { { model.sendEvent(MakeDetailEvent.Back) } }
    // The system back press does not navigate here. It only becomes a Back event, and any popup or
    // navigation has to come back later as a side effect.
    BackHandler(onBack = onBack)

    // --- 종료 확인 팝업 ---
    var showExitPopup by remember { mutableStateOf(false) }
    // The popup is composed only while the flag is true. ShowExitConfirmation sets the flag.
    // Close, cancel and the CloseConfirmPopup side effect clear it.
    if (showExitPopup) {
        // Confirm does not clear the flag itself. It only sends ConfirmExit, so the popup stays
        // open until a side effect closes it or the route navigates away.
        val onConfirmExit = remember(model) { { model.sendEvent(MakeDetailEvent.ConfirmExit) } }
        val onDismissExit = remember { { showExitPopup = false } }
        val onCancelExit = remember { { showExitPopup = false } }

        KnyPopup(
            onClickConfirm = onConfirmExit,
            onClickClose = onDismissExit,
            onClickCancel = onCancelExit,
            confirmLabel = stringResource(R.string.action_exit),
        ) {}
    }

    // --- SideEffect 처리 (파라미터 주입) ---
    val sideEffectChannel: Flow<MakeDetailSideEffect> = model.sideEffectChannel

    // 파라미터로 주입할 람다들 준비
    val loadParts = remember(model) { model::getTemplateParts }

    // Keyed on context, so the toast always uses the context of the current composition.
    val showToast = remember(context) {
        { message: String ->
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    val onShowSaveAdFlow = remember(context, model) {
        {
            // The ad calls need an Activity. If unwrapping the context finds none, nothing is
            // shown and SaveConfirmed is never sent.
            val activity = context.findActivity()
            if (activity != null) {
                // If GDPR applies and ads cannot be shown yet, the privacy options form comes
                // first, and the ad plays only after consent gathering completes. Both the dismiss
                // and fail callbacks send SaveConfirmed, so the save goes ahead whether or not the
                // ad plays. The trailing empty lambda fills the third callback with a no-op.
                if (textureAdManager.isGDPR(activity) && !textureAdManager.canShowAds(activity)) {
                    textureAdManager.showPrivacyOptionsForm(
                        activity = activity,
                        onConsentGatheringComplete = {
                            textureAdManager.showSaveInterstitialAd(
                                activity = activity,
                                onAdDismissed = { model.sendEvent(MakeDetailEvent.SaveConfirmed) },
                                onFail = { model.sendEvent(MakeDetailEvent.SaveConfirmed) },
                                {},
                            )
                        },
                    )
                } else {
                    // Consent is either not required or already allows ads, so the interstitial is
                    // shown straight away, with the same outcomes as above.
                    textureAdManager.showSaveInterstitialAd(
                        activity = activity,
                        onAdDismissed = { model.sendEvent(MakeDetailEvent.SaveConfirmed) },
                        onFail = { model.sendEvent(MakeDetailEvent.SaveConfirmed) },
                        {},
                    )
                }
            }
        }
    }

    val onShowTextureUnlockAdFlow = remember(context, model) {
        {
            // Same Activity lookup as the save flow. Without one, no TextureUnlockAdResult is ever
            // sent.
            val activity = context.findActivity()
            if (activity != null) {
                // Same consent gate as the save flow, but the result is reported through
                // TextureUnlockAdResult instead of SaveConfirmed.
                if (textureAdManager.isGDPR(activity) && !textureAdManager.canShowAds(activity)) {
                    textureAdManager.showPrivacyOptionsForm(
                        activity = activity,
                        onConsentGatheringComplete = {
                            textureAdManager.showTextureUnlockRewardedInterstitialAd(
                                activity = activity,
                                onRewardEarned = { model.sendEvent(MakeDetailEvent.TextureUnlockAdResult(true)) },
                                onFail = { model.sendEvent(MakeDetailEvent.TextureUnlockAdResult(false)) },
                                {},
                            )
                        }
                    )
                } else {
                    // Unlike saving, this reports a result: an earned reward unlocks (true); a
                    // failed ad or one closed before the reward does not (false).
                    textureAdManager.showTextureUnlockRewardedInterstitialAd(
                        activity = activity,
                        onRewardEarned = { model.sendEvent(MakeDetailEvent.TextureUnlockAdResult(true)) },
                        onFail = { model.sendEvent(MakeDetailEvent.TextureUnlockAdResult(false)) },
                        {},
                    )
                }
            }
        }
    }

    // These need no keys because they only write the remembered showExitPopup state.
    val onShowExitConfirmation = remember { { showExitPopup = true } }
    val onCloseConfirmPopup = remember { { showExitPopup = false } }

    // All behaviour is passed in as lambdas, so the handler reaches the view model only through
    // loadParts and what these callbacks capture.
    SideEffectHandler(
        context = context,
        flow = sideEffectChannel,
        loadParts = loadParts,
        navigateBack = navigateBack,
        navigateToMyItem = navigateToMyItem,
        showToast = showToast,
        manager = textureAdManager,
        onShowSaveAdFlow = onShowSaveAdFlow,
        onShowTextureUnlockAdFlow = onShowTextureUnlockAdFlow,
        onShowExitConfirmation = onShowExitConfirmation,
        closeConfirmPopup = onCloseConfirmPopup,
    )
}

/**
 * context가 Activity를 포함하지 않을 수 있으므로 안전하게 추출
 */
private fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}

/**
 * 사이드 이펙트 수집/처리 (주입형)
 */
@Composable
private fun SideEffectHandler(
    context: Context,
    flow: Flow<MakeDetailSideEffect>,
    loadParts: () -> Unit,
    navigateBack: () -> Unit,
    navigateToMyItem: (String) -> Unit,
    showToast: (String) -> Unit,
    manager: TextureAdManager,
    onShowSaveAdFlow: () -> Unit,
    onShowTextureUnlockAdFlow: () -> Unit,
    onShowExitConfirmation: () -> Unit,
    closeConfirmPopup: () -> Unit,
) {
    // The handler is rebuilt only when one of these keyed inputs changes. The manager parameter is
    // neither a key nor used in any branch.
    val onEffect: suspend (MakeDetailSideEffect) -> Unit = remember(
        loadParts,
        showToast,
        context,
        onShowSaveAdFlow,
        onShowTextureUnlockAdFlow,
        onShowExitConfirmation,
        navigateBack,
        closeConfirmPopup,
        navigateToMyItem,
    ) {
        { sideEffect ->
            when (sideEffect) {
                // Calls the model's getTemplateParts directly instead of going through sendEvent.
                MakeDetailSideEffect.LoadParts -> loadParts()
                is MakeDetailSideEffect.ShowToast -> {
                    // The resource id is turned into text only when the effect is handled, using
                    // the context passed in.
                    showToast(context.getString(sideEffect.messageResId))
                }

                is MakeDetailSideEffect.ShowDebugToast -> {
                    // Debug messages are already plain strings, so they are shown without a
                    // resource lookup.
                    showToast(sideEffect.message)
                }

                MakeDetailSideEffect.ShowSaveAdFlow -> {
                    onShowSaveAdFlow()
                }

                MakeDetailSideEffect.ShowTextureUnlockAdFlow -> {
                    onShowTextureUnlockAdFlow()
                }

                MakeDetailSideEffect.ShowExitConfirmation -> {
                    onShowExitConfirmation()
                }

                MakeDetailSideEffect.NavigateBack -> {
                    navigateBack()
                }

                MakeDetailSideEffect.CloseConfirmPopup -> {
                    closeConfirmPopup()
                }

                is MakeDetailSideEffect.NavigateToMyItem -> {
                    // The uri from the effect is passed through to navigation unchanged.
                    navigateToMyItem(sideEffect.uri)
                }

                else -> Unit
            }
        }
    }

    // The side effects above only run through this collection of the flow.
    collectInLaunchedEffect(
        flow = flow,
        onEffect = onEffect,
    )
}
