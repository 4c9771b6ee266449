package ly.img.android.pesdk.backend.model.state.manager;

import kotlin.reflect.KClass;

import ly.img.android.Feature;
import ly.img.android.IMGLYProduct;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Gives access to settings models, the product and its features.
 */
public interface SettingsHolderInterface extends IDocumentSettings {

    @NotNull
    SettingsHolderInterface acquireReference();

    @NotNull
    IMGLYProduct getProduct();

    boolean hasFeature(@NotNull Feature feature);

    /**
     * Get a {@link Settings} from the current creator
     *
     * @param kClass the Class to get
     * @param <StateClass>  the Class type to return
     */
    @NotNull
    <StateClass extends Settings<?>> StateClass getSettingsModel(@Nullable Class<StateClass> kClass);

    /**
     * Get a {@link Settings} from the current creator
     *
     * @param kClass the Class to get
     * @param <StateClass>  the Class type to return
     */
    @NotNull
    <StateClass extends Settings<?>> StateClass getSettingsModel(@Nullable KClass<StateClass> kClass);

    /**
     * Resets the settings model of the given class.
     */
    void reset(@NotNull Class<? extends Settings<?>> settingsClass);
}
