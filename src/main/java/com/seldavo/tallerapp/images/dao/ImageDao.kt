/*
 * Room DAO for image rows; insert returns the new row id, update the number of rows changed.
 */
package com.seldavo.tallerapp.images.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Update
import com.seldavo.tallerapp.images.model.ImageEntity

@Dao
interface ImageDao {
    @Insert
    fun addImage(imageEntity: ImageEntity): Long

    @Update
    fun updateImage(imageEntity: ImageEntity):Int
}
