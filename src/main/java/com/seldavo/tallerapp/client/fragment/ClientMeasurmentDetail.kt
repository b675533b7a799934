/*
 * Shows the measurements of one registered model, together with its image, and can open a PDF
 * screen for them. The image is decoded from a file named by the "imagePath" and "imageName"
 * arguments. The measurements are fetched directly from ClientViewModel by the "userRegModelId"
 * argument and then placed in a RecyclerView. The PDF button hands the same list over through
 * AppLevelData, passing only the model name in the bundle.
 */
package com.seldavo.tallerapp.client.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.adapter.ClientDetailMeasurementAdapter
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class ClientMeasurmentDetail : Fragment() {

  lateinit var rvClientMeasurement: RecyclerView
  lateinit var clientViewModel: ClientViewModel
  lateinit var clientMeasurementAdapter: ClientDetailMeasurementAdapter
  /**
   * Starts empty and is filled in onViewCreated. The PDF button reads it when clicked, not when
   * the listener is set up.
   */
  var measurementList: List<MeasurmentEntity> = emptyList()
  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(R.layout.fragment_client_measurment_detail, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    clientViewModel = ViewModelProviders.of(this).get(ClientViewModel::class.java)

    // Only a missing file is caught, and in that case the image view keeps its layout default.
    try {
      val path = arguments!!.getString("imagePath")
      val imageName = arguments!!.getString("imageName")
      val file = File(path, imageName)
      // use closes the stream once decoding ends, whether or not decodeStream succeeds.
      val modelImage = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
      requireView().findViewById<ImageView>(R.id.clientMeasurementModelImg).setImageBitmap(modelImage)
    } catch (e: FileNotFoundException) {
      e.printStackTrace()
    }

    requireView().findViewById<ImageButton>(R.id.btnPdf).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        // The storage path is only logged and is not passed on.
        val externalStoragePath = Environment.getExternalStorageDirectory().getAbsolutePath()
        Log.d("file", externalStoragePath)

        val bundle = bundleOf(
          "modelName" to arguments!!.getString("modelName")
        )

        // The list travels through AppLevelData rather than the bundle, so it must be set before
        // navigating.
        AppLevelData.measurementList = measurementList
        Navigation.findNavController(view).navigate(R.id.layout_pdf, bundle)
      }
    })


    requireView().findViewById<TextView>(R.id.tvClientModelName).text = arguments!!.getString("modelName")

    ///Load data
    var useRegModelId = arguments!!.getString("userRegModelId")

    // getMeasurement returns the list at once rather than an observable, which is why the progress
    // bar is hidden right after.
    measurementList = clientViewModel.getMeasurement(useRegModelId!!)

    requireView().findViewById<ProgressBar>(R.id.progressBarShowDetailModel).visibility = View.GONE

    rvClientMeasurement = view.findViewById(R.id.rvClientModelDetail)
    clientMeasurementAdapter = ClientDetailMeasurementAdapter(context!!)
    rvClientMeasurement.layoutManager = LinearLayoutManager(context!!)

    // The adapter is filled before it is attached to the RecyclerView.
    clientMeasurementAdapter.refreashAdpater(measurementList)

    rvClientMeasurement.adapter = clientMeasurementAdapter

  }
}
