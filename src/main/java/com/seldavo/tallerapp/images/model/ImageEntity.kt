/*
 * Mutable record for one image: an id, a reference key, its name and path.
 */
package com.seldavo.tallerapp.images.model

data class ImageEntity(
    var imageId : String,
    var fkModelBusinessUser : String,
    var imageName : String,
    var imagePath : String)
