/*
 * Lets a listener look up a state model by its class, check whether a named init call exists, and
 * register a callback that fires after a delay and gets back its tag.
 */
package ly.img.android.pesdk.backend.model;

import ly.img.android.pesdk.backend.model.state.manager.StateObservable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EventSetInterface {
  @NotNull
  <StateClass extends StateObservable<?>> StateClass getStateModel(@NotNull Class<StateClass> aClass);

  boolean hasInitCall(@NotNull String string);

  interface TimeOutCallback {
    void onTimeOut(@Nullable EventSetInterface eventSet, @NotNull Object tag);
  }

  void setTimeOut(int delay, @NotNull Object usedTag, @NotNull TimeOutCallback callback);
}
