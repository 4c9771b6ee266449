package ly.img.android.pesdk.backend.model.state;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Parcel;

import androidx.annotation.ColorInt;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.AppContextProvider;
import app.AppResourceProvider;
import ly.img.android.R;
import ly.img.android.pesdk.annotations.ImglyEvents;
import ly.img.android.pesdk.annotations.OnEvent;
import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.constant.RevertStrategy;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.LayerSettingsList;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigTheme;

/**
 * Holds the list of {@link AbsLayerSettings} and controls which layers are rendered,
 * selected and active.
 */
public class LayerListSettings extends ImglySettings {
  @ImglyEvents
  public static final class LayerListEvents {
    /**
     * Every event name below starts with this prefix.
     */
    public static final String PREFIX = "LayerListSettings.";

    /**
     * Will be dispatched if the layer list has changed, means any new
     * layer was added or removed from the list or the ordering has changed
     */
    public static final String LAYER_LIST = "LayerListSettings.LAYER_LIST";
    /**
     * Will be dispatched if a AbsLayerSettings is added
     */
    public static final String ADD_LAYER = "LayerListSettings.ADD_LAYER";
    /**
     * Will be dispatched if a AbsLayerSettings is removed
     */
    public static final String REMOVE_LAYER = "LayerListSettings.REMOVE_LAYER";
    /**
     * Will be dispatched if a AbsLayerSettings is selected.
     */
    public static final String SELECTED_LAYER = "LayerListSettings.SELECTED_LAYER";
    /**
     * Will be dispatched if a AbsLayerSettings is selected, but the selected
     * one was the one that is selected a second time
     */
    public static final String RESELECTED_LAYER = "LayerListSettings.RESELECTED_LAYER";
    /**
     * Will be dispatched if a AbsLayerSettings gets active or inactive.
     */
    public static final String ACTIVE_LAYER = "LayerListSettings.ACTIVE_LAYER";
    /**
     * Will be dispatched if background changed
     */
    public static final String BACKGROUND_COLOR = "LayerListSettings.BACKGROUND_COLOR";
    /**
     * Will be dispatched if the state changes and a redraw of the preview is needed.
     */
    public static final String PREVIEW_DIRTY = "LayerListSettings.PREVIEW_DIRTY";
    /**
     * This action is called if a layer has to be moved foreground
     */
    public static final String BRING_TO_FRONT = "LayerListSettings.BRING_TO_FRONT";
    public static final String STATE_REVERTED = "LayerListSettings.STATE_REVERTED";
  }

  public static final android.os.Parcelable.Creator<LayerListSettings> CREATOR
      = new android.os.Parcelable.Creator<LayerListSettings>() {
    @Override
    public LayerListSettings createFromParcel(android.os.Parcel in) {
      return new LayerListSettings(in);
    }

    @Override
    public LayerListSettings[] newArray(int size) {
      return new LayerListSettings[size];
    }
  };
  /**
   * The whole list is reverted as one field.
   */
  @Settings.RevertibleField(strategy = RevertStrategy.SETTINGS_LIST_REVERT)
  public LayerSettingsList layerSettingsList = null;

  /**
   * The currently selected layer. Either <code>null</code> or object in
   * {@link #getLayerSettingsList()}.
   */
  @Nullable
  public AbsLayerSettings selectedLayer;
  /**
   * Saves the currently enabled Layer settings.
   */
  @Nullable
  public AbsUILayerState activeLayerState;
  public float[] backgroundColor = null;
  public boolean backgroundColorSet = false;
  /**
   * Protects the layer list from structure changes and
   * also protects the layer from removing or updating while accessing.
   */
  public ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  public Lock readLock = lock.readLock();
  public Lock writeLock = lock.writeLock();
  public volatile boolean pendingRelease = false;
  public volatile boolean pendingUpdate = false;

  public Bitmap backgroundBitmap = null;

  /**
   * Default constructor
   */
  public LayerListSettings() {
  }

  public LayerListSettings(android.os.Parcel in) {
    super(in);
    layerSettingsList = new LayerSettingsList(this);
    // Reads in the same order writeToParcel writes. The list is created first because readList
    // fills an existing list.
    in.readList(layerSettingsList, AbsLayerSettings.class.getClassLoader());
    backgroundColor = in.createFloatArray();
    backgroundColorSet = in.readByte() == 1;
  }

