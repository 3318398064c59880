/*
 * Robolectric tests of app-wide behaviour: switching screens before and after a recreation,
 * dropping network replies once the activity is gone, the seeded Room database reached through
 * CurrencyViewModel, and the settings list adapter. Each test builds MainActivity itself and polls
 * with waitUntil, because fragment transactions, database work and Retrofit callbacks finish on
 * later looper turns or other threads.
 */
package com.caldedex.currencyexchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.caldedex.currencyexchanger.room.CurrencyModelRoom;
import com.caldedex.currencyexchanger.room.CurrencyViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.SocketPolicy;

public class AppTest extends AppTestBase {

    @Test
    public void startsOnExchangeAndSwitchesToRatesAndBackAlsoAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        switchesToRatesAndBack(controller.get());
        MainActivity recreated = controller.recreate().get();
        // Exactly two proves onCreate did not add a second pair on top of the restored ones.
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
        switchesToRatesAndBack(recreated);

        // The screens' currency observers go with their views, not with the activity.
        ExchangeFragment exchange = fragment(recreated, ExchangeFragment.class);
        RatesFragment rates = fragment(recreated, RatesFragment.class);
        LiveData<List<CurrencyModelRoom>> currencies =
                new ViewModelProvider(recreated).get(CurrencyViewModel.class).getAllCurrencies();
        // Detaching destroys both fragment views; with the observers tied to the view lifecycle,
        // the LiveData is left with none.
        recreated.getSupportFragmentManager().beginTransaction().detach(exchange).detach(rates).commitNow();
        assertFalse(currencies.hasObservers());
        recreated.getSupportFragmentManager().beginTransaction().attach(exchange).attach(rates).commitNow();
        // Reattaching builds new views that observe again, and LiveData hands its current value to
        // a new observer, so both arrayList fields end up as that same list instance, compared
        // with ==.
        waitUntil(() -> exchange.arrayList == currencies.getValue() && rates.arrayList == currencies.getValue());
    }

    @Test
    public void repliesThatArriveAfterLeavingTheAppAreDropped() {
        convertReply("USD", "EUR", 0.9);
        latestReply("USD", "\"EUR\":0.92");
        // The one-second body delay keeps the swap's reply in flight while the activity is
        // destroyed.
        replies.get("/convert?from=USD&to=EUR").setBodyDelay(1, TimeUnit.SECONDS);
        // The rates reply also drops the connection mid-body, so that call ends in its failure
        // callback after the activity is gone.
        replies.get("/latest?base=USD").setBodyDelay(1, TimeUnit.SECONDS)
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ExchangeFragment exchange = fragment(controller.get(), ExchangeFragment.class);
        exchange.edit_from.setText("5");
        exchange.exchange_icon.performClick();
        // Destroys while both delayed replies are pending; an exception from their later callbacks
        // would surface when waitUntil idles the looper and fail the test.
        controller.pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // Two seconds of wall time with the looper idled, long enough for both one-second delays
        // to run out and their callbacks to run.
        waitUntil(() -> System.currentTimeMillis() > end);
        // Three requests: the opening convert for EUR to USD (no reply registered, so 404), the
        // Rates screen's latest for USD, and the swapped convert for USD to EUR.
        assertEquals(3, server.getRequestCount());
    }

    /**
     * Checks the starting state, Exchange shown and Rates hidden, then clicks each tab and waits,
     * since each switch commits on a later looper turn.
     */
    private static void switchesToRatesAndBack(MainActivity activity) {
        ExchangeFragment exchange = fragment(activity, ExchangeFragment.class);
        RatesFragment rates = fragment(activity, RatesFragment.class);
        assertTrue(exchange.isVisible());
        assertFalse(rates.isVisible());
        activity.findViewById(R.id.tab_rates).performClick();
        waitUntil(() -> rates.isVisible() && !exchange.isVisible());
        activity.findViewById(R.id.tab_exchange).performClick();
        waitUntil(() -> exchange.isVisible() && !rates.isVisible());
    }

    @Test
    public void databaseIsSeededAndViewModelWritesReachTheObservedList() {
        MainActivity activity = launch();
        CurrencyViewModel model = new ViewModelProvider(activity).get(CurrencyViewModel.class);
        // A one-element array lets the lambda store each new list, since captured locals must be
        // effectively final.
        List<CurrencyModelRoom>[] seen = new List[1];
        model.getAllCurrencies().observe(activity, list -> seen[0] = list);
        // 161 seeded currencies running from AED to ZWL; the query runs off the main thread, so
        // the test waits for the full count.
        waitUntil(() -> seen[0] != null && seen[0].size() == 161);
        assertEquals("AED", seen[0].get(0).getCode());
        assertEquals("ZWL", seen[0].get(160).getCode());

        // ABC sorts before AED yet is expected at index 161, after ZWL, so the observed list
        // follows row order rather than code order.
        model.insert(new CurrencyModelRoom("ABC", "Test Unit"));
        waitUntil(() -> seen[0].size() == 162);
        CurrencyModelRoom added = seen[0].get(161);
        assertEquals("ABC", added.getCode());
        added.setDescription("Renamed Unit");
        // update rewrites the existing row: the size stays 162 and only the description at 161
        // changes.
        model.update(added);
        waitUntil(() -> "Renamed Unit".equals(seen[0].get(161).getDescription()));
        assertEquals(162, seen[0].size());
    }

    @Test
    public void settingsRowShowsDescriptionOnlyWhenNotEmpty() {
        MainActivity activity = launch();
        // One row with an empty description and one with "1.0" cover both cases of the
        // description's visibility.
        ListAdapterSettings adapter = new ListAdapterSettings(activity, Arrays.asList(
                new Dev("Rate us", "", R.drawable.usd_dzd), new Dev("Version", "1.0", R.drawable.usd_dzd)));
        FrameLayout parent = new FrameLayout(activity);

        View plain = adapter.getView(0, null, parent);
        assertEquals("Rate us", ((TextView) plain.findViewById(R.id.text_name)).getText().toString());
        assertFalse(shown(plain.findViewById(R.id.text_desc)));
        // getCreatedFromResId gives the drawable resource the ImageView was set from, so the icon
        // is checked by id instead of by bitmap.
        assertEquals(R.drawable.usd_dzd,
                shadowOf(((ImageView) plain.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        View described = adapter.getView(1, null, parent);
        assertTrue(shown(described.findViewById(R.id.text_desc)));
        assertEquals("1.0", ((TextView) described.findViewById(R.id.text_desc)).getText().toString());
    }
}
