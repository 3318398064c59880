/*
 * Gives the UI access to the repository's insert, update and all-currencies LiveData. Each view
 * model builds its own CurrencyRepos from the application context, and the view model survives
 * configuration changes.
 */
package com.caldedex.currencyexchanger.room;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;

public class CurrencyViewModel extends AndroidViewModel {
    private CurrencyRepos currencyRepos;
    private LiveData<List<CurrencyModelRoom>> listLiveData;

    public CurrencyViewModel(@NonNull Application application) {
        super(application);
        currencyRepos = new CurrencyRepos(application);
        // Stored once so observers across recreated screens share one query instead of each
        // starting a new one.
        listLiveData = currencyRepos.getAllCurrencies();
    }
    public void insert(CurrencyModelRoom currencyModelRoom){
        currencyRepos.insert(currencyModelRoom);
    }
    public void update(CurrencyModelRoom currencyModelRoom){
        currencyRepos.update(currencyModelRoom);
    }
    public LiveData<List<CurrencyModelRoom>> getAllCurrencies(){
        return listLiveData;
    }
}
