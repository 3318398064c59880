/*
 * Supplies the concrete SQL and lifecycle hooks behind DataBase. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the currency_table schema, and that
 * forwards create, open and destructive-migration events to the callbacks registered on the
 * builder. This forwarding is how DataBase's seeding callback gets called. The class also builds
 * the invalidation tracker over currency_table, empties that table on request, and hands out one
 * lazily created CurrencyDao_Impl to every caller of currencyDao().
 */
package com.caldedex.currencyexchanger.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DataBase_Impl extends DataBase {
  /**
   * Volatile so that a DAO published inside the synchronized block in currencyDao() is seen fully
   * built by threads reading it on the unlocked path.
   */
  private volatile CurrencyDao _currencyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the @Database version. The first string passed after the
    // delegate is the same one written into room_master_table below, and the helper compares the
    // stored value against it when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // currency_id is a non-null autoincrementing primary key, while code and description are
        // nullable TEXT, matching the columns checked in onValidateSchema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `currency_table` (`currency_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `code` TEXT, `description` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed row id with INSERT OR REPLACE keeps exactly one identity row, however many times
        // the tables are created.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f7b897bf05d18c014477a9c819494e83')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only currency_table is dropped; each builder callback is then told about the destructive
        // migration, in registration order.
        _db.execSQL("DROP TABLE IF EXISTS `currency_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first creation to each registered callback in order; DataBase's callback uses
        // this to start the currency seeding task.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the handle and starts invalidation tracking before user callbacks run, so those
        // callbacks already see an open, tracked database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Builds the expected shape of currency_table, with three columns, currency_id at
      // primary-key position 1, and no foreign keys or indices, then compares it with what
      // TableInfo.read finds in the file.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsCurrencyTable = new HashMap<String, TableInfo.Column>(3);
        _columnsCurrencyTable.put("currency_id", new TableInfo.Column("currency_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyTable.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCurrencyTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCurrencyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCurrencyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCurrencyTable = new TableInfo("currency_table", _columnsCurrencyTable, _foreignKeysCurrencyTable, _indicesCurrencyTable);
        final TableInfo _existingCurrencyTable = TableInfo.read(_db, "currency_table");
        // Any difference, such as an extra column or a changed type or nullability, fails the
        // check with a message showing both the expected and the found layout.
        if (! _infoCurrencyTable.equals(_existingCurrencyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "currency_table(com.caldedex.currencyexchanger.room.CurrencyModelRoom).\n"
                  + " Expected:\n" + _infoCurrencyTable + "\n"
                  + " Found:\n" + _existingCurrencyTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f7b897bf05d18c014477a9c819494e83", "6fab99823a62d9c71572426f20179add");
    // The helper gets the builder's file name and the callback above, and is then created by the
    // configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only currency_table is observed; with no shadow tables or views, change notifications come
    // only from writes to that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "currency_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and the vacuum below block until done.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `currency_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after endTransaction, so they happen even if the
      // DELETE threw; VACUUM is skipped while an outer transaction is still open, since SQLite
      // refuses VACUUM inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CurrencyDao currencyDao() {
    // Double-checked: the unlocked read serves every call after the first, and the second check
    // inside the lock stops two threads that both saw null from creating two DAOs.
    if (_currencyDao != null) {
      return _currencyDao;
    } else {
      synchronized(this) {
        if(_currencyDao == null) {
          _currencyDao = new CurrencyDao_Impl(this);
        }
        return _currencyDao;
      }
    }
  }
}
