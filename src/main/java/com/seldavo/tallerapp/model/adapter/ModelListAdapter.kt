/*
 * Shows model records as rows with a picture, name and description, coloured by sync status, and
 * routes each row's buttons to detail, edit or delete. refreshAdapter swaps in the list that
 * onBindViewHolder reads by position, and binding also fetches the activity's ModelViewModel. A
 * delete passes a sync and connectivity check and a confirmation dialog. It then drops the row
 * from the list at once, while DeleteModel posts the id in the background and, once a reply
 * arrives, removes the record through the view model.
 */
package com.seldavo.tallerapp.model.adapter

import android.app.AlertDialog
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

class ModelListAdapter (private var context: Context): RecyclerView.Adapter<ModelListAdapter.DetailViewHolder>(){
    var modelDetailList:ArrayList<ModelDetailModel> = ArrayList()
    /**
     * Assigned on every bind, so it is set before any row's delete button can be pressed and
     * DeleteModel can rely on it.
     */
    lateinit var modelViewModel: ModelViewModel

    fun refreshAdapter(modelDetailModelList: List<ModelDetailModel>){
        // The argument must really be an ArrayList, or this cast throws ClassCastException. A
        // mutable list is also needed for removeAt in deleteModel.
        this.modelDetailList = modelDetailModelList as ArrayList<ModelDetailModel>
        notifyDataSetChanged()
    }

