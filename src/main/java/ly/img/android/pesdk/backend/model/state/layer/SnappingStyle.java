package ly.img.android.pesdk.backend.model.state.layer;

import kotlin.jvm.JvmField;

import ly.img.android.R;

import org.jetbrains.annotations.NotNull;

/**
 * Snapping line attributes singleton that holds configuration data for snapping.
 */
public final class SnappingStyle {
  /**
   * The attributes are static, so INSTANCE and any instance made through the public constructor
   * read and write the same values.
   */
  @NotNull
  public static final SnappingStyle INSTANCE = new SnappingStyle();
  /**
   * Configurable attribute for position snap line color.
   */
  @JvmField
  public static int posSnapLineColorAttr = R.attr.imgly_editor_position_snap_indicator_color;
  /**
   * Configurable attribute for rotation snap line color.
   */
  @JvmField
  public static int rotationSnapLineColorAttr = R.attr.imgly_editor_rotation_snap_indicator_color;
  /**
   * Configurable attribute for bounding box snap line color.
   */
  @JvmField
  public static int boundingBoxSnapLineColorAttr = R.attr.imgly_editor_bounding_snap_indicator_color;

  public SnappingStyle() {
  }
}
