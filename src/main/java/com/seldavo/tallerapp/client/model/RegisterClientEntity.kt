/*
 * Mutable record that links a client id to a business id under a registration id.
 */
package com.seldavo.tallerapp.client.model

data class RegisterClientEntity(
                var regClientId: String,
                var businessId : String,
                var clientId: String
)
