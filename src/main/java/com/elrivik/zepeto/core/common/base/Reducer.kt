/*
 * Defines a pure state-transition contract in which a subclass maps the current state and an event
 * to a new state plus the side effects to run. The nested marker interfaces bound the three type
 * parameters. The reducerResult helpers wrap a state with zero, one or many side effects into a
 * ReducerResult.
 */
package com.elrivik.zepeto.core.common.base

abstract class Reducer<State: Reducer.State, Event: Reducer.Event, SideEffect: Reducer.SideEffect> {
    /**
     * Returns a fresh result rather than mutating the state passed in; an event with no follow-up
     * work yields an empty sideEffects list.
     */
    abstract fun reduce(state: State, event: Event): ReducerResult<State, SideEffect>

    data class ReducerResult<State : Reducer.State, SideEffect : Reducer.SideEffect>(
        val newState: State,
        val sideEffects: List<SideEffect>
    )

    // Helper function for no side effects
    fun <State : Reducer.State> reducerResult(newState: State):
            ReducerResult<State, SideEffect> =
        ReducerResult(newState = newState, sideEffects = emptyList())

    // Helper function for single side effect
    fun <State : Reducer.State, SideEffect : Reducer.SideEffect> reducerResult(
        newState: State,
        sideEffects: SideEffect
    ) =
        ReducerResult(newState = newState, sideEffects = listOf(sideEffects))

    // Helper function for multiple side effects
    fun <State : Reducer.State, SideEffect : Reducer.SideEffect> reducerResult(
        newState: State,
        sideEffects: List<SideEffect>
    ) =
        ReducerResult(newState = newState, sideEffects = sideEffects)

    /**
     * The helpers above declare their own State and SideEffect parameters, which shadow the class
     * ones, so their result types come from the arguments.
     */
    interface SideEffect
    interface Event
    interface State
}
