/*
 * Lists Texture values as thumbnails and puts a check mark on the chosen one. selectedPosition is
 * public, so the owner can set it directly. The click listener also changes it, rebinds the old
 * and new rows, logs an analytics event and calls itemClick with the Texture. bindData uses the
 * row position and selectedPosition to pick the thumbnail scale type and whether the check shows.
 */
package com.elrivik.zepeto.ui.main.make.detail.texture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.ItemTextureBinding
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.Utils

class TemplateTextureAdapter(
    var dataList: List<Texture>,
    private val itemClick: (Texture) -> Unit
) : RecyclerView.Adapter<TemplateTextureAdapter.ViewHolder>() {

    /**
     * Index of the checked texture, starting at 0. A write from outside does not cause a rebind by
     * itself, so rows redraw only when they are next bound.
     */
    var selectedPosition = 0

    override fun onBindViewHolder(holder: TemplateTextureAdapter.ViewHolder, position: Int) {
        val item = dataList[position]
        holder.bindData(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateTextureAdapter.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemTextureBinding>(LayoutInflater.from(parent.context), R.layout.item_texture, parent, false)
        val holder = ViewHolder(binding)
        holder.itemView.setOnClickListener {
            // Ignores taps while the holder has no adapter position, so dataList is never indexed
            // with NO_POSITION.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val previousPosition = selectedPosition
            if(previousPosition >= 0) {
                // Rebinding the old row and then the new one leaves a single row checked among
                // textures other than NONE.
                notifyItemChanged(previousPosition)
            }
            selectedPosition = holder.adapterPosition
            notifyItemChanged(selectedPosition)

            val bundle = Bundle()
            // The event name uses the lower-cased texture name, e.g. NONE logs btn_texture_none.
            FirebaseAnalyticsEventLog.setPageEventLog("btn_texture_${dataList[holder.adapterPosition].name.lowercase()}", bundle)
            itemClick(dataList[holder.adapterPosition])
        }

        return holder
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(val binding: ItemTextureBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: Texture? = null

        fun bindData(item: Texture, position: Int) {
            this.item = item

            binding.apply {
                // The thumbnail resource name is built from the texture, e.g. NONE gives
                // ic_texture_none_thumbnail.
                ivColor.setImageResource(Utils.getImageDrawableRes(ivColor.context,"ic_texture_${item.name.lowercase()}_thumbnail"))
                // The row at position 0 is centred without upscaling (CENTER_INSIDE), and the
                // others are scaled to fit (FIT_CENTER). The choice depends on position, not on
                // the Texture value.
                if(position == 0) {
                    ivColor.scaleType = ImageView.ScaleType.CENTER_INSIDE
                }
                else {
                    ivColor.scaleType = ImageView.ScaleType.FIT_CENTER
                }

                // NONE never shows the check mark, even when it is the selected row. Other
                // textures show it only when their position equals selectedPosition.
                when(item)  {
                    Texture.NONE -> {
                        ivCheck.visibility = View.GONE
                    }

                    else -> {
                        if(position == selectedPosition) {
                            ivCheck.visibility = View.VISIBLE
                        }
                        else {
                            ivCheck.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
