/*
 * Room entity for one row of tblAccount, keyed by userId, holding login details, contact data, an
 * isTailor flag stored as text and an upload flag.
 */
package com.seldavo.tallerapp.account.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tblAccount")
data class AccountEntity(
    @PrimaryKey
    var userId:String,
    @ColumnInfo(name = "name") var username:String,
    @ColumnInfo(name = "password") var password:String,
    @ColumnInfo(name = "phoneNo") var phoneNo:String,
    @ColumnInfo(name = "pinNo") var pinNo:Int,
    @ColumnInfo(name = "address") var address:String,
    @ColumnInfo(name = "isTailor") var isTailor:String,
    @ColumnInfo(name = "isUploaded") var isUploaded:Boolean
)
