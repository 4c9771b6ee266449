/*
 * Base class for sprite records, whose type string subclasses override. SpriteType maps each type
 * string to a concrete subclass, and fromValue uses that mapping to choose a FileMapper reader for
 * a raw map.
 */
package ly.img.android.serializer._3._0._0

import java.util.Locale

import kotlin.reflect.KClass

import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.Required

open class PESDKFileSprite {

  @Required
  open var type: String = ""
  enum class SpriteType(val value: String, val clazz: KClass<out PESDKFileSprite>) {
    STICKER("sticker", PESDKFileStickerSprite::class),
    TEXT("text", PESDKFileTextSprite::class),
    /**
     * The key has no separator, so the map must hold "textdesign", in any letter case.
     */
    TEXT_DESIGN("textdesign", PESDKFileTextDesignSprite::class),
    BRUSH("brush", PESDKFileBrushSprite::class),
    OVERLAY("overlay", PESDKFileOverlaySprite::class),
    FRAME("frame", PESDKFileFrameSprite::class);

    override fun toString() = value
  }

  companion object {
    @JvmStatic
    fun fromValue(value: Map<String, Any?>) = (value["type"] as String?)?.toLowerCase(Locale.ROOT).let { valType ->
      SpriteType.values().firstOrNull { typeName ->
        typeName.value == valType
      }
    }?.let { serializer ->
      FileMapper.getReader(serializer.clazz.java).readObjectMap(value) as PESDKFileSprite?
    }
  }
}
