/*
 * Radial focus settings made of start and end vectors, which must be set before use, and gradient
 * and blur radii, which are @Required and start at 0.01. Equality, hashing and printing cover all
 * four fields.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileRadialFocusOptions {

  /**
   * Both vectors are lateinit, so equals, hashCode and toString throw
   * UninitializedPropertyAccessException while either one is unset.
   */
  lateinit var start: PESDKFileVector
  lateinit var end: PESDKFileVector

  /**
   * A newly built instance has both radii at 0.01 until they are assigned.
   */
  @Required
  var gradientRadius: Double = 0.01
  @Required
  var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileRadialFocusOptions

    if (start != other.start) return false
    if (end != other.end) return false
    if (gradientRadius != other.gradientRadius) return false
    if (blurRadius != other.blurRadius) return false

    return true
  }

  override fun hashCode(): Int {
    var result = start.hashCode()
    result = 31 * result + end.hashCode()
    result = 31 * result + gradientRadius.hashCode()
    result = 31 * result + blurRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileRadialFocusOptions(start=$start, end=$end, gradientRadius=$gradientRadius, blurRadius=$blurRadius)"
  }


}
