/*
 * Registers the sprite duration tool with the shared UiState. A static initializer adds a panel
 * that maps the key imgly_tool_sprite_duration to SpriteDurationToolPanel, plus a title under the
 * same key.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk_mobile_ui_sprite_duration.R;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;

public final class InitUiSpriteDuration {

  static {

    //region Sprite Duration
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_sprite_duration",
        SpriteDurationToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_sprite_duration",
        R.string.vesdk_sprite_duration
      ));
    }
    //endregion
  }

  /**
   * Has no body, but calling it still makes the JVM run the static block above, once per class
   * loader, if it has not run yet.
   */
  public static void init(SettingsHolderInterface settingsHolder) {}

}
