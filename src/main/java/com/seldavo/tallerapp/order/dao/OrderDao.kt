/*
 * Declares the order storage operations: inserts and updates of orders and client order rows, and
 * reads filtered by business and sync status. It also has observable LiveData reads, plus
 * deletions and payment updates keyed by order id. getOrderDetail can be called with no arguments;
 * it then takes AppLevelData.business_id, read at each call, and a syncStatus of 0.
 */
package com.seldavo.tallerapp.order.dao

import androidx.lifecycle.LiveData

import com.seldavo.tallerapp.app_level_data.AppLevelData
import com.seldavo.tallerapp.order.model.ClientOrderEntity
import com.seldavo.tallerapp.order.model.ClientOrderModel
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.order.model.OrderModel

interface OrderDao {

    fun insertOrder(orderEntity: OrderEntity): Long

    fun getBusinessOrderClient(businessId: String,
                               syncStatus: Int): List<OrderEntity>

    fun checkOrderStatus(orderId: String,
                        syncStatus: Int): Long

    fun insertUserOrder(clientOrderEntity: ClientOrderEntity): Long

    fun getOrderDetail(businessId: String = AppLevelData.business_id,
                       syncStatus: Int = 0): List<ClientOrderEntity>

    fun getOrderClient(businessId: String): LiveData<List<ClientOrderModel>>

    fun getSelectOrder(orderId: String): LiveData<List<OrderModel>>

    fun deleteOrderPayHistory(orderId: String): Int

    fun payAmount(payAmount: Int, orderId: String): Int

    fun updateOrder(orderEntity: OrderEntity): Int

    fun orderDelete(orderId: String): Int

    fun orderDetailDelete(orderId: String): Int
}