    inner class DetailViewHolder(view: View): RecyclerView.ViewHolder(view) {
      var imageModel: ImageView = itemView.findViewById(R.id.imageModel)
      var modelName: TextView = itemView.findViewById(R.id.tv_model_name)
        var modelDescription: TextView = itemView.findViewById(R.id.tv_model_description)
        var btnModelDetail: Button = itemView.findViewById(R.id.btn_detail)
        var btnUpdateModel: ImageView = itemView.findViewById(R.id.btnUpdateModel)
        var btnModelDelete: ImageView = itemView.findViewById(R.id.btnModelDelete)
        var modelView: View = itemView.findViewById(R.id.modelView)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.rv_model_details, parent, false)
        return DetailViewHolder(itemView)

    }

    override fun getItemCount(): Int {
        return modelDetailList.size
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Requires the adapter's context to be MainActivity. The provider returns the same
        // activity-scoped instance each time, so repeated binds reuse one view model.
        modelViewModel = ViewModelProviders.of((context as MainActivity)).get(ModelViewModel::class.java)
        holder.modelName.text = modelDetailList[position].modelName
        holder.modelDescription.text = modelDetailList[position].modelDescription
        // A syncStatus of 0 gets the first background and any other value the second. Only status
        // 1 allows deleting below.
        if (modelDetailList[position].syncStatus ==0){
            holder.modelView.setBackgroundColor(Color.parseColor("#D81B60"))
        }else{
            holder.modelView.setBackgroundColor(Color.parseColor("#00574B"))
        }

        // Loads the file imageName inside imagePath. If that file is missing the error is only
        // logged, and a recycled row keeps the image it showed before.
        try {
            Log.d("pathdata",modelDetailList[position].imagePath)
            val f = File(modelDetailList[position].imagePath, modelDetailList[position].imageName)
            // use closes the stream even if decoding throws. decodeStream returns null for
            // undecodable data, which clears the image view.
            val b = FileInputStream(f).use { BitmapFactory.decodeStream(it) }
            holder.imageModel.setImageBitmap(b)
        } catch (e:FileNotFoundException) {
            e.printStackTrace()
        }


        // Passes the row's id, texts and image location as navigation arguments under fixed string
        // keys.
        holder.btnModelDetail.setOnClickListener {
            val bundle = bundleOf(
                "modelId" to modelDetailList[position].modelId,
                "modelName" to modelDetailList[position].modelName,
                "modelDescription" to modelDetailList[position].modelDescription,
                "modeImageName" to modelDetailList[position].imageName,
                "modeImagePath" to modelDetailList[position].imagePath
            )
            Navigation.findNavController(it).navigate(R.id.showModelDetail,bundle)
        }
        // Deletion needs the record to be synced (status 1) and a connection. Each failed
        // condition shows its own toast and nothing is deleted.
        holder.btnModelDelete.setOnClickListener {
            if (modelDetailList[position].syncStatus==1){

                if (isConnected(context))
                {
                    deleteModel(position)
                }
                else
                    Toast.makeText(context,"Please connect first to Internet", Toast.LENGTH_SHORT).show()
            }
            else
            {
                Toast.makeText(context, "Please first take backup", Toast.LENGTH_SHORT).show()
            }
        }
        // Reuses the add screen for editing: beyond the detail keys it adds imageId, the
        // syncStatus and a status of "update".
        holder.btnUpdateModel.setOnClickListener {
            val bundle = bundleOf(
                "modelId" to modelDetailList[position].modelId,
                "modelName" to modelDetailList[position].modelName,
                "modelDescription" to modelDetailList[position].modelDescription,
                "modeImageName" to modelDetailList[position].imageName,
                "modeImagePath" to modelDetailList[position].imagePath,
                "imageId" to modelDetailList[position].imageId,
                "status" to "update",
                "syncStatus" to modelDetailList[position].syncStatus
            )
            Navigation.findNavController(it).navigate(R.id.addModel,bundle)
        }

    }
    /**
     * Cancel only shows a toast. On Yes the request starts and the row leaves the list
     * immediately, before any reply, while the view model record is removed later in
     * onPostExecute.
     */
    private fun deleteModel(position: Int) {
        val builder = AlertDialog.Builder(context)//context from the adapter
        builder.setTitle("Alert Dialog")//Set the dialog title
        builder.setMessage("Would you like to delete this?") //Set the dialog message
        builder.setPositiveButton("Yes") { dialogInterface, i ->
            DeleteModel().execute(modelDetailList[position].modelId)
            modelDetailList.removeAt(position)
            notifyDataSetChanged()
        }
        builder.setNegativeButton("Cancel") { dialogInterface, i -> Toast.makeText(context, "cancel", Toast.LENGTH_SHORT).show() }
        builder.create().show()
    }
   /**
    * Inner, so onPostExecute can reach the adapter's context and modelViewModel. modelId is set in
    * doInBackground and read back on the main thread afterwards.
    */
   inner class DeleteModel : AsyncTask<String, Void, String?>() {
       lateinit var modelId: String

        override fun doInBackground(vararg params: String?): String? {
            modelId = params[0]!!
            val url = Server.DELETE_MODEL_URL
            val client = OkHttpClient()
            val formBody = FormBody.Builder()
                .add("modelId", modelId)
                .build()
            val request: Request = Request.Builder()
                .url(url)
                .post(formBody)
                .build()
            // A network failure yields null, which onPostExecute reports as a slow connection. Any
            // reply, whatever its HTTP status, returns its body text.
            return try {
                val response = client.newCall(request).execute()
                response.body!!.string()
            } catch (e: IOException) {
                Log.e("valueddd", e.message)
                null
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Any non-null body counts as a reply. The server's message, or the fallback if none
            // can be parsed, is shown, and the local record is deleted either way.
            if (result!=null) {
                // Expects a JSON object with a "message" string; anything else shows a failure
                // message.
                val jsonObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                val message = jsonObject.optString("message", "some went wrong try again")
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                modelViewModel.deleteModel(modelId)
                Log.d("error message", result)
            } else {
                Toast.makeText(context, "connection is slow", Toast.LENGTH_SHORT).show()
            }
        } //On Post Execute
    } // Class

    /**
     * True only when the active network is connected or connecting and the Wi-Fi or mobile info
     * also is. An active network of another type, with neither of those connected, gives false.
     */
    private fun isConnected(context: Context): Boolean {

        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            val wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileConnected =
                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            // A device may lack a Wi-Fi or mobile radio, and then its network info is null.
            if (mobileConnected?.isConnectedOrConnecting == true || wifiConnected?.isConnectedOrConnecting == true) return true
        }
        return false
    }

}
