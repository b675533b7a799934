/*
 * Shows one row per order with the client's details and the amount still owed, lets the user
 * search those rows, and records part-payments against an order. refreshAdapter supplies the rows:
 * paymentList is what the list shows, and filterPayList is a full copy that the filter searches
 * and then writes back into paymentList. Binding a row fetches the activity's view models. Its pay
 * button then opens a dialog that lowers the amount owed, saves the new figure through
 * OrderViewModel, and stores a payment record and an account entry through PaymentViewModel.
 */
package com.seldavo.tallerapp.payment.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.model.BusinessAccountEntity
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

/**
 * The context must be a MainActivity, because binding casts it to get activity-scoped view models.
 */
class PaymentAdapter(var context: Context) : RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder>() {
    /**
     * Rows currently shown. Filtering clears and refills this same list object, so after
     * refreshAdapter it is also the caller's list.
     */
    var paymentList = ArrayList<PayDetailModel>()
    /**
     * Unfiltered copy made by refreshAdapter. Filtering before refreshAdapter has run throws,
     * because this lateinit is not yet set.
     */
    lateinit var filterPayList:ArrayList<PayDetailModel>
    lateinit var orderViewModel: OrderViewModel
    lateinit var paymentViewModel: PaymentViewModel

    fun refreshAdapter(paymentList: ArrayList<PayDetailModel>){
        this.paymentList=paymentList
        // A new ArrayList is made so that clearing paymentList during filtering does not empty the
        // search source. Both lists still share the same row objects.
        this.filterPayList=ArrayList(paymentList)
        notifyDataSetChanged()
    }


    inner class PaymentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var clientImage: ImageView = itemView.findViewById(R.id.img_client_profile)
        var tvClientName: TextView = itemView.findViewById(R.id.tv_payment_client_name)
        var tvClientPhoneNo: TextView = itemView.findViewById(R.id.tv_payment_client_contact)
        var tvClientAddress: TextView = itemView.findViewById(R.id.tv_payment_client_address)
        var tvClientRemainPrice: TextView = itemView.findViewById(R.id.tv_client_remain_price)
        var btnPayment: Button = itemView.findViewById(R.id.btn_payment)
        var btnPaymentHistory: Button = itemView.findViewById(R.id.btn_payment_history)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentViewHolder {
        val v =
            LayoutInflater.from(this.context).inflate(R.layout.row_client_payment, parent, false)
        return PaymentViewHolder(v)
    }

    override fun getItemCount(): Int {
        return paymentList.size
    }

