/*
 * Extends LatestLocation with a nullable observerId, null until the caller sets it.
 */
package com.dalvevel.location.entity

import com.dalvevel.location.data.entity.LatestLocation

class RealtimeLocation : LatestLocation() {
    var observerId: String? = null
}
