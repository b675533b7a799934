/*
 * Shows client orders in a RecyclerView, colours each row by its sync state and wires the row
 * buttons to navigation, completion updates and deletion. refreshAdapter sets the displayed list
 * and keeps a separate copy as the search source. The filter reads that copy and writes its
 * matches back into the displayed list. Deleting asks for confirmation and checks connectivity. It
 * then removes the row from both lists and posts the order id to the server in a background task.
 * When that task gets a reply, it asks the view model to delete the order locally.
 */
package com.seldavo.tallerapp.order.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.order.model.ClientOrderModel
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import java.io.IOException
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

class OrderListAdapter(var context: Context):RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder>(){
    /**
     * The list the rows are drawn from. The filter clears and refills it in place, so it can
     * shrink below the full set of orders.
     */
    var orderList = ArrayList<ClientOrderModel>()
    lateinit var orderViewModel: OrderViewModel
    /**
     * Assigned only in refreshAdapter. Filtering or deleting before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterOrderList:ArrayList<ClientOrderModel>
    fun refreshAdapter(orderList: ArrayList<ClientOrderModel>){
        this.orderList=orderList
        // A separate copy, so clearing orderList in publishResults leaves the search source
        // intact. For example, searching "an" over [Ana, Bo] leaves orderList as [Ana] while this
        // list still holds both.
        this.filterOrderList = ArrayList(orderList)
        notifyDataSetChanged()
    }
    inner class OrderListViewHolder(view: View):RecyclerView.ViewHolder(view){
        var tvCustomerName: TextView = itemView.findViewById(R.id.tvOrderCustmerName)
        var tvOrderDate: TextView = itemView.findViewById(R.id.tv_order_date)
        var tvLastDate: TextView = itemView.findViewById(R.id.tv_complete_date)
        var btnComplete: Button = itemView.findViewById(R.id.btn_complete)
        var btnUpdateOrder: ImageView = itemView.findViewById(R.id.btnUpdateOrder)
        var btnDeleteOrder: ImageView = itemView.findViewById(R.id.btnOrderDelete)
        var orderView: View = itemView.findViewById(R.id.orderView)
        var checkCompleted: CheckBox = itemView.findViewById(R.id.checkCompleted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderListViewHolder {
        val view= LayoutInflater.from(context).inflate(R.layout.rv_order,parent,false)
        return OrderListViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orderList.size
    }

    override fun onBindViewHolder(holder: OrderListViewHolder, position: Int) {
        // The cast needs the adapter to live inside MainActivity. The provider is scoped to that
        // activity, so every bind gets the same OrderViewModel.
        orderViewModel = ViewModelProviders.of(context as MainActivity).get(OrderViewModel::class.java)

        holder.tvCustomerName.text = orderList[position].clientName
        holder.tvOrderDate.text = orderList[position].orderTakeDate
        holder.tvLastDate.text = orderList[position].orderLastDate

        // A syncsStatus of 0 gets one colour and any other value the other. The delete button
        // below accepts only a status of 1.
        if(orderList[position].syncsStatus==0){
            holder.orderView.setBackgroundColor(Color.parseColor("#D81B60"))
        }else{
            holder.orderView.setBackgroundColor(Color.parseColor("#00574B"))
        }

        holder.btnDeleteOrder.setOnClickListener {
            if(orderList[position].syncsStatus==1) {
                if(isConnected(context)) {
                    deleteOrder(position)
                }else{
                    Toast.makeText(context,"check your internet connection",Toast.LENGTH_SHORT).show()
                }
            }
            else
            {
                Toast.makeText(context,"please first take backup",Toast.LENGTH_SHORT).show()
            }
        }

        holder.btnUpdateOrder.setOnClickListener {
            // Opens the addOrder destination in update mode, passing the order, client ids and
            // sync status as arguments.
            var bundle = bundleOf("status" to "update",
                "orderId" to orderList[position].orderId,
                "clientId" to orderList[position].userId,
                "syncStatus" to orderList[position].syncsStatus
            )
            Navigation.findNavController(it).navigate(R.id.addOrder,bundle)
        }

        holder.btnComplete.setOnClickListener {
            // Passes the client and date details of this row to the orderDetail destination.
            var bundle = bundleOf("clientName" to orderList[position].clientName,
                "clientAddress" to orderList[position].clientAddress,
                "clientNumber" to orderList[position].clientMobileNO,
                "orderDate" to orderList[position].orderTakeDate,
                "completeDate" to orderList[position].orderLastDate,
                "orderId" to orderList[position].orderId
            )
            Navigation.findNavController(it).navigate(R.id.orderDetail,bundle)
        }

        // detach the recycled holder's listener so setting the state doesn't update another order
        holder.checkCompleted.setOnCheckedChangeListener(null)
        holder.checkCompleted.isChecked = orderList[position].complete
        // Either branch writes a full OrderEntity built from this row's fields. Only the
        // completion flag differs, and the last argument is always 0.
        holder.checkCompleted.setOnCheckedChangeListener { compoundButton, isChecked ->
            if(isChecked){
                orderViewModel.updateOrder(OrderEntity(orderList[position].orderId,
                    orderList[position].status,
                    orderList[position].orderLastDate,
                    orderList[position].orderTakeDate,
                    true,
                    orderList[position].userId,
                    orderList[position].totalAmountOrder,
                    0))
            }else{
                orderViewModel.updateOrder(OrderEntity(orderList[position].orderId,
                    orderList[position].status,
                    orderList[position].orderLastDate,
                    orderList[position].orderTakeDate,
                    false,
                    orderList[position].userId,
                    orderList[position].totalAmountOrder,
                    0))
            }
        }
    }

    fun getFilter():Filter{
        return listFilter
    }
    private val listFilter = object : Filter(){
        // A null or empty constraint returns the whole source list. Otherwise the text is
        // lowercased and its ends trimmed of characters up to space, then matched as a substring
        // of the lowercased client name. For example, "  ANA " becomes "ana" and matches
        // "Mariana".
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterList = ArrayList<ClientOrderModel>()
            if(constraint==null || constraint.length==0){
                filterList.addAll(filterOrderList)
            }else{
                val filterPattern = constraint.toString().toLowerCase().trim { it <= ' ' }
                for(order in filterOrderList){
                    if(order.clientName.toLowerCase().contains(filterPattern)){
                        filterList.add(order)
                    }
                }
            }
            val results = FilterResults()
            results.values = filterList
            return results
        }

        // Runs on the UI thread and swaps the contents of orderList in place, so getItemCount
        // reflects the matches.
        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            orderList.clear()
            orderList.addAll(results.values as ArrayList<ClientOrderModel>)
            notifyDataSetChanged()
        }

    }

    /**
     * Runs only when the row is already synced and the device reported a connection. Connectivity
     * is checked again when Yes is pressed.
     */
    private fun deleteOrder(position:Int){
        val builder = AlertDialog.Builder(context)
        //set title for alert dialog
        builder.setTitle("Alert Dialog")
        //set message for alert dialog
        builder.setMessage("Would you like to delete this?")
        //performing positive action
        builder.setPositiveButton("Yes"){dialogInterface, which ->
            if(isConnected(context)) {
                // The order id is read before the row is removed, because removeAt shifts the
                // indices that position refers to.
                DeleteOrder().execute(orderList[position].orderId)
                // Also gone from the search source, so a later search does not bring it back.
                filterOrderList.remove(orderList[position])
                // The displayed list loses the row by index, while the search source above loses
                // it by equality with the same object.
                orderList.removeAt(position)
                notifyDataSetChanged()
            }else{
                Toast.makeText(context,"Please connect first to Internet",Toast.LENGTH_SHORT).show()
            }
        }
        //performing negative action
        builder.setNegativeButton("Cancel"){dialogInterface, which ->
            Toast.makeText(context,"cancel",Toast.LENGTH_SHORT).show()
        }
        // Create the AlertDialog
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }

