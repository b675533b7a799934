/*
 * Holds process-wide mutable state in a companion object so screens can share the selected ids and
 * cached lists. The values last only while the process lives.
 */
package com.seldavo.tallerapp.app_level_data

import com.seldavo.tallerapp.client.model.BusinessClientModel
import com.seldavo.tallerapp.model.model.MeasurmentEntity
import com.seldavo.tallerapp.model.model.ModelDetailModel
import com.seldavo.tallerapp.tailor.model.BusinessEntity

class AppLevelData

{   //Data exchange variable
    companion object
    {
        var business_id:String=""
        var accountId:String=""
        var clientId:String=""
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var userRegModelId:String

        var clientList: List<BusinessClientModel> = emptyList()
        var businessDataList : List<BusinessEntity> = emptyList()
        var modelList: List<ModelDetailModel> = emptyList()
        var measurementList: List<MeasurmentEntity> = emptyList()
        lateinit var nameUser:String
        var filePath: String = "/data/user/0/com.example.tallerapp/app_imageDir"
    }

}
