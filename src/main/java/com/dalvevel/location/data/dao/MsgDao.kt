/*
 * Room queries over the Msg table keyed by targetId: list, delete and count one user's messages,
 * insert a batch, and update rows by their primary key id.
 */
package com.dalvevel.location.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.dalvevel.location.data.entity.Msg

/**
 * Blocking calls; targetId is the user a message belongs to.
 */
@Dao
interface MsgDao {
    @Query("SELECT * FROM Msg WHERE targetId = :userId")
    fun getMessagesForTarget(userId: String): List<Msg>

    @Query("DELETE FROM Msg WHERE targetId = :userId")
    fun deleteMessagesForTarget(userId: String)

    /**
     * A message whose id is already stored overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMessages(list: List<Msg>)

    @Query("SELECT COUNT(*) FROM Msg WHERE targetId = :userId AND read = 0")
    fun countUnread(userId: String): Int

    @Update
    fun updateMessage(msg: Msg)

    @Update
    fun updateMessages(list: List<Msg>)
}
