package com.dalvevel.location.entity

import androidx.lifecycle.Observer

/**
 * 定义一个 Observer，该对象只会在有要处理的事件时会通知（这是在 Kotlin 中编写的
 * 变体，其中 onEventUnhandledContent 是 lambda 类型属性）
 */
class EventObserver<T>(private val onEventUnhandledContent: (T) -> Unit) : Observer<Event<T>> {
    /**
     * Null events and already handled events are dropped. A null content is also never delivered
     * because of the let.
     */
    override fun onChanged(event: Event<T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnhandledContent(it)
        }
    }
}
