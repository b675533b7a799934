/*
 * Builds a new order, or edits an existing one, as a stack of line cards inflated from
 * row_order_model inside linearDynamicLayout. Choosing a customer drives a chain: the search list
 * item calls getClient, which fills the name spinner; getChildName's listener calls getChildModel,
 * which fills the model spinner; that spinner's listener sets the fields a new card needs. Each
 * card's text views hold the line data, and the create button reads it back from them rather than
 * from any list. In "add" mode the lines go to OrderViewModel, and the observers set up in
 * response() react to the insert results. In any other mode, response() first loads the saved
 * lines as cards; the button then posts them through UpdateOrderToServerAsyncTask, and
 * updateDataLocal rewrites the local rows once the server accepts them.
 */
package com.seldavo.tallerapp.order.fragment

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation

import com.google.gson.GsonBuilder
import com.seldavo.tallerapp.R
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.client_view_model.ClientViewModel
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.databases.server.Server
import com.seldavo.tallerapp.model.model.ChildListModel
import com.seldavo.tallerapp.model.model_view_model.ModelViewModel
import com.seldavo.tallerapp.order.adapter.ChildModelSpinnerAdapter
import com.seldavo.tallerapp.order.adapter.ChildNameSpinnerAdapter
import com.seldavo.tallerapp.order.adapter.SearchViewAdapter
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.order.model.OrderModel
import com.seldavo.tallerapp.order.order_view_model.OrderViewModel

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ExecutionException

import kotlinx.android.synthetic.main.layout_create_order.view.*

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Its fields are shared state between the search list, spinner, date picker and button listeners,
 * which all run on the main thread; the nested task reads the order lists and customList from its
 * background thread.
 */
