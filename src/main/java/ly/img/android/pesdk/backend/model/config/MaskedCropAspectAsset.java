/*
 * Adds no fields or behavior to its CropAspectAsset parent. Each of its four constructors forwards
 * its arguments unchanged to the matching parent constructor, so it differs from a plain
 * CropAspectAsset only in its type.
 */
package ly.img.android.pesdk.backend.model.config;

import android.os.Parcel;

/**
 * This configuration object packs a possible aspect ratio preset.
 */
public class MaskedCropAspectAsset extends CropAspectAsset {
  public MaskedCropAspectAsset(String name, int aspectX, int aspectY, boolean allowFlipping,
    boolean allowAspectDragging) {
    super(name, aspectX, aspectY, allowFlipping, allowAspectDragging);
  }

  public MaskedCropAspectAsset(String name, int aspectX, int aspectY, boolean allowFlipping,
    boolean allowAspectDragging, int textRes) {
    super(name, aspectX, aspectY, allowFlipping, allowAspectDragging, textRes);
  }

  /**
   * The offset is passed to the parent as is; its meaning is defined by CropAspectAsset.
   */
  public MaskedCropAspectAsset(String name, int aspectX, int aspectY, boolean allowFlipping,
    boolean allowAspectDragging, int textRes, float offset) {
    super(name, aspectX, aspectY, allowFlipping, allowAspectDragging, textRes, offset);
  }

  /**
   * This class adds no state, so the parent constructor reads all of the parcel data.
   */
  public MaskedCropAspectAsset(Parcel in) {
    super(in);
  }
}
