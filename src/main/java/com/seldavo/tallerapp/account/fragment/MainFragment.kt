/*
 * Handles login for the app. A username and userId saved in the "user_details" preferences send
 * the user straight to the main page. Otherwise the login button checks the credentials against
 * the local account table through AccountViewModel's LiveData, or posts them to the server in the
 * ServerLogin AsyncTask, depending on loginStatus. Server account rows are parsed into
 * AccountEntity objects and passed to BusinessViewModel.insertAccount. Both paths set
 * AppLevelData.accountId before navigating, and both may save the preferences that the next launch
 * reads.
 */
package com.seldavo.tallerapp.account.fragment

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.account.viewModels.AccountViewModel
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.tailor.business_view_model.BusinessViewModel

import java.io.IOException

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MainFragment : Fragment() {
    lateinit var accountViewModel: AccountViewModel
    lateinit var businessViewModel: BusinessViewModel
    lateinit var tvReg: TextView
    lateinit var btnLogin: Button
    /**
     * Only the checkbox listener changes this value. Any value other than "local" takes the server
     * path.
     */
    var loginStatus: String = "local"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.activity_main, container, false)

    }

    /**
     * These keys must match the literal "username" and "userId" checked in onViewCreated, or a
     * saved login is not found on the next launch.
     */
    var USERNAME: String = "username"
    var USERID = "userId"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvReg = view.findViewById(R.id.tvUseregister)
        btnLogin = view.findViewById(R.id.btnUserLogin)


        // The !! throws if the fragment is not attached to an activity.
        var pref = activity!!.getSharedPreferences(
            "user_details",
            Context.MODE_PRIVATE
        )


        // A saved login skips straight to the main page
        if (pref.contains("username") && pref.contains("userId")) {
            // Both keys were just checked, so the !! fails only if a null value was stored under
            // "userId".
            var acc_id: String = pref.getString("userId", null)!!
            AppLevelData.accountId = acc_id
            Navigation.findNavController(view).navigate(R.id.mainPage)

        }
        // Scoped to this fragment, so these view models outlive configuration changes but are not
        // shared with other fragments.
        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
        businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel::class.java)



        // With keepUserLogin ticked, a successful login below saves the username and account id.
        // Chooses between logging in against the server or the local database
        requireView().findViewById<CheckBox>(R.id.keepUserLogin2)
            .setOnCheckedChangeListener({ buttonView, isChecked ->
                if (isChecked) {
                    loginStatus = "server"
                } else {
                    loginStatus = "local"
                }

            })

        tvReg.setOnClickListener { v -> Navigation.findNavController(v).navigate(R.id.registration) }
        btnLogin.setOnClickListener {
            if (loginStatus == "local") {
                var username = et_login_username.text.toString().trim()
                var password = et_login_password.text.toString().trim()

                // Each tap adds another observer bound to the fragment's lifecycle. An empty list
                // means the credentials are wrong.
                accountViewModel.loginToAccount(username, password)
                    .observe(this, Observer<List<AccountEntity>> { t ->

                        if (t.isNotEmpty()) {
                            Log.d("loging", t.toString())

                            // If several rows match, only the first row's userId is used.
                            AppLevelData.accountId = t[0].userId
                            if (keepUserLogin.isChecked) pref.edit().putString(USERNAME, t[0].username).putString(USERID, t[0].userId).apply()
                            Navigation.findNavController(view).navigate(R.id.mainPage)

                        } else {
                            Toast.makeText(
                                this.context,
                                "username or Password is Incorrect",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    })
            } else {
                var login = ServerLogin()
                var username = et_login_username.text.toString().trim()
                var password = et_login_password.text.toString().trim()
                // Runs doInBackground off the main thread with username as pairs[0] and password
                // as pairs[1], then runs onPostExecute on the main thread.
                login.execute(username, password)

            }


        }

    }


    /**
     * Declared inner so that its callbacks can reach the fragment's view, activity, view models
     * and keepUserLogin.
     */
    inner class ServerLogin : AsyncTask<String, Void, String>() {
        private var username = ""
        private var password = ""
        /**
         * Returns the raw body text, or null on IOException, which onPostExecute reports as a slow
         * connection.
         */
        override fun doInBackground(vararg pairs: String): String? {
            var client = OkHttpClient()
            username = pairs[0]
            password = pairs[1]

            val body: RequestBody = FormBody.Builder().add("username", username)
                .add("password", password).build()

            val request: Request = Request.Builder().url(Server.USER_LOGIN_URL)
                .post(body).build()
            try {
                val response: Response = client.newCall(request).execute()
                // The body is read whatever the HTTP status is, so error responses also reach the
                // JSON parsing step.
                return response.body!!.string()


            } catch (e: IOException) {
                Log.e("valueddd", e.message)
                return null
            }
        }

        override fun onPostExecute(value: String?) {


            super.onPostExecute(value)
            if (value != null) {
                var arr: ArrayList<AccountEntity> = ArrayList()
                // A reply that is not JSON, or lacks "error", counts as an error.
                val obj = try { JSONObject(value) } catch (e: JSONException) { JSONObject() }
                // If the reply cannot be parsed, obj is empty. Then message takes the default text
                // and error is true, so a plain-text reply such as "OK" takes the error branch.
                val message = obj.optString("message", "some went wrong try again")
                val error = obj.optBoolean("error", true)
                val data = obj.optJSONArray("data") ?: JSONArray()

                if (!error) {

                    for (i in 0 until data.length()) {
                        val accountElement = data.getJSONObject(i)
                        // getString and getInt throw JSONException when a key is missing or pinNo
                        // is not numeric, and nothing here catches it.
                        val userId = accountElement.getString("userId")
                        val username = accountElement.getString("username")
                        val password = accountElement.getString("password")
                        val pinNo = accountElement.getInt("pinNo")
                        val phoneNo = accountElement.getString("phoneNo")
                        val isUploaded = accountElement.getString("isUploaded")
                        // Only "true", in any letter case, gives true. For example, "1" gives
                        // false.
                        val isUploadedBool = isUploaded.toBoolean()
                        val isTailor = accountElement.getString("isTailor")
                        val address = accountElement.getString("address")
                        arr.add(
                            AccountEntity(
                                userId,
                                username,
                                password,
                                phoneNo,
                                pinNo,
                                address,
                                isTailor,
                                isUploadedBool
                            )

                        )
                        // This runs inside the loop, so with several rows the last row's userId is
                        // the one kept and saved.
                        AppLevelData.accountId = userId
                        if (keepUserLogin.isChecked) activity!!.getSharedPreferences("user_details", Context.MODE_PRIVATE).edit().putString(USERNAME, username).putString(USERID, userId).apply()


                    }
                    // All parsed rows are passed in one call, which may be an empty list when
                    // "data" was absent.
                    businessViewModel.insertAccount(arr)
                    // The !! throws if the fragment's view was destroyed before the request
                    // finished.
                    Navigation.findNavController(view!!).navigate(R.id.mainPage)
                    Toast.makeText(this@MainFragment.context, message, Toast.LENGTH_SHORT).show()

                } else {
                    Toast.makeText(this@MainFragment.context, message, Toast.LENGTH_SHORT).show()
                }


                Toast.makeText(this@MainFragment.context, message, Toast.LENGTH_SHORT).show()
                Log.d("error message", value)
            } else {
                Toast.makeText(
                    this@MainFragment.context,
                    "connection is slow",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }

}
