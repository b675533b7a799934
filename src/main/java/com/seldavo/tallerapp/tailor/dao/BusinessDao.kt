package com.seldavo.tallerapp.tailor.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.tailor.model.BusinessEntity

/**
 * Room generates this implementation. Methods that don't return LiveData block, and Room rejects
 * them on the main thread by default.
 */
@Dao
interface BusinessDao {

    // Select Method For Get All Business Account Data
    @Query("SELECT * FROM tbl_business WHERE account_id =:accountId AND status=0")
    fun getBusinessAccountData(accountId: String) : LiveData<List<BusinessEntity>>

    // Method For Get Business Data by id and sync status
    @Query("SELECT * FROM tbl_business WHERE business_id =:businessId AND business_sync_status =:syncStatus")
    fun getBusinessData(businessId: String, syncStatus: Boolean) : List<BusinessEntity>

    // Insert Method For Account Data
    @Insert
    fun insertAccountData(account: List<AccountEntity>)

    // Insert or replace a business
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun createBusiness(businessEntity : BusinessEntity) : Long

    /**
     * Changes every row with this business_id and returns how many were changed.
     */
    @Query("UPDATE tbl_business SET business_sync_status =:syncStatus " +
            "WHERE business_id = :businessId")
    fun updatedBusinessStatus(syncStatus : Boolean, businessId : String): Int

    /**
     * Rows are matched by primary key only. Returns the updated row count, 0 if the row is absent.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateBusiness(businessEntity : BusinessEntity) : Int

    // Select Method For Get selected business Data its id
    @Query("SELECT * FROM tbl_business WHERE business_id =:businessId AND status= 0")
    fun getSelectBusinessData(businessId: String) : LiveData<List<BusinessEntity>>
}
