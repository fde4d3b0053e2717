/*
 * Implements a Room database with one table, Transaction, and one DAO. It builds the invalidation
 * tracker, the clear routine and the open delegate that Room asks for at setup. It also reports
 * that no auto-migrations, auto-migration specs or type converters are needed.
 */
package ir.solraVio.vipCrm.db

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegateMarker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import database.OpenDelegate
import database.TransactionDao
import database.TransactionDao_Impl
import kotlin.reflect.KClass

class AppDatabase_Impl() : AppDatabase() {
  @JvmField
  val _transactionDao: Lazy<TransactionDao> = lazy { TransactionDao_Impl(this) }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap = mutableMapOf<String, String>()
    // Tracks only the Transaction table, with empty shadow-table and view maps, so observers are
    // notified just for changes to that table.
    return InvalidationTracker(this, shadowTablesMap, mutableMapOf<String,
        Set<String>>(), "Transaction")
  }

  public override fun clearAllTables() {
    performClear(false, "Transaction")
  }

  public override fun createOpenDelegate(): RoomOpenDelegateMarker {
    val openDelegate: RoomOpenDelegateMarker = OpenDelegate(this)
    return openDelegate
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out
      AutoMigrationSpec>, AutoMigrationSpec>): MutableList<Migration> {
    val autoMigrations: MutableList<Migration> = mutableListOf<Migration>()
    return autoMigrations
  }

  public override fun getRequiredTypeConverterClasses(): MutableMap<KClass<out Any>, List<KClass<out
      Any>>> {
    val typeConvertersMap: MutableMap<KClass<out Any>, List<KClass<out Any>>> = mutableMapOf<KClass<out
        Any>, List<KClass<out Any>>>()
    // The DAO is listed with an empty list, meaning it needs no type converters.
    typeConvertersMap.put(TransactionDao::class, emptyList())
    return typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): MutableSet<KClass<out AutoMigrationSpec>> {
    val autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf<KClass<out
        AutoMigrationSpec>>()
    return autoMigrationSpecsSet
  }

  public override fun transactionDao(): TransactionDao = _transactionDao.value

  companion object {
    @JvmField
    val ZERO: Int = 0
  }
}
