package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;

public abstract class AbsUILayerState extends AbsLayerSettings {

  public AbsUILayerState() {
    // Enum.class is used as the layer config type when none is given.
    super(Enum.class);
  }

  public AbsUILayerState(Class<? extends Enum> layerConfigType) {
    super(layerConfigType);
  }

  public AbsUILayerState(Parcel in) {
    super(in);
  }

  public AbsUILayerState(Parcel in, int ignored) {
    super(in);
  }

  /**
   * Returning true keeps UI layer states out of parcels.
   */
  @Override
  public boolean excludeInParcel() {
    return true;
  }

  /**
   * Calls {@link #internalSetInEditMode(boolean, boolean)} with value and true
   */
  @Override
  public void setInEditMode(boolean value) {
    internalSetInEditMode(value, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void internalSetInEditMode(boolean value, boolean updateLayer) {
    // Do nothing if the state does not have focus and goes to false or has focus and goes to true.
    if(isInEditMode == value) {
      return;
    }

    isInEditMode = value;
    if (isInEditMode) {
      // The canvas mode is applied before the layer is activated. A null mode leaves the current
      // mode unchanged.
      final Integer mode = layerCanvasMode();
      if (mode != null) {
        getStateModel(EditorShowState.class).setCanvasMode(mode);
      }
      // With updateLayer false, the layer list is left as is, but the layer callbacks still run.
      if (updateLayer) {
        getLayerListSettings().setActive(this);
      }
      getLayer().onActivated();
    } else {
      if (updateLayer) {
        getLayerListSettings().deselect(this);
      }
      getLayer().onDeactivated();
    }

  }
}
