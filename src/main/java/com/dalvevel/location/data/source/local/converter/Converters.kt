/*
 * Room type converters mapping Boolean, Date and UUID to and from storable Int, Long and String
 * values.
 */
package com.dalvevel.location.data.source.local.converter

import androidx.room.TypeConverter
import java.util.Date
import java.util.UUID

class Converters {
    @TypeConverter
    fun booleanToInt(value: Boolean) = if (value) 1 else 0

    @TypeConverter
    fun dateToLong(value: Date?) = value?.time

    /**
     * Null and every value other than 1 read back as false.
     */
    @TypeConverter
    fun intToBoolean(value: Int?) = value == 1

    @TypeConverter
    fun longToDate(value: Long?) = if (value == null) null else Date(value)

    @TypeConverter
    fun stringToUuid(value: String) = UUID.fromString(value)

    @TypeConverter
    fun uuidToString(value: UUID) = value.toString()
}
