/*
 * Lists payments in a RecyclerView and lets the user delete a synced payment after confirming it
 * in a dialog. Binding colors each row by its sync status and wires up the delete button. The
 * dialog checks connectivity, starts a background POST with the order's new amount, and removes
 * the row from the list at once. When the server replies, the task shows its message and updates
 * the shared view model. refreshAdapter must run before any delete, because it sets the remaining
 * amount that the delete math reads.
 */
package com.seldavo.tallerapp.payment.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel

import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class PaymentHistoryAdapter(var context: Context) : RecyclerView.Adapter<PaymentHistoryAdapter.PaymentHistoryViewHolder>() {

    private lateinit var paymentViewModel: PaymentViewModel
    private var paymentList : ArrayList<PaymentEntity> = ArrayList()
    /**
     * Remaining order amount as a whole-number string. refreshAdapter sets it, and it is raised
     * after each confirmed delete.
     */
    private lateinit var remainAmount:String

    /**
     * Replaces the whole list and redraws every row. A null remainAmount throws at the !! below.
     */
    fun refreshAdapter(paymentList: ArrayList<PaymentEntity>, remainAmount: String?) {
        this.paymentList = paymentList
        this.remainAmount = remainAmount!!
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHistoryViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_payment_history, parent, false)
        return PaymentHistoryViewHolder(view)
    }

    override fun getItemCount(): Int {
        return paymentList.size
    }

    override fun onBindViewHolder(holder: PaymentHistoryViewHolder, position: Int) {
        // The view model comes from the hosting activity, so context must be a MainActivity. It is
        // stored so the async task can reach it after the request.
        paymentViewModel =  ViewModelProviders.of(context as MainActivity).get(PaymentViewModel::class.java)

        val payAmount = paymentList[position].paidAmount.toString()

        holder.tvPayDate.text = paymentList[position].date
        holder.tvPayAmount.text = payAmount

        // A syncsStatus of 0 marks a payment that is not backed up yet and gets the first color.
        // Any other value gets the second.
        if (paymentList[position].syncsStatus==0)
            holder.payView.setBackgroundColor(Color.parseColor("#D81B60"))
        else
            holder.payView.setBackgroundColor(Color.parseColor("#00574B"))

        holder.btnDelete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // delete pay entity

                if (paymentList[position].syncsStatus==0)
                    // Unsynced rows only show a toast. A synced row goes to deletePayment with its
                    // paid amount added back to the remainder: paid 200 with 300 left gives 500.
                    // Both values are parsed as Int, so non-integer text throws.
                    Toast.makeText(context,"please first take backup",Toast.LENGTH_SHORT).show()
                else
                    deletePayment(position,(payAmount.toInt()+ remainAmount.toInt()).toString())
            }
        })

    }

    /**
     * Here payAmount is the order's new remaining amount, not the single payment's amount.
     */
    private fun deletePayment(position: Int, payAmount: String) {
        val builder : AlertDialog.Builder = AlertDialog.Builder(context)
        builder.setTitle("AlertDialog")
        builder.setMessage("Would you like to delete this?")

        builder.setPositiveButton("Yes",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {

               if ( isConnected(context)){
                   // The ids are read before removeAt, so the task gets the deleted row's values.
                   DeletePayment().execute(paymentList[position].payId,paymentList[position].orderId,payAmount)
                   // The raised amount is what remains now, for the next delete on this screen.
                   remainAmount = payAmount
                   paymentList.removeAt(position)
                   // The row leaves the list as soon as the request starts. The server reply only
                   // drives the toast and the view model updates.
                   notifyDataSetChanged()
               }
                else
                   Toast.makeText(context,"Please connect first to Internet",Toast.LENGTH_SHORT).show()

            }

        })

        builder.setNegativeButton("Cancel",object :DialogInterface.OnClickListener{
            override fun onClick(dialog: DialogInterface?, which: Int) {
                // Cancel only shows a toast and changes nothing.
                Toast.makeText(context,"cancel",Toast.LENGTH_SHORT).show()
            }
        })



        val alertDialog : AlertDialog = builder.create()
        alertDialog.show()
    }

    /**
     * Returns true only when an active network exists and either the Wi-Fi or the mobile network
     * reports connected or connecting.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            val wifi: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            return mobile?.isConnectedOrConnecting == true || wifi?.isConnectedOrConnecting == true
        } else return false
    }

    inner class PaymentHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvPayAmount: TextView = itemView.findViewById(R.id.payAmount)
        val tvPayDate: TextView = itemView.findViewById(R.id.payDate)
        val btnDelete: ImageView = itemView.findViewById(R.id.btnPayDelete)
        val payView: View = itemView.findViewById(R.id.payView)
    }

    /**
     * Takes its params in this order: payId, orderId, then the new order amount. It keeps them in
     * fields so onPostExecute can use them.
     */
    inner class DeletePayment() : AsyncTask<String, Void, String>() {
        lateinit var payId:String
        lateinit var orderId:String
        lateinit var payAmount:String

        override fun doInBackground(vararg params: String?): String? {
             payId = params[0]!!
             orderId = params[1]!!
             payAmount = params[2]!!

            val client = OkHttpClient()
            val body = FormBody.Builder()
                .add("payId", payId)
                .add("orderId", orderId)
                .add("updateOrderAmount", payAmount)
                .build()

            // Posts the form to the delete endpoint, with the new remaining amount sent as
            // updateOrderAmount.
            val request = Request.Builder().url(Server.DELETE_PAY_AMOUNT_URL)
                .post(body)
                .build()

            // Returns the response body as text. After an IOException it returns null, which
            // onPostExecute reports as a slow connection.
            try {
                val response = client.newCall(request).execute()
                return response.body!!.string()
            } catch (e: IOException) {
                Log.e("valueddd", e.message)
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {
                // The reply must be JSON with a message key, or JSONObject or getString throws.
                val json = JSONObject(result)
                val message = json.getString("message")
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

                // Runs on the main thread after a reply. It removes the local payment record, then
                // stores the new remaining amount for the order.
                paymentViewModel.payDelete(payId)
                paymentViewModel.updateRemainAmount(payAmount, orderId)

            } else
                Toast.makeText(context, "connection is slow", Toast.LENGTH_SHORT).show()
        }

    }
}
