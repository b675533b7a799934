/*
 * Shows one order's details: customer fields passed in the fragment arguments, plus a list of its
 * items with a total amount. onCreateView inflates the layout. onViewCreated then fills the header
 * text, sets up the RecyclerView and subscribes to the order's data from OrderViewModel. On each
 * data change the observer hides the progress bar, collapses entries that share a userOrderId,
 * recomputes the total and hands the list to the adapter.
 */
package com.seldavo.tallerapp.order.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.order.adapter.OrderDetailListAdapter
import com.seldavo.tallerapp.order.model.OrderModel
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel

class OrderDetail : Fragment() {

    lateinit var mRecyclerView: RecyclerView
    lateinit var orderDetailListAdapter: OrderDetailListAdapter
    lateinit var orderViewModel: OrderViewModel
    /**
     * The sum of amounts over the de-duplicated entries of the latest emission.
     */
    var  totalAmount: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_order_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecyclerView = view.findViewById(R.id.rvModelList)
        mRecyclerView.layoutManager = LinearLayoutManager(context)
        orderDetailListAdapter = OrderDetailListAdapter(context!!)

        // The view model is scoped to this fragment, so it lives as long as the fragment rather
        // than its activity.
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)

        // orderId is required, and a missing value throws here before anything is observed. The
        // other arguments may be absent; their text views then stay empty.
        val orderId = arguments!!.getString("orderId")!!
        view.findViewById<TextView>(R.id.tv_customer_name).text = arguments!!.getString("clientName")
        view.findViewById<TextView>(R.id.tv_cuatomer_address).text = arguments!!.getString("clientAddress")
        view.findViewById<TextView>(R.id.tv_customer_contact).text = arguments!!.getString("clientNumber")
        view.findViewById<TextView>(R.id.tv_customer_order_date).text = arguments!!.getString("orderDate")
        view.findViewById<TextView>(R.id.tv_customer_complete_date).text = arguments!!.getString("completeDate")

        orderViewModel.getSelectOrder(orderId)
            .observe(viewLifecycleOwner, Observer<List<OrderModel>> {
                this@OrderDetail.view!!.findViewById<ProgressBar>(R.id.progressBarDetailModel).visibility = View.GONE
                // keep one entry per user order
                val processedList = it.distinctBy { order -> order.userOrderId }
                // distinctBy keeps the first entry for each userOrderId. For example, entries
                // (userOrderId 1, amount 100), (1, 50) and (2, 30) leave the first and third,
                // giving a total of 130. The total is reset so a later emission does not add onto
                // the previous one.
                totalAmount = 0
                for (order in processedList){
                    totalAmount += order.amount
                }
                this@OrderDetail.view!!.findViewById<TextView>(R.id.tv_order_total_amount).text = totalAmount.toString()
                // The adapter receives the same de-duplicated list that was summed, so the rows
                // and the displayed total agree.
                orderDetailListAdapter.refreshAdapter(processedList)
                Log.d("detail order list", processedList.toString())
            })

        mRecyclerView.adapter = orderDetailListAdapter

    }
}
