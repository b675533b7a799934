/*
 * Mutable data record that puts a client's personal details, an image reference and
 * business-registration identifiers together.
 */
package com.seldavo.tallerapp.client.model

/**
 * Repeats every ClientEntity field and adds image details, plus the businessId and regClientId
 * that RegisterClientEntity also holds.
 */
data class BusinessClientModel(
                var clientId: String,
                var clientName: String,
                var clientFatherName: String,
                var clientAge: Int,
                var clientMobileNO: String,
                var fkModelBusinessUser: String,

                var imagePath : String,
                var imageName : String,
                var imageId: String,
                var clientAddress: String,
                var clientPin: Int,

                var businessId : String,
                var regClientId: String,
                var syncStatus : Int


)
