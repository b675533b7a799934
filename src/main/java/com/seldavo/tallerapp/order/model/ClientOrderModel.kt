/*
 * Mutable order record with the same fields as OrderEntity, plus the client's name, mobile number
 * and address, so a single object carries both order and contact data.
 */
package com.seldavo.tallerapp.order.model

/**
 * Here complete is a Boolean, while ClientOrderEntity keeps its completed state as a String.
 */
data class ClientOrderModel(var orderId:String,
                            var status:String,
                            var orderLastDate:String,
                            var orderTakeDate:String,
                            var complete:Boolean,
                            var userId:String,
                            var clientName:String,
                            var clientMobileNO:String,
                            var clientAddress:String,
                            var totalAmountOrder:Int,
                            var syncsStatus:Int
)
