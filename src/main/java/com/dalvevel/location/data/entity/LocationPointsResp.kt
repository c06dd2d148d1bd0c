/*
 * Response envelope whose payload is a MyPage of LatlngPoint.
 */
package com.dalvevel.location.data.entity

class LocationPointsResp : Resp() {
    var data: MyPage<LatlngPoint>? = null
}
