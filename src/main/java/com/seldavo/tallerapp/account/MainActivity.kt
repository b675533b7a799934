/*
 * Hosts the app's navigation and ad banner and, on startup, tries again to send a locally stored
 * account to the server. onCreate sets the shared image folder, loads an AdMob banner, links the
 * action bar to the navigation controller, asks for storage permissions and, when a network is up,
 * observes the stored accounts. An account whose id matches the "user_id" preference and is not
 * yet uploaded is sent by AccountRegister, which posts it as a form off the main thread. On
 * success the local record is updated through the view model; on failure the preference key is
 * written back so a later start tries again.
 */
package com.seldavo.tallerapp.account

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.AsyncTask
import android.os.Bundle
import android.net.ConnectivityManager
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.account.viewModels.AccountViewModel
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.databases.server.Server
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import java.io.IOException

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate only when the navigation host is found; AccountRegister also reads it, and
     * it is started only from inside that same branch.
     */
    private lateinit var accountViewModel: AccountViewModel
    private var mainContainer: ConstraintLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_layout)
        // The screens save their pictures in this folder and read them back from filePath.
        AppLevelData.filePath = getDir("imageDir", Context.MODE_PRIVATE).path

        // admob function call to intialize it
        MobileAds.initialize(this) {}

        //showing admob banner
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        // Everything below depends on the navigation host; if the layout lacks it, the view model,
        // the permission check and the upload check are all skipped.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.main_navigation) as NavHostFragment?
        if (navHostFragment != null) {
            val navController = navHostFragment.navController

            mainContainer = findViewById(R.id.main_container)
            NavigationUI.setupActionBarWithNavController(this, navController)
            // ViewModelProviders.of(this) scopes the view model to this activity, so the same
            // instance survives configuration changes such as rotation.
            accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)
            // no permission show and check according to sdk
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both storage permissions are requested together only when neither one is
                // granted; if at least one is granted, the else branch runs instead.
                if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The request is asynchronous, so onCreate continues without waiting for the
                    // user's answer.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 1)
                } else {
                    Toast.makeText(this, "permision denied", Toast.LENGTH_SHORT).show()
                }
            }
            // Without a network the upload check is skipped for this run and nothing is queued to
            // retry it.
            if (isConnected(this)) {
                val sharedPreferences= getSharedPreferences("user_id_detail", Context.MODE_PRIVATE)
                if (sharedPreferences!=null) {
                    // check account data whether it is uploaded
                    accountViewModel.getAllAccountData().observe(this, Observer<List<AccountEntity>> { accountEntities ->
                        for (i in accountEntities.indices) {
                            val accountEntity = accountEntities[i]
                            // An account matches only if the stored "user_id" equals its id and it
                            // is not yet uploaded; when the key is absent, getString returns null
                            // and no account with a non-null id matches.
                            if (accountEntity.userId == sharedPreferences.getString("user_id", null) && accountEntity.isUploaded == false) {
                                val registeruser = AccountRegister()
                                // The values travel as strings in a fixed order: id, username,
                                // password, address, phone, pin, tailor flag; doInBackground reads
                                // them back by index.
                                registeruser.execute(accountEntity.userId, accountEntity.username, accountEntity.password, accountEntity.address, accountEntity.phoneNo, accountEntity.pinNo.toString(), accountEntity.isTailor)

                                accountViewModel.isTailorUploadStatusUpdate.observe(this,
                                    Observer{ tailorIsUpload ->

                                    })
                                // The key is removed as soon as the upload starts, so later
                                // emissions do not start it again; a failed upload puts it back.
                                val editor = sharedPreferences.edit()
                                editor.remove("user_id")
                                editor.apply()
                                // Only the first matching account is uploaded per emission.
                                break
                            }
                        }
                    }
                    )
                }
            } else {
                Log.d("no connection", "...........")
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    private inner class AccountRegister : AsyncTask<String?, Void?, String?>() {
        /**
         * Assigned in doInBackground before the request is sent, so onPostExecute, which runs
         * afterwards, finds it set.
         */
        lateinit var accountObject: AccountEntity
        override fun doInBackground(vararg args: String?): String? {

            val okHttpClient = OkHttpClient()
            // The indices follow the execute call but are rearranged into the constructor's
            // parameter order; the pin, sent as text, is parsed back with toInt.
            accountObject = AccountEntity(args[0]!!, args[1]!!, args[2]!!, args[4]!!, args[5]!!.toInt(), args[3]!!, args[6]!!, true)
            // FormBody URL-encodes each field; the pin goes out as its decimal text, so 1234 is
            // sent as "1234".
            val formBody: RequestBody = FormBody.Builder()
                .add("user_id", accountObject.userId)
                .add("username", accountObject.username)
                .add("password", accountObject.password)
                .add("address", accountObject.address)
                .add("mobile_no", accountObject.phoneNo)
                .add("pin_no", accountObject.pinNo.toString())
                .add("is_tailor", accountObject.isTailor)
                .build()
            val request: Request = Request.Builder()
                .url(Server.USER_REGISTRATION_URL)
                .post(formBody)
                .build()
            return try {
                // execute() blocks until the reply arrives, which is allowed here because
                // doInBackground runs on a worker thread.
                val response = okHttpClient.newCall(request).execute()
                // Only a successful status counts as a reply; an error page is a failure.
                if (response.isSuccessful) response.body!!.string() else null
            } catch (e: IOException) {
                Log.e("valueddd", e.message)
                null
            }
        }

        /**
         * Runs on the main thread with the value that doInBackground returned, so toasts and view
         * model calls are allowed here.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            // The local record is updated only when the server accepted it.
            if (s != null) {
                Toast.makeText(this@MainActivity, s, Toast.LENGTH_SHORT).show()
                Log.d("error message", s)
                // The server's reply text is shown as-is, and the rebuilt record is handed to the
                // view model.
                accountViewModel.updateAccountData(accountObject)
            } else {
                Toast.makeText(this@MainActivity, "connection is slow", Toast.LENGTH_SHORT).show()
                // Writing back the key that the upload step removed lets a later start find this
                // account and send it again.
                getSharedPreferences("user_id_detail", Context.MODE_PRIVATE).edit().putString("user_id", accountObject.userId).apply()
            }
        }

    }

    /**
     * Returns true only when there is an active network and the wifi or mobile network is
     * connected or connecting; an active network of another type, with both of those down, gives
     * false.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        return if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            val wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // a device may lack a wifi or mobile network entirely
            if (mobileNetwork?.isConnectedOrConnecting == true || wifiNetwork?.isConnectedOrConnecting == true) true else false
        } else false
    }
}
