package ly.img.android.pesdk.backend.encoder.video

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLExt
import android.opengl.GLES20
import android.view.Surface
import ly.img.android.opengl.canvas.GlMakeCurrent

/**
 * Holds state associated with a Surface used for MediaCodec encoder input.
 *
 * The constructor takes a Surface obtained from MediaCodec.createInputSurface(), and uses that
 * to create an EGL window surface.  Calls to eglSwapBuffers() cause a frame of data to be sent
 * to the video encoder.
 *
 * This object owns the Surface -- releasing this will release the Surface too.
 */
internal class VideoEncoderInputSurface(private var surface: Surface) {

  private var eglDisplay = EGL14.EGL_NO_DISPLAY
  private var eglContext = EGL14.EGL_NO_CONTEXT
  private var eglSurface = EGL14.EGL_NO_SURFACE
  private lateinit var glCurrent: GlMakeCurrent

  init {
    eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
    throwOtherwise(eglDisplay != EGL14.EGL_NO_DISPLAY, "unable to get EGL14 display")
    // eglInitialize writes the major version to index 0 and the minor version to index 1.
    val version = IntArray(2)
    throwOtherwise(EGL14.eglInitialize(eglDisplay, version, 0, version, 1), "unable to initialize EGL14")

    // Configure EGL for OpenGL ES 2.0, RGBA8888 and recordable output.
    val attribList = intArrayOf(
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
        EGL_RECORDABLE_ANDROID, 1,
        EGL14.EGL_NONE
    )
    // Only the first matching config is requested and used.
    val configs = arrayOfNulls<EGLConfig>(1)
    val numConfigs = IntArray(1)
    if (!EGL14.eglChooseConfig(eglDisplay, attribList, 0, configs, 0, configs.size,
        numConfigs, 0)) {
      throw RuntimeException("unable to find RGB888+recordable ES2 EGL config")
    }
    val config = configs[0]
    checkEglError("eglCreateContext RGB888+recordable ES2")
    // No context is created here; the context current on the calling thread is recorded instead.
    eglContext = EGL14.eglGetCurrentContext()
    // Create a window surface, and attach it to the Surface we received.
    val surfaceAttribs = intArrayOf(
        EGL14.EGL_NONE
    )
    // Frames drawn to this window surface go to the codec's input Surface on each swap.
    val windowSurface = EGL14.eglCreateWindowSurface(eglDisplay, config, surface, surfaceAttribs, 0)
    if (windowSurface == null) {
      throw RuntimeException("surface was null")
    }
    eglSurface = windowSurface

    glCurrent = GlMakeCurrent(eglDisplay, eglSurface)
  }

  /**
   * Checks for EGL errors.  Throws an exception if one is found.
   */
  private fun checkEglError(operation: String) {
    val error: Int = EGL14.eglGetError()
    if (error != EGL14.EGL_SUCCESS) {
      throw RuntimeException(operation + ": EGL error: 0x" + Integer.toHexString(error))
    }
  }

  private fun throwOtherwise(condition: Boolean, message: String) {
    if (!condition) {
      throw RuntimeException(message)
    }
  }

  fun disable() {
    glCurrent.disable()
  }

  fun enable() {
    // Finishes pending GL work on the previous target before this surface becomes current.
    GLES20.glFinish()
    glCurrent.enable()

    // Without this, eglSwapBuffers could block on display refresh and slow encoding.
    EGL14.eglSwapInterval(eglDisplay, 0) // Disables V-Sync
  }

  fun release() {
    // After the first release the display is EGL_NO_DISPLAY, so later calls skip the EGL teardown.
    if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
      EGL14.eglDestroySurface(eglDisplay, eglSurface)
      EGL14.eglTerminate(eglDisplay)
    }
    surface.release()
    eglDisplay = EGL14.EGL_NO_DISPLAY
    eglContext = EGL14.EGL_NO_CONTEXT
    eglSurface = EGL14.EGL_NO_SURFACE
  }

  /**
   * Sends the presentation time stamp to EGL.
   *
   * @param presentationTimeNanos Timestamp in nanoseconds.
   */
  fun setPresentationTime(presentationTimeNanos: Long) {
    // The timestamp applies to the next eglSwapBuffers on this surface.
    EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, presentationTimeNanos)
    checkEglError("eglPresentationTimeANDROID")
  }

  fun swapBuffers(): Boolean {
    // Ensures rendering is complete before the frame is handed to the encoder.
    GLES20.glFinish()
    val swap = EGL14.eglSwapBuffers(eglDisplay, eglSurface)
    checkEglError("eglSwapBuffers")

    return swap
  }

  companion object {
    /* Android specific extension, for accessing MediaCodec surfaces */
    private const val EGL_RECORDABLE_ANDROID = 0x3142
  }
}
