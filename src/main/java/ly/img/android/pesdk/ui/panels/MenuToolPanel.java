/*
 * Runs the editor's main menu: a tool list whose clicks open tools through UiStateMenu, and an
 * optional quick-option strip of undo, redo, play/pause, mute and remove-background toggles.
 * onAttached builds both adapters and then calls onMenuChanged so the toggles start in sync; the
 * @OnEvent handlers keep them in sync after that. canRemoveBackground decides whether the
 * remove-background option passes the quick-list filter, and the availability events flip it and
 * rebuild the filtered list. QuickListClickListener sends each quick-option click to the matching
 * state model by item id.
 */
package ly.img.android.pesdk.ui.panels;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings;
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings;
import ly.img.android.pesdk.backend.model.state.BrushSettings;
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.FrameSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TrimSettings;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.kotlin_extension.HelperKt;
import ly.img.android.pesdk.ui.R;
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter;
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.item.OptionItem;
import ly.img.android.pesdk.ui.panels.item.ToggleOption;
import ly.img.android.pesdk.ui.panels.item.ToolItem;
import ly.img.android.pesdk.ui.utils.FilteredDataSourceList;
import ly.img.android.pesdk.ui.widgets.HorizontalListView;
import ly.img.android.pesdk.utils.DataSourceArrayList;
import ly.img.android.pesdk.utils.SetHardwareAnimatedViews;

/**
 * This tool panel represents the main menu.
 * It shows the main tool options and the quick options.
 */
@SuppressWarnings({"WeakerAccess", "CanBeFinal"})
public class MenuToolPanel extends AbstractToolPanel implements DataSourceListAdapter.OnItemClickListener<ToolItem> {
  public static final String TOOL_ID = "imgly_tool_mainmenu";
  public static final int LAYOUT = R.layout.imgly_panel_tool_menu;

  // These ids are matched against OptionItem.getId() in the filter, in onMenuChanged and in
  // QuickListClickListener, so the configured quick options must use the same values.
  public static final int OPTION_UNDO = 0;
  public static final int OPTION_REDO = 1;
  public static final int OPTION_PLAY_PAUSE = 2;
  public static final int OPTION_SOUND_ON_OFF = 3;
  public static final int OPTION_REMOVE_BACKGROUND = 4;

  public final UiConfigMainMenu uiConfig;
  public final UiStateMenu menuState;
  public final VideoState videoState;
  public final TrimSettings trimSettings;
  public final HistoryState historyState;
  @Nullable
  public RecyclerView quickOptionListView;

  @Nullable
  public FilteredDataSourceList<OptionItem> quickOptionList;

  @Nullable
  public DataSourceListAdapter quickListAdapter;
  // Starts false, so the remove-background option is filtered out until a
  // BackgroundRemovalState.IS_SUPPORTED event sets it.
  public boolean canRemoveBackground = false;

  @SuppressWarnings("unused")
  @Keep
  public MenuToolPanel(@NonNull final StateHandler stateHandler) {
    super(stateHandler);

    // The models are fetched once here and read later by the event handlers and the quick-list
    // click listener.
    menuState = stateHandler.getStateModel(UiStateMenu.class);
    uiConfig = stateHandler.getStateModel(UiConfigMainMenu.class);
    videoState = stateHandler.getStateModel(VideoState.class);
    trimSettings = stateHandler.getStateModel(TrimSettings.class);
    historyState = stateHandler.getStateModel(HistoryState.class);
  }

  @Override
  public void onItemClick(@Nullable ToolItem item) {
    if (item != null) {
      menuState.openMainTool(item.getId());
    }
  }

  @Override
  public int getHistoryLevel() {
    // Level 0 is the level onMenuChanged passes to hasUndoState and hasRedoState, and the level
    // the remove-background click saves history to.
    return 0;
  }

