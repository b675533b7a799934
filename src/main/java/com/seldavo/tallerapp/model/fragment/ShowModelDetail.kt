/*
 * Shows one model's name, description, picture and detail rows from values passed in its arguments
 * bundle. Name and description go straight into text views. The picture is decoded from a file
 * named by path and name arguments. The rows come from ModelViewModel.selectModelDetail, read once
 * as a plain value rather than observed, then handed to a ModelDetailAdapter before the progress
 * bar is hidden.
 */
package com.seldavo.tallerapp.model.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.model.adapter.ModelDetailAdapter
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException

class ShowModelDetail : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_show_model_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws IllegalStateException when no bundle was passed, and a missing
        // "modelId" makes the !! below throw NullPointerException.
        val modelId = requireArguments().getString("modelId")

        var modelNameTextView = requireView().findViewById<TextView>(R.id.tvModelName)
        modelNameTextView.setText(requireArguments().getString("modelName"))
        var modelDetailTextview = requireView().findViewById<TextView>(R.id.tvModelDetail)
        modelDetailTextview.setText(requireArguments().getString("modelDescription"))

        val model = ViewModelProviders.of(this).get(ModelViewModel::class.java)
        val details = model.selectModelDetail(
                modelId!!)


        // The sender must use these exact keys, "modeImagePath" and "modeImageName".
        var path = requireArguments().getString("modeImagePath")
        var imageName = requireArguments().getString("modeImageName")

        try {
            // When path is null, File treats imageName alone as the whole path.
            val file = File(path, imageName)
            // use closes the stream even if decoding throws, and decodeStream returns null for
            // data it cannot read, which clears the image view.
            val image = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            requireView().findViewById<ImageView>(R.id.modelImg)
                .setImageBitmap(image)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        // Every step above runs synchronously, so the bar is hidden whether or not a picture
        // loaded.
        var progrssBar = requireView().findViewById<ProgressBar>(R.id.progressBarShowDetailModel)
        progrssBar.setVisibility(View.GONE)
        val rvModelDetail = view.findViewById<RecyclerView>(R.id.rvModelDetail)
        val rvAdapter =
            ModelDetailAdapter(requireContext())
        val linearLayoutManager =
            LinearLayoutManager(requireContext())
        rvModelDetail.apply {
            layoutManager = linearLayoutManager
        }
        rvModelDetail.adapter = rvAdapter

        // details!! throws if selectModelDetail returned null, and otherwise the rows are loaded
        // straight into the adapter.
        rvAdapter.refreshAdapter(details!!)

    }

}
