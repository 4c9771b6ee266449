/*
 * Applies the Theme_Imgly style to the UiConfigTheme model from the given settings holder by
 * setting it as that model's theme.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

public final class InitUiCore {
  public static void init(SettingsHolderInterface settingsHolder) {
    UiConfigTheme uiConfigTheme = settingsHolder.getSettingsModel(UiConfigTheme.class);
    uiConfigTheme.setTheme(R.style.Theme_Imgly);
  }
}
