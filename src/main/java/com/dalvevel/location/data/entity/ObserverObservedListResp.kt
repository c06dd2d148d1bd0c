/*
 * Response envelope whose payload is a list of ObserverObserved.
 */
package com.dalvevel.location.data.entity

class ObserverObservedListResp : Resp() {
    var data: List<ObserverObserved>? = null
}
