package ly.img.android.pesdk.backend.model.constant;

// when the crop tool is forced to show
public enum ForceCrop {
  SHOW_NEVER,
  /**
   * Sits between never and always; it depends on whether the crop is unmatched.
   */
  SHOW_WHEN_CROP_UNMATCHED,
  SHOW_ALWAYS
}
