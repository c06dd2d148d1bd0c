/*
 * Pairs two users, uid1 and uid2. Each side has its own nickname, username, RealtimeLocation and
 * VIP expiry, all nullable and kept side by side.
 */
package com.dalvevel.location.data.entity

import com.dalvevel.location.entity.RealtimeLocation

class Couple {
    var id: Int? = null

    var uid1: String? = null

    var uid2: String? = null

    var u1Nickname: String? = null

    var u1Username: String? = null

    var u2Nickname: String? = null

    var u2Username: String? = null

    var u1Location: RealtimeLocation? = null

    var u2Location: RealtimeLocation? = null

    var u1VipExpires: Long? = null

    var u2VipExpires: Long? = null

}
