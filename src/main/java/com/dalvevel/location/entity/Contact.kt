/*
 * Holds one contact's display name and phone numbers, as ContactReader fills them.
 */
package com.dalvevel.location.entity

class Contact {
    var name: String = ""
    val phones: ArrayList<String> = ArrayList()
}
