/*
 * Starts the render service for headless export, passing the StateHandler id and an optional
 * broadcast action and permission as intent extras. Whether the service class exists is checked
 * once by reflection when the object initializes, and both errorIfUnavailable and startExport
 * depend on that result.
 */
package ly.img.android.pesdk.backend.operator.headless

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * The dispatcher task launches the [RenderService] to export to a file.
 */
object RenderServiceDispatcher {

  const val EXTRA_STATE_HANDLER_ID = "STATE_HANDLER_ID"
  const val EXTRA_BROADCAST_ACTION = "BROADCAST_ACTION"
  const val EXTRA_BROADCAST_PERMISSION = "BROADCAST_PERMISSION"

  /**
   * Looking the class up by name means a missing class gives null instead of a load failure.
   */
  private val renderServiceClass: Class<*>? = try {
    Class.forName("ly.img.android.pesdk.backend.operator.headless.RenderService")
  } catch (e: ClassNotFoundException) {
    null
  }

  val isAvailable = renderServiceClass != null

  /**
   * Raises an Exception if the background rendering is not enabled and doesn't work.
   *
   * @throws NoClassDefFoundError If not available.
   */
  @JvmStatic
  fun errorIfUnavailable() {
    if (!isAvailable) {
      throw NoClassDefFoundError("Please enable headless rendering in your configuration.")
    }
  }

  @JvmStatic
  @Suppress("DEPRECATION")
  fun getBroadcastPermissionForReceiver(context: Context, name: String): String? {
    val packageManager = context.packageManager

    val intent = Intent()
    intent.action = name
    // Only the first matching receiver's permission is returned, or null when no receiver handles
    // the action.
    val info = packageManager.queryBroadcastReceivers(intent, 0)
    return if (info.size > 0) {
      info[0].activityInfo.permission
    } else {
      null
    }
  }

  @JvmStatic
  fun startExport(context: Context, stateHandler: StateHandler, broadcastAction: String?, broadcastPermission: String?) {
    // When the service class is unavailable, the export is silently skipped, so call
    // errorIfUnavailable to fail instead.
    if (isAvailable) {
      // The !! holds because isAvailable is true only when the class was found.
      val intent = Intent(context, renderServiceClass!!)
      intent.putExtra(EXTRA_STATE_HANDLER_ID, stateHandler.id)
      intent.putExtra(EXTRA_BROADCAST_ACTION, broadcastAction)
      intent.putExtra(EXTRA_BROADCAST_PERMISSION, broadcastPermission)

      ContextCompat.startForegroundService(context, intent)
    }
  }
}
