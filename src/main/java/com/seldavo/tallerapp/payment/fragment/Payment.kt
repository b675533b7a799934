/*
 * Shows one row per open order, with its client and remaining amount, fed by the LiveData from
 * PaymentViewModel.getClientPayment for the current business. Each emission hides the progress
 * bar, drops repeated order ids and hands the list to PaymentAdapter, whose filter the SearchView
 * drives as the text changes. OrderViewModel's isUpdate LiveData only shows a toast and redraws
 * the rows. The PDF icon navigates to the modelListPdf destination with status set to payment.
 */
package com.seldavo.tallerapp.payment.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.adapter.PaymentAdapter
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel

class Payment : Fragment(), SearchView.OnQueryTextListener {
    private lateinit var payRecyclerView: RecyclerView
    private lateinit var paymentAdapter: PaymentAdapter
    lateinit var searchView: SearchView
    private lateinit var paymentViewModel: PaymentViewModel
    lateinit var orderViewModel: OrderViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_client_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        payRecyclerView = view.findViewById(R.id.payRecyclerView)
        payRecyclerView.layoutManager = LinearLayoutManager(context)

        searchView = view.findViewById(R.id.search_client_payment)

        // context!! throws if the fragment is not attached to a context.
        paymentAdapter = PaymentAdapter(context!!)
        // ViewModelProviders.of(this) scopes both view models to this fragment, so other fragments
        // do not share them.
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)

        paymentViewModel.getClientPayment(AppLevelData.business_id)
            .observe(viewLifecycleOwner, Observer { list ->
                requireView().findViewById<ProgressBar>(R.id.progressBarPayment).visibility = View.GONE
                //        keep only the first entry for each order id
                val set = HashSet<Any?>()
                val newList: MutableList<PayDetailModel> = ArrayList()
                for (c in list) {
                    if (set.add(c.orderId)) newList.add(c)
                }
                searchList(newList)
            })

        requireView().findViewById<ImageView>(R.id.convertPayToPdf).setOnClickListener {

            val bundle = bundleOf(
                "status" to "payment"
            )
            Navigation.findNavController(it).navigate(R.id.modelListPdf, bundle)

        }

        orderViewModel.isUpdate.observe(viewLifecycleOwner, Observer {
            if (it) {
                Toast.makeText(context, "payment is updated", Toast.LENGTH_SHORT).show()
                paymentAdapter.notifyDataSetChanged()

            } else {
                Toast.makeText(context, "payment is not updated", Toast.LENGTH_SHORT).show()
            }
        })




        payRecyclerView.adapter = paymentAdapter
    }

    /**
     * Replaces the adapter's data and registers this fragment as the search listener. It runs on
     * every emission, so search only starts working after the first list arrives.
     */
    private fun searchList(list: MutableList<PayDetailModel>) {

        paymentAdapter.refreshAdapter(list as ArrayList<PayDetailModel>)
        payRecyclerView.adapter = paymentAdapter
        searchView.setOnQueryTextListener(this)
    }


    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Empty text only redraws the rows, while any other text runs the adapter's filter. Returning
     * false leaves the SearchView's default handling in place.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText == "") {
            paymentAdapter.notifyDataSetChanged()
        } else {
            paymentAdapter.getFilter().filter(newText)
            paymentAdapter.notifyDataSetChanged()
        }
        return false
    }

}
