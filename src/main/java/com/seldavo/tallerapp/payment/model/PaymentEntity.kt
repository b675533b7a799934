/*
 * Records a paid Int amount against business, user and order ids.
 */
package com.seldavo.tallerapp.payment.model

data class PaymentEntity(
    var payId: String,
    var businessId: String,
    var paidAmount: Int,
    var userId: String,
    var orderId: String,
    var date: String,
    var syncsStatus: Int
)
