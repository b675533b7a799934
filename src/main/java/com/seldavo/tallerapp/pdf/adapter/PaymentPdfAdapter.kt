/*
 * Renders one block per PayDetailModel with the client name, the remaining amount and a nested
 * list of that order's payments. Each bind looks up the order's payment history in the
 * activity-scoped PaymentViewModel by orderId. It passes that history to a new
 * PaymentHistoryPdfAdapter, which draws the inner rows. The adapter's context must be a
 * MainActivity, because both the ViewModel lookup and the cast depend on it.
 */
package com.seldavo.tallerapp.pdf.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel

import java.util.ArrayList

class PaymentPdfAdapter(var context: Context) :
    RecyclerView.Adapter<PaymentPdfAdapter.PaymentViewHolder>() {
    var paymentList = ArrayList<PayDetailModel>()
    lateinit var orderViewModel: OrderViewModel
    lateinit var paymentViewModel: PaymentViewModel
    fun refreshAdapter(paymentList: ArrayList<PayDetailModel>) {
        this.paymentList = paymentList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.rv_parent_model, parent, false)
        return PaymentViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paymentList.size
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // Casting to MainActivity throws ClassCastException for any other context.
        // ViewModelProviders.of on the activity returns the same PaymentViewModel each time, so
        // looking it up on every bind reuses one instance.
        paymentViewModel = ViewModelProviders.of(context as MainActivity).get(
            PaymentViewModel::class.java
        )
        holder.tvClientName.text = paymentList[position].clientName
        // The amount is added after the label in its string form; for example, 250.0 becomes
        // "Remain Amount: 250.0".
        holder.tvRemainPay.text = "Remain Amount: ${paymentList[position].totalAmountOrder}"
        // The result is used at once, so getPayHistory must return the list itself. The cast below
        // checks only that the object is an ArrayList, not the type of its elements.
        val paymentDetail = paymentViewModel.getPayHistory(paymentList[position].orderId)
        // A recycled holder may still show another order's payments, so each bind gives it a new
        // child adapter and layout manager.
        val paymentHistoryAdapter = PaymentHistoryPdfAdapter(context)
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        Log.d("datalist", paymentDetail.toString())
        holder.recyclerView.adapter = paymentHistoryAdapter
        paymentHistoryAdapter.refreshAdapter(paymentDetail as ArrayList<PaymentEntity>)


    }

    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvClientName: TextView = view.findViewById(R.id.tvPdfModel)
        val tvRemainPay: TextView = view.findViewById(R.id.tv_pdf_remain_price)
        val recyclerView: RecyclerView = view.findViewById(R.id.rv_pdf_model_detail)

    }
}
