/*
 * Lists the export formats, each pairing a source type with a MIME type and a file extension. AUTO
 * has the unknown source type and empty strings instead of a concrete format.
 */
package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.SourceType;

import org.jetbrains.annotations.NotNull;

public enum ExportFormat {
  AUTO(ly.img.android.SourceType.UNKNOWN, "", ""),
  IMAGE_JPEG(ly.img.android.SourceType.IMAGE, "image/jpeg", ".jpg"),
  IMAGE_PNG(ly.img.android.SourceType.IMAGE, "image/png", ".png"),
  /**
   * This MIME type names the AVC video codec rather than a container, while the extension names
   * the MP4 container.
   */
  VIDEO_MP4(ly.img.android.SourceType.VIDEO, "video/avc", ".mp4"),
  /**
   * VP8 video uses the WebM file extension.
   */
  VIDEO_VP8(ly.img.android.SourceType.VIDEO, "video/x-vnd.on2.vp8", ".webm");

  @NotNull
  public final String mimeType;

  @NotNull
  public final ly.img.android.SourceType type;

  @NotNull
  public final String fileExtension;

  ExportFormat(ly.img.android.SourceType type, @NotNull String mimeType, @NotNull String fileExtension) {
    this.type = type;
    this.mimeType = mimeType;
    this.fileExtension = fileExtension;
  }

  @NotNull
  public final String getFileExtension() {
    return this.fileExtension;
  }

  @NotNull
  public final String getMimeType() {
    return this.mimeType;
  }

  @NotNull
  public final SourceType getType() {
    return this.type;
  }
}
