package com.caldedex.currencyexchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.caldedex.currencyexchanger.room.CurrencyModelRoom;
import com.caldedex.currencyexchanger.room.CurrencyViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

public class AppTest extends AppTestBase {

    @Test
    public void startsOnExchangeAndSwitchesToRatesAndBackAlsoAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        switchesToRatesAndBack(controller.get());
        MainActivity recreated = controller.recreate().get();
        assertEquals(2, recreated.getSupportFragmentManager().getFragments().size());
        switchesToRatesAndBack(recreated);
    }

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
        List<CurrencyModelRoom>[] seen = new List[1];
        model.getAllCurrencies().observe(activity, list -> seen[0] = list);
        waitUntil(() -> seen[0] != null && seen[0].size() == 161);
        assertEquals("AED", seen[0].get(0).getCode());
        assertEquals("ZWL", seen[0].get(160).getCode());

        model.insert(new CurrencyModelRoom("ABC", "Test Unit"));
        waitUntil(() -> seen[0].size() == 162);
        CurrencyModelRoom added = seen[0].get(161);
        assertEquals("ABC", added.getCode());
        added.setDescription("Renamed Unit");
        model.update(added);
        waitUntil(() -> "Renamed Unit".equals(seen[0].get(161).getDescription()));
        assertEquals(162, seen[0].size());
    }

    @Test
    public void settingsRowShowsDescriptionOnlyWhenNotEmpty() {
        MainActivity activity = launch();
        ListAdapterSettings adapter = new ListAdapterSettings(activity, Arrays.asList(
                new Dev("Rate us", "", R.drawable.usd_dzd), new Dev("Version", "1.0", R.drawable.usd_dzd)));
        FrameLayout parent = new FrameLayout(activity);

        View plain = adapter.getView(0, null, parent);
        assertEquals("Rate us", ((TextView) plain.findViewById(R.id.text_name)).getText().toString());
        assertFalse(shown(plain.findViewById(R.id.text_desc)));
        assertEquals(R.drawable.usd_dzd,
                shadowOf(((ImageView) plain.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());

        View described = adapter.getView(1, null, parent);
        assertTrue(shown(described.findViewById(R.id.text_desc)));
        assertEquals("1.0", ((TextView) described.findViewById(R.id.text_desc)).getText().toString());
    }
}
