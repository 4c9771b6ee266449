package ly.img.android.pesdk.backend.model;

import android.os.Parcelable;

import androidx.annotation.WorkerThread;

import java.util.Map;

import ly.img.android.pesdk.backend.model.config.AbstractAsset;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface to inject assets into a definition at runtime.
 */
public interface AssetResolver<T extends AbstractAsset> extends Parcelable {

  /**
   * A unique ID to identify this AbstractAsset-Resolver.
   */
  @NotNull String getResolverId();

  /**
   * Resolves an Asset with the given `assetId`.
   * This method will be called in background.
   */
  @WorkerThread
  @Nullable T createAsset(@NotNull String assetId, @NotNull SettingsHolderInterface settingsModelList);


  /**
   * The data needed to recreate this resolver, e.g. for serialization.
   */
  @NotNull Map<String, String> getData();

  /**
   * Creates a new AssetResolver an initialize it with the [Map] `data`.
   */
  @NotNull AssetResolver<?> createNewResolver(@NotNull Map<String, String> data);
}
