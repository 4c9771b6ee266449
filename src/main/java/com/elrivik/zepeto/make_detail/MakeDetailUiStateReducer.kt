/*
 * Exposes the view model's reduceState as a suspend function value, so it can be passed wherever a
 * (state, event) reducer is expected.
 */
package com.elrivik.zepeto.make_detail

import com.elrivik.zepeto.make_detail.state.MakeDetailEvent
import com.elrivik.zepeto.make_detail.state.MakeDetailUiState

/**
 * 만들기 상세 이벤트를 ViewModel의 reduceState로 UI 상태에 반영합니다.
 */
internal class MakeDetailUiStateReducer(
    private val viewModel: MakeDetailViewModel,
) : suspend (MakeDetailUiState, MakeDetailEvent) -> MakeDetailUiState {
    /**
     * Keeps no state, and the result is exactly what reduceState returns.
     */
    override suspend operator fun invoke(
        state: MakeDetailUiState,
        event: MakeDetailEvent,
    ): MakeDetailUiState =
        viewModel.reduceState(
            state,
            event,
        )
}
