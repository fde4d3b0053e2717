/*
 * Declares the Room operations on the `Transaction` table of PendingRequest rows: insert adds a
 * row, getFirst reads the lowest id, delete removes by id, and count tallies rows.
 */
package database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.db.PendingRequest

@Dao
interface TransactionDao {
    @Insert
    fun insert(item: PendingRequest)

    /** The oldest stored request, or null when none waits. */
    @Query("SELECT * FROM `Transaction` ORDER BY id LIMIT 1")
    fun getFirst(): PendingRequest?

    @Delete
    fun delete(item: PendingRequest)

    @Query("SELECT COUNT(*) FROM `Transaction`")
    suspend fun count(): Int
}
