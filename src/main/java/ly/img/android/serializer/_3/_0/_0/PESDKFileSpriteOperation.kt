/*
 * A sprite operation whose type is "sprite". Its options object is created empty at construction,
 * so unlike lateinit fields elsewhere it can be read at once.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOperation : PESDKFileOperation() {

  @Required
  override var type: String = "sprite"
  @Required
  var options: PESDKFileSpriteOptions =
    PESDKFileSpriteOptions()

  /**
   * Compares only type and options, and, unlike PESDKFileRadialFocus, does not call super.equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileSpriteOperation

    if (type != other.type) return false
    if (options != other.options) return false

    return true
  }

  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + options.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileSpriteOperation(type='$type', options=$options)"
  }
}
