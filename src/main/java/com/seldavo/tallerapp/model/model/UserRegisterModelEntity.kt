/*
 * Links a userId to a modelBusinessId, with dateTime kept as plain text and an integer syncStatus.
 */
package com.seldavo.tallerapp.model.model

data class UserRegisterModelEntity(
    var userRegModelId: String,
    var userId: String,
    var modelBusinessId: String,
    var dateTime: String,
    var syncStatus: Int
)
