/*
 * Wraps an Android drawable state set, an array of state attribute ids, so it can be parceled and
 * matched. The companion reflects over android.R.attr once, mapping each field whose name starts
 * with "state_" to its id. It also picks, from candidate states, the last one that
 * StateSet.stateSetMatches accepts.
 */
package ly.img.android.pesdk.backend.model.constant

import android.os.Parcel
import android.os.Parcelable
import android.util.StateSet
import java.util.HashMap

class DrawableState : Parcelable {
  val stateList: IntArray

  constructor(vararg array: Int) : super() {
    this.stateList = array
  }

  constructor(array: Array<Int>) : super() {
    this.stateList = array.toIntArray()
  }

  constructor(parcel: Parcel) : super() {
    // Reads back the array writeToParcel wrote; the !! throws if the parcel held null.
    this.stateList = parcel.createIntArray()!!
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeIntArray(stateList)
  }

  companion object {
    @JvmField
    val androidStates: HashMap<String, Int>;

    init {
      val states = android.R.attr::class.java.fields
      val switches = HashMap<String, Int>()
      states.forEach {
        val name = it.name
        if (name.startsWith("state_")) {
          // The fields are static, so getInt(null) reads them without an instance.
          switches[name] = it.getInt(null)
        }
      }
      androidStates = switches
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<DrawableState> {
      override fun createFromParcel(source: Parcel): DrawableState {
        return DrawableState(source)
      }

      override fun newArray(size: Int): Array<DrawableState?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * Returns the last of the [available] states that matches the given state, or `null` if none matches.
     */
    @JvmStatic
    fun findBestMatch(state: DrawableState, available: Array<DrawableState>): DrawableState? {
      return findBestMatch(state.stateList, available)
    }

    /**
     * Returns the last of the [available] states that matches the given state, or `null` if none matches.
     */
    @JvmStatic
    fun findBestMatch(state: IntArray, available: Array<DrawableState>): DrawableState? {
      var matchedState: DrawableState? = null
      for (drawableState in available) {
        // Each later match overwrites the earlier one, so order decides: with [pressed, []] and a
        // pressed state, both match and [] wins.
        if (StateSet.stateSetMatches(drawableState.stateList, state)) {
          drawableState.stateList.all { it in state }
          matchedState = drawableState
        }
      }
      return matchedState
    }
  }


}
