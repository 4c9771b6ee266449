package ly.img.android.pesdk.backend.operator.preview

import android.util.Log
import androidx.annotation.Size
import androidx.annotation.WorkerThread
import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.CallSet

/**
 * This class combines different [GlOperation] to do one combined operation.
 */
class GlOperator(val stateHandler: StateHandler, val stageWidth: Int, val stageHeight: Int)
  : GlOperation.Callback {

  /**
   * Set up a list with all glOperations.
   *
   * @param glOperations List with Class names of GlOperations
   */
  fun setGlOperation(@Size(min = 1) vararg glOperations: String) {
    // Unlike the Class overload, the current operations are kept and these are appended. Unknown
    // names and failed instantiations are skipped, but a class that is not a GlOperation throws.
    for (name in glOperations) {
      var glOperation: GlOperation? = null
      try {
        // Check if glOperation with this name exist
        val cls = Class.forName(name, true, GlOperation::class.java.classLoader)
        // Can we create this Operation
        val newInstance = cls.newInstance()
        // Check if glOperation has right instance
        if (newInstance is GlOperation) {
          glOperation = newInstance
        } else {
          throw RuntimeException("GlOperation: \"$name\" do not extend ly.img.android.pesdk.backend.operator.preview")
        }
      } catch (e: ClassNotFoundException) {
        // Missing operations are skipped
        Log.i("PESDK", "Info: \"$name\" not found")
      } catch (e: IllegalAccessException) {
        e.printStackTrace()
      } catch (e: InstantiationException) {
        e.printStackTrace()
      }

      if (glOperation != null) {
        add(glOperation)
      }
    }
  }

  /**
   * Set up a list with all glOperations.
   *
   * @param glOperations List with Classes of GlOperations
   */
  @SafeVarargs
  fun setGlOperation(@Size(min = 1) vararg glOperations: Class<out GlOperation>) {
    // Replaces the current operations, and any instantiation failure is rethrown instead of
    // skipped.
    this.operations.clear()

    // Create each Operation
    for (op in glOperations) {
      var glOperation: GlOperation
      try {
        glOperation = op.newInstance()
      } catch (e: InstantiationException) {
        throw RuntimeException(e)
      } catch (e: IllegalAccessException) {
        throw RuntimeException(e)
      }

      add(glOperation)
    }
  }

  /**
   * Add this [GlOperation] to [operations] set
   *
   * @param operation to be added
   */
  private fun add(operation: GlOperation) {
    // The operation is fully configured before it is registered for settings events, so it already
    // has a state handler and a size when events arrive.
    operation.bindStateHandler(stateHandler)
    operation.setSize(stageWidth, stageHeight)
    operation.setCallback(this)

    stateHandler.registerSettingsEventListener(operation)
    operations.add(operation)
  }

  private val operations: CallSet<GlOperation> = object : CallSet<GlOperation>() {}

  /**
   * Any single operation going dirty marks the whole combined result dirty. Nothing happens if no
   * callback is set.
   */
  override fun onDirtyFlag(operation: GlOperation) {
    callback?.onResultDirty()
  }

  /**
   * Release all operations.
   */
  fun release() {
    // Unregistering stops the state handler from sending events to operations that have already
    // been released.
    for (operation in operations) {
      operation.releaseGlContext()
      stateHandler.unregisterSettingsEventListener(operation)
    }

    operations.clear()
  }

  /**
   * Render all added [GlOperation] with the given input.
   *
   * @param input Texture with content.
   * @param isExport Is `true` if the output size should match the export size.
   * @return Texture with new content.
   */
  @WorkerThread
  fun render(input: GlTexture?, isExport: Boolean): GlTexture? {
    // Each operation takes the previous one's output as input. With no operations the input is
    // returned unchanged, and only GlScreenOperation receives isExport.
    var result = input
    for (glOperation in operations) {
      result = if (glOperation is GlScreenOperation) {
        glOperation.render(result, isExport)
      } else {
        glOperation.render(result)
      }
    }
    return result
  }

  /**
   * Provides a Callback for checking if this instance needs update.
   */
  interface Callback {
    fun onResultDirty()
  }

  private var callback: Callback? = null

  fun setCallback(callback: Callback?) {
    this.callback = callback
  }
}
