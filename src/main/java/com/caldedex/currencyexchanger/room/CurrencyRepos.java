/*
 * Sits between the view model and the DAO. It takes the DAO from the DataBase singleton and
 * fetches the table's LiveData once. Each insert and update is handed to an AsyncTask so the
 * database write runs off the calling thread.
 */
package com.caldedex.currencyexchanger.room;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import java.util.List;

public class CurrencyRepos {
    private CurrencyDao currencyDao;
    private LiveData<List<CurrencyModelRoom>> listLiveData;

    public CurrencyRepos(Application application){
        DataBase dataBase = DataBase.getInstance(application);
        currencyDao =  dataBase.currencyDao();
        // Queried once here, so every caller of getAllCurrencies gets this same LiveData instance.
        listLiveData = currencyDao.getCurrencies();
    }
    public void insert(CurrencyModelRoom currencyModelRoom){
        // A new task is made per call because an AsyncTask instance runs only once; the method
        // returns before the row is written.
        new InsertCurrencyAsyncTask(currencyDao).execute(currencyModelRoom);
    }
    public void update(CurrencyModelRoom currencyModelRoom){
        new UpdateCurrencyAsyncTask(currencyDao).execute(currencyModelRoom);
    }

    public LiveData<List<CurrencyModelRoom>> getAllCurrencies(){
        return listLiveData;
    }


    public static class InsertCurrencyAsyncTask extends AsyncTask<CurrencyModelRoom, Void, Void>{
        private CurrencyDao dao;

        public InsertCurrencyAsyncTask(CurrencyDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(CurrencyModelRoom... model) {
            // Only the first argument is written, so execute must be given at least one model.
            dao.insert(model[0]);
            return null;
        }
    }

    public static class UpdateCurrencyAsyncTask extends AsyncTask<CurrencyModelRoom, Void, Void>{
        private CurrencyDao dao;

        public UpdateCurrencyAsyncTask(CurrencyDao dao) {
            this.dao = dao;
        }

        @Override
        protected Void doInBackground(CurrencyModelRoom... model) {
            // Runs the update on the background thread, matching the row by the model's id.
            dao.update(model[0]);
            return null;
        }
    }
}
