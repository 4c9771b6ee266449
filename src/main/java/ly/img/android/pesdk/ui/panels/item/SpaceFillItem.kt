package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder

/**
 * A space item with size that fills the remaining space.
 */
class SpaceFillItem : SpaceItem {
    var weight = 1
        private set
    private var allWeights = 1
    private var spaceRemaining = 0

    /**
     * Fill items have no real id, so they use -1.
     */
    constructor(weight: Int) : super(-1) {
        this.weight = weight
    }

    constructor(parcel: Parcel) : super(parcel) {
        this.weight = parcel.readInt()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(weight)
    }

    /**
     * Set the space to fill and the sum of the weights it is shared by.
     *
     * @param spaceRemaining The space remaining
     * @param allWeights     The sum of the weights of all [SpaceFillItem]s
     */
    fun setSpaceRemaining(spaceRemaining: Int, allWeights: Int) {
        this.spaceRemaining = spaceRemaining
        this.allWeights = allWeights
    }

    /**
     * Reset the item so that it has no space left to fill.
     */
    fun reset() {
        // allWeights goes back to 1, not 0, so getSize never divides by zero after a reset.
        spaceRemaining = 0
        allWeights = 1
    }

    /**
     * Gives this item its share of the remaining space. For example, with 300 px and weights 1 and
     * 2, the items get 100 px and 200 px. Integer division drops remainders: with 100 px and three
     * weights of 1, each gets 33 px.
     */
    override val size: Int get() = (spaceRemaining * weight) / allWeights

    override fun isSelectable(): Boolean = false

    /**
     * Identity equality keeps two fill items with equal values from counting as the same list
     * entry.
     */
    override fun equals(other: Any?): Boolean = this === other

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = SpaceFillViewHolder::class.java


    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + weight
        result = 31 * result + allWeights
        result = 31 * result + spaceRemaining
        return result
    }
    override fun getLayout(): Int = R.layout.imgly_list_item_space

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceFillItem> = object : Parcelable.Creator<SpaceFillItem> {
            override fun createFromParcel(source: Parcel) = SpaceFillItem(source)
            override fun newArray(size: Int) = arrayOfNulls<SpaceFillItem>(size)
        }
    }
}
