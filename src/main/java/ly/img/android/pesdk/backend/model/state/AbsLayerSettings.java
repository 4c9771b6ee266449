package ly.img.android.pesdk.backend.model.state;

import android.graphics.Rect;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import ly.img.android.pesdk.backend.layer.base.LayerI;
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings;
import ly.img.android.pesdk.backend.model.state.manager.SettingsHolderInterface;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.model.state.manager.StateObservable;
import ly.img.android.pesdk.utils.b1_2;

import org.jetbrains.annotations.NotNull;

/**
 * Base class for the settings of a layer.
 */
public abstract class AbsLayerSettings extends ImglySettings {

    /**
     * Layers extends these settings class have to implement this method.
     *
     * @return The tool id of this layer, or null.
     */
    @Nullable
    public abstract String getLayerToolId();

    public abstract boolean isSingleton();

    /**
     * This method create the layer by overriding this you can load specific for your settings.
     *
     * @return a valid layer. Do not return null, returning null will produce NullPointerExceptions
     * @see AbsLayerSettings#getLayer()
     */
    @NonNull
    public abstract LayerI createLayer()
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException;

    /**
     * @return the scale down factor of this layer
     */
    public float getScaleDownFactor() {
        return 1;
    }

    /**
     * getLayer creates the layer lazily. The lock is fair, so waiting threads acquire it in
     * arrival order.
     */
    public volatile LayerI layer = null;
    public Lock layerLock = new ReentrantLock(true);

    /**
     * Remove the layer, so a new one is created next time it is requested.
     */
    public void clearLayer() {
        // Not done under layerLock. The next getLayer call builds a fresh layer.
        layer = null;
    }

    /**
     * Show this layer on top of each other layer
     */
    public void bringToFront() {
        getSettingsModel(LayerListSettings.class).bringLayerToFront(this);
    }

    public void callPreviewDirty() {
        getLayerListSettings().callPreviewDirty();
    }

    /**
     * Gather an instance of {@link LayerI} related to this settings object.
     *
     * @return the layer, or a default layer if none can be created.
     */
    @NonNull
    public final LayerI getLayer() {
        // First checked without the lock, so an existing layer is returned without locking. When
        // g() is false, the current layer or DEFAULT_LAYER is returned.
        if (layer == null && g()) {
            try {
                // State is read before locking, so a StateUnboundedException here reaches the
                // outer catch with the lock not held.
                EditorShowState showState = getStateModel(EditorShowState.class);
                Rect imageRect = showState.getImageRect();
                Rect realStageRect = showState.getRealStageRect();
                layerLock.lock();
                // Rechecked under the lock, so threads racing past the first check create only one
                // layer.
                if (layer == null) {
                    LayerI layerNew;
                    try {
                        layerNew = createLayer();
                        // Sizing runs before the layer is published. Only an image rect wider than
                        // 1 pixel is applied; otherwise the new layer is left unsized here.
                        if (imageRect.width() > 1) {
                            layerNew.onSizeChanged(realStageRect.width(), realStageRect.height());
                            layerNew.setImageRect(imageRect);
                        }
                        layer = layerNew;
                    } catch (StateObservable.StateUnboundedException e) {
                        // A failed creation leaves layer null, and the next call tries again.
                        return DEFAULT_LAYER;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return DEFAULT_LAYER;
                    } finally {
                        // Releases the lock on every path of the inner try, including the early
                        // returns.
                        layerLock.unlock();
                    }
                    return layerNew;
                }
                // Another thread created the layer first, so this one releases the lock and
                // returns that layer.
                layerLock.unlock();
                return layer;
            } catch (StateObservable.StateUnboundedException e) {
                return DEFAULT_LAYER;
            }
        }
        // Never returns null; DEFAULT_LAYER stands in when no layer exists.
        return layer == null ? DEFAULT_LAYER : layer;
    }

    /**
     * Get the layer instance if already created.
     *
     * @return instance of the layer or null
     * @see #getLayer()
     */
    public LayerI getLayerIfExist() {
        return layer;
    }

    /**
     * Layout mode of the canvas if this layer is active.
     *
     * @return the canvas mode to set while this layer is active, or null to not change the mode
     */
    @Nullable
    public Integer layerCanvasMode() {
        return null;
    }

