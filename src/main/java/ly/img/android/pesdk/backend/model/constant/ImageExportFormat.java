/*
 * Limits the export choice to image formats, with each constant wrapping its ExportFormat. AUTO
 * maps to ExportFormat.AUTO, whose MIME type and extension are empty.
 */
package ly.img.android.pesdk.backend.model.constant;

import org.jetbrains.annotations.NotNull;

public enum ImageExportFormat {
  AUTO(ExportFormat.AUTO),
  JPEG(ExportFormat.IMAGE_JPEG),
  PNG(ExportFormat.IMAGE_PNG);

  @NotNull
  public final ExportFormat exportFormat;

  ImageExportFormat(@NotNull ExportFormat exportFormat) {
    this.exportFormat = exportFormat;
  }

  @NotNull
  public final ExportFormat getExportFormat() {
    return this.exportFormat;
  }
}
