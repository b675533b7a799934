package com.seldavo.tallerapp.client.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.account.MainActivity
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.model.model.ChildClientModel
import com.seldavo.tallerapp.model.model.ChildListModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel

/**
 * A single item of this adapter represent single child of child model
 * data which will be shown on Recycler view, each item of this adapter
 * will have a click function which will be used to get the list of
 * clients linked to this child, after getting that list it
 * will call another adapter that is child model adapter that will represent
 * each clients under each childs model
 */
class ClientChildAdapter(var context: Context, private var childModelAdapter: ChildModelAdapter) :
    RecyclerView.Adapter<ClientChildAdapter.ClientModelViewHolder>() {

    /**
     * Starts empty, so the list shows no rows until refreshAdapter is first called.
     */
    private var childClientList = listOf<ChildListModel>()

    /**
     * The models of the child last shown; showing another child stops its updates.
     */
    var shownChildModel: LiveData<List<ChildClientModel>>? = null

    /**
     * Replaces the whole list and redraws every row; no per-item change is reported.
     */
    fun refreshAdapter(childClientList: List<ChildListModel>) {
        this.childClientList = childClientList
        this.notifyDataSetChanged()
    }

    /**
     * Child model DataContainer
     */
    inner class ClientModelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvChildClient: TextView = itemView.findViewById(R.id.tvChildClient)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ClientModelViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.row_child_client, parent, false)
        return ClientModelViewHolder(view)
    }

    override fun getItemCount(): Int = childClientList.size

    override fun onBindViewHolder(holder: ClientModelViewHolder, position: Int) {
        holder.tvChildClient.text = childClientList.get(position).nameUser

        /**
         * Store the selected child and use its user Id to retrieve all
         * client type items.
         */
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The selected child's id and name are stored app-wide before the clients are
                // loaded, so other screens can read which child was picked.
                AppLevelData.userRegModelId = childClientList.get(position).userRegModelId
                AppLevelData.nameUser = childClientList.get(position).nameUser

                // The context must be MainActivity or this cast throws; the ViewModel is scoped to
                // that activity, so every click gets the same instance.
                val modelViewModel = ViewModelProviders.of(context as MainActivity).get(ModelViewModel::class.java)
                val childModel = modelViewModel.getChildModel(childClientList.get(position).userId,
                    childClientList.get(position).nameUser)
                // Tied to the activity's lifecycle, this runs on each emission while the activity
                // is at least started, until another child is shown.
                shownChildModel?.removeObservers(context as MainActivity)
                shownChildModel = childModel
                childModel.observe(context as MainActivity, Observer {

                    // 1. use a set for keys
                    val set = HashSet<Any?>()
                    // 2. use a list for filtered items
                    val filtered = ArrayList<ChildClientModel>()

                    // Keeps the first item for each userRegModelId and drops later ones, in their
                    // original order: ids A, B, A, C give A, B, C. All null ids count as one key.
                    for (item in it) {
                        // 3. check if ID is already in the set
                        if (set.add(item.userRegModelId)) {
                            // 4. if it's not, add it into both structures (checked).
                            filtered.add(item)
                        }
                    }
                    // Only the de-duplicated list reaches the client rows.
                    childModelAdapter.refreshAdapter(filtered)
                    childModelAdapter.notifyDataSetChanged()
                    Log.d("childModel", filtered.toString())
                })
            }
        })
    }

}
