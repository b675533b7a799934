/*
 * Declares the Room data-access interface for the account table. Inserts and updates replace the
 * existing row on conflict. Lookups filter by userId, by username, or by username together with
 * password, and the two LiveData queries are re-emitted by Room whenever the table changes.
 */
package com.seldavo.tallerapp.account.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.seldavo.tallerapp.account.models.AccountEntity

@Dao
interface AccountDao {
    /**
     * Returns the rowid of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createAccount(accountData : AccountEntity):Long

    @Query("SELECT * FROM account  WHERE  userId =:userId ")
   fun selectAccountData(userId : String):List<AccountEntity>

    @Query("SELECT * FROM account  WHERE  username =:username")
    fun checkDuplicateUsername(username : String):AccountEntity

    @Query("SELECT * FROM account  WHERE  username =:username AND password=:password ")
    fun loginToAccount(username: String,password :String):LiveData<List<AccountEntity>>

    @Query("SELECT * FROM account ")
    fun getAllAccountData():LiveData<List<AccountEntity>>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTailorUploadStatus(accountEntity: AccountEntity):Int
}
