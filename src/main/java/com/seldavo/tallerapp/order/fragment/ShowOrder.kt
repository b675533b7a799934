/*
 * Shows a business's client orders, split by a switch into completed and uncompleted ones, with a
 * search box and buttons that open the add-order and PDF screens. onViewCreated wires the views,
 * then observes the view model's orders for AppLevelData.business_id. Each emission stores the
 * list in ordersList, gives it to the adapter and search listener, and then narrows it to match
 * the switch. The two set...ToRecyclerView methods rebuild customOrderList from ordersList, so
 * what they show depends on the latest emission. Typed search text goes to the adapter's own
 * filter.
 */
package com.seldavo.tallerapp.order.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.Switch

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.order.adapter.OrderListAdapter
import com.seldavo.tallerapp.order.model.ClientOrderModel
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel

class ShowOrder : Fragment(), SearchView.OnQueryTextListener {
    lateinit var orderViewModel: OrderViewModel

    /**
     * Holds the latest full list from the view model; it starts empty, so toggling the switch
     * before the first emission shows no orders.
     */
    var ordersList = ArrayList<ClientOrderModel>()
    lateinit var orderListAdapter: OrderListAdapter
    lateinit var orderRecyclerView: RecyclerView
    private lateinit var searchView: SearchView
    /**
     * Reused buffer for the narrowed list: it is cleared and refilled on each switch change or
     * emission, and the adapter receives this same instance each time.
     */
    var customOrderList = ArrayList<ClientOrderModel>()


    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * Only non-empty text reaches the adapter's filter; clearing the box just notifies the adapter
     * without refiltering. Returning false lets the SearchView perform its default action.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText == "") {
            orderListAdapter.notifyDataSetChanged()
        } else {
            orderListAdapter.getFilter().filter(newText)
            orderListAdapter.notifyDataSetChanged()
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        orderRecyclerView = view.findViewById(R.id.orderRecyclerView)
        orderRecyclerView.layoutManager = LinearLayoutManager(context)

        searchView = view.findViewById(R.id.search_order)

        // context!! throws if the fragment has no context; inside onViewCreated it is attached.
        orderListAdapter = OrderListAdapter(context!!)

        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)


        // The switch label follows its state: checked shows completed orders, unchecked shows
        // uncompleted ones, filtering whatever ordersList holds at that moment.
        requireView().findViewById<Switch>(R.id.switchComplete)
            .setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    setCompletedOrdersToRecyclerView()
                    requireView().findViewById<Switch>(R.id.switchComplete).text =
                        "Completed"
                    Log.d("logStatus", "completed")
                } else {
                    setUnCompletedOrdersToRecyclerView()
                    requireView().findViewById<Switch>(R.id.switchComplete).text =
                        "UnCompleted"
                    Log.d("logStatus", "uncompleted")
                }
            }


        // Binding to viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second observer.
        orderViewModel.getUserOrder(AppLevelData.business_id)
            .observe(viewLifecycleOwner, Observer<List<ClientOrderModel>> { userOrderList ->
                requireView().findViewById<ProgressBar>(R.id.progressBarOrderList).visibility =
                    View.GONE
                ordersList = userOrderList as ArrayList<ClientOrderModel>
                Log.d("UserOrderList", userOrderList.toString())
                // Loads the full list into the adapter before the switch filter below narrows it.
                searchClient(ordersList)
                // Each emission shows the orders that the switch's position asks for.
                if (requireView().findViewById<Switch>(R.id.switchComplete).isChecked) setCompletedOrdersToRecyclerView()
                else setUnCompletedOrdersToRecyclerView()
            })


        // Both buttons navigate with a "status" string argument: "add" here and "order" for the
        // PDF screen.
        requireView().findViewById<ImageView>(R.id.btn_add_order).setOnClickListener {
            Navigation.findNavController(it).navigate(
                R.id.addOrder,
                bundleOf("status" to "add")
            )
        }

        requireView().findViewById<ImageView>(R.id.convertOrderToPdf).setOnClickListener {
            Navigation.findNavController(it)
                .navigate(R.id.modelListPdf, bundleOf("status" to "order"))
        }
    }

    /**
     * Hands the adapter the unfiltered list, attaches it to the RecyclerView and makes this
     * fragment the search listener.
     */
    private fun searchClient(searchList: ArrayList<ClientOrderModel>) {
        orderListAdapter.refreshAdapter(searchList)
        orderRecyclerView.adapter = orderListAdapter
        searchView.setOnQueryTextListener(this)
    }


    /**
     * Copies each order whose complete flag is false into customOrderList as a new
     * ClientOrderModel with the same eleven fields. The adapter therefore gets copies, not the
     * objects in ordersList. Example: with A complete and B, C not, the adapter gets copies of B
     * and C.
     */
    private fun setUnCompletedOrdersToRecyclerView() {
        customOrderList.clear()
        for (order in ordersList) {
            if (!order.complete) {
                Log.d("completeStatus", order.complete.toString())
                customOrderList.add(
                    ClientOrderModel(
                        order.orderId,
                        order.status,
                        order.orderLastDate,
                        order.orderTakeDate,
                        order.complete,
                        order.userId,
                        order.clientName,
                        order.clientMobileNO,
                        order.clientAddress,
                        order.totalAmountOrder,
                        order.syncsStatus
                    )
                )
            }
        }
        orderListAdapter.refreshAdapter(customOrderList)
    }

    /**
     * Mirrors the uncompleted filter but keeps orders whose complete flag is true; with the same
     * A, B and C it shows only a copy of A.
     */
    private fun setCompletedOrdersToRecyclerView() {
        customOrderList.clear()
        for (order in ordersList) {
            if (order.complete) {
                Log.d("completeStatus", order.complete.toString())
                customOrderList.add(
                    ClientOrderModel(
                        order.orderId,
                        order.status,
                        order.orderLastDate,
                        order.orderTakeDate,
                        order.complete,
                        order.userId,
                        order.clientName,
                        order.clientMobileNO,
                        order.clientAddress,
                        order.totalAmountOrder,
                        order.syncsStatus
                    )
                )
            }
        }
        orderListAdapter.refreshAdapter(customOrderList)
    }
}
