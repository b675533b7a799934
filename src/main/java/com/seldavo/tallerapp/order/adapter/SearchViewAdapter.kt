/*
 * Backs a list of business clients that can be narrowed by a search string. The constructor keeps
 * a private copy of the starting clients as the full set, but the displayed list is the very list
 * passed in. filter clears that displayed list, refills it from the copy and notifies the view.
 * getCount, getItem and getView all read the displayed list, so they follow the latest filter.
 */
package com.seldavo.tallerapp.order.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.client.model.BusinessClientModel

import java.util.ArrayList
import java.util.Locale

class SearchViewAdapter (private val mContext: Context, clientList: MutableList<BusinessClientModel>):
    BaseAdapter() {

    /**
     * Holds the caller's list itself, not a copy, so filter also changes what the caller sees.
     */
    private var clientNamesList: MutableList<BusinessClientModel>? = clientList
    internal var inflater: LayoutInflater
    /**
     * The full, unfiltered set of clients. It is filled once in init and only read afterwards, so
     * every filter starts from it.
     */
    private val arraylist: ArrayList<BusinessClientModel> = ArrayList()

    init {
        inflater = LayoutInflater.from(mContext)
        this.arraylist.addAll(clientList)
    }

    inner class ViewHolder{
        internal var name: TextView? = null
        internal var address: TextView? = null
    }

    override fun getCount(): Int {
        return clientNamesList!!.size
    }

    override fun getItem(position: Int): BusinessClientModel? {
        return clientNamesList!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A recycled row is reused when one is given, and its ViewHolder comes from the tag set when
     * that row was first inflated. This means findViewById runs only for new rows.
     */
    override fun getView(position: Int, view: View?, parent: ViewGroup): View {
        val holder: SearchViewAdapter.ViewHolder
        val view1: View
        if (view == null) {
            holder = ViewHolder()
            view1 = inflater.inflate(R.layout.filter_row, null)
            holder.name = view1.findViewById(R.id.txtName)
            holder.address = view1.findViewById(R.id.txtAddress)
            view1.tag = holder
        } else {
            holder = view.tag as SearchViewAdapter.ViewHolder
            view1 = view
        }

        holder.name!!.text = clientNamesList!![position].clientName
        holder.address!!.text = clientNamesList!![position].clientAddress

        return view1
    }

    /**
     * Matching is a case-insensitive substring test on name or address, so "ana" keeps a client
     * named "Diana". An empty query restores the full set. Every client must have a non-null name
     * and address here.
     */
    fun filter(charText: String) {
        val charText = charText.toLowerCase(Locale.getDefault())
        clientNamesList!!.clear()
        if (charText.length == 0) {
            clientNamesList!!.addAll(arraylist)
        } else {
            for (model in arraylist) {
                if (model.clientName!!.toLowerCase(Locale.getDefault()).contains(charText) || model.clientAddress!!.toLowerCase(
                        Locale.getDefault()
                    ).contains(charText)) {
                    clientNamesList!!.add(model)
                }
            }
        }
        notifyDataSetChanged()
    }
}
