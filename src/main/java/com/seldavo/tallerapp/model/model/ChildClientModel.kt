/*
 * Holds one measurement entry with model, business, user and image fields and an integer sync
 * status.
 */
package com.seldavo.tallerapp.model.model

/**
 * Equality and copy compare every field, including the mutable ones.
 */
data class ChildClientModel(
    var modelName: String,
    var modelBusinessId: String,
    var modelDetailId: String,
    var userRegModelId: String,
    var nameUser: String,
    var views: String,
    var description: String,
    var measurment: Int,
    var unit: String,
    var dateTime: String,
    var imagePath: String,
    var imageName: String,
    var userId: String,
    var syncStatus: Int
)
