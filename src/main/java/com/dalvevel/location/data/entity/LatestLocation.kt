package com.dalvevel.location.data.entity

import java.io.Serializable

/**
 * A user's latest known position. Every field stays null until the server sends it; Serializable
 * so it can travel inside a Parcelable ObserverObserved.
 */
open class LatestLocation : Serializable {
    var userId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var accuracy: Float? = null
    var speed: Float? = null
    var time: Long? = null
    var address: String? = null
}
