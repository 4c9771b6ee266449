package ly.img.android.pesdk.backend.model.state.manager;

import org.jetbrains.annotations.NotNull;

/**
 * An object of this class will give you access to a {@link StateHandler}.
 */
public interface StateHandlerContext {
  /**
   * Implementations must never return null here.
   */
  @NotNull
  StateHandler getStateHandler();
}
