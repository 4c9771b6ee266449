/*
 * Supplies the VideoCompositionSettings model from the context's state handler on every
 * invocation, in the form of a no-argument function.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerContext
import ly.img.android.pesdk.backend.model.state.manager.StateObservable

class VideoCompositionSettingsResolver(private val context: StateHandlerContext) :
    Function0<StateObservable> {
  override operator fun invoke(): StateObservable =
      context.stateHandler.getStateModel(VideoCompositionSettings::class.java)
}
