/*
 * Runs MainActivity once under Robolectric and prints the Exchange screen's pair, amount, result
 * and rate, then switches to Rates and prints up to five rows as code, value and description. It
 * reads views by id from the window rather than through fragment fields, and sets no property
 * itself, so without -Dcurrency.api.url the default host is used.
 */
package com.caldedex.currencyexchanger;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: starts the app the way a user would here (README), with Robolectric as its host,
 * against the server named by -Dcurrency.api.url, and prints what the two screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The card shows once the opening convert reply has landed, so the fields are read only
        // after that.
        AppTestBase.waitUntil(() -> AppTestBase.shown(activity.findViewById(R.id.card)));
        System.out.println("Exchange: " + text(screen, R.id.text_from) + " -> " + text(screen, R.id.text_to)
                + ", amount " + text(screen, R.id.edit_from) + ", result " + text(screen, R.id.edit_to)
                + ", rate " + text(screen, R.id.rate));

        activity.findViewById(R.id.tab_rates).performClick();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows exist only after the list shows and lays out; if that never happens, waitUntil
        // throws after about ten seconds.
        AppTestBase.waitUntil(() -> AppTestBase.shown(list) && list.getChildCount() > 0);
        System.out.println("Rates against " + text(screen, R.id.currency_rate) + ":");
        // getChildCount counts laid-out rows only, so fewer than five may print.
        for (int i = 0; i < Math.min(5, list.getChildCount()); i++) {
            System.out.println("  " + text(list.getChildAt(i), R.id.text_code) + "  "
                    + text(list.getChildAt(i), R.id.value) + "  " + text(list.getChildAt(i), R.id.text_description));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
