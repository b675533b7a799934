/*
 * Shows a list of OrderModel entries in a RecyclerView, one row_order_model row per entry. The
 * view holder finds the row's views once. onBindViewHolder then fills the model name, client name,
 * quantity and amount, hides the delete icon and loads the row image from a file. The list starts
 * empty, and refreshAdapter replaces it and redraws every row.
 */
package com.seldavo.tallerapp.order.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.order.model.OrderModel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class OrderDetailListAdapter(var context: Context):RecyclerView.Adapter<OrderDetailListAdapter.OrderDetailListViewHolder>() {

    private var orderDetailList:List<OrderModel> = emptyList()

    /**
     * notifyDataSetChanged rebinds all visible rows because no per-item change is reported.
     */
    fun refreshAdapter(orderDetailList: List<OrderModel>){
        this.orderDetailList = orderDetailList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderDetailListViewHolder {

        // Passing the parent with attach set to false gives the row RecyclerView layout params,
        // and RecyclerView attaches the row itself.
        val view:View = LayoutInflater.from(context).inflate(R.layout.row_order_model,parent,false)

        return OrderDetailListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orderDetailList.size
    }

    override fun onBindViewHolder(holder: OrderDetailListViewHolder, position: Int) {

        holder.tvModelName.text = orderDetailList[position].modelName
        holder.tvClientName.text = orderDetailList[position].nameUser
        holder.tvQuantity.text  = orderDetailList[position].qunatity.toString()
        holder.tvAmount.text = orderDetailList[position].amount.toString()

        // Hiding the icon on every bind keeps the delete icon off every row, recycled rows
        // included.
        holder.btnDelete.visibility = View.GONE
        try {
            // The file path is the entry's imagePath directory joined with its imageName.
            val file = File(orderDetailList[position].imagePath,orderDetailList[position].imageName)
            // use closes the stream once decoding ends. decodeStream returns null for data it
            // cannot decode, which leaves the image empty.
            val bitmap: Bitmap? = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            holder.imageModel.setImageBitmap(bitmap)

        }catch (e:FileNotFoundException)
        {
            // A missing file prints the trace and clears the image a recycled row last showed.
            e.printStackTrace()
            holder.imageModel.setImageBitmap(null)
        }
    }

    /**
     * Inner class, so each holder also keeps a reference to its adapter.
     */
    inner class OrderDetailListViewHolder(view:View):RecyclerView.ViewHolder(view){

        var imageModel:ImageView = itemView.findViewById(R.id.clientModelImg)
        var tvModelName:TextView = itemView.findViewById(R.id.tvModelName)
        var tvClientName:TextView = itemView.findViewById(R.id.tvClientName)
        var tvQuantity:TextView = itemView.findViewById(R.id.tvQuantity)
        var tvAmount:TextView = itemView.findViewById(R.id.tvAmount)
        var btnDelete: ImageView = itemView.findViewById(R.id.imgDelete)
    }
}
