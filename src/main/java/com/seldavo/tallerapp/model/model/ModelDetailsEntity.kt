/*
 * Mutable data holder tying a detail's name and unit to a model through modelId.
 */
package com.seldavo.tallerapp.model.model

data class ModelDetailsEntity (
    var modelDetailId: String,
    var modelId: String,
    var unit: String,
    var name: String
)