  @Override
  public void onAttached(final Context context, @NonNull final View view) {
    final UiConfigMainMenu menu = getStateHandler().getSettingsModel(UiConfigMainMenu.class);
    HorizontalListView optionList;

    // Setup option list view
    optionList = view.findViewById(R.id.optionList);
    // Tool clicks come back to onItemClick on this panel, which opens the tool by its id.
    DataSourceListAdapter listAdapter = new DataSourceListAdapter();
    listAdapter.setData(menu.getToolList());
    listAdapter.setOnItemClickListener(this);
    optionList.setAdapter(listAdapter);

    // Setup option quick list
    quickOptionListView = view.findViewById(R.id.quickOptionList);
    // The quick list is optional in the layout; without it, quickOptionList and quickListAdapter
    // stay null and the quick-option handlers skip their work.
    if (quickOptionListView != null) {
      quickListAdapter = new DataSourceListAdapter();
      quickOptionList = new FilteredDataSourceList<>();
      quickOptionList.setSource(createQuickOptionList());
      // Every option except remove-background passes. The remove-background option also gets its
      // toggle state refreshed here and is shown only while canRemoveBackground is true.
      quickOptionList.setFilter(toukitToFilter -> {
        if (OPTION_REMOVE_BACKGROUND != toukitToFilter.getId()) {
          return true;
        } else {
          if (toukitToFilter instanceof ToggleOption) {
            boolean removeBackground = false;
            // BackgroundRemovalSettings may be missing from the classpath
            try {
              // If the class can't be loaded, removeBackground stays false and the toggle is shown
              // unchecked.
              removeBackground = getStateHandler().get(BackgroundRemovalSettings.class).getRemoveBackground();
            } catch (NoClassDefFoundError ex) {
              // Ignore
            }

            ((ToggleOption) toukitToFilter).setEnabled(removeBackground);
          }
          return canRemoveBackground;
        }
      });
      quickListAdapter.setData(quickOptionList);
      quickListAdapter.setOnItemClickListener(new QuickListClickListener());
      quickOptionListView.setAdapter(quickListAdapter);
    }

    // Syncs every toggle once with the current history, mute, playback and background-removal
    // state.
    onMenuChanged();
  }

  @MainThread
  @OnEvent(value = "UiStateMenu.TOOL_STACK_CHANGED", ignoreReverts = true, triggerDelay = 30)
  public void changeQuickOptionVisibility(UiStateMenu state) {
    if (quickOptionListView != null) {
      // The strip is shown only while this panel is the current tool. INVISIBLE keeps its layout
      // space, so the rest of the panel does not shift.
      quickOptionListView.setVisibility(state.getCurrentTool() == this ? View.VISIBLE : View.INVISIBLE);
    }
  }

  @Override
  public @NonNull
  Animator createShowAnimator(@NonNull View animationView) {
    AnimatorSet toolSet = new AnimatorSet();
    // Fades in from alpha 0 and slides up from one view-height below. With the duration of 0 set
    // below, it jumps straight to the end values.
    toolSet.playTogether(
        ObjectAnimator.ofFloat(animationView, View.ALPHA, 0, 1),
        ObjectAnimator.ofFloat(animationView, View.TRANSLATION_Y, animationView.getHeight(), 0)
    );
    toolSet.addListener(new SetHardwareAnimatedViews(animationView));
    toolSet.setDuration(0);
    return toolSet;
  }

  @Override
  public @NonNull
  Animator createExitAnimator(@NonNull View animationView) {
    AnimatorSet toolSet = new AnimatorSet();
    toolSet.playTogether(
        ObjectAnimator.ofFloat(animationView, View.ALPHA, 1, 0),
        ObjectAnimator.ofFloat(animationView, View.TRANSLATION_Y, 0, animationView.getHeight())
    );
    toolSet.addListener(new SetHardwareAnimatedViews(animationView));
    // Over 300 ms, fades to alpha 0 and slides down by the view's height, the reverse of the show
    // animation.
    toolSet.setDuration(300);
    return toolSet;
  }

  @Override
  public int getLayoutResource() {
    return LAYOUT;
  }

  public DataSourceArrayList<OptionItem> createQuickOptionList() {
    // Supplies the unfiltered source for quickOptionList from the main-menu UI config.
    return uiConfig.getQuickOptionsList();
  }

  public void globalRedo() {
    redoLocalState();
  }

  public void globalUndo() {
    undoLocalState();
  }

  @Override
  public void onDetached() {
  }

