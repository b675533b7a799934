/*
 * Mutable data record of a client's personal and contact details with an integer sync status,
 * without business or image fields.
 */
package com.seldavo.tallerapp.client.model

data class ClientEntity(
    var clientId: String,
                var clientName: String,
                var clientFatherName: String,
                var clientAge: Int,
                var clientMobileNO: String,

                var clientAddress: String,
                var clientPin: Int,
        var syncStatus : Int
)
