package com.caldedex.currencyexchanger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Starts on the Exchange screen with Rates created beside it, hidden; the two buttons switch
 * between them. Both stay attached, so a reply that arrives for the hidden one still finds it.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Fragment exchange = ExchangeFragment.newInstance();
        Fragment rates = RatesFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, exchange).add(R.id.container, rates).hide(rates).commit();
        findViewById(R.id.tab_exchange).setOnClickListener(v -> show(exchange, rates));
        findViewById(R.id.tab_rates).setOnClickListener(v -> show(rates, exchange));
    }

    private void show(Fragment shown, Fragment hidden) {
        getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
    }
}
