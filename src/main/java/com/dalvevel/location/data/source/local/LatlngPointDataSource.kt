/*
 * Wraps LatlngPointDao so that every query and insert becomes a suspend call run on the given
 * dispatcher, Dispatchers.IO by default, which keeps database work off the caller's thread. DAO
 * results are returned unchanged.
 */
package com.dalvevel.location.data.source.local

import com.github.tos.common.util.DateUtils
import com.dalvevel.location.data.dao.LatlngPointDao
import com.dalvevel.location.data.entity.LatlngPoint

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The dispatcher can be replaced, for example with a test dispatcher.
 */
class LatlngPointDataSource(
    private val dao: LatlngPointDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun findEarliestLatlngPoint(userId: String)
            = withContext(ioDispatcher) { dao.getEarliestPoint(userId) }

    suspend fun findLatestLatlngPoint(userId: String)
            = withContext(ioDispatcher) { dao.getLatestPoint(userId) }

    suspend fun findList(userId: String, startTime: Long, endTime: Long)
            = withContext(ioDispatcher) { dao.getPointsInRange(userId, startTime, endTime) }

    suspend fun findTodayList(userId: String) = withContext(ioDispatcher) {
        val beginMs = DateUtils.getStartOfDay(System.currentTimeMillis())
        // The window ends one second before the next day starts. With beginMs of 0, endMs is
        // 86,400,000 − 1,000 = 86,399,000. The Int product 86,400,000 does not overflow before it
        // is added to the Long.
        val endMs = beginMs + 24 * 3600 * 1000 - 1000
        dao.getPointsInRange(userId, beginMs, endMs)
    }

    suspend fun insert(list: List<LatlngPoint>) = withContext(ioDispatcher) {
        dao.insertAll(list)
    }
}
