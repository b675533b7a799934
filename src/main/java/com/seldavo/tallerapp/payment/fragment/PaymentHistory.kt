/*
 * Shows the payment history of one order, along with the client's name, phone number, picture and
 * remaining amount, all taken from the fragment's arguments. The caller must supply a bundle with
 * orderId and the other keys. The picture is decoded from imagePath and imageName on disk. The
 * payment rows come from PaymentViewModel.getPayHistory, which is called once here and not
 * observed, so the list does not refresh by itself.
 */
package com.seldavo.tallerapp.payment.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.adapter.PaymentHistoryAdapter
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class PaymentHistory : Fragment() {
    private lateinit var payHistoryRecyclerView: RecyclerView
    private lateinit var paymentHistoryAdapter: PaymentHistoryAdapter
    private lateinit var paymentViewModel: PaymentViewModel
    lateinit var orderViewModel: OrderViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_payment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getInt returns 0 when the key is missing, so an absent amount is shown as 0.
        val remainAmount = arguments!!.getInt("remainAmount")

        requireView().findViewById<TextView>(R.id.tv_payment_client_name).text=arguments!!.getString("clientName")
        requireView().findViewById<TextView>(R.id.tv_payment_client_contact).text=arguments!!.getString("phoneNo")
        requireView().findViewById<TextView>(R.id.tv_remain_price).text= remainAmount.toString()
        try {
            val imagePath = arguments!!.getString("imagePath")
            val imageName = arguments!!.getString("imageName")
            val file=File(imagePath,imageName)
            // use closes the stream after decoding. decodeStream returns null for data it cannot
            // decode, which leaves the image empty.
            val mBitmap= FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            requireView().findViewById<CircleImageView>(R.id.img_payment_client_profile).setImageBitmap(
                mBitmap)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        payHistoryRecyclerView = view.findViewById(R.id.payHistoryRecyclerView)
        payHistoryRecyclerView.layoutManager = LinearLayoutManager(context)

        paymentHistoryAdapter = PaymentHistoryAdapter(context!!)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)

        // !! throws if orderId is absent from the arguments.
        val orderId = arguments!!.getString("orderId")!!
        val list: List<PaymentEntity> = paymentViewModel.getPayHistory(orderId)
        // The remaining amount is passed to the adapter as text along with the rows.
        paymentHistoryAdapter.refreshAdapter(list as ArrayList<PaymentEntity>,remainAmount.toString())
        requireView().findViewById<ProgressBar>(R.id.progressBarPayHistory).visibility = View.GONE
        payHistoryRecyclerView.adapter = paymentHistoryAdapter

    }

}
