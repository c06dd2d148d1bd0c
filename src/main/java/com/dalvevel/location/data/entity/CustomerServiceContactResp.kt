/*
 * Response envelope whose payload is a list of customer-service contacts.
 */
package com.dalvevel.location.data.entity

class CustomerServiceContactResp : Resp() {
    var data:List<CustomerServiceContact>? = null
}