  /**
   * Call this if you changed something that makes a new preview rendering necessary for
   * all layers.
   */
  public void callPreviewDirty() {
    dispatchEvent(LayerListEvents.PREVIEW_DIRTY);
  }

  /**
   * Acquires read lock on list.
   */
  public void acquireLayerReadLock() {
    // Every call must be paired with releaseLayerReadLock on the same thread.
    readLock.lock();
  }

  /**
   * Adds a layer at the end of the list, attaches it to the settings holder
   * and dispatches {@link LayerListEvents#ADD_LAYER} and {@link LayerListEvents#LAYER_LIST}.
   *
   * @param settings the {@link AbsLayerSettings} to add.
   * @return this
   */
  public LayerListSettings addLayer(AbsLayerSettings settings) {
    writeLock.lock();
    this.layerSettingsList.add(settings);
    settings.attachSettingsHolder(getSettingsHolder());
    writeLock.unlock();
    // The attach callback and the events run after the write lock is released, so listeners are
    // not invoked while structure changes are blocked.
    settings.notifyLayerAttached();
    dispatchEvent(LayerListEvents.ADD_LAYER);
    dispatchEvent(LayerListEvents.LAYER_LIST);
    return this;
  }

  /**
   * Adds a layer and selects it.
   *
   * @param settings the {@link AbsLayerSettings} to add.
   * @return this
   * @see #addLayer(AbsLayerSettings)
   * @see LayerListSettings#setSelected(AbsLayerSettings)
   */
  public LayerListSettings addAndSelectLayer(AbsLayerSettings settings) {
    addLayer(settings);
    setSelected(settings);
    return this;
  }

  /**
   * Adds a layer at the given index position, attaches it to the settings holder
   * and dispatches {@link LayerListEvents#ADD_LAYER} and {@link LayerListEvents#LAYER_LIST}.
   *
   * @param index    the index position to put the layer
   * @param settings the {@link AbsLayerSettings} to add.
   * @return this
   */
  public LayerListSettings addLayer(int index, AbsLayerSettings settings) {
    writeLock.lock();
    this.layerSettingsList.add(index, settings);
    settings.attachSettingsHolder(getSettingsHolder());
    writeLock.unlock();
    settings.notifyLayerAttached();
    dispatchEvent(LayerListEvents.ADD_LAYER);
    dispatchEvent(LayerListEvents.LAYER_LIST);
    return this;
  }

  /**
   * Removes a layer from the list.
   * <p>
   * Dispatches {@link LayerListEvents#REMOVE_LAYER} and {@link LayerListEvents#LAYER_LIST}.
   * <br>If the layer is selected {@link #setSelected(AbsLayerSettings) #setSelected(null)} will be called.
   *
   * @param settings the layer settings to remove
   * @return this
   */
  public LayerListSettings removeLayer(AbsLayerSettings settings) {
    // REMOVE_LAYER goes out while the layer is still in the list.
    dispatchEvent(LayerListEvents.REMOVE_LAYER);

    // The selection is cleared before removal, so selectedLayer never refers to a layer that has
    // left the list.
    if (selectedLayer == settings) {
      setSelected(null);
    }

    writeLock.lock();
    this.layerSettingsList.remove(settings);
    writeLock.unlock();

    settings.notifyLayerDetached();
    dispatchEvent(LayerListEvents.LAYER_LIST);
    return this;
  }

  /**
   * @return the active layer state if one is set, otherwise the selected layer, or <code>null</code>.
   * @see #setSelected(AbsLayerSettings)
   * @see #setActive(AbsUILayerState)
   * @see #deselect(AbsLayerSettings)
   * @see #getSelected()
   */
  @Nullable
  public AbsLayerSettings getActive() {
    // An active layer state takes precedence over the selection.
    return activeLayerState != null ? activeLayerState : selectedLayer;
  }

