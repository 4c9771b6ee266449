package ly.img.android.pesdk.backend.model;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration for Android.
 */
@SuppressWarnings("MemberVisibilityCanBePrivate")
public final class AndroidConfiguration {

  @NotNull
  public static final AndroidConfiguration INSTANCE = new AndroidConfiguration();

  /**
   * These fields are static, so every instance, INSTANCE included, reads and writes the same two
   * flags.
   */
  public static boolean useAndroid13GalleryPicker = true;
  public static boolean askNotificationPermission = true;

  public AndroidConfiguration() {
  }

  /**
   * If true, the library will ask for the notification permission.
   * <b>Default: True</b>
   */
  public final boolean getAskNotificationPermission() {
    return askNotificationPermission;
  }

  /**
   * If true, the library will use the Android 13 gallery picker for all compatible devices.
   * <b>Default: True</b>
   */
  public final boolean getUseAndroid13GalleryPicker() {
    return useAndroid13GalleryPicker;
  }

  /**
   * If true, the library will ask for the notification permission.
   * <b>Default: True</b>
   */
  public final void setAskNotificationPermission(boolean ask) {
    askNotificationPermission = ask;
  }

  /**
   * If true, the library will use the Android 13 gallery picker for all compatible devices.
   * <b>Default: True</b>
   */
  public final void setUseAndroid13GalleryPicker(boolean use) {
    useAndroid13GalleryPicker = use;
  }

}
