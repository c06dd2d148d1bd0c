package com.dalvevel.location.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A server message for the user targetId. Type 1 is a friend-location request whose extras JSON
 * carries observerId and observerUsername.
 */
@Entity(tableName = "Msg")
class Msg {
    @PrimaryKey
    var id: Int = 0
    var targetId: String = ""
    var type: Int = 0
    var extras: String? = null
    var read: Boolean = false
}
