package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.opengl.textures.GlTexture
import ly.img.android.pesdk.backend.operator.rox.models.RequestI
import ly.img.android.pesdk.backend.operator.rox.models.Requested
import ly.img.android.pesdk.backend.operator.rox.models.ResultI
import ly.img.android.pesdk.backend.operator.rox.models.SourceResultI

/**
 * This Operation is for all operations that wants to do OpenGl thing
 */
abstract class RoxGlOperation : RoxOperation() {

  /**
   * Reset at the start of every doOperation call and set through flagAsIncomplete, for example
   * when a requested source answer is incomplete.
   */
  private var isIncomplete: Boolean = false

  /**
   * Do the Gl based operation and receive the source texture as a requested region.
   * If the result is <nil>, no texture is set on the operation result.
   *
   * @param requested the class that contains request properties
   * @return a texture with the size of requested.size that should represent the requested region correctly
   */
  abstract fun doOperation(requested: Requested): GlTexture?

  /**
   * Called by [setup]; override to do the OpenGl setup of this operation.
   *
   * @return should be true
   */
  open fun glSetup(): Boolean = true

  /**
   * Marks the result of the current [doOperation] call as incomplete.
   */
  fun flagAsIncomplete() {
    isIncomplete = true
  }

  /**
   * True if the last call of [doOperation] had requested something that is incomplete.
   *
   * @return true if the last call of [doOperation] had requested something that is incomplete. If
   * the last call has a valid result use false.
   */
  fun isIncomplete(): Boolean {
    return isIncomplete
  }

  /**
   * The return value of glSetup is ignored.
   */
  override fun setup() {
    this.glSetup()
  }


  override fun doOperation(requested: Requested, result: ResultI) {
    // Reset the complete state; it is flagged as incomplete during the operation
    // if something requested is not ready yet.
    isIncomplete = false
    val results = doOperation(requested)
    // A null texture leaves any earlier result in place, but completeness is still updated.
    if (results != null) {
      result.result = results
    }

    // Change the complete status of this result
    result.complete = !isIncomplete
  }

  /**
   * In an RoxOperation you can request from another RoxOperation an [SourceResultI].
   *
   * This method differs to [RoxOperation.requestSourceAnswer]
   * because an incomplete answer flags this operation as incomplete.
   *
   * @param requestI the Request How the source should looks
   * @return the answer of the source
   */
  override fun requestSourceAnswer(requestI: RequestI): SourceResultI {
    val result = super.requestSourceAnswer(requestI)
    // An incomplete source makes this operation's result incomplete as well.
    if (!result.isComplete) {
      flagAsIncomplete()
    }
    return result
  }

  override fun requestSourceAsTextureOrNull(requestI: RequestI): GlTexture? {
    return super.requestSourceAsTextureOrNull(requestI)
  }


  /**
   * Uses the runtime class name, so each subclass reports its own name.
   */
  override fun toString(): String {
    return String.format("RoxGlOperation{id=%s}", javaClass.name)
  }
}