    public LayerListSettings cachedLayerListSettings = null;

    /**
     * Like {@link SettingsHolderInterface#getSettingsModel(Class)} but is useing an internal
     * cache to speed up system.
     *
     * @return A instance of layer list settings model
     */
    public LayerListSettings getLayerListSettings() {
        if (cachedLayerListSettings == null) {
            // Filled on first use and never refreshed afterwards, even by attachSettingsHolder.
            cachedLayerListSettings = getSettingsModel(LayerListSettings.class);
        }
        return cachedLayerListSettings;
    }

    /**
     * Holds the last state passed to setInEditModeInternal. isInEditMode() instead asks the layer
     * list, so the two can disagree.
     */
    public boolean isInEditMode = false;

    /**
     * @return true if this layer is in interacting mode
     */
    public final boolean isInEditMode() {
        return getLayerListSettings().getActive() == this;
    }

    /**
     * Set this layer in the interacting mode
     */
    public void setInEditMode(boolean inEditMode) {
        setInEditModeInternal(inEditMode, true);
    }

    public void setInEditModeInternal(boolean inEditing, boolean setSelected) {
        // Repeating the current state does nothing, so layer callbacks fire only on real
        // transitions.
        if (isInEditMode != inEditing) {
            isInEditMode = inEditing;
            if (inEditing) {
                // The canvas mode is switched before the layer is activated.
                Integer canvasMode = layerCanvasMode();
                if (canvasMode != null) {
                    EditorShowState editorShowState = getStateModel(EditorShowState.class);
                    editorShowState.setCanvasMode(canvasMode);
                }
                // With setSelected false, the layer list selection is left as is; only the flag,
                // canvas mode and layer callbacks change.
                if (setSelected) {
                    getLayerListSettings().setSelected(this);
                }
                getLayer().onActivated();
            } else {
                if (setSelected) {
                    getLayerListSettings().deselect(this);
                }
                getLayer().onDeactivated();
            }
        }
    }

    public boolean canDumpValue() {
        return true;
    }

    public void attachSettingsHolder(@NonNull SettingsHolderInterface stateHandler) {
        // A StateHandler goes to i() and any other non-null holder to h(). A null holder is
        // ignored.
        if (stateHandler instanceof StateHandler) {
            StateHandler stateHandler1 = (StateHandler) stateHandler;
            super.i(stateHandler1);
        } else if (stateHandler != null) {
            super.h(stateHandler);
        }
    }

    /**
     * Notify the layer that it was attached.
     */
    public void notifyLayerAttached() {
        // Only when g() holds. getLayer() may create the layer at this point.
        if (g()) {
            getLayer().onAttached();
        }
    }

    /**
     * Notify the layer that it was detached.
     */
    public void notifyLayerDetached() {
        if (g()) {
            getLayer().onDetached();
        }
    }

    public AbsLayerSettings() {
        super();
    }

    /**
     * stateClass is ignored, and the no-argument superclass constructor runs implicitly.
     */
    @Deprecated
    public AbsLayerSettings(final Class<? extends Enum> stateClass) {
    }

    public AbsLayerSettings(final Parcel in) {
        super(in);
    }

    @Override
    public boolean excludeInParcel() {
        return false;
    }

    @Override
    public void writeToParcel(@NotNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }


    /**
     * Fallback layer, used when no layer can be created.
     */
    public static final LayerI DEFAULT_LAYER = new LayerI() {

        // Refuses selection and clicks and ignores every event, so callers can treat it like a
        // real layer.
        @Override
        public boolean isSelectable() {
            return false;
        }

        @Override
        public boolean doRespondOnClick(@NonNull b1_2 motionEvent) {
            return false;
        }

        @Override
        public void onMotionEvent(@NonNull b1_2 motionEvent) { }

        @Override
        public boolean onAttached() {
            return false;
        }

        @Override
        public boolean onDetached() {
            return false;
        }

        @Override
        public void onActivated() { }

        @Override
        public void onDeactivated() { }

        @Override
        public void onSizeChanged(int width, int height) { }

        @Override
        public void setImageRect(@NonNull Rect imageRect) { }

        @Override
        public boolean isRelativeToCrop() {
            return false;
        }

    };
}
