/*
 * Collects sign-up details from a form, validates them, and saves a new account through
 * AccountViewModel. When a network is up, it also posts the same fields to the registration
 * server. Each Save tap generates a fresh user_id and writes it to the "user_id_detail"
 * preferences. The account observer then reads that same user_id and, for tailors, creates a
 * default business, stores its id and imports default models. The business observer pops back to
 * mainFragment once the business is saved, and the isTailor string set by the radio group is
 * shared by the local entity, the form post and the observer's branch.
 */
package com.seldavo.tallerapp.account.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import com.google.android.material.textfield.TextInputEditText
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.account.viewModels.AccountViewModel
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.model.fragment.ImportDefaultModel
import com.seldavo.tallerapp.tailor.business_view_model.BusinessViewModel
import com.seldavo.tallerapp.tailor.model.BusinessEntity
import java.io.IOException
import java.util.UUID
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class Registration : Fragment() {
    private lateinit var btnSaveAccount: Button
    private lateinit var etRegMobileNo: TextInputEditText
    private lateinit var etRegAddress: TextInputEditText
    private lateinit var etRegUsername: TextInputEditText
    private lateinit var etRegPassword: TextInputEditText
    private lateinit var etRegRetypePassword: TextInputEditText
    private lateinit var etRegPinNo: TextInputEditText
    private lateinit var isRegTailorType: RadioButton
    private lateinit var isRegNoTailorType: RadioButton
    private lateinit var radioGroup: RadioGroup
    /**
     * Held as the string "true" or "false" because it goes as-is into AccountEntity and the form
     * post, and the account observer compares it as a string. It starts at "true" to match the
     * tailor radio button checked in onViewCreated.
     */
    private var isTailor = "true"
    lateinit var sharedpreferences: SharedPreferences
    /**
     * Assigned anew on every Save tap, before validation. The account observer and AccountRegister
     * read it later, so reading it before the first tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var user_id :String

    private lateinit var accountViewModel: AccountViewModel
    private lateinit var businessViewModel: BusinessViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_registeration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etRegUsername = view.findViewById(R.id.et_reg_username)
        etRegPassword = view.findViewById(R.id.et_reg_password)
        etRegRetypePassword = view.findViewById(R.id.et_reg_retype_password)
        etRegMobileNo = view.findViewById(R.id.et_reg_mobile_no)
        etRegAddress = view.findViewById(R.id.et_reg_address)
        etRegPinNo = view.findViewById(R.id.et_reg_pincode)
        isRegTailorType = view.findViewById(R.id.rd_is_tailor)
        isRegNoTailorType = view.findViewById(R.id.rd_is_not_tailor)
        btnSaveAccount = view.findViewById(R.id.btnSaveAccount)
        radioGroup = view.findViewById(R.id.radioGroup)
        // The default selection matches isTailor's initial value, so the user-type check in
        // checkValidation passes without any user action.
        isRegTailorType.isChecked = true
        // Only the two known ids change isTailor; any other id leaves the previous value in place.
        radioGroup.setOnCheckedChangeListener { radioGroup, id ->
            if (id == R.id.rd_is_tailor) {
                isTailor = "true"
            }
            if (id == R.id.rd_is_not_tailor) {
                isTailor = "false"
            }
        }
        // Holds user_id and, for tailors, business_id under this file name; activity!! throws if
        // the fragment is not attached.
        sharedpreferences= activity!!.getSharedPreferences("user_id_detail", Context.MODE_PRIVATE)
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel::class.java)
        // Only logs each stored username when the list is non-empty; nothing in the registration
        // flow depends on it.
        accountViewModel.getAllAccountData().observe(this, Observer { accounts ->
            if (accounts.isNotEmpty()) {
                for (account in accounts) {
                    Log.d("check username data",account.username)
                }
            }
        })

        // Receives the outcome of createAccount. On success for a tailor, it builds a default
        // business from a placeholder name, the form's address and mobile number, and the user_id
        // set by the most recent Save tap.
        accountViewModel.isAccountCreated.observe(this, Observer { it ->
            if (it) {
                if (isTailor == "true") {
                    // create default business
                    val businessId = UUID.randomUUID().toString()
                    businessViewModel.createBusinessInfo(
                            BusinessEntity(
                                    businessId,
                                    "Update  Business Name ",
                                    etRegAddress.text.toString(),
                                    etRegMobileNo.text.toString(),
                                    "",
                                    "",
                                    user_id,
                                    false
                            )
                    )

                    // business_id is stored beside user_id in the same preferences file; apply
                    // writes it asynchronously.
                    val editor = sharedpreferences.edit()
                    editor.putString("business_id", businessId)
                    editor.apply()

                    // The default models are tied to the new businessId; context!! throws if the
                    // fragment is detached.
                    ImportDefaultModel().createDefaultModels(context!!,businessId)

                  }

                // This toast is shown for tailors and non-tailors alike, after any business
                // creation has been requested.
                Toast.makeText(context, "account is created", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "account is not created", Toast.LENGTH_SHORT).show()
                Log.d("userExit", "userExist")
            }
        })

        // Only a successful business save navigates: popBackStack(mainFragment, false) returns to
        // mainFragment and keeps it on the back stack. Business creation here happens only in the
        // tailor branch above.
        businessViewModel.isBusinessCreated.observe(this, Observer { it ->
            if (it) {


                Toast.makeText(context, "business is created", Toast.LENGTH_SHORT).show()
                Navigation.findNavController(view).popBackStack(R.id.mainFragment, false)

            } else {
                Toast.makeText(context, "business is not created", Toast.LENGTH_SHORT).show()

            }
        })




        // A new UUID is drawn on every tap, even when validation then fails, so each retry uses a
        // different user_id.
        btnSaveAccount.setOnClickListener { view ->

            user_id = UUID.randomUUID().toString()

            if(checkValidation()) {
                // The bar is shown for both branches and is hidden again only in
                // AccountRegister.onPostExecute when the server returns a non-null result.
                this.requireView().findViewById<ProgressBar>(R.id.progressBarRegister).visibility = View.VISIBLE

                if (isConnected(this.context!!)) {
                    // The server post runs in the background while the local save below proceeds
                    // at once. Neither waits for the other, and the local account is created
                    // whatever the server replies.
                    AccountRegister().execute()

                     // toInt throws NumberFormatException when the PIN is not a plain integer or
                     // exceeds Int range, such as "12345678901"; checkValidation only checks that
                     // it is non-empty.
                     accountViewModel.createAccount(
                            AccountEntity(
                                    user_id,
                                    etRegUsername.text.toString(),
                                    etRegPassword.text.toString(),
                                    etRegMobileNo.text.toString(),
                                    etRegPinNo.text.toString().toInt(),
                                    etRegAddress.text.toString(),
                                    isTailor,
                                    false
                            )
                    )

                    val editor = sharedpreferences.edit()
                    editor.putString("user_id", user_id)
                    editor.apply()

                } else {

                    // The offline path saves the same entity and user_id locally without
                    // contacting the server.
                    accountViewModel.createAccount(
                            AccountEntity(
                                    user_id,
                                    etRegUsername.text.toString(),
                                    etRegPassword.text.toString(),
                                    etRegMobileNo.text.toString(),
                                    etRegPinNo.text.toString().toInt(),
                                    etRegAddress.text.toString(),
                                    isTailor,
                                    false
                            )
                    )
                    val editor = sharedpreferences.edit()
                    editor.putString("user_id", user_id)
                    editor.apply()



                    Log.d("connection", "no internet")


                }


            }
        }
    }



    /**
     * Posts the registration form to Server.USER_REGISTRATION_URL off the main thread. As an inner
     * class, it reads the fragment's fields and views directly.
     */
    inner class AccountRegister : AsyncTask<String, Void?, String?>() {
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            try {
                // A non-null result is the raw response body, which is toasted whatever its
                // content. Null means the request threw an IOException in doInBackground.
                if(result!=null) {
                    this@Registration.requireView().findViewById<ProgressBar>(R.id.progressBarRegister).visibility = View.GONE
                    Log.d("connection", "yes internet")
                    Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
                    Log.d("error message", result)

                }else{
                    try{
                        // The "connection is slow" toast is skipped once the host activity is
                        // finishing.
                        if(!(context as Activity).isFinishing()) {
                            Toast.makeText(context, "connection is slow", Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: IOException) {
                            e.printStackTrace()
                    }
                }
            }catch (e: IndexOutOfBoundsException){
                e.printStackTrace()
            }


        }

        /**
         * params are unused; the form is built from user_id, isTailor and the current text of the
         * input views.
         */
        override fun doInBackground(vararg params: String?): String? {
            val client = OkHttpClient()


            // FormBody sends these pairs as application/x-www-form-urlencoded, encoding each name
            // and value.
            val formBody: RequestBody = FormBody.Builder()
                    .add(
                            "user_id", user_id
                    )
                    .add(
                            "username", etRegUsername.text.toString()
                    )
                    .add(
                            "password", etRegPassword.text.toString()

                    )
                    .add(
                            "mobile_no", etRegMobileNo.text.toString()
                    )
                    .add(
                            "address", etRegAddress.text.toString()
                    )
                    .add(
                            "pin_no", etRegPinNo.text.toString()
                    )
                    .add(
                            "is_tailor", isTailor
                    )
                    .build()

            val request = Request.Builder()
                    .url(Server.USER_REGISTRATION_URL)
                    .post(formBody)
                    .build()

            try {
                val response = client.newCall(request).execute()
                // Any HTTP status returns its body text, so error responses also reach
                // onPostExecute as non-null results.
                return response.body!!.string()

            } catch (e: IOException) {
                // An IOException, such as a timeout or an unreachable host, falls through to
                // return null, which onPostExecute reports as a slow connection.
                Log.e("valueddd", e.message)

            }
            return null
        }

    }

    /**
     * Returns true only when there is an active network and the Wi-Fi or mobile network is
     * connected or connecting. An active network of another type with neither of these up returns
     * false.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            // A device may lack a Wi-Fi or mobile radio, in which case its info is null
            val wifiConn: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileConn: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            return (mobileConn?.isConnectedOrConnecting == true || wifiConn?.isConnectedOrConnecting == true)
        } else {
            return false
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, flagging only that field. Empty
     * means zero length, so a field holding only spaces passes. The retype comparison is exact and
     * case-sensitive.
     */
    private fun checkValidation():Boolean{
        if(etRegUsername.text!!.isEmpty()){
            etRegUsername.error = "Enter Username"
            return false
        }
        if (etRegPassword.text!!.isEmpty()) {
            etRegPassword.error = "Enter Password"
            return false
        }
        if (etRegMobileNo.text!!.isEmpty()) {
            etRegMobileNo.error = "Enter phone number"
            return false
        }
        if (etRegAddress.text!!.isEmpty()) {
            etRegAddress.error = "Enter Address"
            return false
        }
        if (etRegPinNo.text!!.isEmpty()) {
            etRegPinNo.error = "Enter PIN number"
            return false
        }
        if(etRegRetypePassword.text.toString() != etRegPassword.text.toString()){
            etRegRetypePassword.error = "Password not match"
            return false
        }
        // The tailor button is checked in onViewCreated, so this branch matters only if neither
        // button ends up checked.
        if (isRegNoTailorType.isChecked || isRegTailorType.isChecked)
        {
        }
        else {
            Toast.makeText(context, "select user Type Option", Toast.LENGTH_SHORT).show()
            return  false
        }


        return true
    }


}
