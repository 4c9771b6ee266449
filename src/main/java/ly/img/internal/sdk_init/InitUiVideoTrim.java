/*
 * Registers the video trim tool with UiState. The static initializer adds VideoTrimToolPanel and
 * its title under the key imgly_tool_trim, and calling the empty init is enough to trigger that
 * once-only initialization.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.video_trim.R;

public final class InitUiVideoTrim {

  static {
    //region Video Trim
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_trim",
        VideoTrimToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_trim",
        R.string.vesdk_video_trim_title_name
      ));
    }
    //endregion
  }

  public static void init(SettingsHolderInterface settingsHolder) {
  }

}