    inner class DeleteOrder:AsyncTask<String,Void,String>(){
        lateinit var orderId:String
        /**
         * Posts the order id as the form field "orderId" to the delete URL. It returns the
         * response body as text, or null if the call throws an IOException.
         */
        override fun doInBackground(vararg params: String?): String? {
            orderId = params[0]!!
            val client = OkHttpClient()
            val formBody = FormBody.Builder()
            formBody.add("orderId",orderId)
            val requestBody = formBody.build()

            // The network call runs synchronously here, which is allowed because doInBackground
            // runs off the main thread.
            val req:Request = Request.Builder().url(Server.DELETE_ORDER_URL).post(requestBody).build()

            try {
                val resp:Response = client.newCall(req).execute()
                return resp.body!!.string()

            } catch (e: IOException) {
                Log.e("valueddd",e.message)
            }
            return null
        }

        /**
         * Runs on the UI thread. Any non-null body, whatever its message, leads to the local
         * delete through orderDeleted. A null body only shows the "connection is slow" toast, and
         * the local record stays.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if(result!=null){
                // A response that is not JSON with a "message" key shows a failure message.
                val message = try { JSONObject(result).optString("message", "some went wrong try again") } catch (e: JSONException) { "some went wrong try again" }
                Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
                // The !! turns a null return from orderDeleted into a NullPointerException.
                val isDeleted = orderViewModel.orderDeleted(orderId)!!
                if(isDeleted){
                    Toast.makeText(context,"order is deleted",Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(context,"order ia not deleted",Toast.LENGTH_SHORT).show()
                }
                Log.d("error message",result)
            }else{
                Toast.makeText(context,"connection is slow",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true only when an active network exists and is connected or connecting, and the
     * Wi-Fi or mobile network is connected or connecting too. For example, an active Ethernet link
     * with neither Wi-Fi nor mobile up gives false.
     */
    private fun isConnected(context: Context?): Boolean {
        val connectivityManager = context!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        val isConnected:Boolean = activeNetwork?.isConnectedOrConnecting == true
        val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
        val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
        // getNetworkInfo can return null when the device has no network of that type, so that case
        // counts as not connected.
        val mobileConnected = if(mobileNetwork==null) false else{
            mobileNetwork.isConnectedOrConnecting
        }
        val wifiConnected = if(wifiNetwork==null) false else{
            wifiNetwork.isConnectedOrConnecting
        }

        return (mobileConnected || wifiConnected) && isConnected
    }
}
