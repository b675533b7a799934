/*
 * Mutable data class grouping model, image and business string fields with an integer syncStatus.
 */
package com.seldavo.tallerapp.model.model

data class ModelDetailModel(
    var modelId: String,
    var modelName: String,
    var modelDescription: String,
    var fkModelBusinessUser: String,
    var imageName: String,
    var imagePath: String,
    var imageId: String,
    var modelBusinessId: String,
    var businessId: String,
    var dataTime: String,
    var syncStatus: Int
)
