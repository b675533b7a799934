/*
 * Runs the settings screen's database work off the main thread, with each public method starting
 * one or more AsyncTask inner classes that call SettingDao through one database handle. Bulk
 * inserts restore every local table from lists the caller has already loaded, the delete pair
 * wipes local data, and status updates mark one row as synced. Results reach the UI only through
 * LiveData set in onPostExecute, which runs on the main thread: isDeleted for wipes and
 * isStatusUpdate for status changes. Inserts report nothing.
 */
package com.seldavo.tallerapp.setting.setting_view_model

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.tailor.model.BusinessEntity

class SettingViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Database handle used by every task below; the tasks are inner classes so they can reach it
     * and the LiveData fields.
     */
    private val dbInstance = AppDatabase.getDatabaseInstance(application)
    val isBackupSuccess = MutableLiveData<Boolean>()
    val isStatusUpdate = MutableLiveData<Boolean>()

    fun insertImage(imageList: List<ImageEntity>) {
        InsertImage().execute(imageList)
    }

    fun insertModelDetail(insertModelDetailList: List<ModelDetailsEntity>) {
        InsertAllModelDetails().execute(insertModelDetailList)
    }

    /**
     * Starts eleven separate tasks, one per table. Plain execute() queues them on AsyncTask's
     * default serial executor, so they run one after another in the order written. There is no
     * shared transaction, so each table is written on its own and the caller gets no completion
     * signal.
     */
    fun insertAllClients(
        clientList: List<ClientEntity>,
        regClientList: List<RegisterClientEntity>,
        modelList: List<ModelEntity>,
        modelDetailList: List<ModelDetailsEntity>,
        businessModelList: List<ModelBusinessEntity>,
        orderList: List<OrderEntity>,
        clientOrderList: List<ClientOrderEntity>,
        measurementList: List<MeasurmentEntity>,
        paymentList: List<PaymentEntity>,
        userRegModelList: List<UserRegisterModelEntity>,
        businessList: List<BusinessEntity>
    ) {

        InsertAllClient().execute(clientList)
        InsertAllBusinessClient().execute(regClientList)
        InsertAllBusinessModels().execute(businessModelList)
        InsertAllModels().execute(modelList)
        InsertAllModelDetails().execute(modelDetailList)
        InsertAllOrders().execute(orderList)
        InsertAllOrdersDetail().execute(clientOrderList)
        InsertAllMeasurement().execute(measurementList)
        InsertAllPayment().execute(paymentList)
        InsertAllUserRegModel().execute(userRegModelList)
        InsertBusiness().execute(businessList)

    }

    /**
     * Both tasks post isDeleted = true, so an observer is notified twice for one call. On the
     * serial executor DeleteAllData runs first and already empties client, so the later
     * deleteClients call finds 0 rows. Neither task's boolean reaches the UI.
     */
    fun deleteAllBusinessData() {
        DeleteAllData().execute()
        DeleteAllBusinessData().execute()
    }

    /**
     * UID is the local row id, and status names the table: "client", "model", "order", "payment"
     * or "measurement". They reach the task as params[0] and params[1].
     */
    fun updateAllStatus(UID: String, status: String) {
        UpdateAllTableStatus().execute(UID, status)
    }

    /**
     * Set to true once for each finished delete task, whatever that task returned.
     */
    val isDeleted = MutableLiveData<Boolean>()

    inner class DeleteAllData : AsyncTask<Void, Void, Boolean>() {
        // The result is true only if all six tables had at least one row. For example, 3 models
        // but an empty order table gives false; onPostExecute ignores it either way.
        override fun doInBackground(vararg params: Void?): Boolean {
            // non-short-circuit "and": every table is cleared even if an earlier one was empty
            return (dbInstance.settingDao.deleteModel() > 0) and
                    (dbInstance.settingDao.deleteModelDetail() > 0) and
                    (dbInstance.settingDao.deleteClient() > 0) and
                    (dbInstance.settingDao.deleteOrder() > 0) and
                    (dbInstance.settingDao.deleteOrderDetail() > 0) and
                    (dbInstance.settingDao.deleteUserRegModel() > 0)
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isDeleted.value = true
        }
    }

    inner class DeleteAllBusinessData : AsyncTask<Void, Void, Boolean>() {
        /**
         * Removes only the current AppLevelData business's rows, through the DAO defaults, from
         * the business model, client and payment tables.
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            // non-short-circuit "and": every table is cleared even if an earlier one was empty
            return (dbInstance.settingDao.deleteBusinessModel() > 0) and
                    (dbInstance.settingDao.deleteClients() > 0) and
                    (dbInstance.settingDao.deletePayHistory() > 0)
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)

            isDeleted.value = true
        }
    }

    /**
     * Every insert task below follows one pattern: the list arrives as params[0] and is written in
     * a single DAO call that returns nothing, so no LiveData is set. params[0]!! throws if a task
     * is executed without an argument.
     */
    inner class InsertAllClient : AsyncTask<List<ClientEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ClientEntity>?): Void? {
            dbInstance.settingDao.insertAllClients(params[0]!!)
            return null
        }
    }

    inner class InsertAllBusinessClient : AsyncTask<List<RegisterClientEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<RegisterClientEntity>?): Void? {
            dbInstance.settingDao.insertAllClientsBusiness(params[0]!!)
            return null
        }
    }

    inner class InsertAllModels : AsyncTask<List<ModelEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ModelEntity>?): Void? {
            dbInstance.settingDao.insertAllModels(params[0]!!)
            return null
        }
    }

    inner class InsertAllBusinessModels : AsyncTask<List<ModelBusinessEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ModelBusinessEntity>?): Void? {
            dbInstance.settingDao.insertAllBusinessModel(params[0]!!)
            return null
        }
    }

    inner class InsertAllModelDetails : AsyncTask<List<ModelDetailsEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ModelDetailsEntity>?): Void? {
            dbInstance.settingDao.insertAllModelDetail(params[0]!!)
            return null
        }

    }

    inner class InsertAllOrders : AsyncTask<List<OrderEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<OrderEntity>?): Void? {
            dbInstance.settingDao.insertAllOrders(params[0]!!)
            return null
        }
    }

    inner class InsertAllOrdersDetail : AsyncTask<List<ClientOrderEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ClientOrderEntity>?): Void? {
            dbInstance.settingDao.insertAllOrderDetail(params[0]!!)
            return null
        }

    }

    inner class InsertAllMeasurement : AsyncTask<List<MeasurmentEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<MeasurmentEntity>?): Void? {
            dbInstance.settingDao.insertAllMeasurement(params[0]!!)
            return null
        }
    }

    inner class InsertAllPayment : AsyncTask<List<PaymentEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<PaymentEntity>?): Void? {
            dbInstance.settingDao.insertAllPayHistory(params[0]!!)
            return null
        }
    }

    inner class InsertAllUserRegModel : AsyncTask<List<UserRegisterModelEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<UserRegisterModelEntity>?): Void? {
            dbInstance.settingDao.insertAllUserRegModel(params[0]!!)
            return null
        }

    }

    inner class InsertBusiness : AsyncTask<List<BusinessEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<BusinessEntity>?): Void? {
            dbInstance.settingDao.insertBusinessData(params[0]!!)
            return null
        }

    }

    inner class InsertImage : AsyncTask<List<ImageEntity>, Void, Void>() {
        override fun doInBackground(vararg params: List<ImageEntity>?): Void? {
            dbInstance.settingDao.insertImage(params[0]!!)
            return null
        }

    }

    inner class UpdateAllTableStatus : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean? {
            // Picks the table by the key in params[1] and sets its sync flag to the DAO default of
            // 1. The result is true when at least one row changed. For example, ("abc", "client")
            // updates the client row with local id abc and gives false if none exists.
            return when (params[1]) {
                "measurement" -> dbInstance.settingDao.updateMeasurementStatus(params[0]!!) > 0
                "client" -> dbInstance.settingDao.updateClientStatus(params[0]!!) > 0
                "payment" -> dbInstance.settingDao.updatePayment(params[0]!!) > 0
                "model" -> dbInstance.settingDao.updateModelStatus(params[0]!!) > 0
                "order" -> dbInstance.settingDao.updateOrderStatus(params[0]!!) > 0
                else -> {
                    // An unrecognised key, such as "image", touches no table yet still reports
                    // true.
                    true
                }
            }
        }

        /**
         * Runs on the main thread, so the result can be set directly through value rather than
         * postValue.
         */
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Posts false when the update matched no row.
            isStatusUpdate.value = result
        }
    }


}
