package com.dalvevel.location.data.source

/**
 * Models an operation's outcome as Success with data, Error with an exception, or the single
 * Loading object, so a `when` over it needs no else branch.
 */
sealed class Result<out R> {
    data class Success<out T>(val data: T) : Result<T>() {
        override fun toString() = "Success(data=$data)"
    }

    data class Error(val exception: Exception) : Result<Nothing>() {
        override fun toString() = "Error(exception=$exception)"
    }

    object Loading : Result<Nothing>()

    override fun toString() = when (this) {
        is Success<*> -> "Success[data=$data]"
        is Error -> "Error[exception=$exception]"
        Loading -> "Loading"
    }
}

/**
 * True only for a Success whose data is non-null. Error, Loading and Success(null) all give false.
 */
val Result<*>.succeeded: Boolean
    get() {
        return this is Result.Success<*> && data != null
    }
