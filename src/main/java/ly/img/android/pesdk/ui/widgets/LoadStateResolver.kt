/*
 * Supplies the LoadState model from the context's state handler each time it is invoked, as a
 * no-argument function.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class LoadStateResolver(private val context: StateHandlerContext) : Function0<StateObservable> {
  override operator fun invoke(): StateObservable =
      context.stateHandler.getStateModel(LoadState::class.java)
}
