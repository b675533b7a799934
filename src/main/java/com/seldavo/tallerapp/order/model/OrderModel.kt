/*
 * Holds one order row returned by the order DAO's select query, with completion status and
 * timestamp kept as strings.
 */
package com.seldavo.tallerapp.order.model

data class OrderModel
    (
    var orderId:String,
    var userOrderId:String,
    var userRegModelId:String,
    var qunatity:Int,
    var amount:Int,
    var nameUser:String,
    var modelName:String,
    var modelBusinessId:String,
    var imageName:String,
    var imagePath:String,
    var completed:String,
    var dateTime:String,
    var userId:String
)
