package ly.img.android.pesdk.backend.model.constant;

/**
 * This enum describes all possible types of output locations.
 */
public enum OutputType {
  /**
   * The only type whose name refers to no URI.
   */
  TEMP,
  USER_URI,
  GALLERY_URI
}
