/*
 * Holds one integer result code; as a data class it compares by value.
 */
package com.dalvevel.location.entity

data class WXPayResult(val code: Int)
