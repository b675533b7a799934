/*
 * Plain mutable record for one order item, linking userRegModelId and userId to orderId, with
 * qunatity, amount, completed text and dateTime.
 */
package com.seldavo.tallerapp.order.model

data class ClientOrderEntity(
        var userOrderId:String,
        var userRegModelId:String,
        var userId:String,
        var qunatity:Int,
        var amount:Int,
        var completed:String,
        var dateTime:String,
        var orderId:String
)
