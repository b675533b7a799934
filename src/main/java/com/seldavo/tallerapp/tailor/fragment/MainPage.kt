/*
 * Shows a tailor's home screen with the locally stored business for the current account, that
 * business's details and images, and the total of its payments for the current month. In
 * onViewCreated, an observer on the account's business list sets AppLevelData.business_id from the
 * first entry. It then registers two more observers: one for the full business record, which fills
 * labels, images and the six fields, and one for the payments, which it sums. When the account has
 * no local business, an AsyncTask asks the server and stores the returned id in AppLevelData. The
 * click listeners navigate to other destinations, and only the update button passes arguments.
 */
package com.seldavo.tallerapp.tailor.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel
import com.seldavo.tallerapp.tailor.business_view_model.BusinessViewModel
import com.seldavo.tallerapp.tailor.model.BusinessEntity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Calendar
import kotlinx.android.synthetic.main.layout_main_page.*
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainPage : Fragment() {

    /**
     * Both view models are created in onViewCreated before anything observes them, and they are
     * scoped to this fragment by ViewModelProviders.of(this).
     */
    lateinit var businessViewModel: BusinessViewModel
    lateinit var paymentViewModel: PaymentViewModel

    /**
     * The six business fields are set together, only inside the selected-business observer, so the
     * update button checks businessLogo alone to tell whether all of them hold values.
     */
    lateinit var businessId: String

    lateinit var businessName: String

    lateinit var businessAddress: String

    lateinit var businessMobileNo: String

    lateinit var businessBanner: String

    lateinit var businessLogo: String

    // Fetches the business data of a user from the server and stores its business id
    inner class BusinessDataFromServer : AsyncTask<String, Void, String>() {
        /**
         * Runs on a worker thread and posts userId[0] as the form field "userId", so it needs a
         * non-null first argument. It returns the whole response body as text, or null on an
         * IOException, which onPostExecute turns into the slow-connection toast.
         */
        override fun doInBackground(vararg userId: String?): String? {
            val client = OkHttpClient()
            val body = FormBody.Builder()
                    .add("userId", userId[0]!!)
                    .build()
            val request = Request.Builder()
                    .url(Server.BUSINESS_DATA_URL)
                    .post(body)
                    .build()

            var data: String? = null

            try {
                val response = client.newCall(request).execute()
                data = response.body!!.string()
            }catch (e: IOException){
                Log.e("valueddd",e.message)

            }

            return data
        }

        /**
         * Runs on the main thread. Each element of "data" overwrites AppLevelData.business_id, so
         * the last element wins and an empty array leaves it unchanged; this screen does not query
         * the view models again.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            if (result != null) {

                // A reply that is not JSON, or has no "data" array, changes nothing.
                val jsonObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                val array = jsonObject.optJSONArray("data") ?: JSONArray()
                for (i in 0 until array.length()) {
                    val element = array.getJSONObject(i)
                    AppLevelData.business_id = element.getString("businessId")
                }
                Log.d("error message",result)
            }else
            {
                Toast.makeText(context,"connection is slow",Toast.LENGTH_SHORT).show()
            }
        }

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_main_page , container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel::class.java)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)


        // Observers tied to viewLifecycleOwner stop when the view is destroyed, so the callbacks
        // do not touch the synthetic view references after that point. Every non-empty emission
        // registers the two nested observers again.
        businessViewModel.getBusinessAccount(AppLevelData.accountId).observe(viewLifecycleOwner, Observer<List<BusinessEntity>> {
            if (it.isNotEmpty()){
                Log.d("business",it.toString())
                // This is set before the nested queries because both of them read it when they are
                // registered.
                AppLevelData.business_id = it[0].businessId

                businessViewModel.getSelectBusinessData(AppLevelData.business_id).observe(viewLifecycleOwner, Observer<List<BusinessEntity>> {

                    if (it.isNotEmpty()) {

                        AppLevelData.businessDataList = it as ArrayList<BusinessEntity>

                        // After the loop, the fields and labels hold the values of the last
                        // element in the list.
                        for (businessData in it){
                            businessId = businessData.businessId
                            businessName = businessData.businessName
                            businessAddress = businessData.businessAddress
                            businessMobileNo = businessData.businessMobileNo
                            businessBanner = businessData.businessBannerName
                            businessLogo = businessData.businessLogoName

                            tv_business_name.text = businessData.businessName
                            tv_business_contact.text = businessData.businessMobileNo
                        }



                        // The images load only when both names are non-empty; if either name is
                        // empty, neither image is changed.
                        if (businessBanner != "" && businessLogo != "") {

                            // This directory is only logged, because the images are read from
                            // AppLevelData.filePath.
                            val directory: File = context!!.filesDir
                            Log.d("imagePathAndImageNAme", directory.path)

                            try {
                                val f: File = File(AppLevelData.filePath, businessBanner)
                                // use closes the stream once decoding ends; a missing file is
                                // caught below and leaves the current image in place.
                                val b: Bitmap = FileInputStream(f).use { BitmapFactory.decodeStream(it) }
                                img_tailor_shop.setImageBitmap(b)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }

                            try {
                                val f: File = File(AppLevelData.filePath, businessLogo)
                                val b: Bitmap = FileInputStream(f).use { BitmapFactory.decodeStream(it) }
                                logoImage2.setImageBitmap(b)
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    }

                })

                paymentViewModel.getBusinessAccount(AppLevelData.business_id).observe(viewLifecycleOwner, Observer<List<PaymentEntity>> {
                    val c = Calendar.getInstance()
                    // Calendar.MONTH counts from zero, so March gives 2 and this gives 3, which
                    // matches the 1 to 12 month field of the stored dates.
                    val month = c.get(Calendar.MONTH) + 1

                    var totalPayment=0

                    if (it.isNotEmpty()){
                        for (paymentData in it){
                            // The month is read from the second dash-separated field of the date.
                            // For example, "..-03-.." gives 3, since toInt drops the leading zero.
                            // Dates are dd-MM-yyyy, so the third field is the year.
                            val paymentDate:List<String> = paymentData.date.split("-")
                            val paymentMonth = paymentDate[1]
                            // A payment counts only when both its month and its year equal the
                            // device's current ones, so the same month in another year is left
                            // out. A date with fewer than three fields, or with fields that are
                            // not numbers, throws here.
                            if (paymentMonth.toInt() == month && paymentDate[2].toInt() == c.get(Calendar.YEAR)){
                                totalPayment += paymentData.paidAmount
                            }
                            Log.d("date","$paymentMonth $month")
                        }
                        tv_month_income.text = totalPayment.toString()

                    }else{
                        // With no payments at all, the income label shows zero instead of keeping
                        // its old text.
                        tv_month_income.text = "0"
                    }

                })
            }else{
                // Runs only when the account has no local business; the reply updates only
                // AppLevelData.business_id.
                BusinessDataFromServer().execute(AppLevelData.accountId)

                Toast.makeText(context,"No business Data Found", Toast.LENGTH_SHORT).show()
            }
        })


        btn_update_data.setOnClickListener {
            // The update screen receives the values last copied from the selected business, once
            // there is one.
            if (!::businessLogo.isInitialized) return@setOnClickListener
            // These keys are the arguments that the updateBusiness destination reads.
            val bundle = bundleOf(
                    "businessId" to businessId,
                    "businessName" to businessName,
                    "businessAddress" to businessAddress,
                    "businessMobileNo" to businessMobileNo,
                    "businessBanner" to businessBanner,
                    "businessLogo" to businessLogo
            )

            // The nav controller is found from the clicked view, so this needs the fragment to be
            // hosted in a navigation graph.
            Navigation.findNavController(it).navigate(R.id.updateBusiness,bundle)
        }

        // These listeners navigate without arguments.
        view_client.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.client)
        }

        card_model.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.showModel)
        }

        card_order.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.showOrder)
        }

        card_payment.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.payment)
        }

        card_settings.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.setting)
        }



        btn_help.setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.help)
        }


    }


}
