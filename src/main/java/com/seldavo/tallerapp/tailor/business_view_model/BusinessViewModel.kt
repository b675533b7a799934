/*
 * Wraps BusinessDao for the UI: reads return Room LiveData directly, while inserts and updates run
 * on AsyncTask background threads. The create and update tasks report completion back on the main
 * thread by setting isBusinessCreated or isBusinessUpdated, which observers watch after calling
 * createBusinessInfo or updateBusiness.
 */
package com.seldavo.tallerapp.tailor.business_view_model

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.tailor.dao.BusinessDao
import com.seldavo.tallerapp.tailor.model.BusinessEntity

class BusinessViewModel (application: Application): AndroidViewModel(application)
{
    private val dbInstance: AppDatabase = AppDatabase.getDatabaseInstance(application)
    private val businessDao : BusinessDao = dbInstance.businessDao

    // Flags observed by the UI once a background operation finishes
    val isBusinessCreated = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, and only when at least one row changed; an update that changes zero
     * rows leaves it untouched, so observers get no signal.
     */
    val isBusinessUpdated = MutableLiveData<Boolean>()

    fun insertAccount(accountList : List<AccountEntity>){
        InsertAccount().execute(accountList)
    }

    fun getBusinessAccount(accountId : String) : LiveData<List<BusinessEntity>> {
        return businessDao.getBusinessAccountData(accountId)
    }

    fun createBusinessInfo(businessObject :BusinessEntity){
        CreateBusinessInfo().execute(businessObject)
    }
    fun updateBusiness(businessObject :BusinessEntity){
        UpdatedBusinessInfo().execute(businessObject)
    }

    fun getSelectBusinessData(business_id : String): LiveData<List<BusinessEntity>> {
        return businessDao.getSelectBusinessData(business_id)
    }

    inner class InsertAccount: AsyncTask<List<AccountEntity>?, Void?, Void?>() {

        // BackGround Thread
        override fun doInBackground(vararg params: List<AccountEntity>?): Void? {
            // Only the first vararg is used; a null list throws here on the background thread.
            businessDao.insertAccountData(params[0]!!)
            return null
        }
    }

    inner class CreateBusinessInfo: AsyncTask<BusinessEntity, Void, Long>() {

        //BackGround Thread
        override fun doInBackground(vararg params: BusinessEntity?): Long? {
            return businessDao.createBusiness(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            // onPostExecute runs on the main thread, so setValue is allowed here; the flag is set
            // whatever row id is returned, and REPLACE means an existing business_id is
            // overwritten instead of failing.
            isBusinessCreated.setValue(true)
        }
    }

    inner class UpdatedBusinessInfo: AsyncTask<BusinessEntity, Void, Boolean>() {

        //BackGround Thread
        override fun doInBackground(vararg params: BusinessEntity?): Boolean {
            // Room returns the number of rows matched by primary key, for example 1 for an
            // existing business and 0 if none matched, so this is true only when a row was
            // updated.
            return businessDao.updateBusiness(params[0]!!) > 0
        }
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (result!!){
                isBusinessUpdated.setValue(true)
            }
        }
    }
}
