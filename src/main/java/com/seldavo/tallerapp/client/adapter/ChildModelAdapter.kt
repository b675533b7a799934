/*
 * A RecyclerView adapter that lists client models, each row with its model name, its customer
 * name, an image read from a file and a background colour set by its sync status. A delete goes
 * through the row's delete button, isConnected, a confirm dialog and then the DeleteModel
 * AsyncTask, which posts the id to the server. The row is dropped from the list at once. The
 * server's reply then leads to deleteChildModel, which asks ClientViewModel to delete the same id.
 * The context must be a MainActivity, and clientViewModel is only set once some row has been
 * bound.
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
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.model.model.ChildClientModel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONException
import org.json.JSONObject

/**
 * The context is cast to MainActivity in onBindViewHolder and deleteChildModel, so any other
 * Context fails with a ClassCastException.
 */
class ChildModelAdapter(private var context: Context): RecyclerView.Adapter<ChildModelAdapter.ChildModelViewHolder>() {

    /**
     * The adapter's own list: refreshAdapter copies items into it, so later changes to the
     * caller's list are not seen here.
     */
    private var childModelList = ArrayList<ChildClientModel>()
    /**
     * This is set on every bind, so deleteChildModel throws UninitializedPropertyAccessException
     * if no row has been bound yet.
     */
    private lateinit var clientViewModel: ClientViewModel

    /**
     * The contents are replaced, not appended: passing 3 items after 5 were shown leaves 3 rows.
     */
    fun refreshAdapter(childModelList: ArrayList<ChildClientModel>){
        this.childModelList.clear()
        this.childModelList.addAll(childModelList)
        Log.d("check",childModelList.toString())
        notifyDataSetChanged()
    }

