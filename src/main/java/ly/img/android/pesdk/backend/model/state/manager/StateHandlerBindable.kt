/*
 * Lets a StateHandlerAware object receive its StateHandler after construction.
 */
package ly.img.android.pesdk.backend.model.state.manager

import ly.img.android.pesdk.ui.activity.StateHandlerAware

/**
 * Provides access to the [StateHandler].
 */
interface StateHandlerBindable : StateHandlerAware {
  override var stateHandler: StateHandler

  /**
   * Each call overwrites the handler set before.
   */
  fun bindStateHandler(stateHandler: StateHandler) {
    this.stateHandler = stateHandler
  }
}
