/*
 * Mutable record of a model's id, name and description, plus an integer syncStatus.
 */
package com.seldavo.tallerapp.model.model

data class ModelEntity(
    var modelId: String,
    var modelDescription: String,
    var modelName: String,
    var syncStatus: Int
)
