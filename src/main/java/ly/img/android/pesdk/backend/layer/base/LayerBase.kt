/*
 * Gives a drawing layer its base life cycle, tracking whether it is attached to the UI and whether
 * it is enabled. onAttached and onDetached flip the attached flag once per transition and report
 * through their return value whether anything changed. Around each change they run the
 * onAttachedToUI and onDetachedFromUI hooks and register or unregister this layer as a settings
 * event listener on the state handler. Redraw requests go through the EditorShowState model taken
 * from that same handler.
 */
package ly.img.android.pesdk.backend.layer.base

import android.graphics.Canvas

import androidx.annotation.AnyThread
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.MainThread

import kotlin.jvm.JvmField

import ly.img.android.PESDK
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.model.state.manager.StateHandlerBindable
import ly.img.android.pesdk.backend.views.UIOverlayDrawer

abstract class LayerBase @Keep constructor(@AnyThread override var stateHandler: StateHandler)
  : UIOverlayDrawer, LayerI, StateHandlerBindable {

    @JvmField
    protected var isAttached = false
    @JvmField
    protected var isEnabled = false

    private var willDrawUiValue = false

    /**
     * Resolved on first access, so it uses whatever stateHandler holds at that moment; assigning a
     * new handler afterwards does not change the cached model.
     */
    private val showStateLazy by lazy { stateHandler.getStateModel(EditorShowState::class.java) }

    val showState: EditorShowState
        get() = showStateLazy

    @JvmField
    protected var uiDensity: Float = PESDK.getAppResource().displayMetrics.density


    override fun bindStateHandler(handler: StateHandler) {
        super<StateHandlerBindable>.bindStateHandler(handler)
    }

    /**
     * Stays false until setWillDrawUi changes it.
     */
    override val willDrawUi: Boolean
        get() = willDrawUiValue

    /**
     * {@inheritDocs}
     * Please call super before override */
    @CallSuper
    @MainThread
    override fun onActivated() {
        isEnabled = true
    }

    /**
     * Please call super before override */
    @CallSuper
    override fun onAttached(): Boolean {
        // A repeated attach is a no-op that returns false. The hook runs before the listener is
        // registered, so setup in the hook is done before any settings event arrives.
        if (!isAttached) {
            isAttached = true
            onAttachedToUI(stateHandler)
            stateHandler.registerSettingsEventListener(this)
            return true
        }
        return false
    }

    /**
     * Please call super before override */
    @CallSuper
    @Keep
    open fun onAttachedToUI(stateHandler: StateHandler) {
        // This does nothing
    }

    /**
     * {@inheritDocs} */
    override fun onDrawUI(canvas: Canvas) {
    }

    /**
     * Requests a redraw of the UI overlay. */
    @AnyThread
    fun postInvalidateUi() {
        // The request goes through the shared show state, so the layer needs no reference to a
        // view.
        showState.triggerUiOverlayRedraw()
    }

    /**
     * {@inheritDocs} */
    @CallSuper
    @MainThread
    override fun onDeactivated() {
        isEnabled = false
    }

    /**
     * Please call super before override */
    @CallSuper
    override fun onDetached(): Boolean {
        // This mirrors onAttached in reverse order: the listener is removed first, so no settings
        // event reaches the layer while onDetachedFromUI tears down.
        if (isAttached) {
            isAttached = false
            stateHandler.unregisterSettingsEventListener(this)
            onDetachedFromUI(stateHandler)
            return true
        }
        return false
    }


    /**
     * Please call super before override */
    @CallSuper
    @Keep
    open fun onDetachedFromUI(stateHandler: StateHandler) {
        // This does nothing
    }

    /**
     * The default ignores size changes.
     */
    override fun onSizeChanged(width: Int, height: Int) {}

    fun setWillDrawUi(willDrawUi: Boolean) {
        this.willDrawUiValue = willDrawUi
    }
}
