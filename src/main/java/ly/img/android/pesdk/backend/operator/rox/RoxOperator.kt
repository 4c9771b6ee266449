/*
 * Builds and owns two linked chains of RoxOperation instances, one for preview and one for export,
 * creating each operation class once and reusing that object in both chains. Each new instance
 * gets the state handler bound, this operator set as its dirty callback and a settings-event
 * registration. Setting a chain clears its links and appends the classes in order. render hands
 * control to the chain head, whose own render moves on to the tail.
 */
package ly.img.android.pesdk.backend.operator.rox

import androidx.annotation.Size
import androidx.annotation.WorkerThread

import ly.img.android.opengl.canvas.GlObject
import ly.img.android.opengl.egl.GLThread
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

class RoxOperator @JvmOverloads constructor (
        val stateHandler: StateHandler,
        val isHeadlessRenderer: Boolean = false) : GlObject(), RoxOperation.Callback {


    private var callback: Callback? = null

    private val instances: MutableMap<Class<out RoxOperation>, RoxOperation> = mutableMapOf()

    private var first: RoxOperation? = null
    private var firstAtExport: RoxOperation? = null

    /**
     * Instances are keyed by class, so a class listed in both chains is one shared object with
     * both preview and export links; newInstance needs a public no-argument constructor.
     */
    private fun getOrCreateOperationInstance(operationClass: Class<out RoxOperation>): RoxOperation {
        return run {
            instances[operationClass] ?: run {
                val from = operationClass.newInstance()
                from.bindStateHandler(stateHandler)
                from.setCallback(this)
                from.isHeadlessRendered = isHeadlessRenderer
                stateHandler.registerSettingsEventListener(from)
                instances[operationClass] = from

                from
            }
        }
    }

    /**
     * Each append walks from the head to the tail, and the next-link setters also set the added
     * operation's previous link that source requests follow.
     */
    private fun add(operation: RoxOperation, forExport: Boolean) {
        if (forExport) {
            firstAtExport = firstAtExport?.apply {
                this.lastAtExport().nextExportOperation = operation
            } ?: operation
        } else {
            first = first?.apply {
                this.last().nextOperation = operation
            } ?: operation
        }
    }

    private fun setOperations(operations: Array<out Class<out RoxOperation>>, forExport: Boolean) {
        // The head and this chain's links are cleared. Instances stay in the map and are reused.
        if (forExport) firstAtExport = null
        else first = null
        instances.values.forEach {
            if (forExport) it.nextExportOperation = null
            else it.nextOperation = null
        }

        // Array order becomes chain order: the first class is the head, and each later one takes
        // the previous one's output as its source.
        operations.forEach {
            add(getOrCreateOperationInstance(it), forExport)
        }
    }

    fun setOperations(@Size(min = 1) vararg operations: Class<out RoxOperation>) {
        setOperations(operations, false)
    }

    fun setExportOperations(@Size(min = 1) vararg operations: Class<out RoxOperation>) {
        setOperations(operations, true)
    }

    fun setExportOperationArray(@Size(min = 1) operations: Array<out Class<out RoxOperation>>) {
        setOperations(operations, true)
    }


    /**
     * Any operation in either chain reaches here, and the flagged operation itself is not passed
     * on.
     */
    override fun onDirtyFlag(operation: RoxOperation) {
        callback?.onResultDirty()
    }

    /**
     * Registers all operations as settings event listeners again.
     */
    override fun onRebound() {
        super.onRebound()
        instances.entries.forEach {
            stateHandler.registerSettingsEventListener(it.value)
        }
    }

    override fun onRelease() {
        // GL resources are released on the GL thread; elsewhere the release is queued, or skipped
        // when no GL render thread exists, while the listeners below are unregistered at once.
        if (Thread.currentThread() is GLThread) {
            instances.values.forEach { it.releaseGlContext() }
        } else {
            ThreadUtils.getGlRenderIfExists()?.queueEvent {
                instances.values.forEach { it.releaseGlContext() }
            }
        }

        instances.values.forEach {
            it.onOperatorReleased()
            stateHandler.unregisterSettingsEventListener(it)
        }
    }

    @WorkerThread
    fun render(current: Boolean) {
        // A mode whose chain was never set, or was set empty, has no head and throws.
        if ((if (current) first else firstAtExport) != null) {
            if (current) {
                first?.render(true)
            } else {
                firstAtExport?.render(false)
            }
        } else {
            throw RuntimeException("Operator can't render, because it has no Operations")
        }
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    interface Callback {
        fun onResultDirty()
    }

}
