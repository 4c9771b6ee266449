package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import java.util.HashMap
import kotlin.reflect.KClass
import ly.img.android.pesdk.backend.model.AssetResolver
import ly.img.android.pesdk.backend.model.config.AbstractAsset
import ly.img.android.pesdk.backend.model.config.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.linker.ConfigMap

/**
 * This is a registry for [AbstractAsset]s and their resolvers. AssetConfig is a [ImglySettings].
 * Use [addAsset] to add assets.
 *
 * @see ImglySettings
 */
open class AssetConfig @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel) {
  /**
   * This is a registry for [AbstractAsset]s.
   * These registered [AbstractAsset]s will be used in the editor.
   */
  @Suppress("PropertyName")
  private var assetMaps: HashMap<Class<out AbstractAsset>, ConfigMap<in AbstractAsset>> by ValueImp(
      hashMapOf(
          CropAspectAsset::class.java to ConfigMap(CropAspectAsset::class.java).apply {
            // Default crop aspects registered in every new instance. FREE_CROP is added first,
            // then fixed ratios given as width and height.
            add(CropAspectAsset.FREE_CROP)
            add(CropAspectAsset("imgly_crop_1_1", 1, 1, false))
            add(CropAspectAsset("imgly_crop_16_9", 16, 9, false))
            add(CropAspectAsset("imgly_crop_9_16", 9, 16, false))
            add(CropAspectAsset("imgly_crop_4_3", 4, 3, false))
            add(CropAspectAsset("imgly_crop_3_4", 3, 4, false))
            add(CropAspectAsset("imgly_crop_3_2", 3, 2, false))
            add(CropAspectAsset("imgly_crop_2_3", 2, 3, false))
          }
      ),
      revertStrategy = RevertStrategy.NONE
  )

  /**
   * This is a registry for the [AssetResolver]s, mapped by their resolver id.
   */
  @Suppress("PropertyName")
  private var resolver: HashMap<String, AssetResolver<*>> by ValueImp(HashMap(), revertStrategy = RevertStrategy.NONE)

  /**
   * Adds the given [AbstractAsset]s.
   *
   * @param configs the [AbstractAsset]s to add
   */
  fun addAsset(vararg configs: AbstractAsset) {
    addAsset(false, *configs)
  }

  /**
   * The map is kept across consecutive configs and looked up again only when configType changes. A
   * mixed list like A, B, A does two lookups for A. With replaceIfExist false, add is used instead
   * of addOrReplace.
   */
  @Suppress("UNCHECKED_CAST")
  fun addAsset(replaceIfExist: Boolean, vararg configs: AbstractAsset) {
    var map: ConfigMap<in AbstractAsset>? = null
    configs.forEach {
      val configType = it.configType
      // Maps are keyed by the asset's configType, not its runtime class. Assets are stored under
      // the type they report.
      if (map == null || configType != map!!.configType) map = internalGetAssetMap(configType)

      if (replaceIfExist) map!!.addOrReplace(it)
      else map!!.add(it)
    }
  }

  /**
   * Returns the [AbstractAsset] of the given type by its identifier
   *
   * @param type the class reference of the asset in the catalog
   * @param id   the identifier of the asset that should be fetched
   * @return the [AbstractAsset] if one is registered or `null` otherwise
   */
  fun <T : AbstractAsset> getAssetById(type: KClass<T>, id: String?): T? {
    return getAssetById(type.java, id)
  }

  /**
   * Returns the [AbstractAsset] of the given type by its identifier
   *
   * @param type the class reference of the asset in the catalog
   * @param id   the identifier of the asset that should be fetched
   * @return the [AbstractAsset] if one is registered or `null` otherwise
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : AbstractAsset> getAssetById(
      type: Class<T>,
      id: String?): T? {
    // An unknown type returns null here and registers nothing, unlike getAssetMap.
    return (assetMaps[type] as ConfigMap<T>?)?.get(id)
  }

  /**
   * Requires the [AbstractAsset] of the given type by its identifier
   *
   * @param type the class reference of the asset in the catalog
   * @param id   the identifier of the asset that should be fetched
   * @return the [AbstractAsset]
   *
   * @throws RuntimeException if no asset could be found for the given id and type class
   */
  fun <T : AbstractAsset> requireAssetById(
      type: Class<T>,
      id: String
  ): T {
    return getAssetById(type, id)
        ?: throw RuntimeException(
            "No asset found with ID \"$id\" and type \"$type\""
        )
  }

  /**
   * Returns the entire catalog by its asset [AbstractAsset] class reference.
   *
   * @param type the class reference of the asset in the catalog
   * @return the entire catalog or a new empty [ConfigMap] if the asset could not be found.
   */
  fun <T : AbstractAsset> getAssetMap(type: KClass<T>): ConfigMap<T> {
    return getAssetMap(type.java)
  }

  /**
   * Returns the entire catalog by its asset [AbstractAsset] class reference.
   *
   * @param type the class reference of the asset in the catalog
   * @return the entire catalog or a new empty [ConfigMap] if the asset could not be found.
   */
  @Suppress("UNCHECKED_CAST")
  fun <T : AbstractAsset> getAssetMap(type: Class<T>): ConfigMap<T> {
    // An unknown type gets a new empty map that is stored right away. Later addAsset calls for
    // that type go into the same instance the caller received.
    return assetMaps[type] as ConfigMap<T>?
        ?: run { ConfigMap(type).also { assetMaps[type] = it } }
  }

  /**
   * Fetch the internal stored state of a configMap or create a new one.
   *
   * @param assetType the class reference of the asset in the catalog
   * @return the existing or new created [ConfigMap]
   */
  private fun internalGetAssetMap(assetType: Class<out AbstractAsset>): ConfigMap<in AbstractAsset> {
    // Creates and stores the map on first use, so addAsset never fails for a new asset type.
    return assetMaps[assetType] ?: kotlin.run { ConfigMap(assetType).also { assetMaps[assetType] = it } }
  }

  /**
   * Registers a [AssetResolver].
   *
   * @param assetResolver the [AssetResolver] to register under its resolver id
   */
  fun registerResolver(assetResolver: AssetResolver<*>) {
    // Registering a second resolver with the same resolverId replaces the first one.
    resolver[assetResolver.resolverId] = assetResolver
  }

  /**
   * Returns a new [AssetResolver] created by the resolver registered for the given id.
   *
   * @param id   the identifier of the resolver
   * @param data the additional config passed to the resolver
   *
   * @return the [AssetResolver] or null if the resolver identifier has no registered resolver
   */
  fun getResolver(id: String, data: Map<String, String>): AssetResolver<*>? {
    // The registered resolver acts as a factory: each call returns a new resolver built from data,
    // never the registered instance itself.
    return resolver[id]?.createNewResolver(data)
  }

  @Throws(CloneNotSupportedException::class)
  override fun clone(): Any {
    return super.clone()
  }

  override fun describeContents(): Int = 0

  /**
   * This registry always reports no changes and no non-default values, whatever assets were added.
   */
  override fun hasChanges(): Boolean = false

  override fun hasNonDefaults(): Boolean = false

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<AssetConfig> {
      override fun createFromParcel(source: Parcel): AssetConfig {
        return AssetConfig(source)
      }

      override fun newArray(size: Int): Array<AssetConfig?> {
        return arrayOfNulls(size)
      }
    }
  }

}
