/*
 * Shows business clients in a RecyclerView, with per-row actions to open measurements, edit a
 * client or delete it, plus a text filter. The caller supplies data through refreshClientAdapter,
 * which keeps the shown list and an unfiltered copy; the filter reads the copy and rewrites the
 * shown list. A delete goes from the row button through a confirmation dialog to a background HTTP
 * post. On any non-null server reply, the client is also removed through the activity-scoped
 * ClientViewModel. The adapter's context must be a MainActivity, because binding casts it to get
 * the view model.
 */
package com.seldavo.tallerapp.client.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.databases.server.Server

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class ClientAdapter(private var context : Context) : RecyclerView.Adapter<ClientAdapter.ClientViewHolder>() {
    /**
     * Rows shown on screen; getItemCount and binding read it, and the filter replaces its contents
     * in place. After refreshClientAdapter it is the same list object the caller passed, so
     * filtering also changes that caller's list.
     */
    var businessClientList= ArrayList<BusinessClientModel>()
    /**
     * Unfiltered copy made by refreshClientAdapter; the filter searches it and a completed delete
     * removes from it. It must be set before any filtering or delete reply, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clientList : ArrayList<BusinessClientModel>
    /**
     * Reassigned on every bind and used later by DeleteClient.onPostExecute, so at least one row
     * must have been bound before a delete reply arrives.
     */
    lateinit var clientViewModel: ClientViewModel
    fun refreshClientAdapter(newBusinessClientList:ArrayList<BusinessClientModel>){
        businessClientList = newBusinessClientList
        clientList = ArrayList(businessClientList)
        notifyDataSetChanged()
    }
    inner class ClientViewHolder (view:View) : RecyclerView.ViewHolder(view) {
        var imgClientProfile: ImageView = view.findViewById(R.id.img_client_profile)
        var tvClientName: TextView = view.findViewById(R.id.tv_client_name)
        var tvClientPhone: TextView = view.findViewById(R.id.tv_client_phone)
        var tvClientAddress: TextView = view.findViewById(R.id.tv_client_address)
        var tvClientAge: TextView = view.findViewById(R.id.tv_client_age)
        var btnMeasurment: Button = view.findViewById(R.id.btn_measurment)
        var btnClientUpdate: ImageView = view.findViewById(R.id.clientUpdate)
        var btnClientDelete: ImageView = view.findViewById(R.id.btnClientDelete)

        var clientView: View = itemView.findViewById(R.id.clientView)
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_client_list,parent,false)
        return ClientViewHolder(view)
    }

    override fun getItemCount(): Int {
        return businessClientList.size
    }

    override fun onBindViewHolder(holder: ClientViewHolder, position: Int) {
        // Casts the context to MainActivity so the view model is the one scoped to that activity;
        // any other context type throws ClassCastException.
        clientViewModel = ViewModelProviders.of((context as MainActivity)).get(ClientViewModel::class.java)
        holder.tvClientName.setText(businessClientList[position].clientName)
        holder.tvClientAddress.setText(businessClientList[position].clientAddress)
        holder.tvClientAge.setText(businessClientList[position].clientAge.toString())
        holder.tvClientPhone.setText(businessClientList[position].clientMobileNO)
        // clients not yet backed up to the server get a different background
        if(businessClientList[position].syncStatus == 0){
            holder.clientView.setBackgroundColor(Color.parseColor("#D81B60"))
        }else{
            holder.clientView.setBackgroundColor(Color.parseColor("#00574B"))
        }
        // Loads the profile picture from imagePath plus imageName. Only a missing file is caught,
        // and then the image view is left unchanged.
        try {
            val filePath: File = context.filesDir

            Log.d("filePath",filePath.absolutePath)
            Log.d("Image",businessClientList[position].imageName)

            val f = File(businessClientList[position].imagePath, businessClientList[position].imageName)
            val b = FileInputStream(f).use { BitmapFactory.decodeStream(it) }
            holder.imgClientProfile.setImageBitmap(b)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Listeners capture the position given at bind time. The measurement screen gets the
        // chosen client only through the shared AppLevelData.clientId, set just before navigating,
        // not through arguments.
        holder.btnMeasurment.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                AppLevelData.clientId = businessClientList[position].clientId

                Navigation.findNavController(view).navigate(R.id.clientMeasurment)
            }
        })
        holder.btnClientDelete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Deleting needs syncStatus 1 and a working connection. Any other syncStatus
                // value, including 0, only shows the backup toast.
                if(businessClientList[position].syncStatus ==1) {
                    if(isConnected(context)){
                        deleteClient(position)
                    }
                    else{
                        Toast.makeText(context,"Please connect first to Internet", Toast.LENGTH_SHORT).show()
                    }
                }else{
                    Toast.makeText(context,"please take first backup", Toast.LENGTH_SHORT).show()
                }
            }
        })
        holder.btnClientUpdate.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {

                // Passes every client field with status "update" so the addClient destination can
                // fill its form; the key strings must match the ones that screen reads.
                val bundle = bundleOf(
                    "status" to "update",
                    "clientId" to businessClientList[position].clientId,
                    "clientName" to businessClientList[position].clientName,
                    "clientFatherName" to businessClientList[position].clientFatherName,
                    "clientAge" to businessClientList[position].clientAge,
                    "clientPhoneNo" to businessClientList[position].clientMobileNO,
                    "clientAddress" to businessClientList[position].clientAddress,
                    "clientPinNo" to businessClientList[position].clientPin,
                    "imageId" to businessClientList[position].imageId,
                    "imageName" to businessClientList[position].imageName,
                    "imagePath" to businessClientList[position].imagePath,
                    "syncStatus" to businessClientList[position].syncStatus
                )

                Navigation.findNavController(view).navigate(R.id.addClient,bundle)
            }

        })
    }
    /**
     * Posts a delete request off the main thread. It expects two string params, the client id and
     * the row position, and onPostExecute, which runs on the main thread, uses the clientId stored
     * by doInBackground.
     */
    inner class DeleteClient : AsyncTask<String,Void,String>() {

        lateinit var clientId:String
        var postion: Int = -1

        override fun doInBackground(vararg params: String?): String? {

            clientId = params[0]!!
            postion = params[1]!!.toInt()

            val client = OkHttpClient()
            val body = FormBody.Builder()
                .add("clientId", clientId)
                .build()
            val request = Request.Builder()
                .url(Server.DELETE_CLIENT_URL)
                .post(body)
                .build()
            try {
                // Any HTTP status that has a body returns that body's text, so an error page also
                // counts as a reply; only an IOException leads to null.
                return client.newCall(request).execute().body!!.string()
            } catch (e: IOException) {
                Log.e("valueddd", e.message)
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Any non-null reply removes the client locally through the view model and from the
            // unfiltered clientList. For example, {"message":"deleted"} shows "deleted", while a
            // reply without that field shows the fallback text. This method leaves
            // businessClientList as it is.
            if(result != null){
                // A response that is not JSON with a "message" field shows a failure message.
                val obj = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                val message = obj.optString("message", "some went wrong try again")
              Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

                clientViewModel.deleteClient(clientId)
                clientList.removeAll { it.clientId == clientId }
                notifyDataSetChanged()
               Log.d("error message", result)

            }else{
                Toast.makeText(context, "connection is slow", Toast.LENGTH_SHORT).show()
            }

        }

    }

    /**
     * Asks for confirmation before any network call. The id is read from businessClientList when
     * Yes is pressed, at the position captured when the row was bound.
     */
    private fun deleteClient(position: Int) {
        var builder = AlertDialog.Builder(context)
        builder.setTitle("AlertDialog")
        builder.setMessage("Would you like to delelte this?")
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener { dialogInterface, i ->

            DeleteClient().execute(businessClientList[position].clientId, position.toString())
        })
        builder.setNegativeButton(
            "Cancel",
            DialogInterface.OnClickListener { dialogInterface, i ->
                Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show()
            })
        builder.create().show()
    }
    /**
     * performFiltering runs on a worker thread and publishResults runs on the main thread, so only
     * publishResults touches businessClientList.
     */
    private val listFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            val filterList = java.util.ArrayList<BusinessClientModel>()
            // An empty or null query restores every client from the unfiltered copy.
            if (constraint == null || constraint.isEmpty()) { //when searchView have not text
                filterList.addAll(clientList)
            } else { //when searchView have text
                // Lowercases the query and trims leading and trailing characters up to space. For
                // example, "  Ram " becomes "ram", which matches the name "Ramesh" or the address
                // "Rampur". Matching is by substring, and an item that matches both fields is
                // added once.
                val filterPattern = constraint.toString().toLowerCase().trim { it <= ' ' }
                for (item in clientList) {
                    if (item.clientName.toLowerCase().contains(filterPattern) ||
                        item.clientAddress.toLowerCase().contains(filterPattern)) {
                        filterList.add(item)
                    }
                }
            }
            val results = FilterResults()
            results.values = filterList
            return results
        }

        override fun publishResults(
            constraint: CharSequence,
            results: FilterResults
        ) {
            // Clears and refills the same list object instead of assigning a new one, so
            // getItemCount and binding keep reading that list.
            businessClientList.clear()
            businessClientList.addAll(results.values as ArrayList<BusinessClientModel>)
            notifyDataSetChanged()
        }

    }


    /**
     * Always returns the single listFilter instance; calling filter(text) on it starts a search.
     */
    fun getFilter(): Filter? {
        return listFilter
    }

    /**
     * Returns true only if there is an active network that is connected or connecting and either
     * the Wi-Fi or the mobile network reports the same. An active network of any other type gives
     * false.
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = connectivityManager.activeNetworkInfo
        if (netInfo != null && netInfo.isConnectedOrConnecting) {
            // A device may lack a Wi-Fi or mobile radio, and then its network info is null.
            val wifi: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile: NetworkInfo? =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            return mobile?.isConnectedOrConnecting == true || wifi?.isConnectedOrConnecting == true
        }
        return false
    }
}
