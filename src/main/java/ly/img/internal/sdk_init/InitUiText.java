/*
 * Registers five text tool panels with UiState from a static initializer: background color,
 * foreground color, font, options and text input. Each block adds a PanelData and a TitleData
 * under the same string key, which ties a panel class to its title resource. The blocks run once,
 * when the class is first initialized, for example by a call to init, whose body is empty.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionTextBackgroundToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionTextForegroundToolPanel;
import ly.img.android.pesdk.ui.panels.TextFontOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.TextToolPanel;
import ly.img.android.pesdk.ui.text.R;

public final class InitUiText {

  static {

    //region Text Background Color
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_text_background_color",
        ColorOptionTextBackgroundToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_text_background_color",
        R.string.pesdk_text_title_textColor
      ));
    }
    //endregion

    //region Text Foreground Color
    {
      // Uses the same title string as the background color panel, so the two headings read alike
      // while their keys keep the panels apart.
      UiState.addPanel(new PanelData(
        "imgly_tool_text_foreground_color",
        ColorOptionTextForegroundToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_text_foreground_color",
        R.string.pesdk_text_title_textColor
      ));
    }
    //endregion

    //region Text Font
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_text_font",
        TextFontOptionToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_text_font",
        R.string.pesdk_text_title_font
      ));
    }
    //endregion

    //region Text option
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_text_options",
        TextOptionToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_text_options",
        R.string.pesdk_text_title_options
      ));
    }
    //endregion

    //region Input
    {
      // The input panel's key is the bare imgly_tool_text, without a suffix like the option panels
      // above.
      UiState.addPanel(new PanelData(
        "imgly_tool_text",
        TextToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_text",
        R.string.pesdk_text_title_input
      ));
    }
    //endregion
  }

  public static void init(SettingsHolderInterface settingsHolder) {
  }

}
