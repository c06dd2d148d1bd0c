/*
 * Response envelope whose payload is a single LatestLocation.
 */
package com.dalvevel.location.data.entity

class LatestLocationResp : Resp() {
    var data: LatestLocation? = null
}
