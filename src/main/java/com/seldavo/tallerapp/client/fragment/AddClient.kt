/*
 * A fragment screen that creates a new client or edits an existing one, with the mode picked by
 * the "status" argument. In add mode, saving validates the form and asks ClientViewModel whether
 * the pin code is already used in the current business. Only when it is not are the client, its
 * business link and an image record written locally, and isClientAdded then closes the screen. In
 * edit mode the form is filled from the arguments, and saving posts the edited fields to the
 * server through UpdateClient, which updates the local client and image rows when a reply arrives.
 * Both modes need a profile picture: takePicture opens the cropper, and onActivityResult saves the
 * result as a PNG in private storage and sets clientImageName and filePath, which checkValidation
 * requires.
 */
package com.seldavo.tallerapp.client.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.ConnectivityManager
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
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.android.material.textfield.TextInputEditText
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.images.image_view_model.ImageViewModel
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.tailor.business_view_model.BusinessViewModel
import com.theartofdev.edmodo.cropper.CropImage

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

class AddClient : Fragment() {


    /**
     * Last cropped image decoded in onActivityResult; it is what the profile view shows after a
     * crop.
     */
    private var bitmap: Bitmap? = null
    /**
     * Content URI of the cropped image as returned by the cropper.
     */
    private var uriFile: Uri? = null
    /**
     * In add mode a new UUID is made on every press of save, even one that fails validation; in
     * edit mode it comes from the "clientId" argument. Reading it before assignment throws, as it
     * is lateinit.
     */
    lateinit var clientId: String
    /**
     * In edit mode this is read from the arguments; in add mode it is set only after the pin check
     * finds no duplicate.
     */
    lateinit var imageId: String
    /**
     * Picture file name, a random UUID plus ".PNG". It stays null in add mode until a picture is
     * taken, and checkValidation refuses to save while it is null.
     */
    private var clientImageName: String? = null
    /**
     * Directory that holds the picture, not the full file path; code joins it with the name as
     * File(filePath, clientImageName).
     */
    private var filePath: String? = null


    /**
     * All three view models are scoped to this fragment through ViewModelProviders.of(this), so
     * they last as long as the fragment does.
     */
    lateinit var clientViewModel: ClientViewModel
    lateinit var imageViewModel: ImageViewModel
    lateinit var businessViewModel: BusinessViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_add_new_client, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //initializing view model
        clientViewModel = ViewModelProviders.of(this)[ClientViewModel::class.java]
        imageViewModel = ViewModelProviders.of(this)[ImageViewModel::class.java]
        businessViewModel = ViewModelProviders.of(this)[BusinessViewModel::class.java]

