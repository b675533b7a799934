/*
 * Feeds a spinner from a list of ChildListModel entries and shows each entry's nameUser in the
 * same sp_row_model row layout. The list starts empty, and refreshAdapter swaps in a new list and
 * redraws.
 */
package com.seldavo.tallerapp.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.model.ChildListModel

class ChildNameSpinnerAdapter(var ctx: Context) : BaseAdapter() {
    var modelList: List<ChildListModel> = emptyList()

    fun refreshAdapter(modelList: List<ChildListModel>) {
        this.modelList = modelList
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return modelList.size
    }

    override fun getItem(position: Int): ChildListModel {
        return modelList[position]
    }

    /**
     * The position doubles as the id, so no id survives a list replacement.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Each call inflates a new row with no parent and fills only tv_model.
        val view = LayoutInflater.from(ctx).inflate(R.layout.sp_row_model, null, false)
        val tvModel = view.findViewById<TextView>(R.id.tv_model)
        tvModel.text = modelList[position].nameUser
        return view
    }
}
