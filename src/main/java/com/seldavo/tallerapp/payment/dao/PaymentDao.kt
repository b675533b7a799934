/*
 * Room data-access interface for payments: it writes and reads payment_detail rows by order, by
 * sync flag or by recent date, updates the remaining amount in order_detail, and joins open orders
 * with their clients for the payment list. Methods that return LiveData are re-run by Room when
 * their tables change, while the List and Int methods run once per call.
 */
package com.seldavo.tallerapp.payment.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.payment.model.BusinessAccountEntity
import com.seldavo.tallerapp.payment.model.PayDetailModel
import com.seldavo.tallerapp.payment.model.PaymentEntity

@Dao
interface PaymentDao {

    //    payment Dao start here
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertPayHistory(paymentEntity: PaymentEntity): Long

    @Query("SELECT * FROM payment_detail where oId=:orderId")
    fun getPaymentHistory(orderId: String): List<PaymentEntity>

    @Query("UPDATE order_detail SET remainAmount=:updateOrderAmount WHERE orderId=:orderId")
    fun updateRemainAmount(updateOrderAmount: String, orderId: String): Int


    @Query("select * from payment_detail where sync=:syncStatus and bId=:businessId")
    fun getPayHistory(businessId: String = AppLevelData.business_id, syncStatus: Int = 0): List<PaymentEntity>

    /**
     * date('now') is SQLite's current UTC date, so this covers the last 15 days through today.
     */
    @Query("select * from payment_detail where date between date('now','-15 day') and date('now') and bId=:businessId")
    fun businessIncome(businessId: String = AppLevelData.business_id): LiveData<List<PaymentEntity>>

    /**
     * With IGNORE, an insert that clashes with an existing key is skipped and returns -1 instead
     * of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPayAccount(businessAccountEntity: BusinessAccountEntity):Long

    @Query("SELECT osd.mainId, osd.date, line2, contact, ctd.clientName, ctd.profilePicName, ctd.pPicPath," +
            " osd.orderCategory, osd.remainAmount FROM order_detail osd INNER JOIN client_detail ctd " +
            "ON osd.cId = ctd.clientId WHERE osd.status=0 AND osd.bId =:businessId ORDER BY date DESC")
    fun getPaymentClient(businessId: String): LiveData<List<PayDetailModel>>

    @Query("UPDATE payment_detail set sync=1 where paymentId=:payId")
    fun payDelete(payId: String): Int
}
