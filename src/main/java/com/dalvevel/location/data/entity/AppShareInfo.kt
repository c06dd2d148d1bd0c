/*
 * Share details (name, description, url, appId), each of which may be null.
 */
package com.dalvevel.location.data.entity

class AppShareInfo {
    var name: String? = null

    var description: String? = null

    var url: String? = null

    var appId: String? = null
}
