package ly.img.android.pesdk.backend.model.constant;

/**
 * Defines possible blend modes.
 */
public enum BlendMode {
  NORMAL,
  OVERLAY,
  HARD_LIGHT,
  SOFT_LIGHT,
  MULTIPLY,
  /**
   * Only darker parts of the background will show through.
   */
  DARKEN,
  /**
   * Only brighter parts of the background will show through.
   */
  LIGHTEN,
  SCREEN,
  COLOR_BURN;

  /**
   * Returns blend mode based on it's underlying String Id.
   * If there is no blend mode available for the given Id, then the default {@link BlendMode#NORMAL}
   * mode will be returned.
   *
   * @param mode The String Id of the desired mode.
   * @return The desired blend mode or default value.
   */
  public static BlendMode getById(String mode) {
    // Matching is case-sensitive against the spaced ids such as "soft light", not the constant
    // names. A null mode throws NullPointerException.
    for (BlendMode blendMode : values()) {
      if (mode.equals(blendMode.getId())) {
        return blendMode;
      }
    }

    // Unknown ids fall back to NORMAL instead of failing.
    return BlendMode.NORMAL;
  }

  /**
   * Returns the String Id of the blend mode.
   *
   * @return The String Id of the blend mode.
   */
  public String getId() {
    switch (this) {
      case NORMAL:
        return "normal";
      case OVERLAY:
        return "overlay";
      case SOFT_LIGHT:
        return "soft light";
      case HARD_LIGHT:
        return "hard light";
      case MULTIPLY:
        return "multiply";
      case DARKEN:
        return "darken";
      case LIGHTEN:
        return "lighten";
      case SCREEN:
        return "screen";
      case COLOR_BURN:
        return "color burn";
    }
    // Reached only by a constant missing from the switch. Such a constant gets an empty id, so
    // getById never finds it by a real id.
    return "";
  }
}
