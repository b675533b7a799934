/*
 * Mutable data class holding one measurement record; all fields are strings except the Double
 * measurment.
 */
package com.seldavo.tallerapp.model.model

data class MeasurmentEntity(
    var measurmentId: String,
    var modelDetailId: String,
    var userRegModelId: String,
    var nameUser: String,
    var views: String,
    var description: String,
    var measurment: Double,
    var unit: String,
    var dateTime: String
)
