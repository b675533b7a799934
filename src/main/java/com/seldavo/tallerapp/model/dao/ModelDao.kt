/*
 * Defines the Room data access for garment models, their business links, their detail fields,
 * measurements, registered user models and the cardList rows. Room generates the SQL bindings from
 * these declarations. Inserts and updates return row ids or counts, so callers can tell whether a
 * write took effect. Functions that return a plain List run on the calling thread, while those
 * returning LiveData are queried by Room in the background and emit again whenever a table they
 * read changes.
 */
package com.seldavo.tallerapp.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.model.model.ChildClientModel
import com.seldavo.tallerapp.model.model.ChildListModel
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model.ModelListModel
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity

@Dao
interface ModelDao {

    /**
     * With IGNORE, a row that clashes with an existing key is skipped, and Room returns -1 instead
     * of the new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertModel(modelEntity: ModelEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertModelBusiness(modelBusinessEntity: ModelBusinessEntity): Long

    /**
     * Rows are matched by primary key; the returned count is 0 when no row matches or when the
     * conflict is ignored.
     */
    @Update(onConflict = OnConflictStrategy.IGNORE)
    fun updateModel(modelEntity: ModelEntity): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertModelDetails(modelDetailsEntity: ModelDetailsEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertMeasurment(measurmentEntity: MeasurmentEntity): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertUserRegModel(userRegisterModelEntity: UserRegisterModelEntity): Long

    /**
     * The inner join keeps only models that have a relation row for this business; customModelId
     * is aliased to modelId so it fills ModelListModel.
     */
    @Query("Select model.customModelId as modelId,model.modelName,model.modelDescription,model.syncStatus, md.modelBusinessId as modelBusinessId from modelMaster as model inner join modelBusinessRelation as md on (model.customModelId=md.modelId) where modelBusinessId=:businessId")
    fun selectModels(businessId:String): List<ModelListModel>

    /**
     * The left join keeps a model with no detail rows as one row with null detail columns, while a
     * model with three details yields three rows, one per detail.
     */
    @Query("with mgr as (Select model.customModelId as modelId,model.modelName,model.modelDescription,model.syncStatus, md.modelBusinessId as modelBusinessId from modelMaster as model inner join modelBusinessRelation as md on (model.customModelId=md.modelId) where modelBusinessId=:businessId), " +
            "mg2 as(select * from modelDetails) " +
            "select mgr.modelId,mgr.modelName,mgr.modelDescription,mgr.syncStatus,mg2.modelDetailId,mg2.modelDetailName,mg2.modelDetailUnit from mgr left join mg2 on (mgr.modelId=mg2.modelId)")
    fun selectBusinessModel(businessId: String): LiveData<List<ModelDetailModel>>

    /**
     * Returns an empty list when the model has no detail rows.
     */
    @Query("Select * from modelDetails where modelId=:modelId")
    fun selectData(modelId: String):  List<ModelDetailsEntity>

    @Query("select * from modelMaster")
    fun getModelDetail(businessId:String = AppLevelData.business_id,syncStatus:Int=0): List<ModelDetailsEntity>

    @Query("Select * from modelBusinessRelation where businessId=:businessId and syncStatus=:syncStatus")
    fun getBusinessModel(businessId: String,syncStatus: Int): List<ModelDetailModel>

    /**
     * A Kotlin default argument is evaluated at each call, so it picks up the current
     * AppLevelData.business_id.
     */
    @Query("select * from measurmentDetails where businessId=:businessId")
    fun getMeasurementDetail(businessId:String = AppLevelData.business_id): List<MeasurmentEntity>

    @Query("select * from userRegisterModel where businessId=:businessId")
    fun getUserRegisterModel(businessId:String = AppLevelData.business_id): List<UserRegisterModelEntity>

    @Query("Select * from cardList where businessId=:username")
    fun getChildModel(userId:String,username:String) : LiveData<List<ChildClientModel>>

    @Query("Select * from cardList where userId=:userId")
    fun getChildName(userId: String) : LiveData<List<ChildListModel>>

    /**
     * The pattern is built in SQL as '%' || name || '%', so "an" matches "Hanan"; LIKE is ASCII
     * case-insensitive in SQLite, and a % or _ in the input acts as a wildcard.
     */
    @Query("Select * from cardList where name like '%'|| :nameUser ||'%'")
    fun getChildClientModel(nameUser:String) : LiveData<List<ChildClientModel>>

    /**
     * Uses the same substring pattern as the name search, narrowed to one userId.
     */
    @Query("Select * from cardList where name like '%'|| :name ||'%' and userId=:userId")
    fun checkChildClientDuplicate(name:String,userId: String): LiveData<List<MeasurmentEntity>>

    /**
     * Returns the number of rows deleted; the model's detail rows are removed separately through
     * deleteModelDetail.
     */
    @Query("Delete from modelMaster where customModelId=:modelId")
    fun deleteModel(modelId: String): Int

    @Query("Delete from modelDetails where modelId=:modelId")
    fun deleteModelDetail(modelId: String): Int




}
