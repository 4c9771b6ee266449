/*
 * Limits the export choice to video formats by mapping MP4 and VP8 to their ExportFormat entries.
 * Unlike ImageExportFormat, it has no AUTO constant.
 */
package ly.img.android.pesdk.backend.model.constant;

import org.jetbrains.annotations.NotNull;

public enum VideoExportFormat {

  MP4(ExportFormat.VIDEO_MP4),
  VP8(ExportFormat.VIDEO_VP8);

  @NotNull
  public final ExportFormat exportFormat;

  VideoExportFormat(@NotNull ExportFormat exportFormat) {
    this.exportFormat = exportFormat;
  }

  @NotNull
  public final ExportFormat getExportFormat() {
    return this.exportFormat;
  }
}
