/*
 * Holds an intensity, a blend mode and an identifier, and compares, hashes and prints all three.
 * The nested BlendMode enum keeps the string each mode is written as, and forValue turns such a
 * string back into its constant.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

class PESDKFileOverlaySpriteOptions {

  @Required
  var intensity: Float = 1.0f
  /**
   * These two fields are lateinit, so equals, hashCode and toString throw
   * UninitializedPropertyAccessException until both are assigned.
   */
  lateinit var blendMode: BlendMode
  lateinit var identifier: String

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileOverlaySpriteOptions

    if (intensity != other.intensity) return false
    if (blendMode != other.blendMode) return false
    if (identifier != other.identifier) return false

    return true
  }

  override fun hashCode(): Int {
    var result = intensity.hashCode()
    result = 31 * result + blendMode.hashCode()
    result = 31 * result + identifier.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileOverlaySpriteOptions(intensity=$intensity, blendMode=$blendMode, identifier='$identifier')"
  }

  @WriteAsString
  enum class BlendMode(private val value: String) {
    NORMAL("normal"),
    DARKEN("darken"),
    SCREEN("screen"),
    LIGHTEN("lighten"),
    OVERLAY("overlay"),
    MULTIPLY("multiply"),
    SOFT_LIGHT("soft light"),
    HARD_LIGHT("hard light"),
    COLOR_BURN("color burn");

    /**
     * Prints the stored string rather than the constant name, so SOFT_LIGHT prints as "soft light"
     * with a space, the same form forValue accepts.
     */
    override fun toString() = value

    companion object {
      @JvmStatic
      fun forValue(value: String): BlendMode? {
        // This is a linear scan with an exact, case-sensitive match, so "Normal" or "soft_light"
        // gives null instead of throwing.
        for (e in BlendMode.values()) {
          if (e.value == value) {
            return e
          }
        }
        return null
      }
    }
  }

}