  /**
   * Selects the given layer, or clears the selection with <code>null</code>.
   * Selecting the already selected layer again applies its canvas mode and dispatches
   * {@link LayerListEvents#RESELECTED_LAYER}.
   *
   * @param selectedClickObj the object that should be selected, or <code>null</code>.
   * @return this
   * @see #getActive()
   * @see #setActive(AbsUILayerState)
   * @see #deselect(AbsLayerSettings)
   * @see #getSelected()
   */
  public LayerListSettings setSelected(@Nullable AbsLayerSettings selectedClickObj) {
    AbsLayerSettings settings = selectedLayer;
    if (settings != selectedClickObj) {
      if (settings != null) {
        settings.setInEditModeInternal(false, false);
      }
      selectedLayer = selectedClickObj;
      if (selectedClickObj != null) {
        selectedClickObj.setInEditModeInternal(true, false);
      } else {
        // With no selection the canvas falls back to the default mode.
        final EditorShowState editorShowState = getStateModel(EditorShowState.class);
        editorShowState.setCanvasMode(EditorShowState.DEFAULT_CANVAS_MODE);
      }
      dispatchEvent(LayerListEvents.SELECTED_LAYER);
    } else if (settings != null) {
      // Selecting the current layer again re-applies its canvas mode, or the default mode when the
      // layer has none.
      Integer canvasMode = settings.layerCanvasMode();
      final EditorShowState editorShowState = getStateModel(EditorShowState.class);
      editorShowState.setCanvasMode(canvasMode != null ? canvasMode : EditorShowState.DEFAULT_CANVAS_MODE);
      dispatchEvent(LayerListEvents.RESELECTED_LAYER);
    }
    return this;
  }

  /**
   * @param activeLayerState the layer state that should be active, or <code>null</code>.
   * @return this
   * @see #getActive()
   * @see #setSelected(AbsLayerSettings)
   */
  public LayerListSettings setActive(@Nullable AbsUILayerState activeLayerState) {
    final AbsUILayerState current = this.activeLayerState;
    if (current != activeLayerState) {
      if (current != null) {
        current.setInEditModeInternal(false, false);
      }
      this.activeLayerState = activeLayerState;
      if (activeLayerState != null) {
        activeLayerState.setInEditModeInternal(true, false);
      } else {
        final EditorShowState editorShowState = getStateModel(EditorShowState.class);
        editorShowState.setCanvasMode(EditorShowState.DEFAULT_CANVAS_MODE);
      }
      dispatchEvent(LayerListEvents.ACTIVE_LAYER);
    }
    return this;
  }

  /**
   * Deactivates or deselects the given layer.
   *
   * @param selectedClickObj the layer to deselect.
   * @return true if the layer was active or selected.
   * @see #setSelected(AbsLayerSettings)
   * @see #setActive(AbsUILayerState)
   * @see #getActive()
   */
  public boolean deselect(@NonNull AbsLayerSettings selectedClickObj) {
    // The active state is cleared directly rather than through setActive. Passing the
    // still-selected layer to setSelected then takes the reselect path, restoring its canvas mode
    // and dispatching RESELECTED_LAYER.
    if (activeLayerState == selectedClickObj) {
      activeLayerState = null;
      dispatchEvent(LayerListEvents.ACTIVE_LAYER);
      setSelected(selectedLayer);
      return true;
    }
    if (selectedLayer == selectedClickObj) {
      setSelected(null);
      return true;
    }
    return false;
  }

  /**
   * Return the current selected layer, or maybe {@code null}.
   * <p>
   * You may set the selected layer via {@link #setSelected(AbsLayerSettings)}.
   *
   * @return the current selected layer.
   * @see #setSelected(AbsLayerSettings)
   * @see #getActive()
   * @see #setActive(AbsUILayerState)
   */
  @Nullable
  public AbsLayerSettings getSelected() {
    return selectedLayer;
  }

  /**
   * Moves the layer to the end of the list.
   *
   * @return this
   */
  public LayerListSettings bringLayerToFront(AbsLayerSettings foregroundLayer) {
    if (foregroundLayer == null) {
      return this;
    }
    // BRING_TO_FRONT is dispatched even when the layer is absent or already on top. LAYER_LIST is
    // dispatched only when the order actually changed.
    dispatchEvent(LayerListEvents.BRING_TO_FRONT);

    boolean notify = false;
    writeLock.lock();
    try {
      int index = this.layerSettingsList.lastIndexOf(foregroundLayer);
      // A layer that is missing or already at the top index is left where it is.
      if (index >= 0 && index != this.layerSettingsList.topLayerIndex()) {
        this.layerSettingsList.remove(foregroundLayer);
        this.layerSettingsList.add(foregroundLayer);
        notify = true;
      }
    } finally {
      writeLock.unlock();
    }

    if (notify) {
      dispatchEvent(LayerListEvents.LAYER_LIST);
    }

    return this;
  }

