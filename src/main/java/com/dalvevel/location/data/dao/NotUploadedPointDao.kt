/*
 * Room access to the per-user queue of points not yet uploaded: the oldest batch in time order,
 * the newest point, and inserts and deletes.
 */
package com.dalvevel.location.data.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.dalvevel.location.data.entity.NotUploadedPoint

/**
 * Blocking calls: keep them off the main thread.
 */
@Dao
interface NotUploadedPointDao {
    @Query("SELECT * FROM NotUploadedPoint WHERE userId = :userId ORDER BY time ASC LIMIT :limit")
    fun getOldestByUserId(userId: String, limit: Int): List<NotUploadedPoint>

    @Query("SELECT * FROM NotUploadedPoint WHERE userId = :userId ORDER BY time DESC LIMIT 1")
    fun getLatestByUserId(userId: String): NotUploadedPoint?

    @Insert
    fun insert(point: NotUploadedPoint)

    /**
     * Rows are matched by primary key, so a list read earlier from this queue deletes those same
     * rows.
     */
    @Delete
    fun delete(list: List<NotUploadedPoint>)
}
