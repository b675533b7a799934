/*
 * Connects screens to the order DAO: reads come back as LiveData straight from the DAO, while
 * inserts, updates, payments and deletes each run in a one-shot AsyncTask off the main thread.
 * Each task's onPostExecute runs on the main thread and sets a MutableLiveData flag to true, which
 * screens observe to learn that a write finished. Some flags are shared by more than one task, so
 * an observer cannot tell which write completed. The two delete methods instead block on their
 * task and return its Boolean directly.
 */
package com.seldavo.tallerapp.order.order_view_model

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.order.dao.OrderDao
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.ClientOrderModel
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.order.model.OrderModel

class OrderViewModel(application: Application): AndroidViewModel(application) {

    private val dbInstance:AppDatabase=AppDatabase.getDatabaseInstance(application)
    var orderDao:OrderDao=dbInstance.order
    /**
     * Set to true after a client order insert finishes and never reset here, so it reports
     * completion rather than the inserted row id.
     */
    var isUserOrderInserted:MutableLiveData<Boolean> = MutableLiveData()
    var isOrderInserted:MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Shared by UpdateOrder and PayAmount; either task sets it to true when it finishes, even if
     * no row changed.
     */
    var isUpdate:MutableLiveData<Boolean> = MutableLiveData()
    var isSyncStatus:MutableLiveData<Boolean> = MutableLiveData()
    var isOrderDeleted:MutableLiveData<Boolean> = MutableLiveData()

    fun updateOrder(orderEntity: OrderEntity)
    {
        UpdateOrder().execute(orderEntity)
    }

    fun orderDetailDeleted(orderId:String):Boolean
    {
        // get() blocks the calling thread until the background delete finishes, then returns
        // whether at least one detail row was removed.
        return DeleteOrderDetails().execute(orderId).get()
    }

    fun orderDeleted(orderId:String):Boolean?
    {
     // Also blocks on get(); the result is true only if the order row itself was deleted inside
     // DeleteOrder.
     return DeleteOrder().execute(orderId).get()
    }

    fun payAmount(remainAmount:Int,orderId: String)
     {
          // An AsyncTask takes one parameter type, so the amount travels as a string and is parsed
          // back: 250 becomes "250", then 250 again.
          PayAmount().execute(remainAmount.toString(),orderId)
      }

    fun insertOrderDetail(clientOrderEntity: ClientOrderEntity)
   {
      InsertUserOrder().execute(clientOrderEntity)
   }

    fun insertOrder(orderEntity: OrderEntity)
      {
         InsertOrder().execute(orderEntity)
       }

    fun getUserOrder(businessId:String):LiveData<List<ClientOrderModel>>
    {
        return orderDao.getOrderClient(businessId)
    }

    fun getSelectOrder(orderId: String):LiveData<List<OrderModel>>
    {
        return orderDao.getSelectOrder(orderId)
    }

    inner class InsertUserOrder:AsyncTask<ClientOrderEntity,Void,Long>()
    {
        override fun doInBackground(vararg params: ClientOrderEntity?): Long {
            // params[0]!! throws if a null entity was passed; onPostExecute ignores the returned
            // row id.
            return orderDao.insertUserOrder(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isUserOrderInserted.value=true
        }
    }

    inner class InsertOrder:AsyncTask<OrderEntity,Void,Long>()
    {
        override fun doInBackground(vararg params: OrderEntity?): Long {
            return orderDao.insertOrder(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isOrderInserted.value=true
        }
    }

    ///update order
    inner class UpdateOrder:AsyncTask<OrderEntity,Void,Boolean>()
    {
        override fun doInBackground(vararg params: OrderEntity?): Boolean {
            // An update count above zero means at least one stored row matched the entity.
            return orderDao.updateOrder(params[0]!!)>0
       }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isUpdate.value=true
        }
    }

    //delete order details
    inner class DeleteOrderDetails:AsyncTask<String,Void,Boolean>()
    {
        override fun doInBackground(vararg params: String?): Boolean {
           return orderDao.orderDetailDelete(params[0]!!)>0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Shares isOrderDeleted with DeleteOrder, so observers get one signal for either kind
            // of delete.
            isOrderDeleted.value=true
        }
    }

    //delete order, its details and its pay history
    inner class DeleteOrder:AsyncTask<String,Void,Boolean>()
    {
        override fun doInBackground(vararg params: String?): Boolean {
            // All three deletes run, and the result is true when the order row was removed,
            // whether or not it had details or pay history.
            val orderDeleted = orderDao.orderDelete(params[0]!!)>0
            orderDao.orderDetailDelete(params[0]!!)
            orderDao.deleteOrderPayHistory(params[0]!!)
            return orderDeleted

        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isOrderDeleted.value=true
        }
    }

    //pay amount
    inner class PayAmount:AsyncTask<String,Void,Boolean>()
    {
        override fun doInBackground(vararg params: String?): Boolean {
            // Throws NumberFormatException if the first argument is not an integer string.
            val payAmount=params[0]!!.toInt()
             return  orderDao.payAmount(payAmount,params[1]!!)>0

        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isUpdate.value = true
        }
    }

    /////check order status
    inner class CheckStatus:AsyncTask<String,Void,Boolean>()
    {
        override fun doInBackground(vararg params: String?): Boolean {
            // Expects an id and an integer passed as a string; the result is true when the DAO
            // call returns a value above zero.
            return orderDao.checkOrderStatus(params[0]!!,params[1]!!.toInt())>0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isSyncStatus.value=true
        }
    }
}
