package ly.img.android.pesdk.backend.model.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Values to setup different behaviour modes of the editors preview canvas.
 */
public final class CanvasMode {
  /**
   * Allows canvas panning/translating.
   */
  public static final int PAN_ENABLED = 0x01;
  /**
   * Allows canvas zoom.
   */
  public static final int ZOOM_ENABLED = 0x02;
  /**
   * Reserved for internal use.
   */
  public static final int CLICK_ENABLED = 0x04;
  /**
   * Allows canvas zoom reset and transition to a more convenient zoom level, defined by the user's tap
   * location.
   */
  public static final int DOUBLE_TAP_ENABLED = 0x08;
  /**
   * Disables crop (move, scale and rotation) of the image.
   */
  public static final int DISABLE_CROP = 0x10;
  /**
   * Disables the static layer.
   */
  public static final int DISABLE_STATIC_LAYER = 0x20;
  /**
   * No canvas interaction enabled.
   */
  public static final int STATIC = 0;

  /**
   * Marks int values built from the canvas mode flags.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface Value { }
}
