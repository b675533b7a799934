/*
 * Binds a list of PaymentEntity records to row_model_detail views, showing each record's paid
 * amount and date. PaymentPdfAdapter creates one of these for each order row and fills it through
 * refreshAdapter.
 */
package com.seldavo.tallerapp.pdf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.payment.model.PaymentEntity

import java.util.ArrayList

class PaymentHistoryPdfAdapter(var context: Context) :
    RecyclerView.Adapter<PaymentHistoryPdfAdapter.PaymentViewHolder>() {
    var paymentList = ArrayList<PaymentEntity>()
    /**
     * Stores the caller's list itself, not a copy. notifyDataSetChanged then rebinds every row, so
     * later edits to that list appear only after another notify.
     */
    fun refreshAdapter(paymentList: ArrayList<PaymentEntity>) {
        this.paymentList = paymentList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.row_model_detail, parent, false)
        return PaymentViewHolder(view)

    }

    override fun getItemCount(): Int {
        return paymentList.size
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // paidAmount is shown through plain toString with no currency or decimal formatting.
        holder.tvPayment.text = paymentList[position].paidAmount.toString()
        holder.tvDate.text = paymentList[position].date
    }

    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPayment: TextView = view.findViewById(R.id.tv_model_detail_name)
        val tvDate: TextView = view.findViewById(R.id.tvUnit)
    }

}
