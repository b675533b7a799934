/*
 * Supplies model names to a spinner-style view from a replaceable list of ModelListModel items.
 * refreshAdapter swaps the list and tells observers to redraw, while getCount and getItem read
 * that same list. getView inflates a new row on every call and fills it with the item's model
 * name. Item ids are simply the positions.
 */
package com.seldavo.tallerapp.client.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.model.ModelListModel

class ModelSpinnerAdapter(private var ctx: Context) : BaseAdapter() {

    var modelList = listOf<ModelListModel>()

    fun refreshAdapter(modelList: List<ModelListModel>) {
        this.modelList = modelList
        this.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = LayoutInflater.from(ctx).inflate(R.layout.sp_row_model, null, false)
        val name: TextView = view.findViewById(R.id.tv_model)
        name.text = modelList.get(position).modelName
         return view
    }

    override fun getItem(position: Int): ModelListModel {
        return modelList.get(position)
    }

    override fun getCount(): Int {
        return modelList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
