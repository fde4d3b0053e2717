/*
 * Room's open delegate for AppDatabase. On creation it builds the Transaction table and a master
 * row holding the identity hash. On open it starts the invalidation tracker, and before migrating
 * it drops FTS sync triggers. Validation compares the stored Transaction table with the expected
 * columns.
 */
package database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import ir.solraVio.vipCrm.db.AppDatabase

/** Creates, checks and drops the tables of [AppDatabase] (schema version 1). */
class OpenDelegate(private val db: AppDatabase) : RoomOpenDelegate(1, IDENTITY_HASH, IDENTITY_HASH) {
  override fun createAllTables(connection: SQLiteConnection) {
    // Transaction is backtick-quoted because it is an SQL keyword, and AUTOINCREMENT stops SQLite
    // from reusing ids of deleted rows.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `Transaction` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `body` TEXT NOT NULL)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps one master row even when the tables are created again.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
  }

  override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `Transaction`")
  }

  override fun onCreate(connection: SQLiteConnection) {
  }

  override fun onOpen(connection: SQLiteConnection) {
    db.initInvalidationTracker(connection)
  }

  override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  override fun onPostMigrate(connection: SQLiteConnection) {
  }

  override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsTransaction: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The arguments are name, type, not-null, primary-key position and default: id is key position
    // 1 and nullable, body is not null and outside the key.
    _columnsTransaction.put("id", TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsTransaction.put("body", TableInfo.Column("body", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    val _infoTransaction = TableInfo("Transaction", _columnsTransaction, mutableSetOf(), mutableSetOf())
    val _existingTransaction = TableInfo.read(connection, "Transaction")
    // Any difference in columns, foreign keys or indices fails validation, with both table
    // descriptions in the message.
    if (_infoTransaction != _existingTransaction) {
      return ValidationResult(false, "Transaction(app.db.PendingRequest).\n Expected:\n$_infoTransaction\n Found:\n$_existingTransaction")
    }
    return ValidationResult(true, null)
  }

  private companion object {
    /** Identifies the schema above; a stored database with another one is rebuilt. */
    const val IDENTITY_HASH = "6f1c4b0e2a7d4c3e9b8a5d2f1e0c7b6a"
  }
}
