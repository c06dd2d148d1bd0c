package com.dalvevel.location.data.source

val Result<*>.succeeded: Boolean
    get() {
        // A Success holding null data does not count as succeeded.
        return this is Result.Success<*> && data != null
    }
