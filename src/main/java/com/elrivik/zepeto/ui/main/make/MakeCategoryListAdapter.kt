/*
 * RecyclerView adapter that shows categories as buttons and keeps one highlighted row in
 * selectedPosition. onCreateViewHolder attaches a click handler to each holder. A click repaints
 * the old and new selected rows, logs an analytics event and passes the clicked category to the
 * itemClick callback. bindData compares each row's position with selectedPosition to choose its
 * colors.
 */
package com.elrivik.zepeto.ui.main.make

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.model.Category
import com.elrivik.zepeto.databinding.ItemMakeCategoryBinding
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.Utils

class MakeCategoryListAdapter(dataList: List<Category>?,
                         private val itemClick: (category: Category?) -> Unit)
    : RecyclerView.Adapter<MakeCategoryListAdapter.ViewHolder>() {

    /**
     * A null list yields zero items.
     */
    var categories: List<Category>? = dataList

    inner class ViewHolder(val binding: ItemMakeCategoryBinding) : RecyclerView.ViewHolder(binding.root) {
        var category: Category? = null

        fun bindData(category: Category?, position: Int) {
            this.category = category

            // The label comes from a string resource looked up by category name, and a null name
            // is looked up as an empty string.
            binding.tvCategory.text = binding.tvCategory.context.getString(
                Utils.getStringRes(binding.tvCategory.context, category?.name ?: ""))

            // Both branches set the background and the text color because holders are recycled and
            // would otherwise keep the previous row's look.
            if (position == selectedPosition) {
                binding.constraintLayout.setBackgroundResource(R.drawable.btn_shape_purple)
                binding.tvCategory.setTextColor(ContextCompat.getColor(binding.tvCategory.context, R.color.white))
            } else {
                binding.constraintLayout.setBackgroundResource(R.drawable.btn_shape_white)
                binding.tvCategory.setTextColor(ContextCompat.getColor(binding.tvCategory.context, R.color.black))
            }

            // Item count is shown only in in-house builds
            if ("release" == "inhouse") {
                binding.tvItemCountForDev.visibility = View.VISIBLE
                binding.tvItemCountForDev.text = category?.count.toString()
            }

        }
    }

    /**
     * Starts at 0, so the first category appears selected before any click.
     */
    var selectedPosition: Int = 0

    private fun handleItemClick(holder: ViewHolder, view: View) {
        // Ignores clicks on a holder that is no longer bound to an adapter position.
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return
        // Rebinds the old row before moving the selection and then the new row, so only one row
        // stays highlighted.
        if (selectedPosition >= 0)
            notifyItemChanged(selectedPosition)
        selectedPosition = holder.bindingAdapterPosition
        notifyItemChanged(selectedPosition)

        val bundle = Bundle()
        // A category named "shirt" logs "category_shirt", and a null name logs "category_null".
        FirebaseAnalyticsEventLog.setPageEventLog("category_${categories?.get(holder.bindingAdapterPosition)?.name}", bundle)

        itemClick.invoke(categories?.get(holder.bindingAdapterPosition))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMakeCategoryBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_make_category,
            parent,
            false
        )
        val holder = ViewHolder(binding)
        // The listener is set once per holder and reads the position at click time, so a recycled
        // holder reports its current row.
        holder.itemView.setOnClickListener{ view -> handleItemClick(holder, view) }
        return holder
    }

    override fun getItemCount(): Int {
        return categories?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(categories?.get(position), position)
    }
}
