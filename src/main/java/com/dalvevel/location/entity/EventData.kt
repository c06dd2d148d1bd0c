/*
 * Pairs an action string with a payload of any type, both fixed at construction.
 */
package com.dalvevel.location.entity

class EventData(val action: String, val data: Any)
