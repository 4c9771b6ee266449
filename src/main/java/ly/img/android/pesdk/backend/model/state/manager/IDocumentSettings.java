package ly.img.android.pesdk.backend.model.state.manager;

import android.os.Parcelable;

import java.util.Map;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a document's state objects, one per state class, and can be written to a Parcel.
 */
public interface IDocumentSettings extends Parcelable {

    void release();

    void setSaveUriPermissions(boolean saveUriPermissions);

    boolean getSaveUriPermissions();

    /**
     * Returns the state that is attached to the given class.
     *
     * @param kClass the class of the state object
     * @return the state object
     */
    @NotNull
    <StateClass extends StateObservable<?>> StateClass get(@Nullable KClass<StateClass> kClass);

    /**
     * Returns the state that is attached to the given class.
     *
     * @param stateObservableClass the class of the state object
     * @return the state object
     */
    @NotNull
    <StateClass extends StateObservable<?>> StateClass get(@Nullable Class<StateClass> stateObservableClass);

    /**
     * Keys are state classes; each value is the state instance held for that class.
     */
    @NotNull
    Map<Class<? extends StateObservable<?>>, StateObservable<?>> getAsMap();
}
