/*
 * Hosts both screens in R.id.container as fragments that are hidden or shown rather than replaced,
 * and switches between them with one hide-and-show transaction keyed on string tags.
 */
package com.caldedex.currencyexchanger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Starts on the Exchange screen with Rates created beside it, hidden; the two buttons switch
 * between them. Both stay attached, so a reply that arrives for the hidden one still finds it.
 * After a recreation the FragmentManager restores them, and the buttons find them by tag.
 */
public class MainActivity extends AppCompatActivity {

    private static final String EXCHANGE = "exchange";
    private static final String RATES = "rates";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after a recreation the manager restores both fragments, and
        // adding them again would leave four.
        if (savedInstanceState == null) {
            Fragment exchange = ExchangeFragment.newInstance();
            Fragment rates = RatesFragment.newInstance();
            // Both adds and the hide go in one transaction, so Rates starts hidden without a
            // second commit.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, exchange, EXCHANGE).add(R.id.container, rates, RATES).hide(rates).commit();
        }
        // Listeners are set on every create because the views are new each time; tags rather than
        // field references find the restored fragments.
        findViewById(R.id.tab_exchange).setOnClickListener(v -> show(EXCHANGE, RATES));
        findViewById(R.id.tab_rates).setOnClickListener(v -> show(RATES, EXCHANGE));
    }

    private void show(String shown, String hidden) {
        FragmentManager manager = getSupportFragmentManager();
        // commit is asynchronous, so the switch lands on a later main-looper turn, which is why
        // the tests wait for visibility.
        manager.beginTransaction().hide(manager.findFragmentByTag(hidden))
                .show(manager.findFragmentByTag(shown)).commit();
    }
}
