package com.seldavo.tallerapp.databases.server

class Server {
    companion object {
        /**
         * Endpoint URLs below are built once when the companion initialises, so reassigning
         * BASE_URL afterwards does not change them. The system property tallerapp.server, read
         * then, points them at another backend.
         */
        private var BASE_URL = System.getProperty("tallerapp.server") ?: "https://api.backend.example/Tailor_app_api/public/"
        var USER_REGISTRATION_URL = BASE_URL + "loginRegistration"
        var USER_LOGIN_URL = BASE_URL + "login"
        var DELETE_CLIENT_URL = BASE_URL + "deleteClient"
        var UPDATE_CLIENT_URL = BASE_URL + "updateClient"
        var DELETE_MODEL_URL = BASE_URL + "deleteModel"
        var DELETE_ORDER_URL = BASE_URL + "deleteOrder"
        var SYNC_DATABASE_URL = BASE_URL + "syncData"
        var UPDATE_MODEL_DETAIL = BASE_URL + "updateModelDetail"
        var UPDATE_ORDER_URL = BASE_URL + "updateOrder"
        var DELETE_CHILD_MODEL_URL = BASE_URL + "deleteChildModel"
        var DELETE_PAY_AMOUNT_URL = BASE_URL + "paymentDelete"
        var UPDATE_MEASUREMENT_URL = BASE_URL + "updateModelMeasurement"
        var RESTORE_DATA_URL = BASE_URL + "restoreData"
        var BUSINESS_DATA_URL = BASE_URL + "getBusinessData"
    }
}
