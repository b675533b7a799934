/*
 * Declares the Room queries the settings screen uses to restore, wipe and mark as synced the app's
 * local tables. Inserts take whole lists and overwrite rows whose key is already stored. Deletes
 * either empty a table outright or remove only the rows of one business. Updates set one row's
 * sync flag by its local id. Deletes and updates return how many rows they touched, which callers
 * compare with zero to judge success.
 */
package com.seldavo.tallerapp.setting.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.client.model.RegisterClientEntity
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelBusinessEntity
import com.seldavo.tallerapp.model.model.ModelDetailsEntity
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.model.model.UserRegisterModelEntity
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.tailor.model.BusinessEntity

@Dao
interface SettingDao {

    /**
     * REPLACE means a row whose primary or unique key is already stored is removed and the
     * incoming one written in its place, so restoring the same list twice leaves one copy of each
     * row; every insert below follows this rule.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllClients(clients: List<ClientEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllModels(modelList: List<ModelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllModelDetail(modelDetails: List<ModelDetailsEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOrders(orderList: List<OrderEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllOrderDetail(orderDetailList: List<ClientOrderEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllMeasurement(measurementList: List<MeasurmentEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllPayHistory(payHistoryList: List<PaymentEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllClientsBusiness(regClientList: List<RegisterClientEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllUserRegModel(userRegModelList: List<UserRegisterModelEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllBusinessModel(businessModel: List<ModelBusinessEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBusinessData(businessList: List<BusinessEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImage(imageList: List<ImageEntity>)

    /**
     * The default business id is read from AppLevelData at each call made without an argument, so
     * it follows whichever business is current at that moment, and only that business's rows are
     * removed.
     */
    @Query("DELETE FROM business_model WHERE business_id = :businessId")
    fun deleteBusinessModel(businessId: String = AppLevelData.business_id): Int

    @Query("DELETE FROM client WHERE client_business_id = :businessId")
    fun deleteClients(businessId: String = AppLevelData.business_id): Int

    @Query("DELETE FROM pay_history WHERE pay_business_id = :businessId")
    fun deletePayHistory(businessId: String = AppLevelData.business_id): Int

    /**
     * WHERE 1 matches every row, so this and the deletes below empty their tables for all
     * businesses, unlike the business-scoped deletes above.
     */
    @Query("DELETE FROM model_measurement WHERE 1")
    fun deleteUserRegModel(): Int

    @Query("DELETE FROM model_master WHERE 1")
    fun deleteModel(): Int

    @Query("DELETE FROM model_details WHERE 1")
    fun deleteModelDetail(): Int

    /**
     * Not the same as deleteClients: this clears the client table for every business.
     */
    @Query("DELETE FROM client WHERE 1")
    fun deleteClient(): Int

    @Query("DELETE FROM client_order WHERE 1")
    fun deleteOrder(): Int

    @Query("DELETE FROM client_order_detail WHERE 1")
    fun deleteOrderDetail(): Int


    /**
     * syncStatus defaults to 1, and the view model's status task never passes another value; the
     * returned count is 0 when no row has the given local id.
     */
    @Query("UPDATE client SET sync_status = :syncStatus  WHERE client_local_id = :clientId")
    fun updateClientStatus(clientId: String, syncStatus: Int = 1): Int

    @Query("UPDATE model_master SET sync_status = :syncStatus  WHERE model_local_id = :modelId")
    fun updateModelStatus(modelId: String, syncStatus: Int = 1): Int

    @Query("UPDATE client_order SET sync_status = :syncStatus  WHERE order_local_id = :orderId")
    fun updateOrderStatus(orderId: String, syncStatus: Int = 1): Int

    /**
     * Payments and measurements keep their flag in differently named columns, pay_sync_status and
     * model_user_sync_status, so each table has its own update query.
     */
    @Query("UPDATE pay_history SET pay_sync_status = :syncStatus  WHERE pay_id = :payId")
    fun updatePayment(payId: String, syncStatus: Int = 1): Int

    @Query("UPDATE model_measurement SET model_user_sync_status = :syncStatus  WHERE model_user_local_id = :userRegModelId")
    fun updateMeasurementStatus(userRegModelId: String, syncStatus: Int = 1): Int
}
