/*
 * Binds a list of client orders to rv_order_pdf rows, showing a running row number, the client
 * name, both order dates and the order total. The list begins empty and is replaced as a whole by
 * refreshClientAdapter.
 */
package com.seldavo.tallerapp.pdf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.order.model.ClientOrderModel

class OrderPdfAdapter(context: Context) : RecyclerView.Adapter<OrderPdfAdapter.OrderPdfViewHolder>() {
    var context: Context
    var orderlist : ArrayList<ClientOrderModel> = ArrayList()

    /**
     * Stores the passed list reference, not a copy, and redraws all rows.
     */
    fun refreshClientAdapter(orderlist: ArrayList<ClientOrderModel>) {
        this.orderlist = orderlist
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderPdfViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_order_pdf, parent, false)
        return OrderPdfViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orderlist.size
    }

    override fun onBindViewHolder(holder: OrderPdfViewHolder, position: Int) {
        // Row numbers follow list position, not any order id: position 0 shows "1", position 4
        // shows "5".
        holder.orderNo.setText((position+1).toString())
        holder.orderClientName.setText(orderlist[position].clientName)
        holder.orderDate.setText(orderlist[position].orderTakeDate)
        holder.orderLastDate.setText(orderlist[position].orderLastDate)
        // toString keeps a numeric total from being taken as a string resource id by setText.
        holder.totalAmount.setText(orderlist[position].totalAmountOrder.toString())
    }

    /**
     * Finds the five TextViews once per holder so rebinding only updates their text.
     */
    inner class OrderPdfViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val orderNo: TextView = view.findViewById(R.id.tv_order_no)
        val orderClientName: TextView = view.findViewById(R.id.tv_order_client_name)
        val orderDate: TextView = view.findViewById(R.id.tv_order_date)
        val orderLastDate: TextView = view.findViewById(R.id.tv_complete_date)
        val totalAmount: TextView = view.findViewById(R.id.tv_total_amount)

    }

    init {
        this.context = context
    }
}
