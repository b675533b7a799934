/*
 * Exposes payment and business-account storage to the UI through the PaymentDao taken from the
 * shared AppDatabase. Reads return the DAO's LiveData directly, while writes run on an AsyncTask
 * and, when done, set one of three MutableLiveData flags on the main thread so observers learn
 * that the write finished. isPayed is set by both the remaining-amount update and the payment
 * insert, so an observer cannot tell which one completed. getPayHistory is the one synchronous
 * read: it starts a task and waits for its result.
 */
package com.seldavo.tallerapp.payment.payment_view_model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.payment.dao.PaymentDao
import com.seldavo.tallerapp.payment.model.BusinessAccountEntity
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.model.PaymentEntity
import android.os.AsyncTask

class PaymentViewModel(application: Application) : AndroidViewModel(application) {
    var dbInstance: AppDatabase = AppDatabase.getDatabaseInstance(application)
    var payDao: PaymentDao = dbInstance.payment
    /**
     * Set to true after either UpdateRemainAmount or InsertPayment finishes; it is never reset
     * here, so it only ever moves from unset to true.
     */
    var isPayed = MutableLiveData<Boolean>()
    var isPayedDeleted = MutableLiveData<Boolean>()
    var isPayInserted = MutableLiveData<Boolean>()

    fun getBusinessAccount(businessId: String): LiveData<List<PaymentEntity>> {
        return payDao.businessIncome(businessId)
    }

    fun updateRemainAmount(updateOrderAmount: String, orderId: String) {
        UpdateRemainAmount().execute(updateOrderAmount, orderId)
    }

    /**
     * params[0] is the new amount and params[1] the order id, in the same order as
     * updateRemainAmount passes them; both must be non-null or the !! throws on the background
     * thread.
     */
    inner class UpdateRemainAmount : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            return payDao.updateRemainAmount(params[0]!!, params[1]!!) > 0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // onPostExecute runs on the main thread, so assigning value (setValue) is allowed
            // here; the Boolean row-count result is not forwarded to observers.
            isPayed.value = true
        }


    }

    fun payDelete(payId: String) {
        PayDelete().execute(payId)
    }

    inner class PayDelete : AsyncTask<String, Void, Boolean>() {
        override fun doInBackground(vararg params: String?): Boolean {
            return payDao.payDelete(params[0]!!) > 0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isPayedDeleted.value = true
        }
    }

    fun insertPayAccount(businessAccountEntity: BusinessAccountEntity) {
        InsertPayAccount().execute(businessAccountEntity)
    }

    inner class InsertPayAccount : AsyncTask<BusinessAccountEntity, Void, Long>() {
        override fun doInBackground(vararg params: BusinessAccountEntity?): Long {
            return payDao.insertPayAccount(params[0]!!)
        }

        /**
         * The Long returned by the DAO reaches this method but only the completion is signalled.
         */
        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isPayInserted.value = true
        }
    }

    fun getClientPayment(businessId: String): LiveData<List<PayDetailModel>> {
        return payDao.getPaymentClient(businessId)
    }

    fun insertPayment(paymentEntity: PaymentEntity) {
        InsertPayment().execute(paymentEntity)
    }
    inner class InsertPayment : AsyncTask<PaymentEntity, Void, Long>() {
        override fun doInBackground(vararg params: PaymentEntity?): Long {
            return payDao.insertPayHistory(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isPayed.value = true
        }
    }
    fun getPayHistory(orderId: String) : List<PaymentEntity> {
       // get() blocks the calling thread until doInBackground returns, and rethrows a background
       // failure wrapped in an ExecutionException.
       return GetPayHistory().execute(orderId).get()
    }

    inner class GetPayHistory : AsyncTask<String, Void, List<PaymentEntity>>() {
        override fun doInBackground(vararg params: String?): List<PaymentEntity> {
            return payDao.getPaymentHistory(params[0]!!)
        }


    }
}
