/*
 * Holds one measurement entry with its own measurement id, but no business, image or sync fields.
 */
package com.seldavo.tallerapp.model.model

data class ChildListModel(
    var measurmentId: String,
    var modelDetailId: String,
    var userRegModelId: String,
    var nameUser: String,
    var views: String,
    var description: String,
    var measurment: Int,
    var unit: String,
    var dateTime: String,
    var userId: String
)
