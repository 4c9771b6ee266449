package ly.img.android.pesdk.backend.operator.preview;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.opengl.textures.GlTexture;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;

/**
 * This is the basic OpenGL-Operator.
 * It should only execute light weighted OpenGL based algorithms.
 */
public abstract class GlOperation extends GlObject {
    /**
     * This can get injected by {@link #setCallback(Callback)} to get called, if this operation
     * get marked as dirty.
     */
    public Callback callback;

    /** The current height of the operation */
    public int stageHeight;
    /** The current width of the operation */
    public int stageWidth;

    /**
     * If this variable is set it is an dirty operation.
     * It is also set by {@link #render(GlTexture)} if the source texture of the operation has changed.
     */
    public volatile boolean isDirty = true;

    /**
     * This flag get set alone with the dirty flag (@see {@link #flagAsDirty()}.
     */
    public volatile boolean hasDirtyRedrawRequest = true;
    /**
     * Set by render whenever the source texture handle or change count differs from the last call.
     * This class never clears it.
     */
    public volatile boolean isSourceDirty = true;
    public boolean needSetup = true;
    /**
     * Both start at -1, which a null source (mapped to 0) never matches. So the first render
     * always marks the operation dirty.
     */
    public int lastSourceTextureHandle = -1;
    public long lastSourceTextureChangeCount = -1L;

    /**
     * This is the main painting method which is called form the
     * {@link #render(GlTexture)} method.
     * <p>
     * This operation should take the input texture and should do some algorithm OpenGL based
     * on this texture. This method should be as light weighted as possible.
     *
     * @param sourceTexture is the output of the last operation in the chain.
     * @return the output texture of this operation.
     */
    @Nullable
    public abstract GlTexture doOperation(GlTexture sourceTexture);


    /**
     * This method will call before the first {@link #doOperation(GlTexture)} in
     * {@link #render(GlTexture)}.
     * Here own the Operation should set up everything which should be done on the GL-Thread
     * before the first draw call.
     */
    public abstract void glSetup();

    /**
     * It will inject the given StateHandler into the operation.
     */
    public abstract void bindStateHandler(StateHandler stateHandler);

    /**
     * This will be called if the operation is not more needed.
     * It drops the callback and setup itself to be rebuild as from start on.
     */
    @Override
    public void onRelease() {
        // After release, flagAsDirty reaches no callback, and the next render runs glSetup again.
        callback = null;
        needSetup = true;
    }


    public boolean isDirty() {
        return isDirty;
    }

    /**
     * This will mark the Operation as dirty, and invokes
     * the {@link Callback#onDirtyFlag(GlOperation)}
     */
    @AnyThread
    public void flagAsDirty() {
        // This turns true only when the operation was already dirty at the time of flagging. This
        // class never sets it back to false.
        this.hasDirtyRedrawRequest |= isDirty;
        this.isDirty = true;
        // The callback is read once into a local, so a concurrent setCallback or onRelease cannot
        // null it between the check and the call.
        Callback callback = this.callback;
        if (callback != null) callback.onDirtyFlag(this);
    }

    /**
     * Set size of the Operation
     * @param stageWidth for the operation
     * @param stageHeight for the operation
     */
    public void setSize(int stageWidth, int stageHeight) {
        this.stageWidth = stageWidth;
        this.stageHeight = stageHeight;
    }

    /**
     * This is the main render method which calls
     * {@link #glSetup()} if needed and then
     * {@link #doOperation(GlTexture)}.
     * <p>
     * As param is the output of the operation before.
     * The return value is just the return of {@link #doOperation(GlTexture)}.
     * </p>
     * <p>This method should not be used and overwrite in normal tasks. Like masking, filtering
     * and so on. Override {@link #doOperation(GlTexture)} in this case.</p>
     *
     * @param sourceTexture is the output of the last operation in the chain.
     * @return The return of {@link #doOperation(GlTexture)}
     */
    public GlTexture render(@Nullable GlTexture sourceTexture) {
        // glSetup runs once before the first doOperation, and again after each onRelease.
        if (needSetup) {
            glSetup();
            needSetup = false;
        }

        // A null source counts as handle 0 with change count 0.
        final int sourceTextureHandle = sourceTexture == null ? 0 : sourceTexture.getTextureHandle();
        long sourceTextureChangeCount = sourceTexture == null ? 0 : sourceTexture.getChangeCount();

        // Both values are compared. This catches new contents in a reused handle as well as a
        // different texture with an equal count. isDirty is only ever set here, never cleared.
        if (lastSourceTextureChangeCount != sourceTextureChangeCount
                || lastSourceTextureHandle != sourceTextureHandle) {
            isSourceDirty = true;
            isDirty = true;
        }
        lastSourceTextureHandle = sourceTextureHandle;
        lastSourceTextureChangeCount = sourceTextureChangeCount;

        return doOperation(sourceTexture);
    }

    /**
     * The callback will be called, if {@link #flagAsDirty()}.
     *
     * @param callback will be called if {@link #flagAsDirty()} for this Operation
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Used to get to know if this GlOperation get flagged dirty.
     */
    public interface Callback {
        void onDirtyFlag(GlOperation operation);
    }

    @NonNull
    @Override
    public String toString() {
        return "GlOperation{" +
                "id=" + this.getClass().getName() +
                '}';
    }
}
