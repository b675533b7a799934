/*
 * Model listing row: id, name and description, plus a modelBusinessId string.
 */
package com.seldavo.tallerapp.model.model

data class ModelListModel(
    var modelId: String,
    var modelDescription: String,
    var modelName: String,
    var modelBusinessId: String
)