    override fun onBindViewHolder(holder: PaymentViewHolder, position: Int) {
        // Both view models are read here, so payAmount works only after at least one row has been
        // bound. Scoping them to the activity gives every row the same instances.
        orderViewModel =
            ViewModelProviders.of(context as MainActivity).get(OrderViewModel::class.java)
        paymentViewModel =
            ViewModelProviders.of(context as MainActivity).get(PaymentViewModel::class.java)
        holder.tvClientName.text = paymentList[position].clientName
        holder.tvClientAddress.text = paymentList[position].clientAddress
        holder.tvClientPhoneNo.text = paymentList[position].clientMobileNO
        holder.tvClientRemainPrice.text =
            paymentList[position].totalAmountOrder.toString()
        var imagePath = paymentList[position].imagePath
        var imageName = paymentList[position].imageName

        try {
            // The image file is imagePath/imageName. If it is missing, the error is only logged
            // and the row keeps whatever bitmap the image view already held.
            val f = File(imagePath, imageName)
            val b = FileInputStream(f).use { BitmapFactory.decodeStream(it) }
            holder.clientImage.setImageBitmap(b)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        holder.btnPaymentHistory.setOnClickListener {
            // These keys are what the paymentHistory destination reads. remainAmount is the amount
            // owed at the moment of the click.
            val bundle= bundleOf(
                "orderId" to paymentList[position].orderId,
                "imageName" to imageName,
                "imagePath" to imagePath,
                "clientName" to paymentList[position].clientName,
                "phoneNo" to paymentList[position].clientMobileNO,
                "remainAmount" to paymentList[position].totalAmountOrder
            )
            Navigation.findNavController(it).navigate(R.id.paymentHistory,bundle)
        }

        holder.btnPayment.setOnClickListener {
            payAmount(paymentList[position].orderId,paymentList[position].clientName,
                paymentList[position].totalAmountOrder,paymentList[position].userId,paymentList[position].regClientId,position)
            notifyDataSetChanged()
        }
    }

    /**
     * Changes are made only when the dialog's pay button accepts an amount. Cancel, or tapping
     * outside the dialog (it is cancelable), changes nothing.
     */
    private fun payAmount(orderId: String,clientName:String,totalAmountOrder:Int,userId: String,regClientId:String,position: Int) {
        val inflater = LayoutInflater.from(context)
        // No parent is passed to inflate, so the dialog layout's root layout parameters are not
        // applied until AlertDialog hosts the view.
        val view = inflater.inflate(R.layout.dialog_pay_amount, null) as ConstraintLayout
        val builder = AlertDialog.Builder(context)
        builder.setView(view)
        builder.setCancelable(true)
        val dialog = builder.create()

        val tvClientName = view.findViewById<TextView>(R.id.tv_payment_client_name)
        val etPaymentPrice = view.findViewById<TextInputEditText>(R.id.et_payment_price)
        val btnPayment = view.findViewById<Button>(R.id.btn_pay_amount)
        val btnCancel = view.findViewById<Button>(R.id.btnCancel)

        tvClientName.setText(clientName)
        btnPayment.setOnClickListener {
            var amount =etPaymentPrice.text.toString()
            // The entered text must be a whole number; empty or other text is refused. An amount
            // equal to the remaining total is accepted.
            if (amount.toIntOrNull() == null) {
                Toast.makeText(context, "please enter amount", Toast.LENGTH_SHORT).show()
            }
            else if (amount.toInt()>totalAmountOrder){
                Toast.makeText(context, "Amount is bigger", Toast.LENGTH_SHORT).show()
            }
            else{
               // Example: with 500 owed, entering 200 gives 300. Entering 600 shows "Amount is
               // bigger" instead, and entering 500 gives 0.
               var totalAmount=totalAmountOrder-(etPaymentPrice.text.toString()).toInt()
                // The row is updated in memory straight away, so the list shows the new amount
                // without reloading from the view model.
                paymentList[position].totalAmountOrder= totalAmount
                orderViewModel.payAmount(totalAmount,orderId)
                // The paid amount, not the remaining total, goes into the payment record and the
                // account entry. Each uses its own random UUID as its id.
                paymentHistory(userId,amount.toInt(),orderId)
                paymentViewModel.insertPayAccount(BusinessAccountEntity(UUID.randomUUID().toString(),
                    amount.toInt().toString(),regClientId))
                // The row object is shared with filterPayList, so later searches see the new
                // amount and still search every client.
                notifyDataSetChanged()
                dialog.dismiss()
            }
        }

        btnCancel.setOnClickListener{
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun paymentHistory(userId:String,amount:Int,orderId:String){
        val paymentId=UUID.randomUUID().toString()
        // The business id comes from global app state and is not passed in, so it must be set
        // before any payment is made.
        val businessId= AppLevelData.business_id

        // The date is stored as text in the form day-month-year, for example 07-03-2024, using the
        // device's default locale.
        val df =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
        val date = df.format(Date())
        paymentViewModel.insertPayment(
            PaymentEntity(
                paymentId, businessId, amount, userId, orderId, date,
                0
            )
        )
    }

    fun getFilter(): Filter {
        return listFilter
    }

    /**
     * Searching always starts from filterPayList, so widening or clearing the query brings back
     * rows that an earlier, narrower query hid.
     */
    private val listFilter: Filter = object : Filter() {
        override fun performFiltering(s: CharSequence?): FilterResults {

            var filtredClientList: ArrayList<PayDetailModel> = ArrayList()
            // A null or empty query returns every row.
            if (s == null || s.length == 0) {
                filtredClientList.addAll(filterPayList)
            }
            else{
                // The query is lowercased and trimmed of leading and trailing spaces and control
                // characters. For example, "  MAIN " matches any client whose name or address
                // contains "main", in any case.
                var filteredPattern=s.toString().toLowerCase().trim { it <= ' ' }
                for (item in filterPayList){
                    if (item.clientName.toLowerCase().contains(filteredPattern)||
                        item.clientAddress.toLowerCase().
                            contains(filteredPattern)){
                        filtredClientList.add(item)
                    }
                }
            }
            var filterResult=Filter.FilterResults()
            filterResult.values=filtredClientList
            return filterResult
        }

        override fun publishResults(s: CharSequence?, filterResult: FilterResults?) {
            // The results replace the contents of paymentList in place, so getItemCount and later
            // position lookups see only the matched rows.
            paymentList.clear()
            paymentList.addAll(filterResult?.values as ArrayList<PayDetailModel>)
            notifyDataSetChanged()
        }

    }

}
