/*
 * Flat record of one user order with its quantity, Int total, completion text, client contact
 * details and image reference.
 */
package com.seldavo.tallerapp.payment.model

/**
 * Data class equality compares all thirteen fields.
 */
data class PayDetailModel(
    var userOrderId: String,
    var userRegModelId:String,
    var userId:String,
    var qunatity: Int,
    var totalAmountOrder: Int,
    var completed: String,
    var orderId: String,
    var clientName: String,
    var clientMobileNO: String,
    var clientAddress: String,
    var imageName: String,
    var imagePath: String,
    var regClientId:String
)
