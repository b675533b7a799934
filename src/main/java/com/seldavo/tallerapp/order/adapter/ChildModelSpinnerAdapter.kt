/*
 * Feeds a spinner from a list of ChildClientModel items and shows each item's modelName in a row
 * built from the sp_row_model layout. The list starts empty, so the spinner is blank until
 * refreshAdapter is called.
 */
package com.seldavo.tallerapp.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.model.ChildClientModel

class ChildModelSpinnerAdapter(var ctx:Context):BaseAdapter() {

    var modelList:List<ChildClientModel> = emptyList()

    fun refreshAdapter(modelList:List<ChildClientModel>)
    {
        // Replaces the whole list rather than merging into it, and then redraws the spinner.
        this.modelList = modelList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
       return modelList.size
    }

    override fun getItem(position: Int): ChildClientModel {
        return modelList[position]
    }

    override fun getItemId(position: Int): Long {
        // The id is just the position, so it points to a different item whenever the list is
        // replaced.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(ctx).inflate(R.layout.sp_row_model,null,false)

        val tvModel = view.findViewById<TextView>(R.id.tv_model)

        tvModel.text = modelList[position].modelName

        return view
    }
}
