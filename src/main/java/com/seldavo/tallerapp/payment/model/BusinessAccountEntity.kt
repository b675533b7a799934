/*
 * Pairs a business account id with a text total and a client id.
 */
package com.seldavo.tallerapp.payment.model

data class BusinessAccountEntity(
    var businessAccountId: String,
    var totalAmount: String,
    var regClientId: String
) {}
