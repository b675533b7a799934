/*
 * Shows a screen for editing a business record: it fills three text fields and the banner and logo
 * images from the navigation arguments, and lets the user pick and crop a new image for either
 * slot. A cropped image is saved as a PNG under a random name, and that name replaces the stored
 * banner or logo name. On button press, a BusinessEntity built from the fields and the current
 * image names goes to BusinessViewModel, and the app returns to mainPage. The code_request flag
 * tells the crop result which image it replaces, and a LiveData observer shows a toast with the
 * update outcome.
 */
package com.seldavo.tallerapp.tailor.fragment

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.android.material.textfield.TextInputEditText
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.tailor.business_view_model.BusinessViewModel
import com.seldavo.tallerapp.tailor.model.BusinessEntity
import com.theartofdev.edmodo.cropper.CropImage

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

class UpdateBusiness : Fragment() {
    private var uri_file: Uri? = null
    /**
     * Selects the target of the next crop result: 0 means banner, and 1 (or any nonzero value)
     * means logo.
     */
    var code_request: Int? = 0
    private var bitmap: Bitmap? = null
    lateinit var businessViewModel: BusinessViewModel
    private var bannerImageName: String? = null
    private var logoImageName: String? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_update_business_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it is kept across
        // configuration changes of the fragment.
        businessViewModel = ViewModelProviders.of(this).get(BusinessViewModel::class.java)
        // arguments!! throws if the fragment was opened without an arguments bundle.
        requireView().findViewById<TextInputEditText>(R.id.et_business_name).setText(arguments!!.getString("businessName"))
        requireView().findViewById<TextInputEditText>(R.id.et_business_address).setText(arguments!!.getString("businessAddress"))
        requireView().findViewById<TextInputEditText>(R.id.et_business_contactNo).setText(arguments!!.getString("businessMobileNo"))
        bannerImageName = arguments!!.getString("businessBanner")
        logoImageName = arguments!!.getString("businessLogo")
        // Throws if "businessBanner" is missing; the logo name is read from the logoImageName
        // field rather than passed in.
        setImage(bannerImageName!!)
        // Setting code_request after takePic() still works, because start() only launches the crop
        // activity and its result arrives later in onActivityResult.
        requireView().findViewById<ImageView>(R.id.btnTakeBannerImage).setOnClickListener {
            takePic()
            code_request = 0
        }
        requireView().findViewById<ImageView>(R.id.btnTakeLogoImage).setOnClickListener {
            takePic()
            code_request = 1
        }

//        on click button update business data in DB and go back to the Main page
        requireView().findViewById<Button>(R.id.btn_business_data).setOnClickListener {
//            call the updateBusiness function from the businessViewModel
            businessViewModel.updateBusiness(
                BusinessEntity(
                    AppLevelData.business_id,
                    requireView().findViewById<TextInputEditText>(R.id.et_business_name).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.et_business_address).text.toString(),
                    requireView().findViewById<TextInputEditText>(R.id.et_business_contactNo).text.toString(),
                    logoImageName!!,
                    bannerImageName!!,
                    AppLevelData.accountId,
                    false
                )
            )
//            go back to main Page
            val navController = Navigation.findNavController(it)
            // The update is only requested, not awaited, so navigation back to mainPage happens
            // before isBusinessUpdated reports. With inclusive set to false, mainPage itself stays
            // on the stack.
            navController.popBackStack(R.id.mainPage, false)
        }

//        check if the data is updated or not
        businessViewModel.isBusinessUpdated.observe(this, Observer {
            // true from the view model means the update succeeded.
            if (it) {
                Toast.makeText(
                    context, "business data is updated", Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    context, "business data is not updated", Toast.LENGTH_SHORT
                ).show()
            }
        })

    }

    /**
     * The parameter supplies the banner name and the logo comes from the field. Only
     * FileNotFoundException is caught, so a missing file leaves that ImageView unchanged and the
     * other image still loads.
     */
    private fun setImage(bannerImageName: String) {
        try {
            val file =
                File(AppLevelData.filePath, bannerImageName)
            val bannerImage = BitmapFactory.decodeStream(FileInputStream(file))
            requireView().findViewById<ImageView>(R.id.bannerImage).setImageBitmap(bannerImage)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        try {
            val logoFile =
                File(AppLevelData.filePath, logoImageName)
            val logoImage = BitmapFactory.decodeStream(FileInputStream(logoFile))
            requireView().findViewById<CircleImageView>(R.id.logoImage).setImageBitmap(logoImage)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
    }

    private fun takePic() {
        // A padding ratio of 0 makes the initial crop window cover the whole image. Passing this
        // fragment routes the result to this fragment's onActivityResult.
        CropImage.activity().setAutoZoomEnabled(true).setInitialCropWindowPaddingRatio(0F)
            .start(context!!, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from any other request code are ignored.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == Activity.RESULT_OK) {
                // Banner branch when code_request is 0; every other value falls through to the
                // logo branch.
                if (code_request == 0) {
                    uri_file = result.uri
                    try {
                        bitmap =
                            MediaStore.Images.Media.getBitmap(context!!.contentResolver, uri_file)
                        // A fresh UUID name means a new image never overwrites an earlier file.
                        // Because the field is updated, the next updateBusiness call sends this
                        // new name. If getBitmap throws, neither the name nor bitmap changes, and
                        // the ImageView is set from whatever bitmap held before.
                        bannerImageName = UUID.randomUUID().toString() + ".PNG"
                        this.saveToInternalStorage(this.bitmap!!, bannerImageName!!)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        this.bitmap!!.compress(
                            Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    requireView().findViewById<ImageView>(R.id.bannerImage).setImageBitmap(bitmap)
                } else {
                    uri_file = result.uri
                    try {
                        bitmap =
                            MediaStore.Images.Media.getBitmap(context!!.contentResolver, uri_file)
                        // Same as the banner branch, but the new name goes into logoImageName.
                        logoImageName = UUID.randomUUID().toString() + ".PNG"
                        this.saveToInternalStorage(this.bitmap!!, logoImageName!!)
                        val byteArrayOutputStream = ByteArrayOutputStream()
                        this.bitmap!!.compress(
                            Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream
                        )
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    requireView().findViewById<CircleImageView>(R.id.logoImage).setImageBitmap(
                        bitmap
                    )
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Only the error code shows a message; a cancelled crop does nothing.
                Toast.makeText(context, "some went wrong", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Writes the bitmap as PNG into the app-private "imageDir" directory and returns that
     * directory's absolute path, not the file's path. PNG is lossless, so the quality value 100
     * has no effect.
     */
    private fun saveToInternalStorage(bitmapImage: Bitmap, imageName: String): String {
        val cw = ContextWrapper(this.context)
        // getDir creates the directory if it does not exist yet.
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)
        val mypath = File(directory, imageName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(mypath)
            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
        } catch (e: Exception) {
            // Any write failure is only logged, so a partly written file may remain under
            // imageName.
            e.printStackTrace()
        } finally {
            try {
                // Closing in finally releases the stream whether or not compress succeeded; fos is
                // null if opening the file failed.
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return directory.absolutePath
    }

}
