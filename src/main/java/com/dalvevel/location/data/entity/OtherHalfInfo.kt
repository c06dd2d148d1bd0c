/*
 * The partner user's profile, couple id, VIP expiry and realtime location, all nullable.
 */
package com.dalvevel.location.data.entity

import com.dalvevel.location.entity.RealtimeLocation

class OtherHalfInfo {
    var id: String? = null

    var username: String? = null

    var nickname: String? = null

    var coupleId: Int? = null

    var vipExpires: Long? = null

    var location: RealtimeLocation? = null
}
