/*
 * Stores sprites in a private mutable list and exposes them as the sprites array property. Reading
 * the property returns a copy, writing it replaces the whole contents, and addSprite appends.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOptions : PESDKFileOperation.Options {

  private val spriteListDummy: MutableList<PESDKFileSprite?> = mutableListOf()

  @Required
  var sprites: Array<PESDKFileSprite?>
    get() = spriteListDummy.toTypedArray()
    set(values) {
      spriteListDummy.clear()
      // The setter keeps null entries, while addSprite drops them.
      for (value in values) spriteListDummy.add(value)
    }

  /**
   * Returns this so calls can be chained; addSprite(a).addSprite(null).addSprite(b) leaves [a, b].
   */
  fun addSprite(sprite: PESDKFileSprite?): PESDKFileSpriteOptions {
    if (sprite != null) {
      spriteListDummy.add(sprite)
    }
    return this
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false

    other as PESDKFileSpriteOptions

    if (!sprites.contentEquals(other.sprites)) return false

    return true
  }

  override fun hashCode(): Int {
    // Hashes the backing list, which depends on the same elements in the same order that equals
    // compares through sprites.
    return spriteListDummy.hashCode()
  }

  override fun toString(): String {
    return "PESDKFileSpriteOptions(sprites=${sprites.contentToString()})"
  }
}
