/*
 * Runs image inserts and updates off the main thread with AsyncTask and reports outcomes through
 * LiveData flags that observers watch; each public call starts a new task, and the result is
 * posted in onPostExecute on the main thread.
 */
package com.seldavo.tallerapp.images.image_view_model

import android.app.Application
import android.os.AsyncTask
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.seldavo.tallerapp.databases.local_db.AppDatabase
import com.seldavo.tallerapp.images.model.ImageEntity

class ImageViewModel(application: Application) : AndroidViewModel(application) {
    var dbInstance = AppDatabase.getDatabaseInstance(application)
    var imageDao = dbInstance.getImage()
    var isImageAdded = MutableLiveData<Boolean>()
    var isImageUpdated = MutableLiveData<Boolean>()
    inner class UpdateImage : AsyncTask<ImageEntity, Void, Boolean>() {
        override fun doInBackground(vararg params: ImageEntity?): Boolean {
            // True only when Room changed at least one row, that is, a row with the entity's
            // primary key existed.
            return imageDao.updateImage(params[0]!!) > 0
        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            isImageUpdated.value = result
        }
    }
    fun updateImage(imageEntity: ImageEntity) {
        UpdateImage().execute(imageEntity)
    }
    fun imageAdded(imageEntity: ImageEntity) {
        ImageAdded().execute(imageEntity)
    }
    inner class ImageAdded : AsyncTask<ImageEntity, Void, Long>() {
        override fun doInBackground(vararg params: ImageEntity?): Long {
            return imageDao.addImage(params[0]!!)
        }

        override fun onPostExecute(result: Long?) {
            super.onPostExecute(result)
            // Set true whenever the insert returns, without checking the returned row id.
            isImageAdded.value = true
        }
    }
}