  @MainThread
  @OnEvent({
      "HistoryState.UNDO",
      "HistoryState.REDO",
      "HistoryState.HISTORY_CREATED",
      "TrimSettings.MUTE_STATE",
      "VideoState.VIDEO_START",
      "VideoState.VIDEO_STOP",
      "BackgroundRemovalSettings.REMOVE_BACKGROUND"
  })
  public void onMenuChanged() {
    if (quickOptionList != null) {
      // Only ToggleOption items are updated; a toggle whose id matches no case below ends up
      // unchecked.
      for (OptionItem structureItem : quickOptionList) {
        if (structureItem instanceof ToggleOption) {
          ToggleOption option = ((ToggleOption) structureItem);
          boolean checked = false;
          // Each toggle is checked when its state holds, for example undo when history has an undo
          // step at level 0, sound when the video is muted, and play/pause while the video is
          // playing.
          if (option.getId() == OPTION_REDO && historyState.hasRedoState(0)) {
            checked = true;
          } else if (option.getId() == OPTION_UNDO && historyState.hasUndoState(0)) {
            checked = true;
          } else if (option.getId() == OPTION_SOUND_ON_OFF && trimSettings.isMuted()) {
            checked = true;
          } else if (option.getId() == OPTION_PLAY_PAUSE &&
              videoState.isPlaying()) {
            checked = true;
          }
          // Remove-background gets its own check. If the class is missing, checked keeps the false
          // from the chain above, because no branch there matches this id.
          if (option.getId() == OPTION_REMOVE_BACKGROUND) {
            // BackgroundRemovalSettings may be missing from the classpath
            try {
              checked = getStateHandler().get(BackgroundRemovalSettings.class).getRemoveBackground();
            } catch (NoClassDefFoundError ex) {
              // Ignore
            }
          }
          option.setEnabled(checked);
          // No null check is needed here, because onAttached assigns quickListAdapter in the same
          // block as quickOptionList.
          quickListAdapter.invalidateItem(option);
        }
      }
    }
  }

  /**
   * This method will be called if Background Removal is available.
   */
  @SuppressWarnings({"unchecked"})
  @OnEvent({
      "BackgroundRemovalState.IS_SUPPORTED"
  })
  @MainThread
  public void onBackgroundRemovalAvailable() {
    // The guard turns a repeated event into a no-op. Otherwise the wrapper list is invalidated so
    // the filter runs again with the new flag, and the adapter spacing is reset for the changed
    // item count.
    if (!canRemoveBackground) {
      canRemoveBackground = true;
      if (quickOptionList != null) {
        quickOptionList.invalidateWrapperList();
        if (quickListAdapter != null) {
          quickListAdapter.resetSpaces();
        }
      }
    }
  }

  /**
   * This method will be called if Background Removal is not available.
   */
  @SuppressWarnings({"unchecked"})
  @OnEvent({
      "BackgroundRemovalState.IS_UNSUPPORTED"
  })
  @MainThread
  public void onBackgroundRemovalUnavailable() {
    // This mirrors onBackgroundRemovalAvailable, hiding the remove-background option again when
    // support is withdrawn.
    if (canRemoveBackground) {
      canRemoveBackground = false;
      if (quickOptionList != null) {
        quickOptionList.invalidateWrapperList();
        if (quickListAdapter != null) {
          quickListAdapter.resetSpaces();
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Nullable
  @Override
  public Class<?>[] getHistorySettings() {
    // Collects the settings models that a history step records. skipIfNotExists can return null
    // for a class that is not available, which is why the nulls are removed below.
    ArrayList<Class<?>> settingList = new ArrayList<>();

    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> TransformSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> ColorAdjustmentSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> FilterSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> AudioOverlaySettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> BackgroundRemovalSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> TrimSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> LayerListSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> FocusSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> OverlaySettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> FrameSettings.class));
    settingList.add((Class<?>) HelperKt.skipIfNotExists(() -> BrushSettings.class));

    // Drops the entries for classes that could not be loaded, so the array holds only real
    // classes.
    settingList.removeIf(Objects::isNull);

    return settingList.toArray(new Class[0]);
  }

  public class QuickListClickListener implements DataSourceListAdapter.OnItemClickListener<OptionItem> {
    @Override
    public void onItemClick(OptionItem listItem) {
      // Unknown ids fall through to the default case and do nothing.
      switch (listItem.getId()) {
        case OPTION_UNDO:
          globalUndo();
          break;
        case OPTION_REDO:
          globalRedo();
          break;
        case OPTION_PLAY_PAUSE:
          // Toggles playback. The toggle's checked state follows later through the VIDEO_START and
          // VIDEO_STOP events handled in onMenuChanged.
          if (videoState.isPlaying()) {
            videoState.stopVideo();
          } else {
            videoState.startVideo();
          }
          break;
        case OPTION_SOUND_ON_OFF:
          // Flips mute. The MUTE_STATE event then re-syncs the sound toggle.
          trimSettings.setMuted(!trimSettings.isMuted());
          break;
        case OPTION_REMOVE_BACKGROUND:
          // BackgroundRemovalSettings may be missing from the classpath
          try {
            getStateHandler().get(BackgroundRemovalSettings.class).toggleRemoveBackground();
            // Records the toggle as a history step at this panel's level, so undo can revert it.
            // If the class is missing, neither the toggle nor the save happens.
            getHistoryState().save(getHistoryLevel(), historySettings);
          } catch (NoClassDefFoundError ex) {
            // Ignore
          }
          break;
        default:
          // Nothing
      }
    }
  }
}
