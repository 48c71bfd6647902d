package com.lorralix.hcz.citrontool.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lorralix.hcz.citrontool.bean.DeviceNameBean
import com.lorralix.hcz.citrontool.bean.GroupBean

/**
 * The tool's own database. init must run first (MainActivity does it); queries may run on the main
 * thread. Callers reach it both as DataBase.appDatabase and as DataBase.getAppDatabase().
 */
@Database(entities = [GroupBean::class, DeviceNameBean::class], version = 1, exportSchema = false)
abstract class DataBase : RoomDatabase() {

    abstract fun groupDao(): GroupDao

    abstract fun deviceNameDao(): DeviceNameDao

    companion object {
        private var instance: DataBase? = null

        fun init(context: Context) {
            if (instance == null) {
                instance = Room.databaseBuilder(context.applicationContext, DataBase::class.java, "citron_tool")
                    .allowMainThreadQueries()
                    .build()
            }
        }

        @get:JvmName("appDatabase")
        val appDatabase: DataBase
            get() = instance!!

        fun getAppDatabase(): DataBase = instance!!
    }
}