  /**
   * Returns true if the <code>layer</code> is at the top layer index.
   *
   * @param layer the layer to ask
   * @return true, if the layer is at the top of all others.
   */
  public Boolean isLayerAtTop(AbsLayerSettings layer) {
    readLock.lock();
    try {
      int index = this.layerSettingsList.topLayerIndex();
      // A negative top index yields false without reading the list.
      return index >= 0 && this.layerSettingsList.get(index) == layer;
    } finally {
      readLock.unlock();
    }
  }

  /**
   * Gets the Z rendering position of the layer
   */
  public int getZIndexOf(AbsLayerSettings layer) {
    // Read without taking the lock. Returns -1 when the layer is not in the list.
    return this.layerSettingsList.indexOf(layer);
  }

  /**
   * @return the background color as RGBA components in range [0F - 1F]
   */
  public float[] getBackgroundColor() {
    return backgroundColor;
  }

  /**
   * Set the background color from a {@link android.graphics.Color Color} int.
   *
   * @return this
   */
  public LayerListSettings setBackgroundRGBColor(@ColorInt int color) {
    backgroundColor = new float[4];
    // Each channel is scaled to 0..1. For example, 0xFF808080 gives {0.502, 0.502, 0.502, 1.0}.
    backgroundColor[0] = Color.red(color) / 255f;
    backgroundColor[1] = Color.green(color) / 255f;
    backgroundColor[2] = Color.blue(color) / 255f;
    backgroundColor[3] = Color.alpha(color) / 255f;
    backgroundColorSet = true;
    dispatchEvent(LayerListEvents.BACKGROUND_COLOR);
    return this;
  }

  /**
   * Set the background color by an RGB ( 3 component array or an RGBA 4 component array) with values in range [0F - 1F]
   *
   * @param color A array with RGB color components with order R,G,B and optional a value for alpha
   * @return this
   */
  public LayerListSettings setBackgroundRGBColor(float[] color) {
    // Only 3 or 4 components are accepted. Values are copied, so later changes to the caller's
    // array have no effect. This setter leaves backgroundColorSet as it is.
    if (color.length == 3 || color.length == 4) {
      this.backgroundColor = new float[4];
      this.backgroundColor[0] = color[0];
      this.backgroundColor[1] = color[1];
      this.backgroundColor[2] = color[2];
      // Without an alpha component the color is opaque.
      this.backgroundColor[3] = color.length == 4 ? color[3] : 1f;
      dispatchEvent(LayerListEvents.BACKGROUND_COLOR);
    } else {
      throw new IllegalArgumentException("The color array must have size 3 for RGB or size 4 RGBA, values are in range of 0f - 1f");
    }
    return this;
  }

  /**
   * @return the background color as {@link android.graphics.Color Color} int
   */
  @ColorInt
  public int getBackgroundColorInt() {
    // Requires a background color to exist. Rounding maps 0.5 to 128 and 1.0 to 255, so colors set
    // from an int convert back exactly.
    int a = Math.round(backgroundColor[3] * 255);
    int r = Math.round(backgroundColor[0] * 255);
    int g = Math.round(backgroundColor[1] * 255);
    int b = Math.round(backgroundColor[2] * 255);
    return Color.argb(a, r, g, b);
  }

