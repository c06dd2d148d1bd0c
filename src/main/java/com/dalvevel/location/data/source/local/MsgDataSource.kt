/*
 * Wraps a MsgDao so all message access for a user id goes through one object; every suspend method
 * runs its DAO call on ioDispatcher through withContext, while the one plain read runs on the
 * caller's thread.
 */
package com.dalvevel.location.data.source.local

import com.dalvevel.location.data.dao.MsgDao
import com.dalvevel.location.data.entity.Msg
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MsgDataSource(
    private val dao: MsgDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Not suspend and not wrapped in withContext, so the caller chooses the thread this query runs
     * on.
     */
    fun getMsgsByUserId(userId: String): List<Msg> {
        return dao.getMessagesForTarget(userId)
    }

    suspend fun deleteAll(userId: String): Unit = withContext(ioDispatcher) {
        dao.deleteMessagesForTarget(userId)
    }

    suspend fun insert(list: List<Msg>): Unit = withContext(ioDispatcher) {
        dao.insertMessages(list)
    }

    suspend fun unreadCount(userId: String): Int = withContext(ioDispatcher) {
        dao.countUnread(userId)
    }

    suspend fun update(msg: Msg): Unit = withContext(ioDispatcher) {
        dao.updateMessage(msg)
    }

    suspend fun update(list: List<Msg>): Unit = withContext(ioDispatcher) {
        dao.updateMessages(list)
    }
}
