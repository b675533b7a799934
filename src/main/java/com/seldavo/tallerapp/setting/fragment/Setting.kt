/*
 * Backs up and restores the local shop data through the server. The backup button checks
 * connectivity, then UploadDataToServerAsynTask reads local rows inside one database transaction,
 * turns them into JSON with Gson and posts them as a multipart form; when the server accepts,
 * updateLocalDataBase passes every sent model, client, order, payment and measurement row to
 * settingViewModel.updateAllStatus. The restore button starts RestoreData, which posts the
 * business id, reads nine arrays from the reply, asks the view model to delete all local business
 * data and waits on isDeleted before insertAllRestoreDataLocal rebuilds the entities and inserts
 * them. Both tasks are inner classes that share the fragment's view models, context and view, so
 * they may only start after onViewCreated has run.
 */
package com.seldavo.tallerapp.setting.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.GsonBuilder
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.payment.payment_view_model.PaymentViewModel
import com.seldavo.tallerapp.setting.setting_view_model.SettingViewModel
import com.seldavo.tallerapp.tailor.model.BusinessEntity

import java.io.IOException

import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class Setting:Fragment() {
    /**
     * The view models are lateinit and are set only in onViewCreated; reading one earlier, for
     * example from a task started before the view exists, throws
     * UninitializedPropertyAccessException.
     */
    private  lateinit var settingViewModel: SettingViewModel
    private lateinit var clientViewModel: ClientViewModel
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var paymentViewModel: PaymentViewModel
    private lateinit var modelViewModel: ModelViewModel
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_setting,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes every view model to this fragment, so the same
        // instances outlive a configuration change of the fragment.
        settingViewModel=ViewModelProviders.of(this).get(SettingViewModel::class.java)
        modelViewModel=ViewModelProviders.of(this).get(ModelViewModel::class.java)
        clientViewModel=ViewModelProviders.of(this).get(ClientViewModel::class.java)
        orderViewModel=ViewModelProviders.of(this).get(OrderViewModel::class.java)
        paymentViewModel=ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        // Shows one toast per value that isBackupSuccess emits, bound to the fragment's lifecycle;
        // the code assumes the value is never null, because t!! throws on null.
        settingViewModel.isBackupSuccess.observe(this, object :Observer<Boolean>{
            override fun onChanged(t: Boolean?) {
                if (t!!)
                    Toast.makeText(context,"backup success ",Toast.LENGTH_SHORT).show()
                else
                    Toast.makeText(context,"backup not success ",Toast.LENGTH_SHORT).show()
            }

        })
        requireView().findViewById<ImageView>(R.id.btn_backup).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This runs only when the network check passes. The progress bar is shown before
                // the task starts and hidden when the reply comes.
                if (isConnected(context!!)){
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE
                    UploadDataToServerAsynTask().execute()
                }else
                Toast.makeText(context,"please check your internet connection",Toast.LENGTH_SHORT).show()
            }
        })
        // Restore goes through the same connectivity check and progress bar as backup, but starts
        // RestoreData.
        requireView().findViewById<ImageView>(R.id.btn_restore).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (isConnected(context!!)){
                    requireView().findViewById<ProgressBar>(R.id.progressBar).visibility=View.VISIBLE
                    RestoreData().execute()
                }else
                    Toast.makeText(context,"please check your internet connection",Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Returns true only when the active network is connected or connecting and, in addition, the
     * Wi-Fi or the mobile network is connected or connecting; an active network of any other type,
     * such as Ethernet, gives false.
     */
    private fun isConnected(appContext: Context): Boolean {
        val cm = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = cm.activeNetworkInfo
        if (activeNetwork?.isConnectedOrConnecting == true) {
            val wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobileNetwork?.isConnectedOrConnecting == true || wifiNetwork?.isConnectedOrConnecting == true) {
                return true
            } else {
                return false
            }
        } else {
            return false
        }
    }
    /**
     * Its lists are filled in doInBackground and read again in onPostExecute, so the rows marked
     * afterwards are exactly the rows that were sent.
     */
    inner class UploadDataToServerAsynTask:AsyncTask<Void, Void, String>(){
        var client:OkHttpClient=OkHttpClient()
        /**
         * context!! is evaluated when the task is constructed on the main thread inside the click
         * handler; it throws if the fragment is no longer attached.
         */
        var dbInstance=AppDatabase.getDatabaseInstance(context!!)
        /**
         * Each list starts empty, so a DAO list that is never assigned is sent as an empty array.
         */
        var businessDataList: List<BusinessEntity> =emptyList()
        var clientList: List<BusinessClientModel> =emptyList()
        var modelDataList: List<ModelDetailModel> =emptyList()
        var orderList: List<OrderEntity> =emptyList()
        var paymentList: List<PaymentEntity> =emptyList()
        var orderDetailList: List<ClientOrderEntity> =emptyList()
        var modelDetailList: List<ModelDetailsEntity> =emptyList()
        var userRegModelList: List<UserRegisterModelEntity> =emptyList()
        var measurementDetailList: List<MeasurmentEntity> =emptyList()

        override fun doInBackground(vararg p0: Void?): String? {
            // Read every not yet synced record in a single transaction
            dbInstance.runInTransaction(object :Runnable{
                override fun run() {
                    var clientDao=dbInstance.getClient()
                    val businessDao=dbInstance.businessDao
                    var modelDao=dbInstance.getModel()
                    var orderDao=dbInstance.order
                    val paymentDao=dbInstance.payment
                    clientList=clientDao.getUnSycClients()
                    paymentList=paymentDao.getPayHistory()
                    userRegModelList= modelDao.getUserRegisterModel()
                    modelDetailList =modelDao.getModelDetail()
                    measurementDetailList= modelDao.getMeasurementDetail()
                    // The business, model and order queries are filtered by
                    // AppLevelData.business_id, while the other DAO reads in this transaction take
                    // no business id.
                    businessDataList=businessDao.getBusinessData(AppLevelData.business_id,false)
                    modelDataList=modelDao.getBusinessModel(AppLevelData.business_id,0)
                    orderList=orderDao.getBusinessOrderClient(AppLevelData.business_id,0)
                    orderDetailList=orderDao.getOrderDetail()
                }

            })
            // toJsonTree of a List yields a Gson JsonArray, so asJsonArray does not fail here, and
            // an empty list gives an empty array.
            val gson= GsonBuilder().create()
            val businessElement= gson.toJsonTree(businessDataList)
            val businessArray = businessElement.asJsonArray

            val clientElement= gson.toJsonTree(clientList)
            val clientArray = clientElement.asJsonArray

            val modelElement= gson.toJsonTree(modelDataList)
            val modelArray = modelElement.asJsonArray

            val orderElement= gson.toJsonTree(orderList)
            val orderArray = orderElement.asJsonArray

            val measurementElement= gson.toJsonTree(measurementDetailList)
            val measurementArray = measurementElement.asJsonArray

            val orderDetailElement= gson.toJsonTree(orderDetailList)
            val orderDetailArray = orderDetailElement.asJsonArray


            val modelDetailElement= gson.toJsonTree(modelDetailList)
            val modelDetailArray = modelDetailElement.asJsonArray

            val paymentElement= gson.toJsonTree(paymentList)
            val paymentArray = paymentElement.asJsonArray

            val userRegModelElement= gson.toJsonTree(userRegModelList)
            val userRegModelArray = userRegModelElement.asJsonArray
            Log.d("datalist",clientList.toString())



            // On Android, org.json writes a value of a type it does not recognise, such as a Gson
            // JsonArray, through its toString() as a quoted string, so each key carries the
            // array's JSON text as a string value.
            val obj=JSONObject()
            obj.put("business",businessArray)
            obj.put("clients",clientArray)
            obj.put("models",modelArray)
            obj.put("orders",orderArray)
            obj.put("payments",paymentArray)
            obj.put("modelDetails",modelDetailArray)
            obj.put("orderDetails",orderDetailArray)
            obj.put("userRegModel",userRegModelArray)
            obj.put("measurementDetails",measurementArray)


            val jsonString =obj.toString()
            // toMediaTypeOrNull returns null only for an unparsable type; this constant parses to
            // application/json with charset utf-8.
            val   MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The whole payload goes in a single form part named "data" instead of as a raw JSON
            // body.
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)

            builder.addPart(
                Headers.headersOf("Content-Disposition", "form-data; name=\"data\""),
                RequestBody.create(MEDIA_TYPE_JSON, jsonString)
            )
            val requestBody = builder.build()

            // execute() blocks, which is allowed here because doInBackground runs off the main
            // thread; a reply with a non-2xx status still returns its body text.
            val request=Request.Builder().url(Server.SYNC_DATABASE_URL).post(requestBody).build()
            try {
                val response = client.newCall(request).execute()
                return response.body!!.string()
            }catch (e: IOException){
                // A network failure returns null, and onPostExecute then shows the generic retry
                // toast.
                e.printStackTrace()
                return null
            }
        }

        /**
         * Runs on the main thread once doInBackground returns, so it may touch the view and call
         * the view models.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // The screen may be gone by now; its progress bar and toasts are then skipped.
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility=View.GONE
            if (result!=null){
                Log.d("back",result)
                // A reply that is not JSON, or lacks "error", counts as an error.
                val obj=try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
                // When "error" is missing it defaults to true: a reply of {"message":"ok"} marks
                // nothing but still shows "ok".
                val error= obj.optBoolean("error",true)
                val message=obj.optString("message","some went wrong try again")
                // Only a reply whose "error" is false marks rows as synced. Otherwise its message
                // is shown and the user may back up again.
                if (!error){
                    // Only five of the nine sent lists are passed on; business, model detail,
                    // order detail and user model rows are sent but not marked.
                    updateLocalDataBase(measurementDetailList,modelDataList,clientList,paymentList,orderList)
                }
                if (context!=null) Toast.makeText(context,message,Toast.LENGTH_SHORT).show()
            }else if (context!=null){
                Toast.makeText(context,"some went wrong try again",Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Makes one updateAllStatus call per row, tagged with the kind of table: for example, 3
     * models, 2 clients and 1 order make 6 calls before payments and measurements. The rows are
     * treated in the order models, clients, orders, payments, measurements.
     */
    fun updateLocalDataBase(measurementDetailList: List<MeasurmentEntity>, modelDataList: List<ModelDetailModel>, clientList: List<BusinessClientModel>, paymentList: List<PaymentEntity>, orderList: List<OrderEntity>){
        for (model in modelDataList){
            settingViewModel.updateAllStatus(model.modelId,"model")
        }

        for (client in clientList){
            settingViewModel.updateAllStatus(client.clientId,"client")
        }

        for (order in orderList){
            settingViewModel.updateAllStatus(order.orderId,"order")
        }

        for (pay in paymentList){
            settingViewModel.updateAllStatus(pay.payId,"payment")
        }

        for (meas in measurementDetailList){
            // Measurements are keyed by userRegModelId and not by their own id, so three
            // measurements under one user model make three calls with the same id.
            settingViewModel.updateAllStatus(meas.userRegModelId,"measurement")
        }

    }

    /**
     * Sends only the business id and expects a JSON object that holds the nine arrays read in
     * onPostExecute.
     */
    inner class RestoreData: AsyncTask<Void,Void,String>(){
        override fun doInBackground(vararg p0: Void?): String? {
            var client=OkHttpClient()
            var builder=FormBody.Builder()
            // FormBody.Builder.add needs a non-null value, so AppLevelData.business_id must be set
            // before a restore starts.
            builder.add("businessId",AppLevelData.business_id)
            var request=Request.Builder().url(Server.RESTORE_DATA_URL).post(builder.build()).build()
            try {
                // The client is built anew for each restore, and the call blocks on the background
                // thread until the whole body is read.
                val response = client.newCall(request).execute()
                return response.body!!.string()
            }catch (e: IOException){
                Log.e("valueddd",e.message)
                return null
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            view?.findViewById<ProgressBar>(R.id.progressBar)?.visibility=View.GONE
            if (result!=null && context!=null){
                // The reply is read in full before anything local is deleted: a reply that is not
                // JSON or lacks an array deletes nothing.
                try {
                    val obj=JSONObject(result)
                    // getJSONArray throws JSONException when a key is missing or is not an array,
                    // which jumps to the catch before any deletion.
                    val business=obj.getJSONArray("business")
                    val businessClient=obj.getJSONArray("businessClient")
                    val businessModel=obj.getJSONArray("businessModel")
                    val businessModelDetail=obj.getJSONArray("businessModelDetail")
                    val businessOrder=obj.getJSONArray("businessOrder")
                    val businessOrderDetail=obj.getJSONArray("businessOrderDetail")
                    val businessClientModel=obj.getJSONArray("businessClientModel")
                    val clientModelMeasurement=obj.getJSONArray("clientModelMeasurement")
                    // The key spelling "businessPayHistroy" has to match the server reply exactly,
                    // since JSON keys are case and spelling sensitive.
                    val businessPayHistory=obj.getJSONArray("businessPayHistroy")
                    // Deletion runs through the view model, and its result arrives later through
                    // isDeleted rather than as a return value.
                    deleteAllLocalData()
                    // Insert the restored data once the local data has been deleted. Only the first
                    // answer counts, so an earlier restore's observer does not insert again.
                    settingViewModel.isDeleted.observe(context as MainActivity,object :Observer<Boolean>{
                        override fun onChanged(t: Boolean?) {
                            settingViewModel.isDeleted.removeObserver(this)
                            // A null value throws here; false shows the error toast and inserts
                            // nothing, so the local data stays deleted.
                            if (t!!) {
                                Toast.makeText(context, "Success", Toast.LENGTH_SHORT).show()
                                insertAllRestoreDataLocal(business,businessClient,businessModel,businessModelDetail,businessOrder,businessOrderDetail,businessClientModel,clientModelMeasurement,businessPayHistory)
                            }else{
                                Toast.makeText(context,"some Went Wrong",Toast.LENGTH_SHORT).show()
                            }
                        }

                    })
                    Log.d("error message",business.toString())
                } catch (e: JSONException) {
                    Toast.makeText(context,"some went wrong try again",Toast.LENGTH_SHORT).show()
                }

            }else if (context!=null){
                // A null reply means the request failed with an IOException; with a null context
                // no toast is shown at all.
                Toast.makeText(context,"connection is slow",Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * Everything is cleared through a single view model call, whose outcome is reported on
     * isDeleted, which RestoreData waits on.
     */
    fun deleteAllLocalData(){
        settingViewModel.deleteAllBusinessData()
    }

    /**
     * Runs from the isDeleted observer, outside the try in onPostExecute, so a missing or wrongly
     * typed field throws JSONException here after the local data has already been deleted. A null
     * array throws at its !!.
     */
    fun insertAllRestoreDataLocal(business: JSONArray?,businessClient:JSONArray?,businessModel:JSONArray?,businessModelDetail:JSONArray?,businessOrder:JSONArray?
                                  , businessOrderDetail:JSONArray?,businessClientModel:JSONArray?,clientModelMeasurement:JSONArray?,businessPayHistory:JSONArray?){
        val businessList=arrayListOf<BusinessEntity>()
        val regClientList=arrayListOf<RegisterClientEntity>()
        val clientList=arrayListOf<ClientEntity>()
        val modelList=arrayListOf<ModelEntity>()
        val modelBusinessList=arrayListOf<ModelBusinessEntity>()
        val modelDetailList= arrayListOf<ModelDetailsEntity>()
        val orderList= arrayListOf<OrderEntity>()
        val orderDetailList= arrayListOf<ClientOrderEntity>()
        val userRegModelList= arrayListOf<UserRegisterModelEntity>()
        val measurementDetailList= arrayListOf<MeasurmentEntity>()
        val paymentList= arrayListOf<PaymentEntity>()
        val imageList= arrayListOf<ImageEntity>()
        // Each loop turns one JSON array into entities by index; an empty array adds nothing, and
        // the later inserts still run with that list empty.
        for (index in 0 until business!!.length()){
            val obj= business.getJSONObject(index)
            val businessId=obj.getString("businessId")
            val businessName=obj.getString("businessName")
            val businessAddress=obj.getString("businessAddress")
            val businessMobile=obj.getString("businessMobileNo")
            val businessBannerName=obj.getString("businessBannerName")
            val businessLogoName=obj.getString("businessLogoName")
            val accountId=obj.getString("accountId")
            businessList.add(BusinessEntity(businessId,businessName,businessAddress,businessMobile,businessLogoName,businessBannerName,accountId,true))
        }
        // Each client object yields three entities, a registration, a client and an image, so
        // imageList receives one entry per client here and one per model below.
        for (index in 0 until businessClient!!.length()){
            val obj=businessClient.getJSONObject(index)
            val regClientId=obj.getString("regClientId")
            val businessId=obj.getString("businessId")
            val clientId=obj.getString("clientId")
            regClientList.add(RegisterClientEntity(regClientId,businessId,clientId))
            val clientName=obj.getString("clientName")
            val clientAddress=obj.getString("clientAddress")
            val clientAge=obj.getInt("clientAge")
            val clientFatherName=obj.getString("clientFatherName")
            // The key "clientMobileNO" is read with that exact casing; "clientMobileNo" would be
            // reported as missing.
            val clientMobileNo=obj.getString("clientMobileNO")
            val clientPin=obj.getInt("clientPin")
            clientList.add(ClientEntity(clientId,clientName,clientFatherName,clientAge,clientMobileNo,clientAddress,clientPin,1))
            val imageId=obj.getString("imageId")
            val imagePath=obj.getString("imagePath")
            val imageName=obj.getString("imageName")
            val fkModelBusinessUser=obj.getString("fkModelBusinessUser")
            imageList.add(ImageEntity(imageId,fkModelBusinessUser,imageName,imagePath))
        }
        for (index in 0 until businessModel!!.length()){
            val obj=businessModel.getJSONObject(index)
            val modelId=obj.getString("modelId")
            val modelDescription=obj.getString("modelDescription")
            val modelName=obj.getString("modelName")
            modelList.add(ModelEntity(modelId,modelDescription,modelName,1))
            val modelBusinessId=obj.getString("modelBusinessId")
            // Model rows read their timestamp from "dataTime", while every other array uses
            // "dateTime".
            val dateTime=obj.getString("dataTime")
            val businessId=obj.getString("businessId")
            modelBusinessList.add(ModelBusinessEntity(modelBusinessId,modelId,businessId,dateTime))
            val imageId=obj.getString("imageId")
            val imagePath=obj.getString("imagePath")
            val imageName=obj.getString("imageName")
            // The image's foreign key comes from the field "fkModelBusinessUser", the same key the
            // client images use.
            val fkModelBusinessId=obj.getString("fkModelBusinessUser")
            imageList.add(ImageEntity(imageId,fkModelBusinessId,imageName,imagePath))
        }
        for (index in 0 until businessModelDetail!!.length()){
            val obj=businessModelDetail.getJSONObject(index)
            val modelDetailId=obj.getString("modelDetailId")
            val modelId=obj.getString("modelId")
            val name=obj.getString("name")
            val unit=obj.getString("unit")
            modelDetailList.add(ModelDetailsEntity(modelDetailId,modelId,unit,name))
        }
        for (index in 0 until businessOrder!!.length()){
            val obj=businessOrder.getJSONObject(index)
            val orderId=obj.getString("orderId")
            val orderLastDate=obj.getString("orderLastDate")
            val orderTakeDate=obj.getString("orderTakeDate")
            // org.json's getInt also accepts numeric strings and truncates decimals: "12.7" or
            // 12.7 both give 12.
            val totalAmountOrder=obj.getInt("totalAmountOrder")
            val userId=obj.getString("userId")
            val status=obj.getString("status")
            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case; any
            // other value throws.
            val complete=obj.getBoolean("complete")
            orderList.add(OrderEntity(orderId,status,orderLastDate,orderTakeDate,complete,userId,totalAmountOrder,1))
        }
        for (index in 0 until businessOrderDetail!!.length()){
            val obj=businessOrderDetail.getJSONObject(index)
            val orderId=obj.getString("orderId")
            val userOrderId=obj.getString("userOrderId")
            val userRegModelId=obj.getString("userRegModelId")
            val userId=obj.getString("userId")
            val amount=obj.getInt("amount")
            // The order detail keeps "completed" as a string, while the order itself reads
            // "complete" as a boolean.
            val completed=obj.getString("completed")
            val dateTime=obj.getString("dateTime")
            // The key is read as "qunatity", which has to match the server's spelling.
            val qunatity=obj.getInt("qunatity")
            orderDetailList.add(ClientOrderEntity(userOrderId,userRegModelId,userId,qunatity,amount,completed,dateTime,orderId))
        }
        for (index in 0 until businessClientModel!!.length()){
            val obj=businessClientModel.getJSONObject(index)
            val modelBusinessId=obj.getString("modelBusinessId")
            val userRegModelId=obj.getString("userRegModelId")
            val userId=obj.getString("userId")
            val dateTime=obj.getString("dateTime")
            userRegModelList.add(UserRegisterModelEntity(userRegModelId,userId,modelBusinessId,dateTime,1))
        }
        for (index in 0 until clientModelMeasurement!!.length()){
            val obj=clientModelMeasurement.getJSONObject(index)
            val measurmentId=obj.getString("measurmentId")
            val userRegModelId=obj.getString("userRegModelId")
            val unit=obj.getString("unit")
            val nameUser=obj.getString("nameUser")
            // The measurement value is read as a double, so both integer and decimal numbers are
            // accepted.
            val measurment=obj.getDouble("measurment")
            val dateTime=obj.getString("dateTime")
            val modelDetailId=obj.getString("modelDetailId")
            val description=obj.getString("description")
            val views=obj.getString("views")
            measurementDetailList.add(MeasurmentEntity(measurmentId,modelDetailId,userRegModelId,nameUser,views,description,measurment,unit,dateTime))
        }
        for (index in 0 until businessPayHistory!!.length()){
            val obj=businessPayHistory.getJSONObject(index)
            val payId=obj.getString("payId")
            val amount=obj.getInt("paidAmount")
            val businessId=obj.getString("businessId")
            val userId=obj.getString("userId")
            val orderId=obj.getString("orderId")
            val date=obj.getString("date")
            paymentList.add(PaymentEntity(payId,businessId,amount,userId,orderId,date,1))
        }
        // All entity lists except the images go to a single insert call, in an order that differs
        // from the order in which they are built; the images are inserted by a separate call
        // afterwards.
        settingViewModel.insertAllClients(clientList,regClientList,modelList,modelDetailList,modelBusinessList,orderList,orderDetailList,measurementDetailList,paymentList,userRegModelList,businessList)
        settingViewModel.insertImage(imageList)

    }
}
