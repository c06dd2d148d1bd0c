/*
 * Wraps a NotUploadedPointDao for points kept per user id; insert and delete switch to
 * ioDispatcher, while both reads are plain functions that run on the caller's thread.
 */
package com.dalvevel.location.data.source.local

import com.dalvevel.location.data.dao.NotUploadedPointDao
import com.dalvevel.location.data.entity.NotUploadedPoint
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotUploadedPointDataSource(
    private val dao: NotUploadedPointDao,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * limit goes to the DAO unchanged, and the DAO decides the row order and how many rows come
     * back.
     */
    fun listByUserId(userId: String, limit: Int): List<NotUploadedPoint> {
        return dao.getOldestByUserId(userId, limit)
    }

    fun getLatest(userId: String): NotUploadedPoint? {
        return dao.getLatestByUserId(userId)
    }

    suspend fun insert(point: NotUploadedPoint): Unit = withContext(ioDispatcher) {
        dao.insert(point)
    }

    suspend fun delete(list: List<NotUploadedPoint>): Unit = withContext(ioDispatcher) {
        dao.delete(list)
    }
}
