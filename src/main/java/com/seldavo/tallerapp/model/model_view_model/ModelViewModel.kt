/*
 * Wraps the database DAO in a view model. Inserts, updates and deletes run in AsyncTask background
 * work, and each one sets a Boolean LiveData flag from onPostExecute on the main thread when it
 * finishes. Reads either return the DAO's LiveData directly or run a task and block the caller
 * with get() until the rows are back. The flags only ever receive true, whatever the DAO returned.
 * Both delete paths share isModelDeleted.
 */
package com.seldavo.tallerapp.model.model_view_model

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.model.dao.ModelDao
import com.seldavo.tallerapp.model.model.ChildClientModel
import com.seldavo.tallerapp.model.model.ChildListModel
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model.ModelListModel
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity

class ModelViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Opened once per view model; every task below reaches the database through the single
     * modelDao taken from it.
     */
    private var dbInstance: AppDatabase = AppDatabase.getDatabaseInstance(application)
    val modelDao: ModelDao = dbInstance.getModel()
    /**
     * Each flag is written only in onPostExecute and never reset here. Each later completion sets
     * true again, and LiveData still dispatches that to active observers.
     */
    var isModelAdded = MutableLiveData<Boolean>()
    var isModelDetailAdded = MutableLiveData<Boolean>()
    var isModelBusinessAdded = MutableLiveData<Boolean>()
    var isModelRegUser = MutableLiveData<Boolean>()
    var isMeasurment = MutableLiveData<Boolean>()
    var isModelDeleted = MutableLiveData<Boolean>()
    var isUpdated = MutableLiveData<Boolean>()

    fun updateModel(modelEntity: ModelEntity){
        UpdateModel().execute(modelEntity)
    }
    fun deleteModel(modelId:String){
        DeleteModel().execute(modelId)
    }
    fun deleteModelDetail(modelId: String){
        DeleteModelDetail().execute(modelId)
    }
    fun getChildClientModel(nameUser:String,userId:String):LiveData<List<ChildClientModel>>{
        return modelDao.getChildClientModel(nameUser)
    }
    fun getChildModel(userId:String, nameUser:String):LiveData<List<ChildClientModel>>{
        return modelDao.getChildModel(userId,nameUser)
    }
    fun checkDuplicateChild(name:String,clientId:String):LiveData<List<MeasurmentEntity>>{
        // get() blocks the calling thread until doInBackground returns. The value handed back is
        // the DAO's LiveData, which the caller must still observe to see the matching rows.
        val task = CheckDuplicate().execute(name,clientId)
        return task.get()
    }
    fun getChildName(clientId:String):LiveData<List<ChildListModel>>{
        return modelDao.getChildName(clientId)
    }
    fun insertModel(modelEntity: ModelEntity,modelBusinessEntity: ModelBusinessEntity){
        // Both tasks go to AsyncTask's default serial executor, so the model row is inserted
        // before its business row. The two flags still report each insert separately.
        InsertModel().execute(modelEntity)
        InsertModelBusiness().execute(modelBusinessEntity)
    }
    fun insertModelDetail(modelDetailsEntity: ModelDetailsEntity){
        InsertModelDetail().execute(modelDetailsEntity)
    }
    fun selectBusinessModels(businessId:String):LiveData<List<ModelDetailModel>>{
        return modelDao.selectBusinessModel(businessId)
    }
    fun selectModelDetail(modelId:String):List<ModelDetailsEntity>?{
        // get() waits for the background query, so the caller gets the list synchronously. It
        // blocks whichever thread calls it until the DAO returns.
        val task = SelectModelDetailEntity().execute(modelId)
        return task.get()
    }
    fun selectModel(businessId: String):List<ModelListModel>{
        val task = SelectModelEntity().execute(businessId)
        return task.get()
    }
    fun insertUserRegModel(userRegisterModelEntity: UserRegisterModelEntity){
        InsertModelRegUser().execute(userRegisterModelEntity)
    }
    fun insertMeasurment(measurmentEntity: MeasurmentEntity){
        InsertMeasurment().execute(measurmentEntity)
    }
    inner class InsertModel : AsyncTask<ModelEntity, Void, Long>() {
        override fun doInBackground(vararg entity: ModelEntity?): Long {
            return modelDao.insertModel(entity[0]!!)
        }
        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            // The inserted row id in result is ignored. Because onPostExecute runs on the main
            // thread, assigning value directly is allowed here.
            isModelAdded.value = true
        }
    }
    inner class InsertModelDetail : AsyncTask<ModelDetailsEntity, Void, Long>() {
        override fun doInBackground(vararg params: ModelDetailsEntity?): Long {
            return modelDao.insertModelDetails(params[0]!!)
        }
        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isModelDetailAdded.value = true
        }
    }
    inner class InsertModelBusiness : AsyncTask<ModelBusinessEntity, Void, Long>() {
        override fun doInBackground(vararg params: ModelBusinessEntity?): Long {
            return modelDao.insertModelBusiness(params[0]!!)
        }
        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isModelBusinessAdded.value = true
        }
    }
    inner class SelectModelDetailEntity:AsyncTask<String,Void,List<ModelDetailsEntity>>(){
        override fun doInBackground(vararg params: String?): List<ModelDetailsEntity> {
            // params[0] is the modelId passed to selectModelDetail. The !! throws if it is null.
            return modelDao.selectData(params[0]!!)
        }
    }
    inner class SelectModelEntity:AsyncTask<String,Void,List<ModelListModel>>(){
        override fun doInBackground(vararg params: String?): List<ModelListModel> {
            // The businessId from selectModel is the only parameter read.
            return modelDao.selectModels(params[0]!!)
        }
    }
    inner class InsertModelRegUser:AsyncTask<UserRegisterModelEntity,Void,Long>(){
        override fun doInBackground(vararg params: UserRegisterModelEntity?): Long {
            return modelDao.insertUserRegModel(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isModelRegUser.value = true
        }
    }
    inner class InsertMeasurment:AsyncTask<MeasurmentEntity,Void,Long>(){
        override fun doInBackground(vararg params: MeasurmentEntity?): Long {
            return modelDao.insertMeasurment(params[0]!!)
        }
        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            isMeasurment.value = true
        }
    }
    inner class CheckDuplicate:AsyncTask<String,Void,LiveData<List<MeasurmentEntity>>>(){
        override fun doInBackground(vararg params: String?): LiveData<List<MeasurmentEntity>> {
            // Argument order is name then clientId, matching checkDuplicateChild. A missing second
            // argument fails at params[1].
            return modelDao.checkChildClientDuplicate(params[0]!!, params[1]!!)
        }
    }
    inner class DeleteModel:AsyncTask<String,Void,Boolean>(){
        override fun doInBackground(vararg params: String?): Boolean {
            // The result is true only when both the model row and at least one detail row were
            // removed. For example, deleting a model with no details gives 1 then 0, and so
            // returns false.
            var isDeleted = false
            val result = modelDao.deleteModel(params[0]!!)
            // Detail rows are deleted only after the model delete affected at least one row. An
            // unknown id therefore leaves the details untouched.
            if (result>0){
                val detailResult = modelDao.deleteModelDetail(params[0]!!)
                if (detailResult>0){
                    isDeleted=true
                }
            }
            return isDeleted
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            // Set to true even when doInBackground returned false, so observers learn only that
            // the task ended.
            isModelDeleted.value = true
        }
    }
    inner class DeleteModelDetail:AsyncTask<String,Void,Boolean>(){
        override fun doInBackground(vararg params: String?): Boolean {
            val result = modelDao.deleteModelDetail(params[0]!!)
            // True when at least one detail row was removed; the flag below ignores this value.
            return result>0
        }
        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isModelDeleted.value = true
        }
    }
    inner class UpdateModel:AsyncTask<ModelEntity,Void,Boolean>(){
        override fun doInBackground(vararg params: ModelEntity?): Boolean {
            // The update counts as successful when the DAO reports more than zero affected rows.
            // isUpdated is still set to true either way.
            return modelDao.updateModel(params[0]!!)>0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isUpdated.value = true
        }
    }

}
