package com.caldedex.currencyexchanger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Starts on the Exchange screen; the two buttons switch between Exchange and Rates.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_exchange).setOnClickListener(v -> show(ExchangeFragment.newInstance()));
        findViewById(R.id.tab_rates).setOnClickListener(v -> show(RatesFragment.newInstance()));
        if (savedInstanceState == null) {
            show(ExchangeFragment.newInstance());
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
