/*
 * Lazily creates one Room database and one data source per DAO, then hands the same instances to
 * every later caller. Each public getter locks on this object, so concurrent first calls still
 * build the database and each data source at most once. The builder receives the application
 * context rather than the caller's context.
 */
package com.dalvevel.location.data.source

import android.content.Context

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalvevel.location.data.source.local.AppDatabase
import com.dalvevel.location.data.source.local.LatlngPointDataSource
import com.dalvevel.location.data.source.local.MsgDataSource
import com.dalvevel.location.data.source.local.NotUploadedPointDataSource

object DataSourceManager {
    private var database: AppDatabase? = null

    private val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    private val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    /**
     * Stores the result in the database field before returning it, so later getDatabase calls
     * reuse it. Only MIGRATION_1_2 is registered here.
     */
    private fun buildDatabase(context: Context): AppDatabase {
        val build = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "mkcx_loc.db")
            .addMigrations(MIGRATION_1_2)
            .build()
        database = build
        return build
    }

    /**
     * This is not locked itself. It is only called from inside the synchronized getters, which
     * keeps two threads from each building a database.
     */
    private fun getDatabase(context: Context) = database ?: buildDatabase(context)

    private var latlngPointDataSource: LatlngPointDataSource? = null

    /**
     * The `!!` cannot fail because the field was set under the same lock just above, so the return
     * type is non-null.
     */
    fun getLatlngPointDataSource(context: Context) = synchronized(DataSourceManager) {
        if (latlngPointDataSource == null) {
            latlngPointDataSource = LatlngPointDataSource(getDatabase(context).latlngPointDao())
        }
        latlngPointDataSource!!
    }

    private var msgDataSource: MsgDataSource? = null

    fun getMsgDataSource(context: Context) = synchronized(DataSourceManager) {
        if (msgDataSource == null) {
            msgDataSource = MsgDataSource(getDatabase(context).msgDao())
        }
        msgDataSource!!
    }

    private var notUploadedPointDataSource: NotUploadedPointDataSource? = null

    fun getNotUploadedPointDataSource(context: Context) = synchronized(DataSourceManager) {
        if (notUploadedPointDataSource == null) {
            notUploadedPointDataSource = NotUploadedPointDataSource(getDatabase(context).notUploadedPointDao())
        }
        notUploadedPointDataSource!!
    }
}
