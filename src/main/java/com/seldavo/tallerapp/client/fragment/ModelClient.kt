/*
 * Builds the screen for entering or editing one client's measurements for a garment model, in one
 * of three modes picked by the "value" argument. In "client" mode and in the fallback mode, a
 * spinner lists the business's models, and picking one fills a column of input cards, one per
 * model detail. Saving inserts a registration row and then one measurement row per card. In
 * "update" mode, the stored measurements are shown in cards; saving posts the edited values to the
 * server on a background task and writes them to the local rows only after the server reports
 * success. The save methods read the cards back by position, so the card order must match the list
 * that built them.
 */
package com.seldavo.tallerapp.client.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.adapter.ModelSpinnerAdapter
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelListModel
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class ModelClient : Fragment() {
    lateinit var modelViewModel: ModelViewModel
    /**
     * Model details for the selected model, in the same order as the cards dynamicLayout built;
     * measurment reads card i against entry i.
     */
    private var modelDetailList: List<ModelDetailsEntity> = listOf()
    /**
     * Stored measurements loaded in update mode; card i shown by showOldMeasurement belongs to
     * entry i.
     */
    private var measurementList: List<MeasurmentEntity> = listOf()
    /**
     * Rows collected from the cards for the server request, kept so onPostExecute can write the
     * same values locally once the server accepts them.
     */
    private var updateMeasurementList: ArrayList<MeasurmentEntity> = arrayListOf()
    private lateinit var clientViewModel: ClientViewModel
    private lateinit var linearDynamicLayout: LinearLayout
    /**
     * Business id of the model picked in the spinner, copied into each new registration row; it
     * stays empty until the spinner reports a selection.
     */
    var modelBusinessId: String = ""
    /**
     * Client id from the arguments, set on each save press in the inserting modes.
     */
    var userId: String = ""
    private lateinit var modelSpinnerAdapter: ModelSpinnerAdapter
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_measurment, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both view models are scoped to this fragment, so their LiveData flags are observed here
        // with the fragment as owner.
        modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)
        clientViewModel = ViewModelProviders.of(this).get(ClientViewModel::class.java)
        linearDynamicLayout = view.findViewById(R.id.linearDynamicLayout2)
        // The fragment needs arguments; "value" selects the mode and the same test is repeated in
        // the save handler.
        if (arguments!!.getString("value") == "client") {
            var modelId: String? = null
            // Models belonging to the current business from AppLevelData; the spinner position
            // indexes this list directly.
            val modelList: List<ModelListModel> = modelViewModel.selectModel(AppLevelData.business_id)
            modelSpinnerAdapter = ModelSpinnerAdapter(context!!)
            val modelSpinner: Spinner = view.findViewById(R.id.sp_model_type)
            modelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }

                // Each selection rebuilds the cards for the chosen model, so fields typed for an
                // earlier model are lost.
                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
                    modelId = modelList[position].modelId
                    modelBusinessId = modelList[position].modelBusinessId
                    // A null detail list from the view model throws at this point.
                    modelDetailList = modelViewModel.selectModelDetail(modelId!!)!!
                    dynamicLayout(modelDetailList)
                }
            }
            // The adapter is filled before it is attached, so the first item can be reported as
            // selected when the spinner lays out.
            modelSpinnerAdapter.refreshAdapter(modelList)
            modelSpinner.adapter = modelSpinnerAdapter

            // True after the registration row is stored: the progress bar is hidden and the back
            // stack returns to clientMeasurment, keeping that destination on top.
            val modelRegUser: MutableLiveData<Boolean> = modelViewModel.isModelRegUser
            modelRegUser.observe(this, Observer {
                if (it) {
                    val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                    progressBar.visibility = View.GONE
                    Navigation.findNavController(view).popBackStack(R.id.clientMeasurment, false)
                } else {
                    Toast.makeText(context, "user not reg with model", Toast.LENGTH_SHORT).show()
                }
            })

            // In this mode a stored measurement only hides the progress bar; leaving the screen is
            // left to the registration flag above.
            modelViewModel.isMeasurment.observe(this, Observer {
                if (it) {
                    val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                    progressBar.visibility = View.GONE
                } else {
                    Toast.makeText(context, "model detail not add to client", Toast.LENGTH_SHORT).show()
                }
            })
            // The child name field appears only in client mode; its text is the name checked for
            // duplicates and written into each row.
            val etCustomerName: TextInputEditText = requireView().findViewById(R.id.et_customer_name)
            etCustomerName.visibility = View.VISIBLE
        } else if (arguments!!.getString("value") == "update") {
            val modelType: Spinner = requireView().findViewById(R.id.sp_model_type)
            modelType.visibility = View.GONE
            val etCustomerName: TextInputEditText = requireView().findViewById(R.id.et_customer_name)
            etCustomerName.visibility = View.GONE
            val tvModelNameLabel: TextView = requireView().findViewById(R.id.tvModelNameLabel)
            tvModelNameLabel.visibility = View.GONE
            val tvShowModelName: TextView = requireView().findViewById(R.id.tvShowModelName)
            tvShowModelName.text = arguments!!.getString("modelName")
            // Set by the client view model after an update; true shows a toast and returns to
            // clientMeasurment.
            clientViewModel.isUpdated.observe(this, Observer {
                if (it) {
                    Toast.makeText(context, "data is update", Toast.LENGTH_SHORT).show()
                    Navigation.findNavController(view).popBackStack(R.id.clientMeasurment, false)
                } else {
                    Toast.makeText(context, "data is not updated", Toast.LENGTH_SHORT).show()
                }
            })
            // Loads the stored rows for one registration; the list is also kept in the field for
            // updateClientMeasurement.
            measurementList = clientViewModel.getMeasurement(arguments!!.getString("userRegModelId")!!)
            showOldMeasurement(measurementList)

        } else {
            // Fallback mode builds the same picker as client mode but hides the name field and
            // takes the name from AppLevelData.
            var modelId: String? = null
            val modelList: List<ModelListModel> = modelViewModel.selectModel(AppLevelData.business_id)
            modelSpinnerAdapter = ModelSpinnerAdapter(context!!)
            val modelSpinner: Spinner = view.findViewById(R.id.sp_model_type)
            modelSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(adapterView: AdapterView<*>) {

                }

                override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, l: Long) {
                    modelId = modelList[position].modelId
                    modelBusinessId = modelList[position].modelBusinessId
                    modelDetailList = modelViewModel.selectModelDetail(modelId!!)!!
                    dynamicLayout(modelDetailList)
                }
            }
            modelSpinnerAdapter.refreshAdapter(modelList)
            modelSpinner.adapter = modelSpinnerAdapter
            val etCustomerName: TextInputEditText = requireView().findViewById(R.id.et_customer_name)
            etCustomerName.visibility = View.GONE

            // The provider returns the same fragment-scoped instance already stored, so observers
            // attach to the same LiveData.
            modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)
            // Here a stored measurement both hides the progress bar and returns to
            // clientMeasurment; a failure only hides the bar.
            modelViewModel.isMeasurment.observe(this, Observer {
                if (it) {
                    val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                    progressBar.visibility = View.GONE
                    Navigation.findNavController(view).popBackStack(R.id.clientMeasurment, false)
                } else {
                    val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                    progressBar.visibility = View.GONE
                }
            })
        }

        // One save button serves all three modes; the handler tests the "value" argument again to
        // pick its path.
        val button: Button = requireView().findViewById(R.id.btn_save_measurment)

        button.setOnClickListener {

            if (arguments!!.getString("value") == "client") {
                // A fresh id on each press links the new registration to every measurement row
                // that measurment inserts for it.
                val userRegisterModleId: String = UUID.randomUUID().toString()
                userId = arguments!!.getString("clientId")!!
                val etCustomerName: TextInputEditText = requireView().findViewById(R.id.et_customer_name)
                val childClientName: String = etCustomerName.text.toString()
                // An empty name stops the save before any query or insert.
                if (childClientName.isEmpty()) {
                    Toast.makeText(context, "Please Enter Name", Toast.LENGTH_SHORT).show()
                } else {
                    val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                    progressBar.visibility = View.VISIBLE
                    // The name is kept in AppLevelData before the duplicate check, so it is stored
                    // even when the name turns out to be taken; the fallback mode later reads it.
                    AppLevelData.nameUser = childClientName
                    val checkDuplicateName: LiveData<List<MeasurmentEntity>> = modelViewModel.checkDuplicateChild(childClientName, userId)
                    // The duplicate check is answered asynchronously. The registration and its
                    // measurements are inserted only when no measurement for this child name
                    // already exists under the same client id. Only the first answer counts: the
                    // query runs again while the new rows are written.
                    checkDuplicateName.observe(this, Observer {
                        checkDuplicateName.removeObservers(this)
                        if (it.isEmpty()) {
                            // The registration is inserted before the measurements so that their
                            // userRegModelId refers to a row that exists.
                            modelViewModel.insertUserRegModel(
                                    UserRegisterModelEntity(
                                            userRegisterModleId,
                                            userId,
                                            modelBusinessId,
                                            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                                                    Date()
                                            ), 0
                                    )
                            )
                            measurment(childClientName, userRegisterModleId)
                        } else {
                            Toast.makeText(context, "child name already exist", Toast.LENGTH_SHORT).show()
                        }
                    })
                }

            } else if (arguments!!.getString("value") == "update") {
                // Edits are allowed only for rows whose sync status is 1 and only while a network
                // is reachable, since the server is updated first.
                if (arguments!!.getInt("syncStatus") == 1) {
                    if (isConnected(context!!)) {
                        // The task is started first; its onPostExecute hides the progress bar
                        // again.
                        updateClientMeasurement()
                        val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                        progressBar.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(context, "No internet connection please try again", Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(context, "please take backup first", Toast.LENGTH_LONG).show()
                }

            } else {
                // Fallback path: no name check and no duplicate check; it saves right away with
                // the name held in AppLevelData.nameUser, which the client path sets.
                val progressBar: ProgressBar = requireView().findViewById(R.id.progressBarMeasurement)
                progressBar.visibility = View.VISIBLE
                val userRegisterModleId: String = UUID.randomUUID().toString()
                userId = arguments!!.getString("clientId")!!
                modelViewModel.insertUserRegModel(
                        UserRegisterModelEntity(
                                userRegisterModleId,
                                userId,
                                modelBusinessId,
                                SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(
                                        Date()
                                ), 0
                        )
                )
                // Each card with a number becomes a row under this new registration.
                measurment(AppLevelData.nameUser, userRegisterModleId)
            }

        }
    }

    /**
     * Adds one card per stored measurement without clearing the layout first, so it runs once,
     * when the update view is created.
     */
    private fun showOldMeasurement(measurementList: List<MeasurmentEntity>) {
        Log.d("measurementList", measurementList.toString())
        for (i in measurementList.indices) {
            // Inflating with no parent drops the root's layout attributes, so width and height are
            // set in code below.
            val view: View = LayoutInflater.from(activity!!).inflate(R.layout.row_measurment_detail, null, false)
            val cardView = view as CardView
            cardView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearDynamicLayout.addView(cardView)

            // The card layout must keep the ConstraintLayout as child 0 and the TextInputLayout as
            // its child 1; these casts rely on that order.
            val constraintLayout: ConstraintLayout = cardView.getChildAt(0) as ConstraintLayout
            val textInputLayout: TextInputLayout = constraintLayout.getChildAt(1) as TextInputLayout
            val textInputEditText: TextInputEditText = textInputLayout.findViewById(R.id.et_size)
            val tvMeasurementName: TextView = constraintLayout.findViewById(R.id.tv_measurment_name)
            val tvMeasurementUnit: TextView = constraintLayout.findViewById(R.id.tv_measurment_unit)
            textInputLayout.hint = measurementList[i].description
            tvMeasurementName.text = measurementList[i].description
            tvMeasurementUnit.text = measurementList[i].unit

            // Double's text form pre-fills the field, so a stored 40 shows as "40.0" and 32.5 as
            // "32.5".
            textInputEditText.setText((measurementList[i].measurment).toString())
        }
    }

    /**
     * Collects the edited card values into updateMeasurementList, keeping each row's original ids,
     * and sends them to the server.
     */
    fun updateClientMeasurement() {
        // A new press sends only what the cards hold now.
        updateMeasurementList.clear()
        for (i in measurementList.indices) {
            // Card i is read against measurementList[i]; this holds because showOldMeasurement
            // added the cards in the same order.
            val cardView = linearDynamicLayout.getChildAt(i) as CardView
            val constraintLayout: ConstraintLayout = cardView.getChildAt(0) as ConstraintLayout
            val textInputLayout: TextInputLayout = constraintLayout.getChildAt(1) as TextInputLayout
            val textInputEditText: TextInputEditText = textInputLayout.findViewById(R.id.et_size)
            val tvMeasurementName: TextView = constraintLayout.findViewById(R.id.tv_measurment_name)
            val tvMeasurementUnit: TextView = constraintLayout.findViewById(R.id.tv_measurment_unit)
            val tName = measurementList[i].description
            tvMeasurementName.text = tName
            tvMeasurementUnit.text = measurementList[i].unit
            val modelDetailId: String = measurementList[i].modelDetailId
            val tvUnit: String = measurementList[i].unit
            val value: String = textInputEditText.text.toString()
            Log.d("measurementValue", "value : $value")
            // An empty field, or one that is not a number, only shows a toast and is left out of
            // the list. Filled fields are still collected, and the request is sent either way.
            if (value.toDoubleOrNull() == null) {
                Toast.makeText(context, "please enter size", Toast.LENGTH_SHORT).show()
            } else {
                // The existing measurement id is kept, so the server and the local update refer to
                // the same row.
                val measurmentId: String = measurementList[i].measurmentId
                val mearuvalue: Double = value.toDouble()
                val dateTime: String =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                // The stored name and registration id are reused, since this mode edits values
                // without changing who they belong to.
                val name: String = measurementList[i].nameUser
                val modelRegUserId: String = measurementList[i].userRegModelId
                updateMeasurementList.add(
                        MeasurmentEntity(
                                measurmentId,
                                modelDetailId,
                                modelRegUserId,
                                name,
                                "0",
                                tName,
                                mearuvalue,
                                tvUnit,
                                dateTime
                        )
                )
            }
        }

        // The task receives the list object itself, which onPostExecute reads again after the
        // server reply.
        UpdateDataToServerAsynTask().execute(updateMeasurementList)
    }

    /**
     * Clears the layout and adds one empty card per model detail, with the detail name as hint and
     * title and its unit beside it.
     */
    fun dynamicLayout(modelDetailList: List<ModelDetailsEntity>) {
        // Clearing first means switching models replaces the cards instead of appending to them.
        linearDynamicLayout.removeAllViews()
        for (i in modelDetailList.indices) {
            val view: View = LayoutInflater.from(activity!!).inflate(R.layout.row_measurment_detail, null, false)
            val cardView = view as CardView
            cardView.layoutParams =
                    LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            linearDynamicLayout.addView(cardView)

            val constraintLayout: ConstraintLayout = cardView.getChildAt(0) as ConstraintLayout
            val textInputLayout: TextInputLayout = constraintLayout.getChildAt(1) as TextInputLayout
            textInputLayout.hint = modelDetailList[i].name
            val tvMeasurementName: TextView = constraintLayout.findViewById(R.id.tv_measurment_name)
            val tvMeasurementUnit: TextView = constraintLayout.findViewById(R.id.tv_measurment_unit)

            tvMeasurementName.text = modelDetailList[i].name
            tvMeasurementUnit.text = modelDetailList[i].unit
        }

    }

    /**
     * Inserts one measurement row per card with a number, all under the given registration id and
     * child name.
     */
    fun measurment(childClientName: String, userRegisterModleId: String) {
        // Card i is assumed to be the one dynamicLayout built for modelDetailList[i].
        for (i in 0 until modelDetailList.size) {
            val cardView = linearDynamicLayout.getChildAt(i) as CardView
            val constraintLayout: ConstraintLayout = cardView.getChildAt(0) as ConstraintLayout
            val textInputLayout: TextInputLayout = constraintLayout.getChildAt(1) as TextInputLayout
            val textInputEditText: TextInputEditText = textInputLayout.findViewById(R.id.et_size)
            val tvMeasurementName: TextView = constraintLayout.findViewById(R.id.tv_measurment_name)
            val tvMeasurementUnit: TextView = constraintLayout.findViewById(R.id.tv_measurment_unit)
            val tvName: String = modelDetailList[i].name
            textInputLayout.hint = modelDetailList[i].name
            tvMeasurementName.text = tvName
            tvMeasurementUnit.text = modelDetailList[i].unit
            val modelDetailId = modelDetailList[i].modelDetailId
            val tvUnit = modelDetailList[i].unit
            val value: String = textInputEditText.text.toString()
            Log.d("measurementValue", "value : $value")
            // An empty field, or one that is not a number, shows one toast per field and inserts
            // nothing for that row. The other rows are still inserted under the same registration
            // id.
            if (value.toDoubleOrNull() == null) {
                Toast.makeText(context, "Please enter size", Toast.LENGTH_SHORT).show()
            } else {

                // Each row gets its own id; the registration id is shared. With three details and
                // the second field holding "abc", one toast appears and two rows are inserted.
                val measurmentId: String = UUID.randomUUID().toString()
                // The text parses as a Double, as checked above.
                val mearuvalue: Double = value.toDouble()
                val dateTime: String =
                        SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                // Views starts at "0", the same value the update path sends.
                modelViewModel.insertMeasurment(
                        MeasurmentEntity(
                                measurmentId,
                                modelDetailId,
                                userRegisterModleId,
                                childClientName,
                                "0",
                                tvName,
                                mearuvalue,
                                tvUnit,
                                dateTime
                        )
                )


            }
        }
    }

    /**
     * True only when the active network is connected or connecting and the Wi-Fi or mobile network
     * also is; any other active network type gives false.
     */
    fun isConnected(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnectedOrConnecting
        ) {
            // A device may lack a Wi-Fi or mobile radio, and then its network info is null.
            val wifi: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobile: NetworkInfo? = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            if (mobile?.isConnectedOrConnecting == true || wifi?.isConnectedOrConnecting == true) {
                return true
            }
        }
        return false
    }

    /**
     * Inner, so the task can read updateMeasurementList, clientViewModel, view and context of this
     * fragment.
     */
    @SuppressLint("StaticFieldLeak")
    private inner class UpdateDataToServerAsynTask : AsyncTask<ArrayList<MeasurmentEntity>, Void, String>() {

        /**
         * Each task instance makes its own HTTP client.
         */
        var client: OkHttpClient = OkHttpClient()

        /**
         * Runs off the main thread; only the first list passed to execute is sent.
         */
        override fun doInBackground(vararg params: ArrayList<MeasurmentEntity>): String {
            var s = ""
            Log.d("datameasurement", params[0].toString())
            // The list is turned into a Gson JSON tree and stored under the key "measurement" in
            // the request object.
            val gson = GsonBuilder().create()
            val jsonElement: JsonElement =
                    gson.toJsonTree(params[0])
            val jsonArray: JsonArray =
                    jsonElement.asJsonArray
            val data: JSONObject = JSONObject()
            data.put("measurement", jsonArray)
            s = data.toString()

            // Media type of the one form part that carries the JSON text.
            val JSON: MediaType? = "application/json; charset=utf-8".toMediaTypeOrNull()

            // The request is a multipart form with a single part named "data" holding the JSON
            // text built above.
            val builder: MultipartBody.Builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
                    .addPart(Headers.headersOf("Content-Disposition", "form-data; name=\"data\""), RequestBody.create(JSON, s))
            val formBody: RequestBody = builder.build()

            val request: Request =
                    Request.Builder()
                            .url(Server.UPDATE_MEASUREMENT_URL)
                            .post(formBody)
                            .build()
            try {
                // The call blocks this background thread until the server replies; the reply body
                // text is returned to onPostExecute.
                s = client.newCall(request).execute().body!!.string()
            } catch (e: IOException) {
                e.printStackTrace()
                // No reply: onPostExecute reports the failure rather than reading the request.
                s = ""
            }
            return s
        }

        /**
         * Runs on the main thread with the reply text, or an empty string when the request failed.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            Log.d("back", result)

            // A body that is not a JSON object holding "error" counts as a failure.
            val obj: JSONObject = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
            // The message defaults to the generic text when the key is missing. A reply of
            // {"error":false,"message":"ok"} counts as success and shows "ok"; an empty reply
            // parses as an empty object, so it is an error with the default message.
            val message: String = obj.optString("message", "some went wrong try again")
            val isError: Boolean = obj.optBoolean("error", true)
            // The screen may be gone by now; its views and toasts are then skipped.
            view?.findViewById<ProgressBar>(R.id.progressBarMeasurement)?.visibility = View.GONE
            if (!isError) {

                // Local rows are updated only after the server confirms, using the values that
                // were sent.
                for (model in updateMeasurementList) {
                    clientViewModel.updateMeasurement(
                            MeasurmentEntity(
                                    measurmentId = model.measurmentId,
                                    userRegModelId = model.userRegModelId,
                                    nameUser = model.nameUser,
                                    description = model.description,
                                    measurment = model.measurment,
                                    unit = model.unit,
                                    views = model.views,
                                    dateTime = model.dateTime,
                                    modelDetailId = model.modelDetailId
                            )
                    )
                }
                // After success the screen returns to clientMeasurment; this is skipped when the
                // view no longer exists.
                view?.let { Navigation.findNavController(it).popBackStack(R.id.clientMeasurment, false) }
            }
            // On an error the message is shown and the user may save again.
            if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }


}
