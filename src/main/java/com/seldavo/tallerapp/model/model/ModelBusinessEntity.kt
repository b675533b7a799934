/*
 * Mutable data class holding the string identifiers modelBusinessId, modelId and businessId plus
 * dataTime.
 */
package com.seldavo.tallerapp.model.model

data class ModelBusinessEntity(
    var modelBusinessId: String,
    var modelId: String,
    var businessId: String,
    var dataTime: String
)
