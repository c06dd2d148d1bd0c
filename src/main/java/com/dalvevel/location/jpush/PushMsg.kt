/*
 * Holds the fields read from push extras; each is null when absent.
 */
package com.dalvevel.location.jpush

import com.dalvevel.location.entity.RealtimeLocation

class PushMsg {
    var msgType: String? = null
    var msgId: String? = null
    var targetId: String? = null
    var location: RealtimeLocation? = null
}
