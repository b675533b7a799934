/*
 * Shows the current business's models in a list and opens the add-model and model-PDF screens.
 * onViewCreated wires a RecyclerView to a ModelListAdapter, then uses AppLevelData.business_id to
 * ask a fragment-scoped ModelViewModel for that business's models. The observer feeds each result
 * to the adapter and hides the progress bar. Two image buttons navigate with a "status" argument.
 */
package com.seldavo.tallerapp.model.fragment

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.model.adapter.ModelListAdapter
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

class ShowModel : Fragment() {


    /**
     * The three lateinit fields are assigned only in onViewCreated, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRecyclerView: RecyclerView
    lateinit var modelViewModel: ModelViewModel
    lateinit var modelListAdapter: ModelListAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_models_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mRecyclerView = view.findViewById(R.id.modelListRecyclerView)

        modelListAdapter = ModelListAdapter(requireContext())

        val linearLayoutManager =
            LinearLayoutManager(activity)
        mRecyclerView.apply {

            layoutManager = linearLayoutManager

        }
        // ViewModelProviders.of(this) scopes the ViewModel to this fragment, so the same instance
        // comes back while the fragment's ViewModelStore lives, for example across a rotation.
        modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)

        // With a null business id no query is made, so the progress bar stays visible and the list
        // stays empty.
        AppLevelData.business_id?.let { businessId ->
            Log.d("businessIdds", businessId)
            // Observing with the fragment as owner delivers results only while it is at least
            // started, and every later change to the query result runs the callback again.
            modelViewModel.selectBusinessModels(businessId)
                .observe(this, Observer { models ->
                    // The progress bar is hidden once the query has answered, with or without models
                    if (models.isNotEmpty()) {
                        // An empty result skips refreshAdapter, so rows from an earlier non-empty
                        // emission stay on screen.
                        var progrssBar = requireView().findViewById<ProgressBar>(R.id.progressBarModel)
                        progrssBar.setVisibility(View.GONE)
                        modelListAdapter.refreshAdapter(models)
                    }else{
                        var progrssBar = requireView().findViewById<ProgressBar>(R.id.progressBarModel)
                        progrssBar.setVisibility(View.GONE)
                    }
                })
        }
        // The adapter can be attached after the observer is registered, because LiveData holds
        // deliveries until the owner is started, which comes after onViewCreated.
        mRecyclerView.adapter = modelListAdapter

        requireView().findViewById<ImageView>(R.id.btn_add_new_model)
            .setOnClickListener {
                // The same "status" key carries "add" here and "model" for the PDF button, so a
                // destination reading that key can tell the two callers apart.
                val status = bundleOf("status" to "add")
                Navigation.findNavController(it).navigate(R.id.addModel, status)
            }

        requireView().findViewById<ImageView>(R.id.convertModelToPdf)
            .setOnClickListener {
                val status = bundleOf("status" to "model")
                Navigation.findNavController(it).navigate(R.id.modelListPdf, status)
            }
    }


}
