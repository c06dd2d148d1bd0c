package com.dalvevel.location.entity

/**
 * Used as a wrapper for data that is exposed via a LiveData that represents an event.
 *
 * Important: Data changes will be triggered regardless (=event will be handled) but observers will
 * only be notified if content has not been handled yet.
 *
 * 此事件中的数据只能被消费一次。并不是说数据只能取一次值。数据变化会一直发生（=事件一直被处理），
 * 但只有在数据未被消费的情况下，观察者才收到通知
 */
open class Event<out T>(private val content: T) {
    /**
     * Set on the first getContentIfNotHandled call and never reset.
     */
    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        // Only the first caller gets the content. Every later call returns null, so a second
        // observer sees nothing.
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
