package com.dalvevel.location.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalvevel.location.data.entity.LatlngPoint

/**
 * Blocking calls: LatlngPointDataSource runs them on its io dispatcher.
 */
@Dao
interface LatlngPointDao {
    @Query("SELECT * FROM LatlngPoint WHERE userId = :userId ORDER BY time ASC LIMIT 1")
    fun getEarliestPoint(userId: String): LatlngPoint?

    @Query("SELECT * FROM LatlngPoint WHERE userId = :userId ORDER BY time DESC LIMIT 1")
    fun getLatestPoint(userId: String): LatlngPoint?

    @Query("SELECT * FROM LatlngPoint WHERE userId = :userId AND time BETWEEN :startTime AND :endTime ORDER BY time ASC")
    fun getPointsInRange(userId: String, startTime: Long, endTime: Long): List<LatlngPoint>

    /**
     * Ids come from the server, so a point stored again replaces the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(list: List<@JvmSuppressWildcards LatlngPoint>)
}
