/*
 * Defines the Room database that stores AddressInfo and UserService rows at schema version 4, and
 * hands out one shared instance. getDatabase builds that instance lazily, using a lock-free check
 * first and a locked check second. After that, every caller gets the same object and reaches the
 * tables through its two DAOs. Three migrations carry older files forward by adding columns with
 * empty or zero defaults, so existing rows survive upgrades from version 1, 2 or 3.
 */
package com.mivavik.arcprint.database.room.core

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.mivavik.arcprint.database.room.dao.AddressDao
import com.mivavik.arcprint.database.room.dao.ServiceDao
import com.mivavik.arcprint.models.dashboard.UserService
import com.mivavik.arcprint.models.dbModel.AddressInfo

/**
 * With exportSchema off, Room writes no schema file at build time.
 */
@Database(
    entities = [AddressInfo::class, UserService::class],
    version = 4,
    exportSchema = false
)
abstract class ArcDatabase : RoomDatabase() {

    abstract fun addressDao(): AddressDao
    abstract fun serviceDao(): ServiceDao

    companion object{
        private const val DB_NAME = "ARC_DB"

        /**
         * Volatile makes a write from one thread visible to the unlocked read in getDatabase on
         * other threads.
         */
        @Volatile
        private var INSTANCE : ArcDatabase? = null

        fun getDatabase(context: Context) : ArcDatabase {
            // Fast path: the field is read once into a local, so no lock is taken once the
            // database exists.
            val temp = INSTANCE
            if(temp != null){
                return temp
            }
            synchronized(this){
                // Checked again inside the lock because another thread may have built the database
                // between the first check and entering synchronized; without this, two Room
                // instances could open the same file.
                INSTANCE?.let { return it }
                // The 1 to 2, 2 to 3 and 3 to 4 migrations are registered; any other version step drops and
                // recreates the tables, losing stored addresses and services.
                // allowMainThreadQueries lets the DAOs run on the UI thread without Room throwing.
                val instance = Room.databaseBuilder(
                    context,
                    ArcDatabase::class.java,
                    DB_NAME
                ).fallbackToDestructiveMigration()
                    .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4)
                    .allowMainThreadQueries()
                    .build()
                INSTANCE = instance
                return instance
            }
        }

        private val MIGRATION_1_2 : Migration = object : Migration(1,2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing Address rows get an empty StateID.
                val query = "ALTER TABLE 'Address' ADD COLUMN 'StateID' TEXT DEFAULT ''"
                database.execSQL(query)
            }
        }
        private val MIGRATION_2_3 : Migration = object : Migration(2,3){
            override fun migrate(database: SupportSQLiteDatabase) {
                val query = "ALTER TABLE 'Services' ADD COLUMN 'Url' TEXT DEFAULT ''"
                database.execSQL(query)
            }
        }

        private val MIGRATION_3_4 : Migration = object : Migration(3,4){
            override fun migrate(database: SupportSQLiteDatabase) {
                var query = "ALTER TABLE Address ADD COLUMN Town TEXT DEFAULT ''"
                database.execSQL(query)
                // Older rows get type 0. Mobile then takes each row's existing PhoneWork value, so
                // an old row with PhoneWork set keeps that number in both columns.
                query = "ALTER TABLE Address ADD COLUMN SaveAddressType INT DEFAULT 0"
                database.execSQL(query)
                query = "ALTER TABLE Address ADD COLUMN Mobile TEXT DEFAULT ''"
                database.execSQL(query)
                query = "UPDATE Address SET Mobile=PhoneWork"
                database.execSQL(query)
            }
        }

    }
}
