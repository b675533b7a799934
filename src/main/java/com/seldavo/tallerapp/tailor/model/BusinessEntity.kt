/*
 * Holds one business's profile fields, plus its account id and a sync flag.
 */
package com.seldavo.tallerapp.tailor.model

/**
 * Being a data class, its equality, hashing and copy use all eight mutable fields.
 */
data class BusinessEntity(

    var businessId: String,

    var businessName: String,

    var businessAddress: String,

    var businessMobileNo: String,

    var businessLogoName: String,

    var businessBannerName: String,

    var accountId: String,

    var syncStatus: Boolean
)
