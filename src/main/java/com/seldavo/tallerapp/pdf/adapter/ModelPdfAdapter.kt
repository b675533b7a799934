/*
 * Shows one row per model, each holding the model name and a nested RecyclerView of that model's
 * detail entries. On every bind the row asks the activity-scoped ModelViewModel for the details by
 * modelId and hands them to a fresh ModelDetailAdapter. The adapter therefore depends on being
 * created with a MainActivity context.
 */
package com.seldavo.tallerapp.pdf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.model.adapter.ModelDetailAdapter
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

class ModelPdfAdapter(context: Context) : RecyclerView.Adapter<ModelPdfAdapter.ModelPdfViewHolder>() {
     lateinit var modelViewModel: ModelViewModel
    var context: Context
    var pdfModelDetailList: ArrayList<ModelDetailModel> = ArrayList()

    fun refreshAdapter(modelDetailModelList: List<ModelDetailModel>) {
        // The cast requires the passed list to be an ArrayList at runtime; any other List type
        // throws ClassCastException.
        pdfModelDetailList = modelDetailModelList as ArrayList<ModelDetailModel>
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModelPdfViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_parent_model, parent, false)
        return ModelPdfViewHolder(view)
    }

    override fun getItemCount(): Int {
        return pdfModelDetailList.size
    }

    override fun onBindViewHolder(holder: ModelPdfViewHolder, position: Int) {
        val modelId = pdfModelDetailList[position].modelId
        holder.tv_modelName.setText(pdfModelDetailList[position].modelName)
        // The context must be a MainActivity or the cast throws; since the ViewModel is scoped to
        // that activity, every row gets the same ModelViewModel instance.
        val model = ViewModelProviders.of(context as MainActivity).get(ModelViewModel::class.java)
        // The detail query runs on every bind, including rebinds of recycled rows while scrolling.
        val modelDetailModelList=model.selectModelDetail(modelId)
        val modelDetailAdapter = ModelDetailAdapter(context)
        // A new layout manager and adapter are attached on each bind, replacing whatever the
        // recycled holder showed for its previous model.
        holder.rv_pdf_model.layoutManager = LinearLayoutManager(context)
        holder.rv_pdf_model.adapter = modelDetailAdapter
        // selectModelDetail must return a non-null list for this modelId, or the !! throws.
        modelDetailAdapter.refreshAdapter(modelDetailModelList!!)
    }

    inner class ModelPdfViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var tv_modelName: TextView
        var rv_pdf_model: RecyclerView

        init {
            tv_modelName = view.findViewById(R.id.tvPdfModel)
            rv_pdf_model = view.findViewById(R.id.rv_pdf_model_detail)

        }
    }


    init {
        this.context = context
    }
}
