/*
 * Shows the current business's clients in a searchable list. onViewCreated builds the adapter and
 * the view model, then observes the business's clients. Each emission hides the progress bar,
 * hands the list to the adapter and stores it in AppLevelData. Only then are the adapter and the
 * query listener attached, so searching before the first load does nothing. Typing runs the
 * adapter's filter, and two icons open the PDF list and the add-client screen, each with a status
 * argument.
 */
package com.seldavo.tallerapp.client.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.adapter.ClientAdapter
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.BusinessClientModel
import java.util.ArrayList

class Client : Fragment(), SearchView.OnQueryTextListener {

    private lateinit var searchView: SearchView
    lateinit var mRecyclerView:RecyclerView
    lateinit var clientViewModel: ClientViewModel
    /**
     * The adapter is filtered on every keystroke. Returning false lets the SearchView also carry
     * out its default handling.
     */
    override fun onQueryTextChange(newText: String?): Boolean {


        if (newText == "") {
            clientAdapter.notifyDataSetChanged()
        }
        clientAdapter.getFilter()!!.filter(newText)
        clientAdapter.notifyDataSetChanged()

        return false;
    }

    /**
     * Submitting adds nothing beyond live filtering. Returning false leaves the SearchView's
     * default submit action in place.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {

        return false
    }

    lateinit var  clientAdapter:ClientAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // The views are looked up in onViewCreated, once this layout exists.
        return inflater.inflate(R.layout.layout_customer_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


         mRecyclerView = view.findViewById<RecyclerView>(R.id.clientRecyclerView)

         // context!! relies on the fragment being attached, which is the case during
         // onViewCreated.
         clientAdapter=ClientAdapter(context!!)
         mRecyclerView.layoutManager = LinearLayoutManager(activity)
         searchView = view.findViewById(R.id.search_client)


         // Scoped to this fragment, so the view model and its DAO survive configuration changes
         // and are cleared when the fragment is destroyed.
         clientViewModel=ViewModelProviders.of(this).get(ClientViewModel::class.java)

        // Room emits the list on the first load and after every change to business_clients for
        // this business.
        clientViewModel.getBusinessClient(AppLevelData.business_id).observe(this, androidx.lifecycle.Observer {

            requireView().findViewById<ProgressBar>(R.id.progressBarCustomer).visibility=View.GONE

            // searchClient takes an ArrayList, so the emitted List is cast to that type.
            searchClient(it as ArrayList<BusinessClientModel>)
            // The latest list is also kept in AppLevelData.clientList, where other code can read
            // it.
            AppLevelData.clientList=it
        })







        requireView().findViewById<ImageView>(R.id.convertClientPdf).setOnClickListener {
            Navigation.findNavController(it).navigate(R.id.modelListPdf, bundleOf("status" to "client"))

        }

        requireView().findViewById<ImageView>(R.id.btn_add_client).setOnClickListener {

            Navigation.findNavController(view).navigate(R.id.addClient, bundleOf("status" to "add"))

        }

    }


    /**
     * This runs on every emission: it refreshes the adapter's data, then reattaches the adapter
     * and the listener, so the search is active only once data exists.
     */
    private fun searchClient(searchList: ArrayList<BusinessClientModel>) {

        clientAdapter.refreshClientAdapter(searchList)
        mRecyclerView.adapter = clientAdapter
        searchView.setOnQueryTextListener(this)

    }
}
