/*
 * A location sample stored in the Room table NotUploadedPoint. Its fields mirror LatlngPoint, but
 * its key is a separate row id.
 */
package com.dalvevel.location.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.alibaba.fastjson.annotation.JSONField

@Entity(tableName = "NotUploadedPoint")
class NotUploadedPoint {
    var userId:String = ""

    /**
     * Room assigns this id on insert when it is 0, and fastjson leaves it out of serialized JSON.
     */
    @PrimaryKey(autoGenerate = true)
    @JSONField(serialize = false)
    var _id:Long = 0L
    var lng = 0.0
    var lat = 0.0
    var time = 0L
    var speed = 0f
    var accuracy = 0f
}
