/*
 * Renders template Parts as name tabs and keeps one highlighted. A tap moves selectedPosition,
 * rebinds the previous and new tabs, logs an analytics event and passes the Part to itemClick.
 * bindData styles each tab from selectedPosition. getSelectedTemplatePartImageName and setPosition
 * both key on the first coordinate of each Part. So a name read from one can be passed back to the
 * other to restore the selection, which lands on the first Part whose first coordinate has that
 * name.
 */
package com.elrivik.zepeto.ui.main.make.detail.color

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elrivik.zepeto.R
import com.elrivik.zepeto.databinding.ItemTemplatePartsNameBinding
import com.elrivik.zepeto.domain.template.model.Part
import com.elrivik.zepeto.ui.firebase.analytics.FirebaseAnalyticsEventLog
import com.elrivik.zepeto.utils.Utils

class TemplatePartsNameAdapter(
    var dataList: List<Part>,
    private val itemClick: (Part) -> Unit
) : RecyclerView.Adapter<TemplatePartsNameAdapter.ViewHolder>() {

    /**
     * Index of the highlighted tab. It starts at 0 and is changed by a tap or by setPosition.
     */
    private var selectedPosition = 0

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = dataList[position]
        holder.bindData(item, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemTemplatePartsNameBinding>(LayoutInflater.from(parent.context), R.layout.item_template_parts_name, parent, false)
        val holder = ViewHolder(binding)
        holder.itemView.setOnClickListener {
            // Taps that arrive while the holder has no adapter position are ignored, so dataList
            // is never indexed with NO_POSITION.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            val previousPosition = selectedPosition
            if(previousPosition >= 0) {
                notifyItemChanged(previousPosition)
            }
            selectedPosition = holder.adapterPosition
            notifyItemChanged(selectedPosition)

            val bundle = Bundle()
            // The Part name is lower-cased into the event, so a Part named Top would log
            // tab_part_top.
            FirebaseAnalyticsEventLog.setPageEventLog("tab_part_${dataList[holder.adapterPosition].name.lowercase()}", bundle)
            itemClick(dataList[holder.adapterPosition])
        }

        return holder
    }

    override fun getItemCount(): Int = dataList.size

    inner class ViewHolder(val binding: ItemTemplatePartsNameBinding) : RecyclerView.ViewHolder(binding.root) {
        private var item: Part? = null

        fun bindData(item: Part, position: Int) {
            this.item = item

            binding.apply {
                // The Part name is passed to Utils.getStringRes as a resource name, and the id it
                // returns gives the tab text.
                tvTemplateName.text = tvTemplateName.context.getString(Utils.getStringRes(tvTemplateName.context, item.name))

                if(position == selectedPosition) { // 선택된 Template Name Tab
                    // Both branches set the background and the text colour, so a recycled tab
                    // never keeps an earlier highlight.
                    constraintLayout.setBackgroundResource(R.drawable.btn_shape_white)
                    tvTemplateName.setTextColor(ContextCompat.getColor(tvTemplateName.context, R.color.Gray_100))

                }
                else { // 비선택된 Template Name Tab
                    constraintLayout.setBackgroundResource(android.R.color.transparent)
                    tvTemplateName.setTextColor(ContextCompat.getColor(tvTemplateName.context, R.color.Gray_50))
                }
            }
        }
    }

    /**
     * 선택된 Parts의 첫 번째 Coordinate에 있는 partsImageName을 반환한다. (없으면 빈 문자열)
     */
    fun getSelectedTemplatePartImageName(): String = dataList[selectedPosition].coordinates[0].partsImageName ?: ""

    /**
     * Scans in list order and selects the first Part whose first coordinate's partsImageName
     * equals the argument, then rebinds every row with notifyDataSetChanged. A null partsImageName
     * never matches. If nothing matches, selectedPosition and the display stay as they were.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setPosition(partsImageName: String) {
        for(index in dataList.indices) {
            if(partsImageName == dataList[index].coordinates[0].partsImageName) {
                selectedPosition = index
                notifyDataSetChanged()
                // Stopping at the first match means a duplicated image name resolves to the lowest
                // index.
                break
            }
        }
    }
}
