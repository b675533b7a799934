/*
 * Exposes client and measurement storage to the UI. Reads return LiveData straight from the DAO.
 * Writes go through one-shot AsyncTask inner classes: each doInBackground calls one DAO method,
 * and each onPostExecute sets a MutableLiveData flag on the main thread. Observers watch those
 * flags to learn that a write finished. An AsyncTask instance can run only once, so every public
 * method builds a new one. getMeasurement is the exception, because it blocks its caller until the
 * worker returns the list.
 */
package com.seldavo.tallerapp.client.client_view_model

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldavo.tallerapp.client.dao.ClientDao
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.model.model.MeasurmentEntity

/**
 * Wraps the client DAO. Writes run on AsyncTask workers and report back through the
 * MutableLiveData flags, which are never reset; isUpdated is false when no row matched.
 */
class ClientViewModel(application: Application):AndroidViewModel(application) {
    /**
     * The database is opened with the Application rather than an Activity, so keeping it in the
     * view model does not hold on to a screen.
     */
    private var dbInstance= AppDatabase.getDatabaseInstance(application)
    private var clientDao=dbInstance.getClient()

    /**
     * A MutableLiveData created without an argument has no value, so observers receive nothing
     * until the matching write completes.
     */
    var isClientAdded=MutableLiveData<Boolean>()
    var isClientIdRegister=MutableLiveData<Boolean>()
    /**
     * UpdateClient and UpdateMeasurement both set this flag, so an observer cannot tell which
     * write set it.
     */
    var isUpdated=MutableLiveData<Boolean>()
    var isClientDeleted=MutableLiveData<Boolean>()
    var isDeleted=MutableLiveData<Boolean>()

    fun addClient(clientEntityObject: ClientEntity, registerClientEntity: RegisterClientEntity)
    {
        // The two inserts run as separate tasks, and each task sets its own flag.
        // AsyncTask.execute uses the default serial executor, so the client row is written before
        // the register row.
        AddClient().execute(clientEntityObject)
        AddRegisterClient().execute(registerClientEntity)
    }

    fun updateClient(clientEntityObject: ClientEntity){
        UpdateClient().execute(clientEntityObject)
    }

    fun deleteClient(clientId:String){
        DeleteClientOffline().execute(clientId)
    }

    fun deleteUserRegModel(userRegModelId:String){
        DeleteChildModel().execute(userRegModelId)
    }

    fun getBusinessClient(businessId:String):LiveData<List<BusinessClientModel>>{
        return clientDao.getClients(businessId)
    }

    inner class  AddClient:AsyncTask<ClientEntity, Void, Long>(){
        override fun doInBackground(vararg params: ClientEntity?): Long {
            // params[0] is the single object passed to execute. The returned row id reaches
            // onPostExecute but is not used.
            return clientDao.addClient(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isClientAdded.value=true
        }
    }

    inner class  AddRegisterClient:AsyncTask<RegisterClientEntity, Void, Long>(){
        override fun doInBackground(vararg params: RegisterClientEntity?): Long {
            return clientDao.addRegClientId(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isClientIdRegister.value=true
        }
    }

    inner class UpdateClient:AsyncTask<ClientEntity, Void, Int>(){
        override fun doInBackground(vararg params: ClientEntity?): Int {
            return clientDao.updateClient(params[0]!!)
        }

        override fun onPostExecute(result: Int?) {
            super.onPostExecute(result)
            // The non-null assertion holds because doInBackground always returns an Int.
            isUpdated.value=result!! > 0
        }
    }

    inner class DeleteClientOffline:AsyncTask<String, Void, Boolean>(){
        override fun doInBackground(vararg params: String?): Boolean {

            var value= clientDao.deleteClient(params[0]!!)

            // onPostExecute does not read this boolean and sets isClientDeleted to true for any
            // count, 0 included.
            return value > 0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isClientDeleted.value=true
        }
    }

    inner class DeleteChildModel:AsyncTask<String, Void, Boolean>(){
        override fun doInBackground(vararg params: String?): Boolean {

            var value= clientDao.deleteUserRegModel(params[0]!!)

            // As with DeleteClientOffline, onPostExecute sets isDeleted to true whatever the count
            // was.
            return value > 0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isDeleted.value=true
        }
    }

    /**
     * This task has no onPostExecute. Its list is read back only through get() in getMeasurement.
     */
    inner class GetMeasurement:AsyncTask<String, Void, List<MeasurmentEntity>>(){
        override fun doInBackground(vararg params: String?):List<MeasurmentEntity> {

            return clientDao.getMeasurement(params[0]!!)
        }

    }

    inner class UpdateMeasurement:AsyncTask<MeasurmentEntity, Void, Boolean>(){
        override fun doInBackground(vararg params: MeasurmentEntity?): Boolean {


            // This is true when at least one row matched the entity's primary key, but
            // onPostExecute ignores it.
            return clientDao.updateMeasurement(params[0]!!)>0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isUpdated.value=true
        }
    }

    fun updateMeasurement(measurmentEntity: MeasurmentEntity)
    {
        UpdateMeasurement().execute(measurmentEntity)
    }
    fun getMeasurement(userRegModelId:String): List<MeasurmentEntity> {

        // get() blocks the calling thread until the background query returns, so this behaves as a
        // synchronous read that only moves the query onto the AsyncTask worker.
        return GetMeasurement().execute(userRegModelId).get()
    }

    /**
     * Because the return type is LiveData, Room runs the query off the main thread and emits again
     * whenever the queried table changes.
     */
    fun checkDuplicate(businessId: String, clientPin: Int):LiveData<List<ClientEntity>> {
        return clientDao.checkDuplicatePin(businessId, clientPin)
    }


}
