/*
 * Declares three export policies as plain constants with no attached behavior.
 */
package ly.img.android.pesdk.backend.model.constant;

public enum OutputMode {
  EXPORT_ALWAYS,
  EXPORT_IF_NECESSARY,
  EXPORT_ONLY_SETTINGS_LIST,
}
