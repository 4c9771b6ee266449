/*
 * Names the four arrow sides; with RTL support on, START and END swap places while TOP and BOTTOM
 * stay as they are.
 */
package com.skydoves.balloon

public enum class ArrowOrientation {
  BOTTOM,
  TOP,
  START,
  END;

  public companion object {
    internal fun ArrowOrientation.getRTLSupportOrientation(
      isRTLSupport: Boolean,
    ): ArrowOrientation =
      if (isRTLSupport) {
        when (this) {
          START -> END
          END -> START
          else -> this
        }
      } else {
        this
      }
  }
}
