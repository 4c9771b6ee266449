/*
 * These reified helpers return Kotlin lazy delegates that look up a state model by its class only
 * on first access.
 */
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * An implementation for lazy access to a state model of the [StateHandler].
 */
inline fun <reified T : StateObservable<*>>
  StateHandlerAware.stateHandlerResolve() = lazy { stateHandler.getStateModel(T::class.java) }

inline fun <reified T : StateObservable<*>>
  /**
   * If settings is not null, it is used and the StateHandler is never queried.
   */
  StateHandlerAware.stateHandlerResolve(settings: T?) = lazy { settings ?: stateHandler.getStateModel(T::class.java) }

/**
 * This overload resolves through the StateObservable's own getStateModel, not a stateHandler
 * property.
 */
inline fun <reified T : StateObservable<*>> StateObservable<*>.stateHandlerResolve() =
  lazy { getStateModel(T::class.java) }

inline fun <reified T : StateObservable<*>>
  StateObservable<*>.stateHandlerResolve(settings: T?) = lazy { settings ?: getStateModel(T::class.java) }

inline fun <reified T : StateObservable<*>>
  StateHandlerContext.stateHandlerResolve() = lazy { stateHandler.getStateModel(T::class.java) }
