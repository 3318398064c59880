/*
 * Robolectric tests of the Exchange screen against MockWebServer replies: the rate loaded on
 * opening, conversions, error toasts, swapping, the two currency pickers and the ad calls. Each
 * test registers its replies before open(), since the screen asks for EUR to USD as soon as it
 * starts, then drives fields and buttons directly and waits for the reply to land.
 */
package com.caldedex.currencyexchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class ExchangeTest extends AppTestBase {

    private ExchangeFragment open() {
        // Rates also loads on launch, asking for latest against USD, so it gets a reply here too.
        latestReply("USD", "\"EUR\":0.92");
        ExchangeFragment fragment = fragment(launch(), ExchangeFragment.class);
        // Opening ends when the rate card shows or, for a failed first reply, once a request went
        // out and a toast appeared; && binds before ||.
        waitUntil(() -> shown(fragment.card) || server.getRequestCount() > 0 && ShadowToast.shownToastCount() > 0);
        return fragment;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void opensWithTheRateForOneEuro() {
        convertReply("EUR", "USD", 1.1);
        ExchangeFragment f = open();
        // With a 1.1 reply for one EUR, the amount reads 1 and both result and rate read 1.1, not
        // the four-decimal form a button conversion gives.
        assertEquals("1", text(f.edit_from));
        assertEquals("1.1", text(f.edit_to));
        assertEquals("1.1", text(f.rate));
        assertTrue(shown(f.card) && shown(f.rate) && shown(f.from_1));
    }

    @Test
    public void convertsTheAmountAndMirrorsItForTheSameCode() {
        convertReply("EUR", "USD", 1.1);
        convertReply("EUR", "JPY", 162.25);
        ExchangeFragment f = open();
        f.textView_to.setText("JPY");
        f.edit_from.setText("5");
        f.buttonExchange.performClick();
        // 5 EUR at 162.25 gives 811.25, printed with four decimals; the amount comes back as 5.0,
        // so it is parsed as a double and printed back.
        waitUntil(() -> text(f.edit_to).equals("811.2500"));
        assertEquals("5.0", text(f.edit_from));
        assertEquals("162.25", text(f.rate));
        assertEquals("JPY", text(f.textView_currency_target));

        int requests = server.getRequestCount();
        // With JPY on both sides the result is the amount itself and the rate 1, and the unchanged
        // request count shows no call was made.
        f.textView_from.setText("JPY");
        f.edit_from.setText("7");
        f.buttonExchange.performClick();
        waitUntil(() -> text(f.edit_to).equals("7"));
        assertEquals("7", text(f.edit_from));
        assertEquals("1", text(f.rate));
        assertEquals(requests, server.getRequestCount());
    }

    @Test
    public void failedOrUnsuccessfulRepliesShowTheErrorToast() {
        // DISCONNECT_AT_START makes the opening request fail at the connection, taking the failure
        // callback.
        replies.put("/convert?from=EUR&to=USD", new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        ExchangeFragment f = open();
        assertEquals("Check Internet Connection and Retry!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.progressBar.getVisibility());

        // A well-formed reply with success false has to give the same toast and leave the card
        // hidden; replacing the map entry changes the answer for the next request.
        reply("/convert?from=EUR&to=USD", "{\"success\":false}");
        f.edit_from.setText("5");
        f.buttonExchange.performClick();
        // Two toasts in all: one from the failed opening and one from this reply.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Check Internet Connection and Retry!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, f.progressBar.getVisibility());
        assertFalse(shown(f.card));
    }

    @Test
    public void swapReversesThePairFromTheReply() {
        convertReply("EUR", "USD", 1.1);
        convertReply("USD", "EUR", 0.9);
        ExchangeFragment f = open();
        f.edit_from.setText("5");
        // The swap converts USD to EUR: 5 at 0.9 gives 4.5000, and the rate reads 0.9.
        f.exchange_icon.performClick();
        waitUntil(() -> text(f.edit_to).equals("4.5000"));
        assertEquals("USD", text(f.textView_from));
        assertEquals("EUR", text(f.textView_to));
        assertEquals("USD", text(f.textView_currency_picked));
        assertEquals("0.9", text(f.rate));

        // An empty amount swaps back and converts one unit.
        f.edit_from.setText("");
        f.exchange_icon.performClick();
        waitUntil(() -> text(f.edit_to).equals("1.1000"));
        assertEquals("EUR", text(f.textView_from));
        assertEquals("USD", text(f.textView_to));
    }

    @Test
    public void pickersListFilterAndSetTheCurrency() {
        convertReply("EUR", "USD", 1.1);
        ExchangeFragment f = open();
        // The pickers list the database's currencies, so the test waits for all 161 before opening
        // one.
        waitUntil(() -> f.arrayList.size() == 161);

        f.from_layout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(161, f.listViewFrom.getAdapter().getCount());
        // "PESO" leaves 8 of the 161 rows, and position 2 among them is COP, so positions count
        // within the filtered list.
        f.searchViewFrom.setQuery("PESO", false);
        assertEquals(8, f.listViewFrom.getAdapter().getCount());
        pick(f.listViewFrom, 2);
        assertEquals("COP", text(f.textView_from));
        assertEquals(R.drawable.usd_dzd, shadowOf(f.img_from.getDrawable()).getCreatedFromResId());
        assertFalse(dialog.isShowing());

        f.to_layout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Matching ignores case: "jP" leaves only JPY.
        f.searchViewTo.setQuery("jP", false);
        assertEquals(1, f.listViewTo.getAdapter().getCount());
        pick(f.listViewTo, 0);
        assertEquals("JPY", text(f.textView_to));
        assertFalse(dialog.isShowing());

        // The same dialog object shows again on reopening, so the To picker reuses its dialog, and
        // closeTo dismisses it.
        f.to_layout.performClick();
        assertTrue(dialog.isShowing());
        f.closeTo.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsRunAgainstTheStandInWithoutStoppingEitherScreen() {
        convertReply("EUR", "USD", 1.1);
        ExchangeFragment f = open();
        int requests = server.getRequestCount();
        // With ad classes that never load, the conversion still makes exactly one new request and
        // the tab switch still works.
        f.buttonExchange.performClick();
        waitUntil(() -> server.getRequestCount() == requests + 1);
        f.getActivity().findViewById(R.id.tab_rates).performClick();
        waitUntil(() -> fragment((MainActivity) f.getActivity(), RatesFragment.class).isVisible());
    }

    static void pick(ListView list, int position) {
        // performItemClick with a null view calls the list's item click listener with that
        // position and id, which is how a picker chooses.
        list.performItemClick(null, position, position);
    }
}
