/*
 * Space items are option-list entries that carry only a size, given in dp and turned into pixels
 * with the screen density. They cannot be selected and are shown through SpaceFillViewHolder. They
 * are written to and read back from a Parcel. The companion helper rebuilds a list from several
 * groups of items, adding space items so each group fills the same width, with a SpaceFillItem
 * between groups.
 */
package ly.img.android.pesdk.ui.panels.item

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.roundToInt
import ly.img.android.PESDK
import ly.img.android.pesdk.ui.R
import ly.img.android.pesdk.ui.adapter.DataSourceListAdapter
import ly.img.android.pesdk.ui.viewholder.SpaceFillViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Just [SpaceItem] with defined size.
 * Should be used to make separators or margins in option lists.
 */
open class SpaceItem : OptionItem {
    var sizeInDp = 1
    /**
     * Density is read once, when the item is built; a parceled item reads it again from the
     * current resources.
     */
    private val uiDensity = PESDK.getAppResource().displayMetrics.density
    /**
     * Computed on every access, so changing sizeInDp updates it. For example, 48 dp at density 2.0
     * gives 96 px.
     */
    open val size: Int get() = (sizeInDp * uiDensity).roundToInt()

    /**
     * The id passed to the parent is -1.
     */
    constructor(sizeInDp: Int = DEFAULT_SPACE_ITEM_SIZE_IN_DP) : super(-1) {
        this.sizeInDp = sizeInDp
    }

    constructor(parcel: Parcel) : super(parcel) {
        // Must read in the same order that writeToParcel writes: parent fields first, then
        // sizeInDp.
        sizeInDp = parcel.readInt()
    }

    override fun getLayout() = R.layout.imgly_list_item_space

    override fun isSelectable() = false

    override fun getViewHolderClass(): Class<out DataSourceListAdapter.DataSourceViewHolder<*, *>> = SpaceFillViewHolder::class.java

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(sizeInDp)
    }

    /**
     * Equality is by identity, so two spacers of the same size still count as different list
     * entries.
     */
    override fun equals(other: Any?) = this === other

    override fun hashCode(): Int = sizeInDp * 31 + uiDensity.hashCode()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpaceItem> = object : Parcelable.Creator<SpaceItem> {
            override fun createFromParcel(source: Parcel) = SpaceItem(source)

            override fun newArray(size: Int): Array<SpaceItem?> = arrayOfNulls(size)
        }

        @JvmField
        var DEFAULT_SPACE_ITEM_SIZE_IN_DP = 48

        /**
         * Fills the list with the items of all groups, padded with space items so every group has the same size.
         * Null items are replaced by a space item, groups are separated by a [SpaceFillItem].
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : AbstractItem> fillListSpacedByGroups(sizeInDp: Int = DEFAULT_SPACE_ITEM_SIZE_IN_DP, list: DataSourceArrayList<T>, groups: List<List<T?>>) {
            // Finds the largest group, which every other group is padded to match.
            var maxItems = 0
            groups.forEach {
                maxItems = maxOf(maxItems, it.size)
            }
            // Sizes [3,1,2] give middle 1.0; an even number of groups gives x.5, so no index is
            // the middle.
            val middle = (groups.size - 1) / 2f

            var i = 0
            list.clear()
            groups.forEach { subList ->
                val index = i++
                var fill = (maxItems - subList.size) * sizeInDp

                // Groups before the middle get padding after them, groups after it get padding
                // before, and the middle group is split in half on both sides. Tracing [3,1,2] at
                // 48 dp: group 0 gets no padding, group 1 gets 96 halved to 48 on each side, and
                // group 2 gets 48 before it. This pulls the groups toward the centre.
                if (fill >= 1 && index.toFloat() == middle) {
                    fill /= 2
                    list.add(SpaceItem(fill) as T)
                } else if (index > middle && fill >= 1) {
                    list.add(SpaceItem(fill) as T)
                }
                subList.forEach { item ->
                    if (item != null) {
                        list.add(item)
                    } else {
                        // A null item keeps its slot as a spacer of one item's size.
                        list.add(SpaceItem(sizeInDp) as T)
                    }
                }
                if (fill >= 1 && index.toFloat() == middle) {
                    list.add(SpaceItem(fill) as T)
                } else if (index < middle && fill >= 1) {
                    list.add(SpaceItem(fill) as T)
                }
                // No separator is added after the last group.
                if (index < groups.size - 1) {
                    list.add(SpaceFillItem(1) as T)
                }
            }
        }
    }
}
