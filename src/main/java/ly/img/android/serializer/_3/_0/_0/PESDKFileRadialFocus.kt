/*
 * A focus subclass whose type defaults to "radial" and which carries radial focus options.
 * Equality and hashing first fold in the superclass result and then add this class's type and
 * options.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileRadialFocus : PESDKFileFocusOptions() {

  @Required
  override var type: String = "radial"
  /**
   * The field is lateinit, so equals, hashCode and toString throw until it is assigned.
   */
  lateinit var options: PESDKFileRadialFocusOptions

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // super.equals must also agree, so whatever the base class compares counts here too.
    if (!super.equals(other)) return false

    other as PESDKFileRadialFocus

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + type.hashCode()
    result = 31 * result + options.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileRadialFocus(type='$type', options=$options)"
  }
}
