/*
 * Binds a list of business clients to rv_client_detail rows, one client per row, filling six text
 * fields per row from the matching BusinessClientModel. The list starts empty, so nothing shows
 * until refreshClientAdapter supplies data.
 */
package com.seldavo.tallerapp.pdf.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.client.model.BusinessClientModel

class ClientPdfAdapter(context: Context) : RecyclerView.Adapter<ClientPdfAdapter.ClientPdfViewHolder>() {
    /**
     * Used only to get the LayoutInflater that builds each row view.
     */
    var context: Context
    var businessClientList: ArrayList<BusinessClientModel> = ArrayList()

    /**
     * Keeps the caller's list itself rather than a copy; notifyDataSetChanged then makes
     * RecyclerView rebind every visible row.
     */
    fun refreshClientAdapter(newBusinessClientList: ArrayList<BusinessClientModel>) {
        businessClientList = newBusinessClientList
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClientPdfViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_client_detail, parent, false)
        return ClientPdfViewHolder(view)
    }

    override fun getItemCount(): Int {
        return businessClientList.size
    }

    override fun onBindViewHolder(holder: ClientPdfViewHolder, position: Int) {
        holder.clientName.setText(businessClientList[position].clientName)
        holder.clientFName.setText(businessClientList[position].clientFatherName)
        holder.clientAddress.setText(businessClientList[position].clientAddress)
        // toString turns these values into text; an Int passed straight to setText would be read
        // as a string resource id.
        holder.clientAge.setText(businessClientList[position].clientAge.toString())
        holder.clientPhone.setText(businessClientList[position].clientMobileNO)
        holder.pinNO.setText(businessClientList[position].clientPin.toString())
    }

    /**
     * Looks up each TextView once when the holder is created, so binding a recycled row only sets
     * text.
     */
    inner class ClientPdfViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val clientName: TextView = view.findViewById(R.id.tv_pdf_client_name)
        val clientFName: TextView = view.findViewById(R.id.tv_pdf_client_fName)
        val clientAddress: TextView = view.findViewById(R.id.tv_pdf_clientAddress)
        val clientAge: TextView = view.findViewById(R.id.tv_pdf_clientAge)
        val clientPhone: TextView = view.findViewById(R.id.tv_pdf_client_no)
        val pinNO: TextView = view.findViewById(R.id.tv_pdf_pinNo)

    }

    init {
        this.context = context
    }
}
