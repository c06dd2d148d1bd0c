/*
 * Declares the Room database holding the LatlngPoint, NotUploadedPoint and Msg tables at schema
 * version 1, with schema export off. Room generates the concrete subclass and the bodies of the
 * three abstract DAO accessors. DataSourceManager builds this database and wraps each DAO in its
 * own data source.
 */
package com.dalvevel.location.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.dalvevel.location.data.dao.LatlngPointDao
import com.dalvevel.location.data.dao.MsgDao
import com.dalvevel.location.data.dao.NotUploadedPointDao
import com.dalvevel.location.data.entity.LatlngPoint
import com.dalvevel.location.data.entity.Msg
import com.dalvevel.location.data.entity.NotUploadedPoint
import com.dalvevel.location.data.source.local.converter.Converters

@Database(
    entities = [
        LatlngPoint::class,
        NotUploadedPoint::class,
        Msg::class
    ], version = 1, exportSchema = false
)
/**
 * Converters supplies conversions for field types Room cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    /**
     * Each accessor is implemented by Room's generated code and returns the DAO for its entity.
     */
    abstract fun latlngPointDao(): LatlngPointDao
    abstract fun notUploadedPointDao(): NotUploadedPointDao
    abstract fun msgDao(): MsgDao
}
