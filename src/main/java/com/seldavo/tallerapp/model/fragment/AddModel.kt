/*
 * Runs a form screen that either creates a model or edits an existing one, chosen by the "status"
 * argument: "add" writes locally, and any other value preloads the fields from arguments and sends
 * the edit to a server first. The user enters a name and a description, picks an image through a
 * cropping activity that is saved as a PNG in app-private storage, and adds repeating detail rows
 * (a name plus a cm/inch unit) to linearDynamicLayout. In add mode, saving hands the model, a
 * business link, an image record and one detail per row to the view models. In edit mode, the rows
 * are gathered into finalModelDetailList and posted as a multipart JSON form by an AsyncTask, and
 * only an "error": false reply leads to the local update and the return to showModel. LiveData
 * flags on the view models drive the toasts and the progress bar.
 */
package com.seldavo.tallerapp.model.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.GsonBuilder
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.images.image_view_model.ImageViewModel
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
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

/**
 * Keeps the chosen image's file name and directory, and in edit mode the image id, from the picker
 * callback through to the save paths; checkValidation refuses to save while either image field is
 * null.
 */
class AddModel : Fragment() {
    private lateinit var linearDynamicLayout: LinearLayout
    private lateinit var modelViewModel: ModelViewModel
    private lateinit var imageViewModel: ImageViewModel
    /**
     * Holds the Uri of the last successful crop result.
     */
    private var uriFile: Uri? = null
    /**
     * Set to a random UUID plus ".PNG" after each crop, or to the "modeImageName" argument in edit
     * mode; it is always joined with filePath as File(filePath, name).
     */
    private var modelImageName: String? = null
    /**
     * Assigned only in the edit branch of modelView, and read only on the edit paths
     * (updateModelLocal and the upload task), so add mode never touches it.
     */
    private lateinit var imageId: String
    /**
     * Holds the directory that contains the image, not the full path of the file.
     */
    private var filePath: String? = null
    private var bitmap: Bitmap? = null
    /**
     * Filled at edit save time with the details currently stored for the model, before the upload,
     * and sent as "deletedModelDetail".
     */
    var deleteModelDetailList = ArrayList<ModelDetailsEntity>()
    /**
     * Rebuilt from the on-screen rows on each edit save and shared with the upload task.
     */
    private var finalModelDetailList = ArrayList<ModelDetailsEntity>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.layout_add_new_model, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearDynamicLayout = view.findViewById(R.id.linearDynamicLayout)

        modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)
        imageViewModel = ViewModelProviders.of(this).get(ImageViewModel::class.java)
        // The fragment must be created with an arguments bundle; the !! throws otherwise.
        val status = arguments!!.getString("status")
        // This must run after both view models are assigned, because it observes their LiveData
        // and, in edit mode, queries modelViewModel.
        modelView(status)


        requireView().findViewById<ImageView>(R.id.btn_model_img).setOnClickListener {
            takePicture()
        }

        // In both modes this appends an empty row built from the same layout; the two helpers
        // differ only in the toast shown on delete.
        requireView().findViewById<ImageView>(R.id.btn_add_model_detail).setOnClickListener {
            if (status == "add")
                addDetailModel()
            else updateDetail()

        }


        requireView().findViewById<Button>(R.id.btnSaveModel).setOnClickListener {
            if (status == "add")
                addModel()
            else {
                // getInt returns 0 when the key is missing, so an edit is sent only when
                // syncStatus is exactly 1; any other value shows the backup toast.
                val syncStatus = arguments!!.getInt("syncStatus")
                if (syncStatus == 1) {
                    if (isConnected(context!!)) {
                        val modelId = arguments!!.getString("modelId")!!
                        // Takes a snapshot of the stored details before the upload, so the server
                        // receives the old rows next to the new ones; the cast throws unless the
                        // returned list is an ArrayList.
                        deleteModelDetailList =
                            modelViewModel.selectModelDetail(modelId) as ArrayList<ModelDetailsEntity>

                        updateModel(modelId)
                    } else {
                        // When offline, nothing is sent; the progress bar is hidden and a toast is
                        // shown.
                        requireView().findViewById<ProgressBar>(
                            R.id.progressBarAddModel
                        ).apply {
                            visibility = View.GONE
                        }
                        Toast.makeText(context, "Check your internet connection", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(context, "please first take backup", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Appends one empty detail row to the end of the list; its delete icon removes only that card.
     */
    private fun updateDetail() {
        val addView = LayoutInflater.from(activity!!)
            .inflate(R.layout.row_new_model, null, false) as CardView
        addView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearDynamicLayout.addView(addView)
        val totalDetailView = linearDynamicLayout.childCount
        for (index in 0 until totalDetailView) {
            addView.findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
                linearDynamicLayout.removeView(addView)
            }
        }
    }


    /**
     * In add mode this only registers the isModelAdded observer. In edit mode it fills the fields
     * from arguments, shows the stored image, registers the update observers and rebuilds one row
     * per stored detail.
     */
    private fun modelView(status: String?) {
        if (status == "add") {
            // The observer is tied to this fragment; on true it hides the progress bar and pops
            // back to showModel, keeping showModel itself on the stack.
            modelViewModel.isModelAdded.observe(this, Observer { value ->
                if (value) {
                    requireView().findViewById<ProgressBar>(
                        R.id.progressBarAddModel
                    ).apply {
                        visibility = View.GONE
                    }
                    Toast.makeText(context, "new model add", Toast.LENGTH_SHORT).show()
                    Navigation.findNavController(requireView())
                        .popBackStack(R.id.showModel, false)
                } else {
                    Toast.makeText(context, " model not add", Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            // The argument keys are read exactly as spelled here; the path and image id are
            // required, and the !! throws if either is absent.
            filePath = arguments!!.getString("modeImagePath")!!
            modelImageName = arguments!!.getString("modeImageName")
            imageId = arguments!!.getString("imageId")!!
            val modelId = arguments!!.getString("modelId")
            requireView().findViewById<TextInputEditText>(R.id.et_model_name)
                .setText(arguments!!.getString("modelName"))
            requireView().findViewById<TextInputEditText>(R.id.et_model_description)
                .setText(arguments!!.getString("modelDescription"))
            val modelDetailList =
                modelViewModel.selectModelDetail(modelId!!)
            try {
                // For example, a directory "<dir>" and a name "<uuid>.PNG" give the file
                // "<dir>/<uuid>.PNG".
                val myPath = File(filePath, modelImageName)
                // The use block closes the stream; only a missing file is caught, and that leaves
                // the preview unchanged.
                val mBitmap = FileInputStream(myPath).use { BitmapFactory.decodeStream(it) }
                requireView().findViewById<ImageView>(R.id.img_model).setImageBitmap(mBitmap)
            } catch (mE: FileNotFoundException) {
                mE.printStackTrace()
            }
            // On success this only hides the progress bar and shows a toast; navigation back
            // happens in the task's onPostExecute.
            modelViewModel.isUpdated.observe(this, Observer { isUpdated ->
                if (isUpdated) {
                    requireView().findViewById<ProgressBar>(R.id.progressBarAddModel).apply {
                        visibility = View.GONE
                    }
                    Toast.makeText(context, "model is updated", Toast.LENGTH_SHORT).show()

                } else {
                    Toast.makeText(context, "model is not updated", Toast.LENGTH_SHORT).show()
                }
            })

            imageViewModel.isImageUpdated.observe(this, Observer { isUpdated ->
                if (isUpdated) {
                    Toast.makeText(context, "Image is updated", Toast.LENGTH_SHORT).show()

                } else {
                    Toast.makeText(context, "Image is not updated", Toast.LENGTH_SHORT).show()
                }
            })

            showAddDetail(modelDetailList as ArrayList<ModelDetailsEntity>)

        }
    }


    private fun addDetailModel() {

        val addView = LayoutInflater.from(activity!!)
            .inflate(R.layout.row_new_model, null, false) as CardView
        addView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        linearDynamicLayout.addView(addView)
        val totalDetailView = linearDynamicLayout.childCount

        for (index in 0 until totalDetailView) {
            addView.findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
                linearDynamicLayout.removeView(addView)
                Toast.makeText(context, "add fragment", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Adds one row per stored detail, in list order, and writes each detail's id into the row's
     * tvmodelDetailId so that updateModelDetail keeps that id.
     */
    private fun showAddDetail(modelDetailList: ArrayList<ModelDetailsEntity>) {

        for (i in modelDetailList.indices) {
            val addView =
                LayoutInflater.from(activity!!).inflate(R.layout.row_new_model, null, false) as CardView
            addView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            linearDynamicLayout.addView(addView)
            // The card's first child must be a ConstraintLayout, or this cast throws.
            val constraintLayout = addView.getChildAt(0) as ConstraintLayout
            val addDetail = constraintLayout
                .findViewById<TextInputEditText>(R.id.et_mode_detail_name)
            val radioGroup = constraintLayout.findViewById<RadioGroup>(R.id.radioGroup2)
            val rdBtnCm = radioGroup.findViewById<RadioButton>(R.id.rdCm)
            val rdBtnInch = radioGroup.findViewById<RadioButton>(R.id.rdInch)
            val detailId = addView.findViewById<TextView>(R.id.tvmodelDetailId)
            detailId.text = modelDetailList[i].modelDetailId
            addDetail.setText(modelDetailList[i].name)

            // Only the exact string "inch" checks the inch button; any other unit, including null,
            // checks cm.
            if (modelDetailList[i].unit == "inch") {
                rdBtnInch.isChecked = true
            } else {
                rdBtnCm.isChecked = true
            }

            addView.findViewById<ImageView>(R.id.btnDelete).setOnClickListener {
                linearDynamicLayout.removeView(addView)
            }
        }
    }


    /**
     * The model id is generated before validation, but nothing is stored if validation fails. The
     * model, the business link, the image and the details all share this one modelId.
     */
    private fun addModel() {
        val modelId = UUID.randomUUID().toString()
        if (checkValidation()) {
            requireView().findViewById<ProgressBar>(R.id.progressBarAddModel)
                .apply {
                    visibility = View.VISIBLE
                }
            val description = requireView().findViewById<TextInputEditText>(
                R.id.et_model_description
            )
                .text.toString()
            val modelName = requireView().findViewById<TextInputEditText>(R.id.et_model_name).text.toString()
            val model = ModelEntity(modelId, description, modelName, 0)

            val id = UUID.randomUUID().toString()
            // createdAt is the day, month and year as digits joined by dashes, formatted with the
            // device's default locale.
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val createdAt = sdf.format(Date())
            val businessId = AppLevelData.business_id
            val modelBusiness = ModelBusinessEntity(id, modelId, businessId, createdAt)
            modelViewModel.insertModel(model, modelBusiness)

            val modeImageId = UUID.randomUUID().toString()
            // checkValidation has already confirmed that modelImageName and filePath are non-null,
            // so the toString and the !! below see real values.
            val imageName = modelImageName.toString()

            val image = ImageEntity(modeImageId, modelId, imageName, filePath!!)
            imageViewModel.imageAdded(image)

            // Each row on screen becomes one detail with a new id.
            modelDetail(modelId)
        }
    }

    /**
     * Only validates here and hands off to the upload; the local writes wait for the server's
     * reply in onPostExecute.
     */
    private fun updateModel(modelId: String) {

        if (checkValidation()) {
            updateModelDetail(modelId)

        }

    }

    private fun updateModelDetail(modelId: String) {
        // A new press sends only the rows shown now.
        finalModelDetailList.clear()
        val totalDetailView = linearDynamicLayout.childCount
        Log.d("count", totalDetailView.toString())

        // Rows are read in their on-screen child order, which is the order sent to the server.
        for (i in 0 until totalDetailView) {
            val detailView = linearDynamicLayout.getChildAt(i) as CardView
            val constraintLayout = detailView.getChildAt(0) as ConstraintLayout
            val radioGroup = constraintLayout.findViewById<RadioGroup>(R.id.radioGroup2)
            val rbnCm = radioGroup.findViewById<RadioButton>(R.id.rdCm)
            // The unit is "cm" when the cm button is checked and "inch" in every other case,
            // including when neither button is checked.
            val unitValue = if (rbnCm.isChecked) "cm" else "inch"
            // The row's TextInputLayout must be the first child of its ConstraintLayout, or this
            // cast throws.
            val tilModelDetailName = constraintLayout.getChildAt(0) as TextInputLayout
            val tvModelDetailId = constraintLayout.findViewById<TextView>(R.id.tvmodelDetailId)
            val etModelDetailName = tilModelDetailName.findViewById<TextInputEditText>(R.id.et_mode_detail_name)
            // Rows added in this screen have no id yet, so they get a new one
            val uniqueModelDetailId = if (tvModelDetailId.text.toString().isEmpty()) {
                UUID.randomUUID().toString()
            } else {
                tvModelDetailId.text.toString()
            }
            val modelDetail = ModelDetailsEntity(
                uniqueModelDetailId, modelId,
                unitValue, etModelDetailName.text.toString()
            )
            finalModelDetailList.add(modelDetail)
        }
        Log.d("finalList", finalModelDetailList.toString())

        // A new task is created on each save, because an AsyncTask instance can be executed only
        // once.
        UpdateDataToServerAsynTask().execute(modelId)
    }


    /**
     * Used in add mode only. Every row gets a new UUID, any id already in the row is ignored, and
     * rows with an empty name are inserted as well.
     */
    private fun modelDetail(modelId: String) {
        val totalDetailView = linearDynamicLayout.childCount
        for (i in 0 until totalDetailView) {
            val detailView = linearDynamicLayout.getChildAt(i) as CardView
            val constraintLayout = detailView.getChildAt(0) as ConstraintLayout
            val radioGroup = constraintLayout.findViewById<RadioGroup>(R.id.radioGroup2)
            val rbnCm = radioGroup.findViewById<RadioButton>(R.id.rdCm)
            val unitValue = if (rbnCm.isChecked) "cm" else "inch"
            val tilModelDetailName = constraintLayout.getChildAt(0) as TextInputLayout
            val etModelDetailName = tilModelDetailName.findViewById<TextInputEditText>(R.id.et_mode_detail_name)
            val modelDetailId = UUID.randomUUID().toString()
            val modelDetail = ModelDetailsEntity(
                modelDetailId, modelId,
                unitValue, etModelDetailName.text.toString()
            )
            modelViewModel.insertModelDetail(modelDetail)
        }
    }

    /**
     * Stops at the first failing check, in the order name, description, image name, path, so only
     * one error is shown at a time. Only the length is tested, so a value of spaces passes.
     */
    private fun checkValidation(): Boolean {
        if (requireView().findViewById<TextInputEditText>(R.id.et_model_name).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_model_name).error = "Enter Model Name"
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_model_description).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_model_description).error = "Enter Model Description"

            return false
        }

        // In add mode both image fields stay null until a crop succeeds, so a save before picking
        // an image stops here.
        if (modelImageName == null) {
            Toast.makeText(context, "please add model Image", Toast.LENGTH_SHORT).show()
            return false
        }

        if (filePath == null) {
            Toast.makeText(context, "please add model Image", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }


    /**
     * The crop activity is started with this fragment, so its result arrives in this fragment's
     * onActivityResult.
     */
    private fun takePicture() {
        CropImage.activity().setAutoZoomEnabled(true).setInitialCropWindowPaddingRatio(0f)
            .start(context!!, this)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code is left to the super call only.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            // A cancelled crop changes nothing, and the preview keeps its previous image.
            if (resultCode == Activity.RESULT_OK) {
                uriFile = result.uri
                try {
                    bitmap =
                        MediaStore.Images.Media.getBitmap(context!!.contentResolver, uriFile)
                    // Each crop gets a new name, so picking again writes a new file instead of
                    // overwriting the old one.
                    modelImageName = UUID.randomUUID().toString() + ".PNG"
                    filePath = saveToInternalStorage(bitmap!!, modelImageName.toString())
                    val baos = ByteArrayOutputStream()
                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, baos)
                } catch (mE: IOException) {
                    mE.printStackTrace()
                }

                // If getBitmap threw, bitmap still holds the previous image or null, and that is
                // what the preview shows.
                requireView().findViewById<ImageView>(R.id.img_model)
                    .setImageBitmap(bitmap)
            }
        }
    }

    // Writes the image into the app's private "imageDir" and returns that directory's path
    private fun saveToInternalStorage(bitmapImage: Bitmap, clientImageName: String): String {

        val cw = ContextWrapper(context)
        // Context.getDir creates the directory when it is missing.
        val directory: File = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val myPath = File(directory, clientImageName)
        var stream: FileOutputStream? = null
        try {
            stream = FileOutputStream(myPath)
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, stream)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        // Callers keep the file name separately and rebuild the full path with File(directory,
        // name).
        return directory.absolutePath
    }

    /**
     * Runs only after the server accepts the edit. It updates the model and image records,
     * requests deletion of all details for the model, and re-inserts the uploaded list once
     * isModelDeleted reports true.
     */
    private fun updateModelLocal(_modelId: String, modelDetailList: List<ModelDetailsEntity>) {

        val descripton = requireView().findViewById<TextInputEditText>(
            R.id.et_model_description
        )
            .text.toString()
        val modelName = requireView().findViewById<TextInputEditText>(R.id.et_model_name)
            .text.toString()
        val model = ModelEntity(_modelId, descripton, modelName, 0)
        modelViewModel.updateModel(model)

        val image = ImageEntity(imageId, _modelId, modelImageName.toString(), filePath!!)
        imageViewModel.updateImage(image)
        modelViewModel.deleteModelDetail(_modelId)

        // The observer uses the host activity as its lifecycle owner, and the cast requires the
        // host to be a MainActivity.
        modelViewModel.isModelDeleted.observe(context as MainActivity,
            Observer { deleted ->
                if (deleted) {

                    // Each detail is copied field by field into a new entity before it is
                    // inserted.
                    for (i in modelDetailList.indices) {
                        val modelDetail = ModelDetailsEntity(
                            modelDetailList[i].modelDetailId, modelDetailList[i].modelId,
                            modelDetailList[i].unit, modelDetailList[i].name
                        )
                        modelViewModel.insertModelDetail(modelDetail)

                    }
                    Log.d("deleted", (deleted).toString())
                } else {
                    Toast.makeText(context, "model Detail is not updated", Toast.LENGTH_SHORT)
                        .show()
                }

            })

    }

    /**
     * Builds one JSON document from the form and the detail lists, posts it, and decides in
     * onPostExecute whether the local update runs.
     */
    private inner class UpdateDataToServerAsynTask : AsyncTask<String, Void, String>() {
        var client = OkHttpClient()
        private var modelDetailList: List<ModelDetailsEntity> = emptyList()
        private var deleteOldModelDetailList:List<ModelDetailsEntity> = emptyList()
        private val modelList = ArrayList<ModelEntity>()
        private val modelImageList = ArrayList<ImageEntity>()
        private var modelId = ""
        override fun doInBackground(vararg p0: String?): String {
            // The single execute parameter is the model id.
            modelId = p0[0]!!
            val modelName = requireView().findViewById<TextInputEditText>(
                R.id.et_model_name).text.toString()
            val modelDescription = requireView().findViewById<TextInputEditText>(
                R.id.et_model_description).text.toString()

            val model = ModelEntity(modelId, modelDescription, modelName, 0)
            modelList.add(model)

            // The model and its image are each sent as a one-element array.
            val modelImage = ImageEntity(imageId, modelId, modelImageName!!, filePath!!)
            modelImageList.add(modelImage)

            // This refers to the same list object the fragment filled in updateModelDetail, and
            // onPostExecute passes it on to updateModelLocal.
            modelDetailList = finalModelDetailList
            deleteOldModelDetailList = deleteModelDetailList


            val gson = GsonBuilder().create()
            // Gson turns each entity into a JSON object keyed by its field names.
            val modelDetailArray = gson.toJsonTree(modelDetailList).asJsonArray
            val deleteModelDetailArray = gson.toJsonTree(deleteOldModelDetailList).asJsonArray
            val modelArray = gson.toJsonTree(modelList).asJsonArray
            val modelImageArray = gson.toJsonTree(modelImageList).asJsonArray

            // The resulting shape is
            // {"modelDetails":[...],"deletedModelDetail":[...],"model":[{...}],"modelImage":[{...}]}.
            val mainObj = JSONObject()
            mainObj.put("modelDetails", modelDetailArray)
            mainObj.put("deletedModelDetail", deleteModelDetailArray)
            mainObj.put("model", modelArray)
            mainObj.put("modelImage", modelImageArray)

            val paramObject = mainObj.toString()
            val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The JSON is sent as a single form part named "data" with a UTF-8 JSON content type.
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
                .addPart(
                    Headers.headersOf("Content-Disposition", "form-data; name=\"data\""),
                    RequestBody.create(
                        mediaType, paramObject
                    )
                )
            val requestBody = builder.build()

            val request =
                Request.Builder().url(Server.UPDATE_MODEL_DETAIL).post(requestBody)
                    .build()
            try {
                // OkHttp throws only on transport failure, so the body of an HTTP error status is
                // still returned here and then parsed.
                return client.newCall(request).execute().body!!.string()
            } catch (mE: IOException) {
                mE.printStackTrace()
            }
            // No reply: onPostExecute reports the failure rather than reading the request.
            return ""
        }

        /**
         * This runs on the main thread, so it can touch views and navigation.
         */
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            Log.d("back", result)

            // A reply that is not JSON with a boolean "error" counts as an error.
            val response = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
            // When the reply has no "message" field, this fixed fallback text is shown instead.
            val message = response.optString("message", "some went wrong try again")
            val isError = response.optBoolean("error", true)

            // For example, {"error":false} updates locally and pops back;
            // {"error":true,"message":"x"} shows "x"; and "" parses to an empty object, so "error"
            // defaults to true and the fallback text is shown.
            if (!isError) {
                updateModelLocal(modelId, modelDetailList)
                // The view?.let skips navigation if the fragment's view is already gone.
                view?.let { Navigation.findNavController(it).popBackStack(R.id.showModel, false) }
            } else {
                // The message is shown and the user may save again.
                view?.findViewById<ProgressBar>(R.id.progressBarAddModel)?.visibility = View.GONE
                if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }

        }

    }
    /**
     * Returns true only when the active network is connected or connecting and the Wi-Fi or mobile
     * network info also reports connected or connecting; any other transport gives false.
     */
    private fun isConnected(context: Context): Boolean {
        var mobilConnected = false
        var wifiConnected = false
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
            // A device may lack a Wi-Fi or mobile radio, and then its network info is null.
            val wify = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            val mobil = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
            mobilConnected = mobil?.isConnectedOrConnecting == true
            wifiConnected = wify?.isConnectedOrConnecting == true
        }
        return mobilConnected || wifiConnected
    }
}
