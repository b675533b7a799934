/*
 * Shows a list of measurement entities in a RecyclerView, one row per entity with its description,
 * value and unit. Callers replace the whole list through refreashAdpater, which redraws every row.
 * onCreateViewHolder inflates the row layout and keeps its three text views in the holder, and
 * onBindViewHolder copies the entity at the bound position into them.
 */
package com.seldavo.tallerapp.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.model.MeasurmentEntity

/**
 * A single adapter for showing the client measurements
 */
class ClientDetailMeasurementAdapter(var context: Context) :
    RecyclerView.Adapter<ClientDetailMeasurementAdapter.ClientMeasurementViewHolder>() {

    /**
     * Starts empty, so no rows show until refreashAdpater is first called.
     */
    private var measurementList = listOf<MeasurmentEntity>()

    /**
     * Swaps in the new list and asks for a full rebind, since old and new rows are not compared.
     */
    fun refreashAdpater(measurementList: List<MeasurmentEntity>) {
        this.measurementList = measurementList
        this.notifyDataSetChanged()
    }

    /**
     * Data containers for each of the item of client measurements recycler view
     */
    inner class ClientMeasurementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvMeasurmentName: TextView = itemView.findViewById(R.id.tvClientMeasurementName)
        var tvMeasurementValue: TextView = itemView.findViewById(R.id.tvClientMeasurementValue)
        var tvMeasurementUnit: TextView = itemView.findViewById(R.id.tvClientMeasurementUnit)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ClientMeasurementViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.row_client_measurment, parent, false)
        return ClientMeasurementViewHolder(view)
    }

    override fun getItemCount(): Int = measurementList.size

    override fun onBindViewHolder(holder: ClientMeasurementViewHolder, position: Int) {
        holder.tvMeasurmentName.text = measurementList.get(position).description
        holder.tvMeasurementValue.text = measurementList.get(position).measurment.toString()
        holder.tvMeasurementUnit.text = measurementList.get(position).unit

    }

}