class AddOrder : Fragment(),SearchView.OnQueryTextListener {
    private lateinit var listView: ListView
    private lateinit var searchView: SearchView
    private lateinit var modelViewModel: ModelViewModel
    private lateinit var clientViewModel: ClientViewModel
    private lateinit var orderViewModel: OrderViewModel
    private lateinit var modelSpinner: Spinner
    private lateinit var childNameSpinner: Spinner
    /**
     * In edit mode this starts from the "clientId" argument. Every later model selection replaces
     * it with the chosen model row's userId.
     */
    private var clientId: String = ""
    /**
     * Only the model spinner listener assigns this. Before the first model is chosen it is
     * uninitialized, and addNewModel uses isInitialized to detect that.
     */
    private lateinit var userRegModelId: String
    /**
     * Set by the name spinner listener. An empty value means no customer name has been chosen,
     * which blocks adding a card.
     */
    var clientName: String = ""
    private lateinit var modelName: String
    /**
     * imageName and imagePath are assigned in the same listener call as userRegModelId. So once
     * the model check in addNewModel passes, both are initialized.
     */
    private lateinit var imageName: String
    private lateinit var imagePath: String
    /**
     * Only edit mode uses this field: it is the key whose detail rows updateDataLocal deletes and
     * the order id written into every rebuilt line. Add mode declares its own local orderId
     * instead.
     */
    var orderId: String = ""
    /**
     * Filled on each Update press and read in the background by UpdateOrderToServerAsyncTask,
     * which then passes them on to updateDataLocal.
     */
    val orderDetailList = ArrayList<ClientOrderEntity>()
    val orderList = ArrayList<OrderEntity>()
    private lateinit var linearDynamicLayout: LinearLayout
     /**
      * Holds the saved lines of the edited order, one per userOrderId. It is sent unchanged as
      * "oldOrdersDetails", even after some of its cards have been deleted.
      */
     var customList: ArrayList<OrderModel> = ArrayList()
    private lateinit var childModelSpinnerAdapter: ChildModelSpinnerAdapter
    lateinit var childNameSpinnerAdapter: ChildNameSpinnerAdapter
    lateinit var searchViewAdapter: SearchViewAdapter
    /**
     * Set only from the date picker, as "day- month - year" with a one-based month; day 5 of month
     * index 2 gives "5- 3 - " followed by the year. It stays empty if the picker is never used on
     * this screen.
     */
    private var lastDataOrder = ""
    /**
     * mYear, mMonth and mDay are the date the picker opens on. They are copied from the Calendar
     * taken when the view was created.
     */
    private var mYear: Int = 0
    private var mMonth: Int = 0
    private var mDay: Int =0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.layout_create_order, container, false)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Any value other than "add" selects edit mode. A missing arguments bundle or status key
        // throws here.
        val status = arguments!!.getString("status")!!
        modelViewModel = ViewModelProviders.of(this).get(ModelViewModel::class.java)
        orderViewModel = ViewModelProviders.of(this).get(OrderViewModel::class.java)
        clientViewModel = ViewModelProviders.of(this).get(ClientViewModel::class.java)
        listView = view.findViewById(R.id.listView)
        searchView = view.findViewById(R.id.search_customer)
        // The result list stays hidden until a query is typed. bringToFront makes it draw above
        // the sibling views it overlaps.
        listView.visibility = View.GONE
        listView.bringToFront()

        // Each client list this LiveData emits replaces the search adapter through searchClient.
        clientViewModel.getBusinessClient(AppLevelData.business_id)
            .observe(this, Observer {
                searchClient(it as ArrayList<BusinessClientModel>)
            })

        // Captured once, so every picker opening starts at the moment the screen was created, not
        // at the last picked date.
        val c: Calendar = Calendar.getInstance()

        requireView().btnLastDate.setOnClickListener {

            mYear = c.get(Calendar.YEAR)
            mMonth = c.get(Calendar.MONTH)
            mDay = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(context!!,
                DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                    lastDataOrder = "$dayOfMonth- ${monthOfYear + 1} - $year"
                    requireView().etDate.setText(lastDataOrder)
                }, mYear, mMonth, mDay
            )
            datePickerDialog.show()
        }

        // Both spinner adapters are created empty here. getClient and getChildModel fill them
        // later through refreshAdapter.
        childModelSpinnerAdapter = ChildModelSpinnerAdapter(context!!)
        childNameSpinnerAdapter = ChildNameSpinnerAdapter(context!!)
        modelSpinner = view.findViewById(R.id.sp_model)
        childNameSpinner = view.findViewById(R.id.sp_childName)
        linearDynamicLayout = view.findViewById(R.id.linearDynamicLayout3)
        searchView.queryHint = "Search Customer"

        // This must run after linearDynamicLayout is assigned, because edit mode adds the loaded
        // cards to it.
        response(status)
        // The create button becomes enabled only when a card passes validation in addNewModel, in
        // both modes. Deleting cards afterwards does not disable it again.
        requireView().btn_create_order.isEnabled = false
        requireView().addNewModel.setOnClickListener {

            // Checks run in order: customer, quantity, price, then model. Only the first failure is
            // reported.
            if (clientName.isEmpty()) {
                Toast.makeText(context, "please select customer", Toast.LENGTH_SHORT).show()
            } else if (requireView().et_Quantity.text.toString().isEmpty()) {
                requireView().et_Quantity.error = "Enter quantity"
            } else if (requireView().et_per_product_price.text.toString().isEmpty()) {
                requireView().et_per_product_price.error = "Enter Price"
            } else if (!::userRegModelId.isInitialized) {
                Toast.makeText(context, "please select model", Toast.LENGTH_SHORT).show()
            } else {
                requireView().btn_create_order.isEnabled = true
                requireView().et_Quantity.error = null
                requireView().et_per_product_price.error = null

                // Both branches build an identical card. The add branch only adds the two log
                // lines.
                if (status == "add") {

                    val cardView =
                        LayoutInflater.from(activity!!).inflate(R.layout.row_order_model, null, false)
                                as CardView
                    cardView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Cards are appended at the end, so the layout order is the order in which the
                    // lines are read back on create.
                    linearDynamicLayout.addView(cardView)

                    val cardLayout = cardView.getChildAt(0) as ConstraintLayout
                    // Each pass fills views found in cardLayout, the card just added, not the card
                    // at index i. The values written are the same on every pass.
                    val count = linearDynamicLayout.childCount
                    for (i in 0 until count) {
                        val tvQuantity: TextView = cardLayout.findViewById(R.id.tvQuantity)
                        val tvAmount: TextView = cardLayout.findViewById(R.id.tvAmount)
                        val imgDelete: ImageView = cardLayout.findViewById(R.id.imgDelete)
                        val tvModelName: TextView = cardLayout.findViewById(R.id.tvModelName)
                        val tvClientName: TextView = cardLayout.findViewById(R.id.tvClientName)
                        val tvUserRegModelId: TextView = cardLayout.findViewById(R.id.tvUserRegModelId)
                        val clientModelImg: ImageView = cardLayout.findViewById(R.id.clientModelImg)

                        // toInt throws on text that is not a whole number within Int range.
                        // Emptiness was already checked above, but other invalid text was not.
                        val quantity = requireView().et_Quantity.text.toString().toInt()
                        val perProductPrice =
                            requireView().et_per_product_price.text.toString().toInt()

                        //Set values
                        tvClientName.text = clientName
                        tvUserRegModelId.text = userRegModelId
                        tvQuantity.text = quantity.toString()
                        // The card stores the line total, not the unit price. For example,
                        // quantity 3 at price 250 shows 750, and that is the figure later summed
                        // into the order amount.
                        tvAmount.text = (quantity * perProductPrice).toString()
                        tvModelName.text = modelName
                        Log.d("imageName", imageName)
                        Log.d("imagePath", imagePath)
                        try {
                            // Only FileNotFoundException is caught. If the file opens but cannot
                            // be decoded, decodeStream yields null and the image is simply left
                            // empty.
                            val myFile = File(imagePath, imageName)
                            val stream = FileInputStream(myFile)
                            val bitmap = BitmapFactory.decodeStream(stream)
                            clientModelImg.setImageBitmap(bitmap)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        // Deletion removes just this card. Order totals are summed from whatever
                        // cards remain when the create button is pressed.
                        imgDelete.setOnClickListener {
                            linearDynamicLayout.removeView(cardView)
                        }
                    }
                } else {
                    val cardView =
                        LayoutInflater.from(activity!!).inflate(R.layout.row_order_model, null, false)
                                as CardView
                    cardView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    linearDynamicLayout.addView(cardView)

                    val cardLayout = cardView.getChildAt(0) as ConstraintLayout
                    val count = linearDynamicLayout.childCount
                    for (i in 0 until count) {
                        val tvQuantity: TextView = cardLayout.findViewById(R.id.tvQuantity)
                        val tvAmount: TextView = cardLayout.findViewById(R.id.tvAmount)
                        val imgDelete: ImageView = cardLayout.findViewById(R.id.imgDelete)
                        val tvModelName: TextView = cardLayout.findViewById(R.id.tvModelName)
                        val tvClientName: TextView = cardLayout.findViewById(R.id.tvClientName)
                        val tvUserRegModelId: TextView = cardLayout.findViewById(R.id.tvUserRegModelId)
                        val clientModelImg: ImageView = cardLayout.findViewById(R.id.clientModelImg)

                        val quantity = requireView().et_Quantity.text.toString().toInt()
                        val perProductPrice =
                            requireView().et_per_product_price.text.toString().toInt()

                        //Set values
                        tvClientName.text = clientName
                        tvUserRegModelId.text = userRegModelId
                        tvQuantity.text = quantity.toString()
                        tvAmount.text = (quantity * perProductPrice).toString()
                        tvModelName.text = modelName

                        try {
                            val myFile = File(imagePath, imageName)
                            val stream = FileInputStream(myFile)
                            val bitmap = BitmapFactory.decodeStream(stream)
                            clientModelImg.setImageBitmap(bitmap)
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        }

                        imgDelete.setOnClickListener {
                            linearDynamicLayout.removeView(cardView)
                        }
                    }
                }
            }
        }


        requireView().btn_create_order.setOnClickListener {
            requireView().progressBarAddOrder.visibility =ProgressBar.VISIBLE
            if (status == "add") {
                if (clientId != null) {

                    // A new id shared by every detail row and the single order row of this press.
                    // It shadows the orderId field.
                    val orderId = UUID.randomUUID().toString()

                    var amount = 0

                    val count = linearDynamicLayout.childCount
                    Log.d("child", count.toString())
                    var view: CardView
                    for (i in 0 until count) {

                        // This cast assumes every child of linearDynamicLayout is a CardView
                        // inflated from row_order_model, as addNewModel and response create them.
                        view = linearDynamicLayout.getChildAt(i) as CardView
                        val constraint = view.getChildAt(0) as ConstraintLayout

                        val tvQuantity: TextView = constraint.findViewById(R.id.tvQuantity)
                        val tvAmount: TextView = constraint.findViewById(R.id.tvAmount)
                        val tvUserRegModelId: TextView = constraint.findViewById(R.id.tvUserRegModelId)

                        // Each line gets a fresh id in add mode. Edit mode reuses ids instead.
                        val userOrderId = UUID.randomUUID().toString()
                        val userId = clientId
                        val userRegModelId = tvUserRegModelId.text.toString()

                        val qunatity = tvQuantity.text.toString().toInt()
                        val lineAmount = tvAmount.text.toString().toInt()
                        // Detail rows here are stamped yyyy-MM-dd, while the order row below and
                        // all edit-mode rows use dd-MM-yyyy.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        val currentDateAndTime: String = sdf.format(Date())
                        //insert into ClientOrderEntity
                        orderViewModel.insertOrderDetail(
                            ClientOrderEntity(
                                userOrderId,
                                userRegModelId,
                                userId,
                                qunatity,
                                lineAmount,
                                "false",
                                currentDateAndTime,
                                orderId
                            )
                        )
                        // The order total sums the card totals. For example, cards showing 750 and
                        // 200 give 950.
                        amount += tvAmount.text.toString().toInt()
                    }

                    //insert into orderEntity
                    val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                    // Success or failure arrives through the isOrderInserted observer registered
                    // in response(). On success that observer pops back to showOrder.
                    orderViewModel.insertOrder(
                        OrderEntity(
                            orderId, "0", lastDataOrder,
                            date, false, clientId, amount, 0
                        )
                    )

                }
            }else {
                    // A missing "syncStatus" argument reads as 0, which takes the backup toast
                    // branch.
                    if (arguments!!.getInt("syncStatus") == 1) {
                        // A new press sends only the cards shown now.
                        orderDetailList.clear()
                        orderList.clear()
                        val count = linearDynamicLayout.childCount
                        var amount = 0
                        for (i in 0 until count) {
                            val view = linearDynamicLayout.getChildAt(i) as CardView
                            val constraint =
                                view.getChildAt(0) as ConstraintLayout

                            val tvQuantity: TextView = constraint.findViewById(R.id.tvQuantity)
                            val tvAmount: TextView = constraint.findViewById(R.id.tvAmount)
                            val tvUserOrderId: TextView = constraint.findViewById(R.id.tvUserOrderId)
                            val tvUserRegModelId: TextView =
                                constraint.findViewById(R.id.tvUserRegModelId)

                            // Cards loaded by response carry their saved userOrderId, so they keep
                            // it. Cards added on this screen have an empty tvUserOrderId and get a
                            // new id.
                            val userOrderId: String =
                                if (tvUserOrderId.text.toString().isEmpty()) UUID.randomUUID()
                                    .toString() else tvUserOrderId.text.toString()
                            val userId = clientId
                            val lineAmount = tvAmount.text.toString().toInt()
                            val qunatity = tvQuantity.text.toString().toInt()
                            val date = SimpleDateFormat(
                                "dd-MM-yyyy",
                                Locale.getDefault()
                            ).format(Date())


                            // The order id written here is the orderId field, set from the
                            // arguments in response().
                            orderDetailList.add(
                                ClientOrderEntity(
                                    userOrderId,
                                    tvUserRegModelId.text.toString(),
                                    userId,
                                    qunatity,
                                    lineAmount,
                                    "false",
                                    date,
                                    orderId
                                )
                            )
                            amount += tvAmount.text.toString().toInt()
                        }

                        //insert into orderEntity
                        val date = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
                        // lastDataOrder is not loaded from the saved order. Unless the picker was
                        // used on this screen, it is sent empty.
                        orderList.add(
                            OrderEntity(
                                orderId, "0", lastDataOrder,
                                date, false, clientId, amount, 0
                            )
                        )
                       // An AsyncTask may run only once, so each press builds a new task. The task
                       // reads orderDetailList and orderList from its background thread.
                       UpdateOrderToServerAsyncTask().execute()
                        Log.d("listOrder",orderList.toString())
                        Log.d("listOrderDetail",orderDetailList.toString())
                    } else {
                        Toast.makeText(context,"please first take backup ",Toast.LENGTH_SHORT).show()
                    }

            }
        }
    }

    /**
     * This is called on every name selection. Each call observes a new LiveData and sets the
     * spinner listener again, while the adapter is set only once outside the observer.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getChildModel(clientName: String, userId: String) {
        modelViewModel.getChildModel(userId, clientName)
            .observe(this,
                Observer {

                    // distinctBy keeps the first entry per modelName. Spinner positions index
                    // distinctModels, so the adapter must hold this same list in the same order.
                    val distinctModels = it.distinctBy { entity -> entity.modelName }
                    childModelSpinnerAdapter.refreshAdapter(distinctModels)

                    val listener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>,
                            view: View,
                            position: Int,
                            id: Long
                        ) {
                            // Selecting a model fills all five fields a card needs. clientId is
                            // taken from the model row, not from the search list.
                            userRegModelId = distinctModels[position].userRegModelId
                            this@AddOrder.clientId = distinctModels[position].userId
                            this@AddOrder.imageName = distinctModels[position].imageName
                            this@AddOrder.imagePath = distinctModels[position].imagePath
                            this@AddOrder.modelName = distinctModels[position].modelName

                        }

                        override fun onNothingSelected(parent: AdapterView<*>) {}
                    }

                    modelSpinner.onItemSelectedListener = listener

                })
        modelSpinner.adapter = childModelSpinnerAdapter
    }

    /**
     * The spinner looked up by sp_childName here is the same view as childNameSpinner. Its
     * listener turns a name choice into a model lookup.
     */
    @SuppressLint("SimpleDateFormat")
    private fun getChildName(childNameList: ArrayList<ChildListModel>, clientId: String) {

        val spinner = requireView().findViewById<Spinner>(R.id.sp_childName)

        val listener = object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(
                parent: AdapterView<*>,
                view: View,
                position: Int,
                id: Long
            ) {
                // The position indexes the de-duplicated list that getClient also gave to the
                // adapter, so the two must stay identical and in the same order.
                clientName = childNameList[position].nameUser
                getChildModel(clientName, clientId)

            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

        spinner.onItemSelectedListener = listener

        childNameSpinner.adapter = childNameSpinnerAdapter

    }


    /**
     * Builds a fresh adapter over the given clients and wires the list and search box to it. A
     * tapped client starts the name-and-model chain and hides the list.
     */
    private fun searchClient(searchList: ArrayList<BusinessClientModel>) {

        searchViewAdapter = SearchViewAdapter(context!!, searchList)
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            getClient(searchList[position].clientId)
            listView.visibility = View.GONE
        }
        listView.adapter = searchViewAdapter
        searchView.setOnQueryTextListener(this)
    }

    /**
     * Loads the names recorded for a client. distinctBy keeps the first entry per nameUser, and
     * that list both fills the spinner and backs its selection listener.
     */
    private fun getClient(clientId : String){
        var childNameList = ArrayList<ChildListModel>()
        modelViewModel.getChildName(clientId)
            .observe(this,
                Observer {
                    childNameList =    it.distinctBy { model ->
                        model.nameUser
                    } as ArrayList<ChildListModel>
                    childNameSpinnerAdapter.refreshAdapter(childNameList)
                    getChildName(childNameList, clientId)
                })
    }


    /**
     * An empty query clears the filter and hides the list. Any other text shows the list and
     * filters the adapter by the text.
     */
    override fun onQueryTextChange(newText: String?): Boolean {
        if (newText!!.isEmpty()) {
            listView.clearTextFilter()
            listView.visibility = View.GONE
        } else {
            listView.visibility = View.VISIBLE
            searchViewAdapter.filter(newText)
        }
        // Returning true marks the change as handled by this listener.
        return true
    }

    /**
     * Deletes the detail rows of orderId first. Once isOrderDeleted reports true, it updates each
     * order with syncsStatus 0 and inserts the new detail rows. Inserting only after the deletion
     * completes keeps old and new lines from both ending up stored.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    private fun updateDataLocal(updateOrderList: List<OrderEntity>,updateOrderDetailList: List<ClientOrderEntity>){
        orderViewModel.orderDetailDeleted(orderId)
        // This observer runs on every emission of isOrderDeleted while the fragment's lifecycle is
        // active, not only for the deletion started just above.
        orderViewModel.isOrderDeleted.observe(this, Observer {
            if (it) {
                for(order in updateOrderList){
                    orderViewModel.updateOrder(order.copy(syncsStatus = 0))
                }

                for (orderDetail in updateOrderDetailList) {
                    orderViewModel.insertOrderDetail(orderDetail)
                }

            } else {
                Toast.makeText(context, "failed to update data", Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * In add mode it only registers the observers for insert results. In edit mode it relabels the
     * button, reads the order and client ids, and loads the saved lines as cards.
     */
    @SuppressLint("SetTextI18n")
    private fun response(status: String) {
        if (status == "add") {
            val response = orderViewModel.isUserOrderInserted
            // This reports on the detail rows. A false value toasts but does not stop the order
            // insert or navigation.
            response.observe(this, Observer {
                if (!it) {
                    Toast.makeText(context, "Order is not inserted", Toast.LENGTH_SHORT).show()
                } else {
                    Log.d("orderDetail", it.toString())
                }
            })

            // A true result pops back to showOrder and keeps that destination on the stack.
            orderViewModel.isOrderInserted.observe(this, Observer {
                if (it) {
                    Toast.makeText(context, "order is insert", Toast.LENGTH_SHORT).show()
                    Navigation.findNavController(requireView()).popBackStack(R.id.showOrder, false)

                } else {
                    Toast.makeText(context, "order is not insert", Toast.LENGTH_SHORT).show()
                }
            })

        } else {
            val btn_create_order: Button = requireView().findViewById(R.id.btn_create_order)
            btn_create_order.text = "Update"
            // Edit mode requires both "orderId" and "clientId" arguments. A missing one throws
            // here.
            orderId = arguments!!.getString("orderId")!!
            clientId = arguments!!.getString("clientId")!!

            // Each emission appends one card per distinct userOrderId without clearing the layout
            // first.
            orderViewModel.getSelectOrder(orderId).observe(this, Observer {

                customList = ArrayList(it.distinctBy { item -> item.userOrderId })
                val size = customList.size
                for (i in 0 until size) {

                    val cardView =
                        LayoutInflater.from(activity!!).inflate(R.layout.row_order_model, null, false)
                                as CardView
                    cardView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    linearDynamicLayout.addView(cardView)

                    val cardLayout = cardView.getChildAt(0) as ConstraintLayout

                    val tvQuantity: TextView = cardLayout.findViewById(R.id.tvQuantity)
                    val tvAmount: TextView = cardLayout.findViewById(R.id.tvAmount)
                    val imgDelete: ImageView = cardLayout.findViewById(R.id.imgDelete)
                    val tvModelName: TextView = cardLayout.findViewById(R.id.tvModelName)
                    val tvClientName: TextView = cardLayout.findViewById(R.id.tvClientName)
                    val tvUserOrderId: TextView = cardLayout.findViewById(R.id.tvUserOrderId)
                    // findViewById searches all descendants, so looking up from cardView finds the
                    // same view as from cardLayout.
                    val tvUserRegModelId: TextView = cardView.findViewById(R.id.tvUserRegModelId)
                    val clientModelImg: ImageView = cardLayout.findViewById(R.id.clientModelImg)

                    // Storing the saved userOrderId in the card is what lets the Update press
                    // reuse it instead of generating a new one.
                    tvUserOrderId.text = customList[i].userOrderId
                    tvUserRegModelId.text = customList[i].userRegModelId
                    tvQuantity.text = customList[i].qunatity.toString()
                    // The saved amount is already the line total, so it is shown as is and not
                    // multiplied again.
                    tvAmount.text = customList[i].amount.toString()
                    tvClientName.text = customList[i].nameUser
                    tvModelName.text = customList[i].modelName

                    try {
                        val myFile = File(customList[i].imagePath, customList[i].imageName)
                        val stream = FileInputStream(myFile)
                        val bitmap = BitmapFactory.decodeStream(stream)
                        clientModelImg.setImageBitmap(bitmap)
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }

                    // A deleted saved card is left out of the next Update's orderDetails. It is
                    // still present in customList, which goes out as oldOrdersDetails.
                    imgDelete.setOnClickListener {
                        linearDynamicLayout.removeView(cardView)
                    }
                }
            })
        }
    }

    /**
     * Returning false leaves submit handling to the SearchView; the filtering is driven by
     * onQueryTextChange.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        return false
    }

    /**
     * As an inner class it reads the fragment's lists and can call updateDataLocal and requireView
     * directly.
     */
    private inner class UpdateOrderToServerAsyncTask : AsyncTask<Void, Void, String>() {
        var client: OkHttpClient = OkHttpClient()
        var updateOrderDetailList: List<ClientOrderEntity> = ArrayList()
        var updateOrderList: List<OrderEntity> = ArrayList()
        var finalOldOrderList: ArrayList<OrderModel> = ArrayList()

        override fun doInBackground(vararg p0: Void?): String? {
            // These assignments share the fragment's list objects; they do not take copies of
            // them.
            updateOrderDetailList = orderDetailList
            updateOrderList = orderList
            finalOldOrderList = customList

            val gson = GsonBuilder().create()
            // Gson turns each list into a JSON array whose keys are the property names of
            // ClientOrderEntity, OrderModel and OrderEntity.
            var jsonElement = gson.toJsonTree(updateOrderDetailList)
            val orderDetailArray = jsonElement.asJsonArray

            jsonElement = gson.toJsonTree(finalOldOrderList)
            val oldOrderDetailArray = jsonElement.asJsonArray

            jsonElement = gson.toJsonTree(updateOrderList)
            val orderArray = jsonElement.asJsonArray

            // The request object has three keys: "orderDetails", "orders" and "oldOrdersDetails".
            val requestJson = JSONObject()
            requestJson.put("orderDetails", orderDetailArray)
            requestJson.put("orders", orderArray)
            requestJson.put("oldOrdersDetails", oldOrderDetailArray)

            val req = requestJson.toString()

            val MEDIA_TYPE_JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The JSON travels as a single multipart form field named "data", with a JSON content
            // type.
            val mRequestBody = MultipartBody.Builder().setType(MultipartBody.FORM)
                .addPart(
                    Headers.headersOf("Content-Disposition", "form-data; name=\"data\""),
                    RequestBody.create(MEDIA_TYPE_JSON, req)
                )

            val requestBody = mRequestBody.build()
            val request: Request = Request.Builder()
                .url(Server.UPDATE_ORDER_URL)
                .post(requestBody)
                .build()
            try {
                // execute blocks until the reply arrives, which is allowed here because
                // doInBackground runs off the main thread.
                val response = client.newCall(request).execute()
                // The body is returned whatever the HTTP status is. onPostExecute judges success
                // only from the JSON it contains.
                return response.body!!.string()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // On IOException there is no reply, which onPostExecute reports as a failure.
            return ""
        }

        /**
         * Runs on the main thread with the string returned by doInBackground.
         */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)

            Log.d("back", result)
            // Here error=false means the update was accepted. A reply that is not a JSON object
            // with a boolean "error" counts as an error.
            val reply = try { JSONObject(result) } catch (e: JSONException) { JSONObject() }
            // Used when the reply has no "message" key, including the empty object that a failed
            // parse produces.
            val message: String = reply.optString("message", "some went wrong try again")
            // The screen may be gone by now; its views, toasts and the local rewrite, whose
            // observer it owns, are then skipped.
            if (view == null) return
            if (!reply.optBoolean("error", true)) {

                // The local rewrite starts before navigating back: its deletion observer is owned
                // by this fragment, so it must be registered while the screen is still there.
                requireView().progressBarAddOrder.visibility = View.GONE

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                updateDataLocal(updateOrderList, updateOrderDetailList)
                Navigation.findNavController(requireView()).popBackStack(R.id.showOrder ,false)

            } else {
                // On failure the lines are left as they are on screen, so the user can press
                // Update again.
                requireView().progressBarAddOrder.visibility = View.GONE
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
        }

    }
}
