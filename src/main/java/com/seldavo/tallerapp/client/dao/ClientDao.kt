/*
 * Room data-access interface for clients, their register records and their measurements. Room runs
 * methods that return LiveData on a background thread and runs them again when their tables
 * change. Methods with plain return types run on the calling thread, which is why ClientViewModel
 * wraps them in AsyncTask. Inserts use REPLACE, so a row whose key already exists is deleted and
 * written anew.
 */
package com.seldavo.tallerapp.client.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.model.model.MeasurmentEntity

@Dao
interface ClientDao {

    /**
     * This returns every business_clients row for the business and emits again on any change to
     * that table.
     */
    @Query("select* from business_clients where business_id=:businessId")
    fun getClients(businessId:String):LiveData<List<BusinessClientModel>>

    //get un-synced clients
    @Query("select* from business_clients where business_id=:businessId and sync_status=:syncStatus")
    fun getUnSycClients(businessId:String= AppLevelData.business_id, syncStatus:Int=0):List<BusinessClientModel>

    @Query("select* from client_measurement where user_reg_id=:userRegModelId")
    fun getMeasurement(userRegModelId:String): MutableList<MeasurmentEntity>

    /**
     * It returns the number of rows matched by primary key. With REPLACE, a row that clashes on a
     * unique constraint is replaced instead of failing.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateMeasurement(measurmentEntity: MeasurmentEntity):Int

    /**
     * It returns the new rowid. Under REPLACE the clashing row is deleted first, so the id can
     * differ from the old row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addClient(clientEntity:ClientEntity):Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addRegClientId(registerClientEntity: RegisterClientEntity):Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateClient(clientEntity:ClientEntity):Int

    /**
     * It returns the number of rows deleted, or 0 when nothing matched.
     */
    @Query("DELETE from client_measurement where business_id=:clientId")
    fun deleteClient(clientId:String):Int

    /**
     * It returns the number of register rows removed for that id, or 0 when none existed.
     */
    @Query("DELETE from register_client_models where user_reg_id=:userRegModelId")
    fun deleteUserRegModel(userRegModelId:String):Int


    /**
     * Both conditions must match, so an empty list means no row with this pin exists for the given
     * key.
     */
    @Query("select * from client_detail where client_id=:businessId and client_pin=:clientPin")
    fun checkDuplicatePin(businessId: String, clientPin:Int): LiveData<List<ClientEntity>>


}
