/*
 * Implements CurrencyDao over a RoomDatabase. Insert and update bind a CurrencyModelRoom's id,
 * code and description into prepared SQL and run it inside a transaction. getCurrencies returns
 * LiveData that re-reads the whole table through the invalidation tracker each time currency_table
 * changes. Both statement adapters are built once in the constructor and reused for every call.
 */
package com.caldedex.currencyexchanger.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CurrencyDao_Impl implements CurrencyDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CurrencyModelRoom> __insertionAdapterOfCurrencyModelRoom;

  private final EntityDeletionOrUpdateAdapter<CurrencyModelRoom> __updateAdapterOfCurrencyModelRoom;

  public CurrencyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCurrencyModelRoom = new EntityInsertionAdapter<CurrencyModelRoom>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0, the value of a model that was never saved, into NULL so
        // SQLite assigns the next key; a nonzero id is inserted as given, and a duplicate aborts
        // the statement.
        return "INSERT OR ABORT INTO `currency_table` (`currency_id`,`code`,`description`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyModelRoom value) {
        // Bind indexes start at 1 and follow the column order in the query above; null strings are
        // bound as SQL NULL.
        stmt.bindLong(1, value.getCurrency_id());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfCurrencyModelRoom = new EntityDeletionOrUpdateAdapter<CurrencyModelRoom>(__db) {
      @Override
      public String createQuery() {
        // The id is bound twice, as the new value and in the WHERE clause, so the row is found by
        // its id; if no row has that id, nothing changes.
        return "UPDATE OR ABORT `currency_table` SET `currency_id` = ?,`code` = ?,`description` = ? WHERE `currency_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CurrencyModelRoom value) {
        stmt.bindLong(1, value.getCurrency_id());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getCurrency_id());
      }
    };
  }

  @Override
  public void insert(CurrencyModelRoom currencyModelRoom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCurrencyModelRoom.insert(currencyModelRoom);
      // Without this mark, endTransaction in the finally block rolls the insert back, so an
      // exception from the adapter leaves the table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CurrencyModelRoom currencyModelRoom) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCurrencyModelRoom.handle(currencyModelRoom);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CurrencyModelRoom>> getCurrencies() {
    final String _sql = "SELECT * FROM currency_table";
    // There are no placeholders, so zero arguments; the statement is released in finalize below
    // rather than after each run, because the callable runs again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"currency_table"}, false, new Callable<List<CurrencyModelRoom>>() {
      @Override
      public List<CurrencyModelRoom> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCurrencyId = CursorUtil.getColumnIndexOrThrow(_cursor, "currency_id");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          // The list is sized by the row count; an empty table yields an empty list, not null.
          final List<CurrencyModelRoom> _result = new ArrayList<CurrencyModelRoom>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CurrencyModelRoom _item;
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            // The constructor takes only code and description, so the id read from the cursor is
            // set afterwards.
            _item = new CurrencyModelRoom(_tmpCode,_tmpDescription);
            final int _tmpCurrency_id;
            _tmpCurrency_id = _cursor.getInt(_cursorIndexOfCurrencyId);
            _item.setCurrency_id(_tmpCurrency_id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
