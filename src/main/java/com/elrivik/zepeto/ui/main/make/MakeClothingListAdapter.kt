/*
 * RecyclerView adapter for clothing templates with single selection held in selectedPosition. Each
 * row shows a thumbnail drawable whose name is derived from the template's image name. A click
 * repaints the old and new selected rows, logs an analytics event keyed by templateId and passes
 * the template to itemClick. setData replaces the contents of the existing list in place and
 * redraws every row.
 */
package com.elrivik.zepeto.ui.main.make

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.model.TemplateList
import com.elrivik.zepeto.databinding.ItemMakeClothingBinding
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.Utils

import java.util.ArrayList

class MakeClothingListAdapter(dataList:List<TemplateList>?,
                              private val itemClick: (category: TemplateList?) -> Unit)
    : RecyclerView.Adapter<MakeClothingListAdapter.ViewHolder>() {

    /**
     * A null list yields zero items.
     */
    var templates: List<TemplateList>? = dataList

    inner class ViewHolder(val binding: ItemMakeClothingBinding) : RecyclerView.ViewHolder(binding.root) {
        var template: TemplateList? = null

        fun bindData(template: TemplateList?) {
            this.template = template
            // Swaps "_base" for "_thumbnails", so "coat_base" becomes "coat_thumbnails", before
            // Utils converts the name and resolves the drawable. A null image becomes an empty
            // name.
            val image = template?.image?.replace("_base", "_thumbnails")
            binding.ivClothing.setImageResource(
                Utils.getImageDrawableRes(binding.ivClothing.context,
                    Utils.changeNameIosToAnd(image?:"")))

            // "New" badge is shown only in in-house builds
            if ("release" == "inhouse") {
                binding.tvNewForDev.visibility = View.GONE
                template?.let {
                    val templateId = it.id.substring(8)
                    when (templateId.toInt()) {
                        in 129..136 -> {
                            binding.tvNewForDev.visibility = View.VISIBLE
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Starts at 0, so the first template appears selected before any click.
     */
    var selectedPosition: Int = 0
    private fun handleItemClick(holder: ViewHolder, view: View) {
        // Ignores clicks on a holder that is no longer bound to an adapter position.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // Rebinds the previous row and then the new one, so the highlight moves to the clicked
        // row.
        if (selectedPosition >= 0)
            notifyItemChanged(selectedPosition)
        selectedPosition = holder.bindingAdapterPosition
        notifyItemChanged(selectedPosition)

        val bundle = Bundle()
        // The event uses templateId rather than id, and a null list or id gives "template_null".
        FirebaseAnalyticsEventLog.setPageEventLog("template_${templates?.get(holder.bindingAdapterPosition)?.templateId}", bundle)

        itemClick.invoke(templates?.get(holder.bindingAdapterPosition))
    }

    override fun getItemCount(): Int {
        return templates?.size ?: 0
    }

    fun setData(list: List<TemplateList>) {
        // Both the incoming list and the current templates must be ArrayList instances, or these
        // casts throw ClassCastException.
        val items = list as ArrayList<TemplateList>
        (templates as ArrayList<TemplateList>).clear()
        (templates as ArrayList<TemplateList>).addAll(items)
        // A full refresh rebinds every row, and selectedPosition keeps its old index after the
        // replacement.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(templates?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMakeClothingBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_make_clothing,
            parent,
            false
        )
        val holder = ViewHolder(binding)
        // The listener is attached once per holder and looks up the position when clicked, so
        // recycled holders report their current row.
        holder.itemView.setOnClickListener{ view -> handleItemClick(holder, view) }
        return holder
    }
}
