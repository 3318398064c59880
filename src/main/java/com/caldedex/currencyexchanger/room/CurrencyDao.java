/*
 * Room data-access contract for currency_table: insert one row, update one row matched by its
 * primary key, and observe every row.
 */
package com.caldedex.currencyexchanger.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CurrencyDao {
    @Insert
    void insert(CurrencyModelRoom currencyModelRoom);

    @Update
    public void update(CurrencyModelRoom currencyModelRoom);

    /**
     * Room re-runs this query and pushes a new list to observers whenever currency_table changes.
     */
    @Query("SELECT * FROM currency_table")
    LiveData<List<CurrencyModelRoom>> getCurrencies();
}
