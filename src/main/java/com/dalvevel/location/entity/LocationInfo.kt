/*
 * Plain holder of one location fix, starting at zeros and an empty address; parse fills it from an
 * AMapLocation.
 */
package com.dalvevel.location.entity

import com.amap.api.location.AMapLocation

class LocationInfo {
    var accuracy = 0F
    var address = ""
    var latitude = 0.0
    var locationType = 0
    var longitude = 0.0
    var speed = 0F
    var time = 0L

    companion object {
        /**
         * Each call builds a new object with copied values, so later changes to the source fix are
         * not reflected.
         */
        fun parse(location: AMapLocation): LocationInfo {
            val locationInfo = LocationInfo()
            locationInfo.locationType = location.locationType
            locationInfo.accuracy = location.accuracy
            locationInfo.longitude = location.longitude
            locationInfo.latitude = location.latitude
            locationInfo.speed = location.speed
            locationInfo.time = location.time
            locationInfo.address = location.address
            return locationInfo
        }
    }
}
