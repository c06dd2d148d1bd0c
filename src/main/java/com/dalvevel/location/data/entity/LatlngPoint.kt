/*
 * A recorded track point, stored in the Room table LatlngPoint and convertible to an AMap LatLng.
 * Two points count as equal whenever their timestamps match, so hash-based collections deduplicate
 * points by time.
 */
package com.dalvevel.location.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.amap.api.maps.model.LatLng

@Entity(tableName = "LatlngPoint")
open class LatlngPoint {
    @PrimaryKey
    var id:Long = 0
    var userId:String = ""

    var lng = 0.0
    var lat = 0.0
    var time = 0L
    var speed = 0f
    var accuracy = 0f

    /**
     * Only time is compared: two points at different coordinates but with the same time are equal.
     * This matches hashCode, which hashes time alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is LatlngPoint) this.time == other.time else false
    }

    override fun hashCode(): Int {
        return time.hashCode()
    }

    fun toLatLng(): LatLng{
        return LatLng(lat, lng)
    }
}
