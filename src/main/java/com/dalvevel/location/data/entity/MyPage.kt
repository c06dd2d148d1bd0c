package com.dalvevel.location.data.entity

/**
 * One page of a server list; only the records are read.
 */
class MyPage<T> {
    var records: List<T>? = null
}
