/*
 * Mutable order record holding status, both dates, completion, owner, total amount and sync
 * status, with no client contact fields.
 */
package com.seldavo.tallerapp.order.model

/**
 * Data class equality compares all eight properties, syncsStatus included.
 */
data class OrderEntity(var orderId:String,
                       var status:String,
                       var orderLastDate:String,
                       var orderTakeDate:String,
                       var complete:Boolean,
                       var userId:String,
                       var totalAmountOrder:Int,
                       var syncsStatus:Int)
