/*
 * Declares a Room database with the BaseUser table at schema version 1. Its companion can close
 * the held instance and drop the reference, or clear all of its tables.
 */
package com.obvavex.base.model

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obvavex.base.model.entity.BaseUser

@Database(entities = [BaseUser::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private var instance: RoomDatabase? = null

        fun closeDatabase() {
            instance?.close()
            instance = null
        }

        fun clearAll() {
            instance?.clearAllTables()
        }
    }
}
