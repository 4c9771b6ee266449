/*
 * Displays saved MyItemHistory rows in a RecyclerView and turns taps into events on
 * MyItemViewModel. Each row is bound through data binding. Tapping the delete icon or the rest of
 * the row records that position as selected and refreshes the old and new rows. It then passes the
 * row's item through the private itemListener to the view model's delete or save method and logs
 * an analytics event. setData replaces the whole list in place.
 */
package com.elrivik.zepeto.ui.main.myitem

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import com.elrivik.zepeto.R
import com.elrivik.zepeto.data.local.room.table.MyItemHistory
import com.elrivik.zepeto.databinding.ItemMyTemplateHistoryBinding
import com.elrivik.zepeto.ui.base.listeners.RecyclerItemListener
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.LogHelper

class MyItemHistoryAdapter(
    private val viewModel: MyItemViewModel,
    private var dataList: ArrayList<MyItemHistory>
) :
    RecyclerView.Adapter<MyItemHistoryAdapter.ViewHolder>() {

    /**
     * Index of the last tapped row; it starts at 0, so the first tap also refreshes row 0.
     */
    private var selectedPosition = 0

    override fun getItemCount(): Int {
        return dataList.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<MyItemHistory>) {
        // The cast requires the caller to pass an ArrayList at runtime; any other List type makes
        // it throw ClassCastException.
        val arrayList = list as ArrayList<MyItemHistory>
        dataList.clear()
        dataList.addAll(arrayList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        holder.bindData(data)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_my_template_history, parent, false
        )
        val viewHolder = ViewHolder(binding as ItemMyTemplateHistoryBinding)

        // 삭제
        viewHolder.itemView.findViewById<ImageView>(R.id.ivDelete).setOnClickListener {
            LogHelper.d("DEV", "내 아이템 - 삭제 클릭")
            // A holder that is being removed or is not yet laid out reports NO_POSITION, and
            // indexing dataList with it would fail, so the tap is ignored.
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectedPosition >= 0) {
                // Rebinding the previously selected row before moving the selection refreshes both
                // the old and the new row.
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = viewHolder.adapterPosition
            notifyItemChanged(selectedPosition)
            itemListener.deleteSelectedItem(dataList[viewHolder.adapterPosition])

            val bundle = Bundle()
            FirebaseAnalyticsEventLog.setPageEventLog("btn_myitem_delete", bundle)
        }

        // 설정 - (레이아웃 전체)
        viewHolder.itemView.setOnClickListener {
            LogHelper.d("DEV", "내 아이템 - 레이아웃 전체 클릭")
            if (viewHolder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            if (selectedPosition >= 0) {
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = viewHolder.adapterPosition
            notifyItemChanged(selectedPosition)
            // Tapping anywhere else on the row saves rather than deletes, sending the item to
            // MyItemViewModel.saveSelectedItem.
            itemListener.saveSelectedItem(dataList[viewHolder.adapterPosition])

            val bundle = Bundle()
            FirebaseAnalyticsEventLog.setPageEventLog("btn_myitem_save", bundle)
        }

        return viewHolder
    }

    inner class ViewHolder(val binding: ItemMyTemplateHistoryBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: MyItemHistory) {
            // data binding variable id of the item
            binding.setVariable(2, data)
            binding.executePendingBindings()
        }
    }

    private val itemListener = object: RecyclerItemListener {
        override fun saveSelectedItem(data: MyItemHistory) {
            viewModel.saveSelectedItem(data)
        }

        override fun deleteSelectedItem(data: MyItemHistory) {
            viewModel.deleteSelectedItem(data)
        }
    }
}
