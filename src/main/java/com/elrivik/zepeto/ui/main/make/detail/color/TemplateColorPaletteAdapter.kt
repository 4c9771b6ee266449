/*
 * Shows ColorPalette values as swatches with a check mark on the chosen one. Each holder gets one
 * click listener in onCreateViewHolder. A click updates selectedPosition, asks RecyclerView to
 * rebind the old and new rows, logs an analytics event and then passes the palette to itemClick.
 * bindData reads selectedPosition when a row is bound, so the check state comes from that one
 * field and not from state held in each holder.
 */
package com.elrivik.zepeto.ui.main.make.detail.color

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.ItemColorPaletteBinding
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.Utils

class TemplateColorPaletteAdapter(
    var dataList: List<ColorPalette>,
    private val itemClick: (ColorPalette) -> Unit
) : RecyclerView.Adapter<TemplateColorPaletteAdapter.ViewHolder>() {

    /**
     * Index into dataList of the chosen palette. It starts at 0, so the first entry counts as
     * selected before any click, and only the click listener changes it.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: TemplateColorPaletteAdapter.ViewHolder, position: Int) {
        val item = dataList[position]
        holder.bindData(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateColorPaletteAdapter.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemColorPaletteBinding>(LayoutInflater.from(parent.context), R.layout.item_color_palette, parent, false)
        val holder = ViewHolder(binding)
        holder.itemView.setOnClickListener {
            // adapterPosition is NO_POSITION while the holder is detached or an update is pending,
            // so returning here keeps dataList from being indexed with it.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val previousPosition = selectedPosition
            if(previousPosition >= 0) {
                // Rebinding the old row clears its check mark before the new row is rebound with
                // it. If the same row is clicked twice, both calls hit one index, which only
                // rebinds it.
                notifyItemChanged(previousPosition)
            }
            selectedPosition = holder.adapterPosition
            notifyItemChanged(selectedPosition)

            val bundle = Bundle()
            // The palette name is lower-cased into the event name, e.g. NONE logs btn_color_none.
            FirebaseAnalyticsEventLog.setPageEventLog("btn_color_${dataList[holder.adapterPosition].name.lowercase()}", bundle)
            itemClick(dataList[holder.adapterPosition])
        }

        return holder
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(val binding: ItemColorPaletteBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: ColorPalette? = null

        fun bindData(item: ColorPalette, position: Int) {
            this.item = item

            binding.apply {
                // The swatch image is found by a resource name built from the palette, e.g. NONE
                // gives ic_none.
                ivColor.setImageResource(Utils.getImageDrawableRes(ivColor.context,"ic_${item.name.lowercase()}"))
                // NONE and RAINBOW never show the check mark, even when selected. Other palettes
                // show it only at selectedPosition. Every branch sets visibility, so recycled
                // views keep no stale value.
                when(item)  {
                    ColorPalette.NONE -> {
                        ivCheck.visibility = View.GONE
                    }

                    ColorPalette.RAINBOW -> {
                        ivCheck.visibility = View.GONE
                    }

                    else -> {
                        if(position == selectedPosition) {
                            ivCheck.visibility = View.VISIBLE
                        } else {
                            ivCheck.visibility = View.GONE
                        }
                    }
                }

            }
        }
    }
}
