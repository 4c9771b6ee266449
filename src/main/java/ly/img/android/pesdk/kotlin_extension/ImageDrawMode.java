/*
 * Enumerates two drawing modes, FIT and CENTER, with no further data.
 */
package ly.img.android.pesdk.kotlin_extension;

public enum ImageDrawMode {
    FIT, CENTER
}
