package ir.solraVio.vipCrm.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import app.db.PendingRequest
import database.TransactionDao

/** The offline store: requests waiting to be sent (table "Transaction"). */
@Database(entities = [PendingRequest::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun transactionDao(): TransactionDao

    /** Starts change tracking on a newly opened connection (called by database.OpenDelegate). */
    fun initInvalidationTracker(connection: SQLiteConnection) = internalInitInvalidationTracker(connection)
}
