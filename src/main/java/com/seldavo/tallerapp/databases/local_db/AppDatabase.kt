/*
 * Defines the app's single Room database over eight entity tables and hands out their DAOs, whose
 * implementations Room generates. Callers go through getDatabaseInstance, which builds the
 * database file on first use and then returns the same cached object to every later caller.
 */
package com.seldavo.tallerapp.databases.local_db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.seldavo.tallerapp.account.dao.AccountDao
import com.seldavo.tallerapp.account.models.AccountEntity
import com.seldavo.tallerapp.client.dao.ClientDao
import com.seldavo.tallerapp.client.model.ClientEntity
import com.seldavo.tallerapp.images.dao.ImageDao
import com.seldavo.tallerapp.images.model.ImageEntity
import com.seldavo.tallerapp.model.dao.ModelDao
import com.seldavo.tallerapp.model.model.ModelEntity
import com.seldavo.tallerapp.order.dao.OrderDao
import com.seldavo.tallerapp.order.model.OrderEntity
import com.seldavo.tallerapp.payment.dao.PaymentDao
import com.seldavo.tallerapp.payment.model.PaymentEntity
import com.seldavo.tallerapp.setting.dao.SettingDao
import com.seldavo.tallerapp.setting.model.SettingEntity
import com.seldavo.tallerapp.tailor.dao.BusinessDao
import com.seldavo.tallerapp.tailor.model.BusinessEntity

/**
 * Schema version 1 with destructive fallback: bumping the version without a migration drops and
 * recreates all tables, losing stored rows.
 */
@Database(entities = [(AccountEntity::class), (BusinessEntity::class),
    (ClientEntity::class), (ImageEntity::class),
    (ModelEntity::class), (OrderEntity::class)
    , (PaymentEntity::class), (SettingEntity::class)], version = 1, exportSchema = false)
/**
 * Room accepts DAO accessors as abstract functions or abstract vals alike.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAccountDao(): AccountDao
    abstract val businessDao: BusinessDao
    abstract fun getClient(): ClientDao
    abstract fun getImage(): ImageDao
    abstract fun getModel(): ModelDao
    abstract val order: OrderDao
    abstract val payment: PaymentDao
    abstract val settingDao: SettingDao

    companion object {
        private var dbObject: AppDatabase? = null
        /**
         * Uses the application context so the cached instance keeps no Activity alive; the context
         * given on later calls is ignored.
         */
        fun getDatabaseInstance(context: Context): AppDatabase {
            if (dbObject == null) dbObject = Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java, "tailor_app_db"
            ).fallbackToDestructiveMigration().build()
            return dbObject!!
        }
    }
}