  @Override
  @MainThread
  public boolean hasNonDefaults() {
    // An empty list has no non-default values.
    for (AbsLayerSettings settings : layerSettingsList) {
      if (settings.hasNonDefaults()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o != null && getClass() == o.getClass()) {
      if (!super.equals(o)) {
        return false;
      }
      LayerListSettings that = (LayerListSettings) o;
      try {
        readLock.lock();
        return layerSettingsList.equals(that.layerSettingsList);
      } finally {
        readLock.unlock();
      }
    }
    return false;
  }

  @Override
  public int hashCode() {
    return 31 * super.hashCode() + layerSettingsList.hashCode();
  }

  @Override
  public void reset() {
    super.reset();
    writeLock.lock();
    try {
      layerSettingsList.clear();
      // onCreate re-adds the top and bottom layers through addLayer, which locks again. This works
      // only because the write lock is reentrant.
      onCreate();
    } finally {
      writeLock.unlock();
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    final SettingsHolderInterface holder = getSettingsHolder();
    if (layerSettingsList == null) {
      layerSettingsList = new LayerSettingsList(this);
    }

    StateHandler settingsHandler = getSettingsHandler();
    if (settingsHandler != null) {
      /*
       * Layers that are always inserted at the start of the list.
       */
      final AbsLayerSettings pipetteSettings = settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.ColorPipetteState", AbsLayerSettings.class);
      final AbsLayerSettings focusSettings = settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.FocusSettings", AbsLayerSettings.class);
      final AbsLayerSettings overlaySettings = settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.OverlaySettings", AbsLayerSettings.class);
      final AbsLayerSettings transformSettings = settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.TransformSettings", AbsLayerSettings.class);
      final AbsLayerSettings[] topLayer = {pipetteSettings, focusSettings, overlaySettings, transformSettings};
      final AbsLayerSettings[] bottomLayer = {settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.FrameSettings", AbsLayerSettings.class), settingsHandler.getStateModel("ly.img.android.pesdk.backend.model.state.BrushSettings", AbsLayerSettings.class)};
      boolean[] bottomSet = new boolean[bottomLayer.length];

      // Existing top layers are inserted one after another at the front, so the array order
      // becomes list positions 0 to start-1. Null entries leave no gap.
      int start = 0;
      for (int i = 0; i < topLayer.length; i++) {
        AbsLayerSettings settings = topLayer[i];
        if (settings != null) {
          this.addLayer(start, settings);
          start++;
        }
      }
      List<AbsLayerSettings> list = getLayerSettingsList();
      int endIndex = list.size();
      for (int i = start; i < endIndex; i++) {
        AbsLayerSettings settings = list.get(i);
        // Resolves layers restored as static references into the handler's instances and attaches
        // every pre-existing entry to the holder. Only entries that were present before the
        // inserts above are visited.
        if (settings instanceof AbsStaticLayerReferance) {
          settings = ((AbsStaticLayerReferance) settings).getStatic(settingsHandler);
          list.set(i, settings);
        }
        settings.attachSettingsHolder(holder);
        // Records which bottom layers are already listed so they are not appended a second time.
        for (int p = 0; p < bottomSet.length; p++) {
          if (bottomLayer[p] == settings) {
            bottomSet[p] = true;
            break;
          }
        }

        // A top layer found here is a stale copy of one just inserted at the front. It is dropped,
        // and both the index and the bound step back so the next entry is not skipped.
        for (int p = 0; p < topLayer.length; p++) {
          if (topLayer[p] == settings) {
            list.remove(i);
            endIndex--;
            i--;
            break;
          }
        }
      }
      // Bottom layers not already listed are appended at the end, in array order.
      for (int p = 0; p < bottomSet.length; p++) {
        if (!bottomSet[p]) {
          AbsLayerSettings settings = bottomLayer[p];
          if (settings != null) {
            this.addLayer(settings);
          }
        }
      }
      // A theme-derived color never counts as set, so it is reloaded on every create. A color set
      // from an int is kept.
      if (backgroundColor == null || !backgroundColorSet) {
        initBackground();
      }
      this.saveInitState();
    } else {
      // Without a state handler the listed layers are only attached. No top or bottom layers are
      // inserted.
      for (int i = 0, n = layerSettingsList.size(); i < n; i++) {
        attachLayer(i);
      }
    }
  }

  public void initBackground() {
    if (backgroundColorSet) {
      return;
    }

    final UiConfigTheme uiConfigTheme = getSettingsModel(UiConfigTheme.class);
    int theme = uiConfigTheme.getTheme();
    Context context = AppContextProvider.getAppContext();
    TypedArray typedArray = context.obtainStyledAttributes(theme, new int[]{R.attr.imgly_background_color});
    // The theme attribute wins, and the color resource is used when the theme does not define it.
    int color = typedArray.getColor(0, AppResourceProvider.getAppResource().getColor(R.color.imgly_background_color));
    typedArray.recycle();
    setBackgroundRGBColor(color);
    // setBackgroundRGBColor marks the color as set. Clearing the flag keeps the theme default from
    // counting as a chosen color, so the guards here and in onCreate let it be replaced later.
    backgroundColorSet = false;
  }

  public final void attachLayer(int i) {
    AbsLayerSettings settings;
    writeLock.lock();
    try {
      final SettingsHolderInterface holder = getSettingsHolder();
      settings = layerSettingsList.get(i);
      if (settings instanceof AbsStaticLayerReferance) {
        // A static reference is replaced in place, so the list then holds the resolved instance.
        settings = ((AbsStaticLayerReferance) settings).getStatic(holder);
        layerSettingsList.set(i, settings);
      }
      settings.attachSettingsHolder(holder);
    } finally {
      writeLock.unlock();
    }
    // Runs after unlocking, so the attach callback does not run under the list write lock.
    settings.notifyLayerAttached();
  }

  @MainThread
  @OnEvent("EditorShowState.IMAGE_RECT")
  public void onImageRectChanged(EditorShowState editorShowState) {
    readLock.lock();
    try {
      final Rect imageRect = editorShowState.getImageRect();

      for (AbsLayerSettings settings : layerSettingsList) {
        // Each layer is resized to the real stage before it receives the image rect.
        final Rect stage = editorShowState.getRealStageRect();
        final LayerI layer = settings.getLayer();
        layer.onSizeChanged(stage.width(), stage.height());
        layer.setImageRect(imageRect);
      }
    } finally {
      readLock.unlock();
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    readLock.lock();
    try {
      ArrayList layerList = new ArrayList(layerSettingsList.size());
      for (int i = 0; i < layerSettingsList.size(); i++) {
        AbsLayerSettings settings = layerSettingsList.get(i);

        // Layers that exclude themselves are not written and are absent after restore.
        if (!settings.excludeInParcel()) {
          if (settings.isSingleton()) {
            // Singletons are written as references and swapped back for the handler's instance in
            // onCreate or attachLayer. This way a restore yields the shared instance rather than a
            // separate copy.
            settings = new AbsStaticLayerReferance(settings);
          }
          layerList.add(settings);
        }
      }
      // The write order (list, color array, flag) must match the reads in the Parcel constructor.
      dest.writeList(layerList);
      dest.writeFloatArray(this.backgroundColor);
      dest.writeByte((byte) (this.backgroundColorSet ? 1 : 0));
    } finally {
      readLock.unlock();
    }
  }

  public void releaseLayer() {
    writeLock.lock();
    try {
      // The list write lock is taken before each layer's layerLock. Each layer is detached and
      // then dropped from its settings.
      for (AbsLayerSettings layerSettings : layerSettingsList) {
        layerSettings.layerLock.lock();
        try {
          LayerI layer = layerSettings.layer;
          if (layer != null) {
            layer.onDetached();
          }
          layerSettings.layer = null;
        } finally {
          layerSettings.layerLock.unlock();
        }
      }
    } finally {
      writeLock.unlock();
    }
  }

  public void releaseLayerReadLock() {
    // Unlocking a read lock the current thread does not hold throws IllegalMonitorStateException.
    this.readLock.unlock();
  }

  /**
   * Gets the list of {@link AbsLayerSettings}.
   *
   * @return the list of layers.
   */
  public List<AbsLayerSettings> getLayerSettingsList() {
    return layerSettingsList;
  }

  /**
   * Returns a shallow copy of {@link #getLayerSettingsList()}
   */
  public List<AbsLayerSettings> cloneLayerSettingsList() {
    // Only the list is new. It is filled under the read lock, and the layer objects are shared
    // with the original.
    LayerSettingsList list = new LayerSettingsList(this);
    this.readLock.lock();
    try {
      list.addAll(this.layerSettingsList);
    } finally {
      this.readLock.unlock();
    }
    return list;
  }
}
