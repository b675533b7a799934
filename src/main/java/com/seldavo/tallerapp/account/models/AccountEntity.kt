package com.seldavo.tallerapp.account.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tblAccount")
data class AccountEntity(
    @PrimaryKey
    var userId:String,
    @ColumnInfo ("name") var username:String,
    @ColumnInfo ("password") var password:String,
    @ColumnInfo ("phoneNo") var phoneNo:String,
    @ColumnInfo ("pinNo") var pinNo:Int,
    @ColumnInfo ("address") var address:String,
    @ColumnInfo ("isTailor") var isTailor:String,
    @ColumnInfo ("isUploaded") var isUploaded:Boolean
)
