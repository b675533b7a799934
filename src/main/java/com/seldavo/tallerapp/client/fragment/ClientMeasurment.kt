/*
 * Shows a client's children in one list and the models of the first child in a second list, with
 * buttons that open the add screen for either. onViewCreated observes the children's names from a
 * fragment-scoped ModelViewModel, removes repeated names, and then observes the first child's
 * models through an activity-scoped ModelViewModel. That second query is kept in
 * clientChildAdapter.shownChildModel, which also receives childModelAdapter, so the two adapters
 * share the model list. Its observer is owned by the activity rather than the view, so
 * onDestroyView must remove it.
 */
package com.seldavo.tallerapp.client.fragment

import android.os.Bundle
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
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.adapter.ChildModelAdapter
import com.seldavo.tallerapp.client.adapter.ClientChildAdapter
import com.seldavo.tallerapp.model.model.ChildClientModel
import com.seldavo.tallerapp.model.model.ChildListModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

class ClientMeasurment : Fragment() {


  private lateinit var mRecyclerView: RecyclerView
  private lateinit var clientChildAdapter: ClientChildAdapter
  private lateinit var childModelRv: RecyclerView
  private lateinit var childModelAdapter: ChildModelAdapter
  /**
   * Scoped to this fragment, unlike the instance fetched inside the name observer, which is scoped
   * to the activity.
   */
  private lateinit var modelViewModel: ModelViewModel
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.layout_client_model, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val clientid = AppLevelData.clientId

    mRecyclerView = view.findViewById(R.id.rvchildName)

    mRecyclerView.layoutManager = LinearLayoutManager(this.activity!!)

    childModelRv = view.findViewById(R.id.rvModel)
    childModelAdapter = ChildModelAdapter(context!!)
    // The name adapter is given the model adapter so the two lists are linked through one object.
    clientChildAdapter = ClientChildAdapter(context!!, childModelAdapter)

    childModelRv.layoutManager = LinearLayoutManager(this.activity!!)


    //setup view model
    modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)

    //Load client child name
    modelViewModel.getChildName(clientid!!).observe(viewLifecycleOwner, object : Observer<List<ChildListModel>> {
      override fun onChanged(list: List<ChildListModel>) {
        // An empty name list hides both progress bars and leaves the model list untouched.
        if (list.isNotEmpty()) {
          requireView().findViewById<ProgressBar>(R.id.progressBarChildName).visibility = View.GONE
          var removeDuplicateList = ArrayList<ChildListModel>()
          // Keyed on nameUser, so only the first entry per name is kept: names [A, B, A] become
          // [A, B] in their original order.
          val set = HashSet<Any>()
          for (item in list) {
            if (set.add(item.nameUser))
              removeDuplicateList.add(item)
          }

          clientChildAdapter.refreshAdapter(removeDuplicateList)
          val model = ViewModelProviders.of(context as MainActivity).get(ModelViewModel::class.java)
          // The first child after removing repeats is shown by default, and its name is stored in
          // AppLevelData.
          AppLevelData.nameUser = removeDuplicateList.get(0).nameUser
          // It is shown until another child is, or the view is destroyed.
          clientChildAdapter.shownChildModel?.removeObservers(context as MainActivity)
          // Clearing the previous query's observers before replacing it means a repeated name
          // emission leaves only one query feeding childModelAdapter.
          clientChildAdapter.shownChildModel = model.getChildModel(removeDuplicateList.get(0).userId, removeDuplicateList.get(0).nameUser)
          // The owner is the activity, so this observer outlives the fragment's view until it is
          // removed.
          clientChildAdapter.shownChildModel!!.observe(context as MainActivity, object : Observer<List<ChildClientModel>> {
            override fun onChanged(t: List<ChildClientModel>?) {

              var set = HashSet<Any>()
              var removeDuplicateList = ArrayList<ChildClientModel>()
              for (item in t!!) {
                // Models are made unique by userRegModelId, keeping the first occurrence of each.
                if (set.add(item.userRegModelId)) {
                  removeDuplicateList.add(item)
                }
              }
              childModelAdapter.refreshAdapter(removeDuplicateList)
              if (view.findViewById<ProgressBar>(R.id.progressBarChildModel) != null)
                view.findViewById<ProgressBar>(R.id.progressBarChildModel).visibility = View.GONE
            }
          })
        } else {

          requireView().findViewById<ProgressBar>(R.id.progressBarChildName).visibility = View.GONE
          requireView().findViewById<ProgressBar>(R.id.progressBarChildModel).visibility = View.GONE
        }
      }

    });


    mRecyclerView.adapter = clientChildAdapter

    childModelRv.adapter = childModelAdapter


    // Both add buttons navigate to the same destination with the same clientId and differ only in
    // "value": "client" here, "model" below.
    requireView().findViewById<ImageView>(R.id.btnAddChildClient).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        val bundel = bundleOf(
          "clientId" to clientid, "value" to "client"
        )
        Navigation.findNavController(view).navigate(R.id.modelClient, bundel)

      }

    })

    requireView().findViewById<ImageView>(R.id.btnAddModel).setOnClickListener(object : View.OnClickListener {
      override fun onClick(view: View) {
        val bundel = bundleOf(
          "clientId" to clientid, "value" to "model"
        )
        Navigation.findNavController(view).navigate(R.id.modelClient, bundel)

      }

    })
  }

  /**
   * Removes the activity-owned observer, which the view's lifecycle would not stop.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    clientChildAdapter.shownChildModel?.removeObservers(activity!!)
  }
}
