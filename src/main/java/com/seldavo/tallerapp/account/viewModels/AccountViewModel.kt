/*
 * Connects the UI to the Room account DAO. Reads and login queries return LiveData straight from
 * the DAO. Account creation and upload-status updates run in AsyncTask subclasses off the main
 * thread. Each task reports back in onPostExecute by setting one of the two MutableLiveData flags
 * that observers watch.
 */
package com.seldavo.tallerapp.account.viewModels

import android.app.Application
import android.os.AsyncTask
import android.widget.Toast

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.seldavo.tallerapp.account.dao.AccountDao
import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.databases.local_db.AppDatabase

class AccountViewModel(application: Application):AndroidViewModel(application) {
    private var accountDao: AccountDao
    private val dbInstance:AppDatabase
    /**
     * Set to true after an insert and false when the username is taken. For any other result it is
     * left unchanged.
     */
    var isAccountCreated = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, so a failed update leaves observers with no signal.
     */
    var isTailorUploadStatusUpdate = MutableLiveData<Boolean>()
    init {
        dbInstance = AppDatabase.getDatabaseInstance(application)
        accountDao = dbInstance.getAccountDao()
    }
    fun getAllAccountData(): LiveData<List<AccountEntity>>
    {
        return accountDao.getAllAccountData()
    }

    fun createAccount(accountObject: AccountEntity)
    {
        CreateAccount().execute(accountObject)
    }

    private inner class CreateAccount:AsyncTask<AccountEntity,Void,String>()
    {
        override fun doInBackground(vararg params: AccountEntity?): String {

             // Only the first vararg is used. The duplicate check and the insert are two separate
             // DAO calls inside one background task.
             val exist = accountDao.checkDuplicateUsername(params[0]!!.username)
            if(exist!=null)
            {
              return "Username Already exist"
            }
            else
            {
                accountDao.createAccount(params[0]!!)
                return "created"
            }
        }

        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            // These comparisons must match the exact strings returned by doInBackground, so both
            // places have to change together.
            if(result=="created")
            {
                isAccountCreated.value=true
            }
            else if(result=="Username Already exist")
            {
                isAccountCreated.value=false
                Toast.makeText(getApplication(),"${result}",Toast.LENGTH_SHORT).show()
            }
        }
    }


    fun loginToAccount(username:String,password:String):LiveData<List<AccountEntity>>
    {
        return accountDao.loginToAccount(username,password)
    }


    private inner class UpdateTailorUploadStatus:AsyncTask<AccountEntity,Void,Boolean>()
    {
        override fun doInBackground(vararg params: AccountEntity?): Boolean {
           val result= accountDao.updateTailorUploadStatus(params[0]!!)
            // A result of zero is treated as no matching row, which returns false.
            if(result>0)
            {
                return true
            }
            else
            {
                return false
            }

        }

        override fun onPostExecute(result: Boolean?) {
            super.onPostExecute(result)
            if (result!!)
            {
                isTailorUploadStatusUpdate.value=true
            }
        }

    }

    fun updateAccountData(accountObject:AccountEntity)
    {
        UpdateTailorUploadStatus().execute(accountObject)
    }






}