        // "add" selects create mode. Any other value, including a missing one, selects edit mode,
        // which then needs the edit arguments such as clientId and imageId.
        val status = arguments!!.getString("status")
        if (status == "add") {
            // Registered with the fragment as lifecycle owner. On true it hides the progress bar
            // and returns to the R.id.client destination; on false it only shows a toast and
            // leaves the progress bar as it is.
            clientViewModel.isClientAdded.observe(this, object : Observer<Boolean> {
                override fun onChanged(b: Boolean) {
                    if (b) {
                        requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                            View.GONE
                        Toast.makeText(context, "New Client added", Toast.LENGTH_SHORT)
                            .show()
                        // With inclusive set to false, screens above R.id.client are popped and
                        // the client destination itself stays.
                        Navigation.findNavController(view)
                            .popBackStack(R.id.client, false)

                    } else {
                        Toast.makeText(
                            context,
                            "New Client  not added",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })


            //observes whether the client was registered with the business
            clientViewModel.isClientIdRegister.observe(this, object : Observer<Boolean> {
                // Success is only logged. Failure shows a toast but leaves the progress bar
                // visible.
                override fun onChanged(b: Boolean) {
                    if (b) {
                        Log.d("check", "inserted")
                    } else {
                        Toast.makeText(context, "client not register", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
        } else {
            // Edit mode needs both ids in the arguments; the !! throws when either is missing.
            clientId = arguments!!.getString("clientId")!!
            imageId = arguments!!.getString("imageId")!!
            requireView().findViewById<TextInputEditText>(R.id.et_client_name)
                .setText(arguments!!.getString("clientName"))
            requireView().findViewById<TextInputEditText>(R.id.et_client_fname)
                .setText(arguments!!.getString("clientFatherName"))
            requireView().findViewById<TextInputEditText>(R.id.et_client_address)
                .setText(arguments!!.getString("clientAddress"))
            // Age and pin are stored as Int arguments. getInt returns 0 for a missing key, so the
            // field then shows "0".
            requireView().findViewById<TextInputEditText>(R.id.et_client_age)
                .setText(arguments!!.getInt("clientAge").toString())
            requireView().findViewById<TextInputEditText>(R.id.et_client_contact)
                .setText(arguments!!.getString("clientPhoneNo"))
            requireView().findViewById<TextInputEditText>(R.id.et_client_pincode)
                .setText(arguments!!.getInt("clientPinNo").toString())

            // Taking the stored name and directory lets an unchanged picture pass checkValidation
            // and be sent back unchanged in the update.
            clientImageName = arguments!!.getString("imageName")
            filePath = arguments!!.getString("imagePath")

            // Reloads the saved picture from its directory and name. A missing file only logs a
            // stack trace, and the layout's default image stays.
            try {
                val file = File(filePath, clientImageName)
                val bitmap =
                    BitmapFactory.decodeStream(FileInputStream(file))
                requireView().findViewById<CircleImageView>(R.id.clientProfile)
                    .setImageBitmap(bitmap)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            requireView().findViewById<TextView>(R.id.tv_add_client_frag)
                .setText("Update Customer")
            requireView().findViewById<Button>(R.id.btn_save_client).setText("Update")
        }

        // The picture button opens the cropper; its result comes back through onActivityResult.
        requireView().findViewById<ImageView>(R.id.btnTakeClientPorofile)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    takePicture()
                }
            })

        // Save dispatches on the status read once when the view was created.
        requireView().findViewById<Button>(R.id.btn_save_client)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (status == "add") {
                        addClientLocal()
                    } else {
                        updateClient()
                    }
                }
            })
    }

    /**
     * Validates, shows the progress bar, and starts UpdateClient only when a network is connected
     * and syncStatus is 1. Both refusal paths hide the bar again. On success the bar stays visible
     * until onPostExecute receives a reply.
     */
    private fun updateClient() {
        if (checkValidation()) {
            requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                View.VISIBLE

            if (isConnected(context!!)) {
                // Any syncStatus other than 1 stops the update with a request to back up first.
                // getInt gives 0 when the key is absent.
                if (arguments!!.getInt("syncStatus") == 1) {
                    val update = UpdateClient()
                    // The ten strings must keep this order, because doInBackground reads them by
                    // index: id, name, father name, age, address, contact, pin, imageId,
                    // imageName, path.
                    update.execute(
                        clientId, requireView().findViewById<TextInputEditText>(R.id.et_client_name).text
                            .toString(), requireView().findViewById<TextInputEditText>(
                            R.id.et_client_fname
                        ).text.toString(),
                        requireView().findViewById<TextInputEditText>(R.id.et_client_age).text
                            .toString(), requireView().findViewById<TextInputEditText>(
                            R.id.et_client_address
                        ).text.toString(),
                        requireView().findViewById<TextInputEditText>(R.id.et_client_contact).text
                            .toString(), requireView().findViewById<TextInputEditText>(
                            R.id.et_client_pincode
                        ).text.toString(), imageId, clientImageName, filePath
                    )
                } else {
                    Toast.makeText(context, "Please take backup first", Toast.LENGTH_SHORT).show()
                    requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                    View.GONE
                Toast.makeText(context, " Please check internet connection", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Local create path: validate, check the pin for duplicates in this business, then write the
     * client, its business link and the image record.
     */
    private fun addClientLocal() {
        clientId = UUID.randomUUID().toString()
        if (checkValidation()) {
            requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                View.VISIBLE
            // The pin is parsed as an Int. checkValidation only checks that fields are not empty,
            // so text that parseInt cannot turn into an Int, such as "99999999999" (beyond the Int
            // range), throws NumberFormatException here.
            val duplicatePin = clientViewModel.checkDuplicate(
                AppLevelData.business_id,
                Integer.parseInt(requireView().findViewById<TextInputEditText>(R.id.et_client_pincode).text.toString())
            )
            duplicatePin.observe(this, object : Observer<List<ClientEntity>> {
                // An empty list means the pin is free in this business. Only then are the client,
                // its business link and its image record written. Only the first answer counts:
                // the query runs again while the new rows are written.
                override fun onChanged(clientList: List<ClientEntity>) {
                    duplicatePin.removeObserver(this)
                    if (clientList.isNotEmpty()) {
                        requireView().findViewById<ProgressBar>(R.id.progressBarClientAdd).visibility =
                            View.GONE
                        Toast.makeText(context, "Pin number already exist", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // The client and its RegisterClientEntity, built from a new UUID, the
                        // business id and clientId, go in one addClient call. ClientEntity takes
                        // contact before address in its arguments.
                        clientViewModel.addClient(
                            ClientEntity(
                                clientId,
                                requireView().findViewById<TextInputEditText>(R.id.et_client_name).text.toString(),
                                requireView().findViewById<TextInputEditText>(R.id.et_client_fname).text.toString(),
                                Integer.parseInt(requireView().findViewById<TextInputEditText>(R.id.et_client_age).text.toString()),
                                requireView().findViewById<TextInputEditText>(R.id.et_client_contact).text.toString(),
                                requireView().findViewById<TextInputEditText>(R.id.et_client_address).text.toString(),
                                Integer.parseInt(requireView().findViewById<TextInputEditText>(R.id.et_client_pincode).text.toString()),
                                0
                            ), RegisterClientEntity(
                                UUID.randomUUID().toString(),
                                AppLevelData.business_id,
                                clientId
                            )
                        )
                        // The image row gets its own new id and points to clientId, the file name
                        // and the directory. filePath is non-null here because checkValidation
                        // already passed.
                        imageId = UUID.randomUUID().toString()
                        imageViewModel.imageAdded(
                            ImageEntity(
                                imageId,
                                clientId,
                                clientImageName.toString(),
                                filePath!!
                            )
                        )

                    }
                }

            })
        }
    }

    /**
     * Zero padding makes the first crop window cover the whole image. Passing this fragment to
     * start sends the result to this fragment's onActivityResult rather than the activity's.
     */
    private fun takePicture() {
        CropImage.activity()
            .setAutoZoomEnabled(true)
            .setInitialCropWindowPaddingRatio(0f)
            .start(context!!,this)

    }

    /**
     * Only the cropper's request code is handled. On RESULT_OK the cropped URI is decoded, given a
     * new random name and written to private storage, which sets clientImageName and filePath. A
     * cancel leaves the previous picture and names unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                uriFile = result.uri

                try {
                    bitmap = MediaStore.Images.Media.getBitmap(context!!.contentResolver, uriFile)
                    clientImageName = UUID.randomUUID().toString() + ".PNG"
                    filePath = saveToInternalStorage(bitmap!!, clientImageName!!)
                    val stream = ByteArrayOutputStream()
                    bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, stream)
                } catch (e: IOException) {
                    // If getBitmap throws, the name and path keep their previous values, and the
                    // earlier bitmap, or null, is shown below.
                    e.printStackTrace()
                }
                requireView().findViewById<CircleImageView>(R.id.clientProfile)
                    .setImageBitmap(bitmap)
            }
        }
    }


    /**
     * Checks the fields in screen order and stops at the first empty one, putting the error
     * message on that field. Only emptiness is checked here, not format. Last, a picture name and
     * directory are required in both modes.
     */
    private fun checkValidation(): Boolean {

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_name).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_name)
                .setError("Enter Client Name")
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_fname).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_fname)
                .setError("Enter Father Name")
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_address).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_address)
                .setError("Enter Address")
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_age).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_age)
                .setError("Enter Age")
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_contact).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_contact)
                .setError("Enter Contact Number")
            return false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.et_client_pincode).text!!.length == 0) {
            requireView().findViewById<TextInputEditText>(R.id.et_client_pincode)
                .setError("Enter Client Pin Code")
            return false
        }

        if (clientImageName == null || filePath==null) {
            Toast.makeText(context, "Please add profile picture", Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * Writes the bitmap as a PNG, a lossless format for which the quality value is ignored, into
     * the app-private "imageDir" directory. It returns the directory path, not the file path. The
     * path is returned even when writing failed, because exceptions are only logged.
     */
    private fun saveToInternalStorage(
        bitmapImage: Bitmap,
        clientImageName: String
    ): String {
        val cw = ContextWrapper(context)
        // path to the app's private app_imageDir directory
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        // image file inside imageDir
        val path = File(directory, clientImageName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(path)
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                fos!!.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return directory.getAbsolutePath()
    }


    /**
     * An inner class, so it can reach the fragment's view models and view. doInBackground copies
     * the ten arguments into fields, so onPostExecute can rebuild the local rows on the main
     * thread.
     */
    inner class UpdateClient : AsyncTask<String?, Void?, String?>() {
        private var clientId = ""
        private var clientName = ""
        private var clientFatherName = ""
        private var clientAge = ""
        private var clientAddress = ""
        private var clientMobileNo = ""
        private var clientPinNo = ""
        private var imageId = ""
        private var imageName = ""
        private var imagePath = ""

        /**
         * Each of the ten arguments must be non-null, because every index is dereferenced with !!.
         */
        override fun doInBackground(vararg strings: String?): String? {
            val client = OkHttpClient()

            clientId = strings[0]!!
            clientName = strings[1]!!
            clientFatherName = strings[2]!!
            clientAge = strings[3]!!
            clientAddress = strings[4]!!
            clientMobileNo = strings[5]!!
            clientPinNo = strings[6]!!
            imageId = strings[7]!!
            imageName = strings[8]!!
            imagePath = strings[9]!!
            // Every field is sent as text in a URL-encoded form posted to
            // Server.UPDATE_CLIENT_URL.
            val formBody: RequestBody = FormBody.Builder()
                .add("clientId", clientId)
                .add("clientName", clientName)
                .add("clientFatherName", clientFatherName)
                .add("clientAge", clientAge)
                .add("clientAddress", clientAddress)
                .add("clientMobileNo", clientMobileNo)
                .add("clientPinNo", clientPinNo)
                .add("imageId", imageId)
                .add("imageName", imageName)
                .add("imagePath", imagePath)
                .build()
            val request: Request = Request.Builder()
                .url(Server.UPDATE_CLIENT_URL)
                .post(formBody)
                .build()
            try {
                val response = client.newCall(request).execute()
                // Whatever the HTTP status, the body text is returned. onPostExecute shows its
                // "message", or a failure when it is not JSON or has none.
                return response.body!!.string()
            } catch (e: IOException) {
                // A network failure returns null, which onPostExecute reports as "connection is
                // slow".
                Log.e("valueddd", e.message)
            }
            return null
        }

        /**
         * Any non-null body counts as a reply. The local rows are updated and the screen is popped
         * whatever the message says. For example, a body {"message":"Updated"} shows "Updated",
         * and a body that is not JSON shows the fallback text.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)
            if (s != null) {
                // The screen may be gone by now; its views and toasts are then skipped.
                view?.findViewById<ProgressBar>(R.id.progressBarClientAdd)?.visibility =
                    View.GONE
                val jsonObject = try { JSONObject(s) } catch (e: JSONException) { JSONObject() }
                val message = jsonObject.optString("message", "some went wrong try again")
                if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                Log.d("error message", s)
                // Age and pin are parsed again from the sent strings. ClientEntity takes mobile
                // before address, which is the reverse of the form order.
                clientViewModel.updateClient(
                    ClientEntity(
                        clientId,
                        clientName,
                        clientFatherName,
                        Integer.parseInt(clientAge),
                        clientMobileNo,
                        clientAddress,
                        Integer.parseInt(clientPinNo),
                        0
                    )
                )
                // Uses the fragment's current clientImageName and filePath. These match the
                // imageName and imagePath that were sent, unless a new picture was taken after
                // execute.
                imageViewModel.updateImage(
                    ImageEntity(
                        imageId,
                        clientId,
                        clientImageName!!,
                        filePath!!
                    )
                )
                view?.let { Navigation.findNavController(it).popBackStack(R.id.client, false) }
            } else if (context != null) {
                Toast.makeText(context, "connection is slow", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Returns true only when there is an active network that is connected or connecting, and when
     * the Wi-Fi or mobile network info also reports connected or connecting. A network of another
     * type on its own gives false. Null network info is handled by comparing with "== true".
     */
    private fun isConnected(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val connectivityManagerNetworkInfo = connectivityManager.activeNetworkInfo
        return (connectivityManagerNetworkInfo != null
                && connectivityManagerNetworkInfo.isConnectedOrConnecting
                && ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
            ?.isConnectedOrConnecting == true) || (connectivityManager.getNetworkInfo(
            ConnectivityManager.TYPE_MOBILE
        )?.isConnectedOrConnecting == true)))
    }


}
