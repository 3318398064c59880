/*
 * Robolectric tests of the Rates screen: the list of rates against a base, the codes it drops,
 * picking another base from the card's dialog, and the sort menu stored in shared preferences.
 * Each test reads rows through the RecyclerView's view holders and the fragment's currencies list
 * after openRates has waited for the names and the first laid-out row.
 */
package com.caldedex.currencyexchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.widget.ListView;

import com.caldedex.currencyexchanger.currencies.ListCurrencies;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RatesTest extends AppTestBase {

    /**
     * The nine codes that never appear in the list, even when the reply contains them.
     */
    private static final List<String> DROPPED = Arrays.asList("CLF", "CLP", "CNH", "CUC", "MRU", "STD", "XDR", "XPD", "XPT");

    /** Opens Rates once the database has filled its name map, so rows get their names. */
    private RatesFragment openRates() {
        convertReply("EUR", "USD", 1.1);
        MainActivity activity = launch();
        RatesFragment rates = fragment(activity, RatesFragment.class);
        waitUntil(() -> rates.map.size() == 161);
        activity.findViewById(R.id.tab_rates).performClick();
        // Rows are bound during layout, so the list is read only once the tab shows and the
        // RecyclerView holds a child.
        waitUntil(() -> shown(rates.recyclerView) && rates.recyclerView.getChildCount() > 0);
        return rates;
    }

    private static RateAdapter.ViewHolder row(RatesFragment f, int position) {
        // Only laid-out rows have a holder; an off-screen position gives null, which the long-list
        // test waits past.
        return (RateAdapter.ViewHolder) f.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static String codes(RatesFragment f) {
        return f.currencies.stream().map(ListCurrencies::getCode).collect(Collectors.joining(","));
    }

    @Test
    public void listsRatesAgainstUsdWithNamesAndWithoutDroppedCodes() {
        // Five codes in: CLP is dropped, while XYZ, unknown to the database, stays with its code
        // as description; order follows the reply's key order, which Gson's map keeps.
        latestReply("USD", "\"AED\":3.67,\"CLP\":900.5,\"XYZ\":2.5,\"EUR\":0.92,\"USD\":1.0");
        RatesFragment f = openRates();
        assertEquals("USD", f.currency_rate.getText().toString());
        assertEquals(4, f.rateAdapter.getItemCount());
        assertEquals("AED,XYZ,EUR,USD", codes(f));
        assertEquals("AED", row(f, 0).text_code.getText().toString());
        // 3.67 shows as given, not padded to four decimals.
        assertEquals("3.67", row(f, 0).text.getText().toString());
        assertEquals("United Arab Emirates Dirham", row(f, 0).text_desc.getText().toString());
        assertEquals("XYZ", row(f, 1).text_desc.getText().toString());
        assertTrue(shown(f.card_rates) && shown(f.btnGetRates));
    }

    @Test
    public void longListWithDroppedCodesScrollsToItsLastKeptRow() throws Exception {
        // Every code of the stand-in service's table: the 161 seeded ones and the nine dropped.
        String rates = Files.readAllLines(Paths.get("stubs/exchange-service/rates.csv")).stream().skip(1)
                .map(line -> "\"" + line.replace(",", "\":")).collect(Collectors.joining(","));
        latestReply("USD", rates);
        RatesFragment f = openRates();
        int count = f.rateAdapter.getItemCount();
        assertEquals(159, count);
        for (ListCurrencies currency : f.currencies) {
            assertFalse(DROPPED.contains(currency.getCode()));
        }
        // Scrolling far past the end brings the last row into view, so its holder exists; ZWL is
        // expected as the last kept row.
        f.recyclerView.scrollBy(0, 100000);
        waitUntil(() -> row(f, count - 1) != null);
        assertEquals("ZWL", row(f, count - 1).text_code.getText().toString());
    }

    @Test
    public void pickInTheCardReloadsAgainstThatBase() {
        // Two bases: USD for the opening load and EUR for the reload after picking.
        latestReply("USD", "\"AED\":3.67,\"EUR\":0.92");
        latestReply("EUR", "\"AED\":3.98,\"JPY\":162.3,\"USD\":1.084");
        RatesFragment f = openRates();

        f.card_rates.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "eURo" matches one currency regardless of case, and picking it makes EUR the base.
        f.search.setQuery("eURo", false);
        assertEquals(1, f.listView.getAdapter().getCount());
        ExchangeTest.pick(f.listView, 0);
        assertFalse(dialog.isShowing());
        // The EUR reply has no EUR entry, so the list is exactly its three codes in reply order.
        waitUntil(() -> "AED,JPY,USD".equals(codes(f)) && shown(f.recyclerView));
        assertEquals("EUR", f.currency_rate.getText().toString());
        // lastPath drains every recorded request and keeps the last, so this shows the reload was
        // the final request.
        assertEquals("/latest?base=EUR", lastPath());

        f.card_rates.performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sortChoicesOrderTheListAndAreStoredUntilANewList() {
        // With AED 3.67, EUR 0.92, JPY 150.1 and USD 1.0, descending by value gives JPY, AED, USD,
        // EUR, ascending the reverse, and alphabet AED, EUR, JPY, USD.
        latestReply("USD", "\"AED\":3.67,\"EUR\":0.92,\"JPY\":150.1,\"USD\":1.0");
        latestReply("AED", "\"EUR\":0.25,\"USD\":0.27");
        RatesFragment f = openRates();

        // Each call returns the item checked before the new pick: alphabet on a fresh list, then
        // whatever the previous call chose.
        assertEquals(R.id.alphabet, sort(f, R.id.descend));
        assertEquals("JPY,AED,USD,EUR", codes(f));
        // Stored values: alphabet 0, descend 1, ascend 2, under int_sort in the PREFS_NAME file.
        assertEquals(1, storedSort());
        assertEquals(R.id.descend, sort(f, R.id.ascend));
        assertEquals("EUR,USD,AED,JPY", codes(f));
        assertEquals(2, storedSort());
        assertEquals(R.id.ascend, sort(f, R.id.alphabet));
        assertEquals("AED,EUR,JPY,USD", codes(f));
        assertEquals(0, storedSort());
        // Leaves descend chosen, so the next step shows that a new base resets it.
        sort(f, R.id.descend);

        f.card_rates.performClick();
        // Position 0 with no search is AED; picking stores 0 at once, before the reload, and the
        // AED reply comes back as EUR, USD.
        ExchangeTest.pick(f.listView, 0);
        assertEquals(0, storedSort());
        waitUntil(() -> "EUR,USD".equals(codes(f)));
    }

    /** Opens the sort menu, returns the item it shows checked, and picks the given one. */
    private static int sort(RatesFragment f, int choice) {
        f.btnGetRates.performClick();
        // The sort choices show as a popup whose content is a ListView of MenuItems, found through
        // the latest popup window Robolectric records.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Stays 0 if no item is checked; otherwise the last checked item's id wins.
        int checked = 0;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            MenuItem item = (MenuItem) menu.getAdapter().getItem(i);
            checked = item.isChecked() ? item.getItemId() : checked;
        }
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == choice) {
                menu.performItemClick(null, i, i);
            }
        }
        return checked;
    }

    private static int storedSort() {
        // -1 means no sort was stored yet.
        return RuntimeEnvironment.getApplication().getSharedPreferences(RatesFragment.PREFS_NAME, Context.MODE_PRIVATE)
                .getInt("int_sort", -1);
    }

    private String lastPath() {
        String path = null;
        try {
            // Takes as many requests as the server received, in arrival order, so the last path is
            // the latest request; this holds only if nothing took requests earlier, since
            // takeRequest blocks on an empty queue.
            for (int i = server.getRequestCount(); i > 0; i--) {
                path = server.takeRequest().getPath();
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return path;
    }
}
