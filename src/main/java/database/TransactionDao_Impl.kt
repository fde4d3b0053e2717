/*
 * Carries out TransactionDao on a RoomDatabase. Each method prepares its SQL on a connection
 * obtained through performBlocking or, for count, performSuspending. The two adapters bind a
 * PendingRequest's id and body to the statement's placeholders.
 */
package database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.db.PendingRequest

class TransactionDao_Impl(private val __db: RoomDatabase) : TransactionDao {
  private val __insertAdapterOfPendingRequest: EntityInsertAdapter<PendingRequest> =
      object : EntityInsertAdapter<PendingRequest>() {
    override fun createQuery(): String = "INSERT OR ABORT INTO `Transaction` (`id`,`body`) VALUES (?,?)"

    override fun bind(statement: SQLiteStatement, entity: PendingRequest) {
      val _tmpId: Int? = entity.id
      // A null id binds NULL. On delete, a NULL id matches no row, because `id = NULL` is never
      // true in SQL.
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId.toLong())
      }
      statement.bindText(2, entity.body)
    }
  }

  private val __deleteAdapterOfPendingRequest: EntityDeleteOrUpdateAdapter<PendingRequest> =
      object : EntityDeleteOrUpdateAdapter<PendingRequest>() {
    override fun createQuery(): String = "DELETE FROM `Transaction` WHERE `id` = ?"

    override fun bind(statement: SQLiteStatement, entity: PendingRequest) {
      val _tmpId: Int? = entity.id
      if (_tmpId == null) {
        statement.bindNull(1)
      } else {
        statement.bindLong(1, _tmpId.toLong())
      }
    }
  }

  /**
   * The write runs with isReadOnly false and inside a transaction. Because of OR ABORT, a
   * constraint violation throws instead of being ignored.
   */
  override fun insert(item: PendingRequest): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPendingRequest.insert(_connection, item)
  }

  override fun getFirst(): PendingRequest? {
    val _sql = "SELECT * FROM `Transaction` ORDER BY id LIMIT 1"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // Columns are found by name before stepping, and a missing column throws.
        val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfBody = getColumnIndexOrThrow(_stmt, "body")
        if (_stmt.step()) {
          // A NULL id column yields a null id; otherwise the stored 64-bit value is narrowed to
          // Int.
          val _tmpId: Int? = if (_stmt.isNull(_columnIndexOfId)) null else _stmt.getLong(_columnIndexOfId).toInt()
          PendingRequest(_tmpId, _stmt.getText(_columnIndexOfBody))
        } else {
          // An empty table gives null.
          null
        }
      } finally {
        // Closing in finally releases the statement even when a lookup or read throws.
        _stmt.close()
      }
    }
  }

  /**
   * Rows are matched by id only, so the body of item plays no part in the delete.
   */
  override fun delete(item: PendingRequest): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfPendingRequest.handle(_connection, item)
  }

  override suspend fun count(): Int {
    val _sql = "SELECT COUNT(*) FROM `Transaction`"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt = _connection.prepare(_sql)
      try {
        // COUNT(*) returns one row; the 0 fallback applies only if step finds none.
        if (_stmt.step()) _stmt.getLong(0).toInt() else 0
      } finally {
        _stmt.close()
      }
    }
  }
}