    /**
     * Each row's views are looked up once here and reused while RecyclerView recycles the holder.
     */
    inner class ChildModelViewHolder(view: View): RecyclerView.ViewHolder(view){
        var tvModelName: TextView = itemView.findViewById(R.id.modelName)
        var tvChileName: TextView = itemView.findViewById(R.id.customerName)
        var modelImage: ImageView = itemView.findViewById(R.id.modelImage)
        var btnUpdate: ImageView = itemView.findViewById(R.id.btnChildModelUpdate)
        var btnDelete: ImageView = itemView.findViewById(R.id.btnChildModelDelete)
        var bntClientMeasuremnet: Button = itemView.findViewById(R.id.btnClientModelDetail)
        var childModelView: View = itemView.findViewById(R.id.childModelView)

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildModelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_model,parent,false)
        return ChildModelViewHolder(view)
    }

    override fun getItemCount(): Int {
        return childModelList.size
    }

    override fun onBindViewHolder(holder: ChildModelViewHolder, position: Int) {

        // Every bind gets the same activity-scoped ViewModel, so repeating the call does not
        // create new instances.
        clientViewModel = ViewModelProviders.of(context as MainActivity).get(ClientViewModel::class.java)

        holder.tvModelName.text = childModelList[position].modelName
        holder.tvChileName.text = childModelList[position].nameUser
        // A syncStatus of 0 gets one colour; any other value, not only 1, gets the other.
        if( childModelList[position].syncStatus == 0){
            holder.childModelView.setBackgroundColor(Color.parseColor("#D81B60"))
        }else{
            holder.childModelView.setBackgroundColor(Color.parseColor("#00574B"))
        }


        // Only FileNotFoundException is caught; then the trace is printed and the image view keeps
        // whatever bitmap it showed before.
        try {
            val imageFile = File(childModelList[position].imagePath, childModelList[position].imageName)
            val bitmap = FileInputStream(imageFile).use { BitmapFactory.decodeStream(it) }
            holder.modelImage.setImageBitmap(bitmap)
        }catch (e: FileNotFoundException){
            e.printStackTrace()
        }

        // The click handlers capture the position from this bind. Deleting needs syncStatus 1 and
        // a connection; each refusal shows its own toast.
        holder.btnDelete.setOnClickListener{

           if (childModelList[position].syncStatus == 1){
                if (isConnected(context)){
                    deleteModel(position)
                }else{
                    Toast.makeText(context,"Please connect first to Internet",Toast.LENGTH_SHORT).show()
                }
              }else{
                Toast.makeText(context,"please first take backup",Toast.LENGTH_SHORT).show()
            }

        }

        holder.btnUpdate.setOnClickListener{
           // The "value" of "update" comes first, followed by the row's fields for the modelClient
           // destination.
           val bundle = bundleOf("value" to "update",
               "userRegModelId" to childModelList[position].userRegModelId,
               "nameUser" to childModelList[position].nameUser,
               "syncStatus" to childModelList[position].syncStatus,
               "modelName" to childModelList[position].modelName )
           Navigation.findNavController(it).navigate(R.id.modelClient,bundle)
        }

        holder.bntClientMeasuremnet.setOnClickListener {
            // The measurement detail screen gets the image location and the model id, but no sync
            // status.
            val bundle = bundleOf("imagePath" to childModelList[position].imagePath,
                "imageName" to childModelList[position].imageName,
                "modelName" to childModelList[position].modelName,
                "userRegModelId" to childModelList[position].userRegModelId)
            Navigation.findNavController(it).navigate(R.id.clientMeasurmentDetail,bundle)
        }
    }

    /**
     * The dialog's Yes handler reads the id before removeAt, then drops the row without waiting
     * for the server. notifyDataSetChanged rebinds every row, so the captured positions are
     * refreshed.
     */
    private fun deleteModel(position: Int){
        val builder = AlertDialog.Builder(context)
        builder.setTitle("Alert Dialog")
        builder.setMessage("Would you like to delete this?")
        builder.setPositiveButton("Yes", DialogInterface.OnClickListener { di, i ->

            DeleteModel().execute(childModelList[position].userRegModelId)
            childModelList.removeAt(position)
            notifyDataSetChanged()

        })
        builder.setNegativeButton("Cancel", DialogInterface.OnClickListener { di, i ->
            Toast.makeText(context,"cancel",Toast.LENGTH_SHORT).show()
        })
        val alerDialog: AlertDialog = builder.create()
        alerDialog.show()

    }

    /**
     * This returns true only when the active network is connected or connecting and the Wi-Fi or
     * mobile network is too. An active network of another type, with neither of those up, gives
     * false.
     */
    private fun isConnected(context: Context): Boolean {

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo

        if (activeNetwork != null)
        {
            if (activeNetwork.isConnectedOrConnecting())
            {
                // A device may lack a Wi-Fi or mobile radio, and then its network info is null.
                val wifi: NetworkInfo? = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                val mobile: NetworkInfo? = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)

                return mobile?.isConnectedOrConnecting == true || wifi?.isConnectedOrConnecting == true

            }
            else
                return false
        }
        else
            return false


    }

    /**
     * The isDeleted observer is tied to the activity's lifecycle, so it stops when the activity is
     * destroyed.
     */
    fun deleteChildModel(userRegModelId: String){
        clientViewModel.deleteUserRegModel(userRegModelId)
        // The observer of an earlier delete is replaced, so each answer is shown once.
        clientViewModel.isDeleted.removeObservers(context as MainActivity)
        // Each value isDeleted emits gives one toast: true means deleted, false means not deleted.
        clientViewModel.isDeleted.observe(context as MainActivity, object: Observer<Boolean>{
            override fun onChanged(t: Boolean) {
                if (t){
                    Toast.makeText(context,"child model is deleted",Toast.LENGTH_SHORT).show()
                }else{
                    Toast.makeText(context,"child model is not deleted",Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * An inner class, so it can reach the adapter's context and deleteChildModel. The id is kept
     * in a field because onPostExecute only gets the response text.
     */
    inner class  DeleteModel():AsyncTask<String,Void,String>(){
        lateinit var  userRegModelId: String
        override fun doInBackground(vararg p0: String?): String? {
            // execute is called with one non-null id; with no argument this throws.
            val userRegModelId = p0[0]!!
            this.userRegModelId=userRegModelId

            val client = OkHttpClient()
            val formBody = FormBody.Builder().add("userRegModelId",userRegModelId).build()

            // The body is a single form field, userRegModelId, sent by POST.
            val request = Request.Builder().url(Server.DELETE_CHILD_MODEL_URL).post(formBody).build()
            try {
                val response = client.newCall(request).execute()
                // The response text is returned whatever its HTTP status; a null return only
                // follows an IOException.
                return response.body!!.string()
            }catch (e: IOException){
                Log.e("valueddd",e.message)
            }
            return null
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // Any non-null reply goes on to deleteChildModel, whatever its message says.
            if(result != null){
                // A reply that is not a JSON object with a "message" key shows a failure message.
                val jsonObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                val message = jsonObject.optString("message", "some went wrong try again")
                Toast.makeText(context,"$message",Toast.LENGTH_SHORT).show()
                deleteChildModel(userRegModelId)
                Log.d("error message",result)

            }else{
                // This branch is reached only after an IOException in doInBackground.
                Toast.makeText(context,"connection is slow",Toast.LENGTH_SHORT).show()
            }

        }

    }

}
