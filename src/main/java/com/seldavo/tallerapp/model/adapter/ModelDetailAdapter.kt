/*
 * Shows model detail rows, each with a name and a unit, in a RecyclerView. refreshAdapter replaces
 * the whole list and redraws every row. onBindViewHolder then reads the entry at the bound
 * position, so the list should only change through that call.
 */
package com.seldavo.tallerapp.model.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.model.ModelDetailsEntity

class ModelDetailAdapter(private var context: Context): RecyclerView.Adapter<ModelDetailAdapter.ModelDetailsViewHolder>() {
    var modelDetailList = emptyList<ModelDetailsEntity>()


    /**
     * Keeps the caller's list reference rather than a copy. notifyDataSetChanged rebinds every
     * visible row, so even a one-item change redraws them all.
     */
    fun refreshAdapter(modelDetailList: List<ModelDetailsEntity>){
        this.modelDetailList = modelDetailList
        notifyDataSetChanged()
    }

    inner class ModelDetailsViewHolder(view: View):RecyclerView.ViewHolder(view) {

        val modelDetailName: TextView = itemView.findViewById(R.id.tv_model_detail_name)
        val modelUnit: TextView = itemView.findViewById(R.id.tvUnit)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelDetailAdapter.ModelDetailsViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.row_model_detail, parent, false)
        return ModelDetailsViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return modelDetailList.size
    }

    /**
     * position falls in 0 until modelDetailList.size, because getItemCount reports that size.
     */
    override fun onBindViewHolder(holder: ModelDetailAdapter.ModelDetailsViewHolder, position: Int) {
        holder.modelDetailName.text = modelDetailList[position].name
        holder.modelUnit.text = modelDetailList[position].unit


    }
}
