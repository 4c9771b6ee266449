/*
 * Registers four sticker tool panels with UiState from a static initializer: selection, options,
 * ink color and tint color. Each one is added as a PanelData and a TitleData that share one string
 * key, and that key is what links a panel class to its title string. init does nothing itself;
 * calling it only triggers class initialization, so the registrations happen once per class
 * loader, when the class is first used.
 */
package ly.img.internal.sdk_init;

import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.ui.model.data.PanelData;
import ly.img.android.pesdk.ui.model.data.TitleData;
import ly.img.android.pesdk.ui.model.state.UiState;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerInkToolPanel;
import ly.img.android.pesdk.ui.panels.ColorOptionStickerTintToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerToolPanel;
import ly.img.android.pesdk.ui.sticker.R;

public final class InitUiSticker {

  static {

    //region Sticker Selection
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_sticker_selection",
        StickerToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_sticker_selection",
        R.string.pesdk_sticker_title_name
      ));
    }
    //endregion

    //region Sticker Options // StickerOptionToolPanel
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_sticker_options",
        StickerOptionToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_sticker_options",
        R.string.pesdk_sticker_title_options
      ));
    }
    //endregion

    //region Sticker Ink Color // ColorOptionStickerInkToolPanel
    {
      UiState.addPanel(new PanelData(
        "imgly_tool_sticker_ink_color",
        ColorOptionStickerInkToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_sticker_ink_color",
        R.string.pesdk_sticker_title_color
      ));
    }
    //endregion


    //region Sticker Tint Color //ColorOptionStickerTintToolPanel
    {
      // The tint panel reuses the ink color panel's title string, so both show the same heading
      // while their distinct keys keep them separate panels.
      UiState.addPanel(new PanelData(
        "imgly_tool_sticker_tint_color",
        ColorOptionStickerTintToolPanel.class
      ));
      UiState.addTitle(new TitleData(
        "imgly_tool_sticker_tint_color",
        R.string.pesdk_sticker_title_color
      ));
    }
    //endregion
  }

  public static void init(SettingsHolderInterface settingsHolder) {}

}
