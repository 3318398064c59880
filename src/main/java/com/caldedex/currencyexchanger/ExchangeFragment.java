/*
 * Runs a currency converter screen: the user picks a source and a target currency from two
 * searchable dialogs, types an amount, and a Retrofit request fetches the rate and fills the
 * result fields. The currency list comes from an activity-scoped view model observed in
 * onCreateView. filter narrows that list into arrayListFiltered for the search boxes, and the
 * filtered click handlers map a picked row back to its index in the full list. The exchange button
 * reads the chosen codes and amount and passes them to apiCall, while the swap icon reverses the
 * pair and sends its own request. Results reach the views only in Retrofit callbacks, and each
 * callback returns early once the fragment is no longer added.
 */
package com.caldedex.currencyexchanger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.caldedex.currencyexchanger.room.CurrencyModelRoom;
import com.caldedex.currencyexchanger.room.CurrencyViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps the views of the main layout and of both dialog layouts in fields, so the listeners built
 * in onCreateView and the callbacks in apiCall can still reach them after onCreateView has
 * returned.
 */
public class ExchangeFragment extends Fragment {

    SearchView searchViewFrom;
    SearchView searchViewTo;
    ListView listViewFrom;
    ListView listViewTo;
    ImageView img_from;
    ImageView img_to;
    ListAdapterCurrencies adapter;
    TextView from_1;
    /**
     * Stays true until the exchange button is first pressed. While it is true, every view creation
     * sends the default EUR to USD request, so a view rebuilt after a user exchange does not have
     * its figures replaced by the default pair.
     */
    private boolean defaultLaunch = true;
    /**
     * Replaced, not filled, by the view model observer. Both dialogs index into it by position,
     * and filter reads it as the source list.
     */
    List<CurrencyModelRoom> arrayList;
    /**
     * One list shared by both dialogs' searches. filter clears and refills it in place, so the
     * adapter showing it and the click handler reading it by position see the same rows.
     */
    List<CurrencyModelRoom> arrayListFiltered;
    AdView adView;
    InterstitialAd interstitialAd;
    AlertDialog.Builder builder_from;
    AlertDialog.Builder builder_to;
    TextView rate;
    String currency;
    String from_value;
    /**
     * These start as EUR and USD. The exchange button and the swap icon overwrite them from the
     * labels before each request, and the swap icon exchanges them in place.
     */
    String picked_currency = "EUR";
    String target_currency = "USD";
    /**
     * Static, so one value is shared by every instance of this fragment. It holds the last
     * converted amount and is reset to 0.0 in onCreateView.
     */
    static Double resultVal;
    ProgressBar progressBar;
    Button buttonExchange;
    ImageView exchange_icon;
    EditText edit_from, edit_to;
    CardView card;
    LinearLayout from_layout, to_layout;
    TextView textView_currency_picked, textView_currency_target, textView_to, textView_from;
    TextView closeFrom;
    TextView closeTo;
    /**
     * Shared by the filtered click handlers of both dialogs. It is set to the first full-list row
     * whose code or description matches the picked filtered row.
     */
    int picked_index = 0;
    CurrencyViewModel currencyViewModel;
    ApiClient serviceExchange;

    /**
     * Takes no arguments and sets none, so the fragment starts from the field defaults declared
     * above.
     */
    public static ExchangeFragment newInstance() {
        return new ExchangeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Captured as a final local so the lambdas and anonymous classes below can pass it to
        // ResourcesCompat.getDrawable.
        final Resources resources = getResources();

        // Built and loaded again with each view creation, so an ad may be ready by the first
        // exchange tap. adRequest is reused by the exchange button to reload the ad.
        interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        arrayList = new ArrayList<>();
        arrayListFiltered = new ArrayList<>();

        // Scoped to the activity, so the view model outlives this fragment's view and is shared
        // with other fragments of the same activity.
        currencyViewModel = new ViewModelProvider(getActivity()).get(CurrencyViewModel.class);

        // Each emission replaces the arrayList reference rather than filling it. Until the first
        // emission it is the empty list from above. The observer is tied to this fragment's view,
        // so it goes with the view instead of piling up on the activity.
        currencyViewModel.getAllCurrencies().observe(getViewLifecycleOwner(), currencyModelRooms -> arrayList = currencyModelRooms);

        View view = inflater.inflate(R.layout.fragment_exchange, container, false);

        adView = view.findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());

        img_from = view.findViewById(R.id.icon_from);
        img_to = view.findViewById(R.id.icon_to);
        edit_from = view.findViewById(R.id.edit_from);
        edit_to = view.findViewById(R.id.edit_to);
        textView_to = view.findViewById(R.id.text_to);
        textView_from = view.findViewById(R.id.text_from);
        buttonExchange = view.findViewById(R.id.btn);
        exchange_icon = view.findViewById(R.id.exchange_icon);
        textView_currency_target = view.findViewById(R.id.currency_target);
        textView_currency_picked = view.findViewById(R.id.currency_picked);
        progressBar = view.findViewById(R.id.p);
        from_layout = view.findViewById(R.id.from_layout);
        to_layout = view.findViewById(R.id.to_layout);
        progressBar.setVisibility(View.GONE);
        card = view.findViewById(R.id.card);
        rate = view.findViewById(R.id.rate);
        from_1 = view.findViewById(R.id.from_1);

        // Resets the shared static result each time the view is built.
        resultVal = 0.0;

        // Neither builder is cancelable, so the back key or a tap outside does not close a dialog.
        // Only the close label or a picked row dismisses it. Each dialog's layout is inflated once
        // and the dialog is created once here, then reused on every open.
        builder_from = new AlertDialog.Builder(getActivity());
        builder_to = new AlertDialog.Builder(getActivity());

        builder_from.setCancelable(false);
        builder_to.setCancelable(false);
        View view_to = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_to, null);
        View view_from = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
        builder_to.setView(view_to);
        builder_from.setView(view_from);
        Dialog dialogTo = builder_to.create();
        Dialog dialogFrom = builder_from.create();

        closeFrom = view_from.findViewById(R.id.close);
        closeTo = view_to.findViewById(R.id.close_to);
        searchViewFrom = view_from.findViewById(R.id.search_btn);
        searchViewTo = view_to.findViewById(R.id.search_btn_to);
        listViewFrom = view_from.findViewById(R.id.listView);
        listViewTo = view_to.findViewById(R.id.listViewTo);

        // service api
        serviceExchange = new Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiClient.class);

        // Hides the rate row because the figures shown no longer match a pending selection. The
        // adapter is rebuilt from the current arrayList on each open, so rows delivered by the
        // observer since the last open appear.
        from_layout.setOnClickListener(v -> {

            from_1.setVisibility(View.GONE);
            rate.setVisibility(View.GONE);

            adapter = new ListAdapterCurrencies(getActivity(), arrayList);
            listViewFrom.setAdapter(adapter);

            // In this handler a position indexes arrayList directly. It is reinstalled on every
            // open, which replaces any filtered handler that an earlier search left on the list.
            listViewFrom.setOnItemClickListener((parent, view1, position, id) -> {
                textView_from.setText(arrayList.get(position).getCode());
                // Builds the drawable name from the lowercased code with Locale.ROOT, for example
                // "GBP" becomes "@drawable/usd_gbp". getIdentifier returns 0 when no drawable has
                // that name, and a fixed fallback drawable is shown instead.
                String uri = "@drawable/usd_" + arrayList.get(position).getCode().toLowerCase(Locale.ROOT);
                int imgId = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                if (imgId == 0) {
                    img_from.setImageResource(R.drawable.usd_dzd);
                } else {
                    Drawable myImg_from = ResourcesCompat.getDrawable(resources, imgId, null);
                    img_from.setImageDrawable(myImg_from);
                }
                dialogFrom.dismiss();

            });

            // Reattached on each open and replaces the listener from the previous open.
            searchViewFrom.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String query) {

                    // Each change of the query refilters, installs a fresh adapter over
                    // arrayListFiltered, and installs a handler that reads positions from that
                    // list.
                    filter(query);

                    adapter = new ListAdapterCurrencies(getActivity(), arrayListFiltered);
                    listViewFrom.setAdapter(adapter);

                    listViewFrom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // A filtered position does not match arrayList, so this scans the full
                            // list for the first entry whose code or description equals the picked
                            // row's, ignoring case. For example, with the full list EUR, GBP, USD
                            // and the query "us", only USD remains at position 0, and the scan
                            // sets picked_index to 2.
                            for (int i = 0; i < arrayList.size(); i++) {
                                if (arrayList.get(i).getCode().toLowerCase().equals(arrayListFiltered.get(position).getCode().toLowerCase())
                                        || arrayList.get(i).getDescription().toLowerCase().equals(arrayListFiltered.get(position).getDescription().toLowerCase())) {
                                    picked_index = i;
                                    break;
                                }
                            }

                            textView_from.setText(arrayList.get(picked_index).getCode());
                            String uri = "@drawable/usd_" + arrayList.get(picked_index).getCode().toLowerCase(Locale.ROOT);
                            int imgId = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                            if (imgId == 0) {
                                img_from.setImageResource(R.drawable.usd_dzd);
                            } else {
                                Drawable myImg_from = ResourcesCompat.getDrawable(resources, imgId, null);
                                img_from.setImageDrawable(myImg_from);
                            }
                            dialogFrom.dismiss();

                        }
                    });

                    return false;
                }
            });

            closeFrom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogFrom.dismiss();
                }
            });

            dialogFrom.show();

        });

        // Mirrors the source dialog but writes textView_to and img_to. The search and close
        // listeners are attached right after show(), within this same click, so they are in place
        // before any input reaches the dialog.
        to_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                from_1.setVisibility(View.GONE);
                rate.setVisibility(View.GONE);

                adapter = new ListAdapterCurrencies(getActivity(), arrayList);
                listViewTo.setAdapter(adapter);

                listViewTo.setOnItemClickListener((parent, view, position, id) -> {
                    textView_to.setText(arrayList.get(position).getCode());
                    String uri = "@drawable/usd_" + arrayList.get(position).getCode().toLowerCase(Locale.ROOT);
                    int imgId = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                    if (imgId == 0) {
                        img_to.setImageResource(R.drawable.usd_dzd);
                    } else {
                        Drawable myImg_to = ResourcesCompat.getDrawable(resources, imgId, null);
                        img_to.setImageDrawable(myImg_to);
                    }
                    dialogTo.dismiss();
                });

                dialogTo.show();

                searchViewTo.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String query) {

                        filter(query);
                        adapter = new ListAdapterCurrencies(getActivity(), arrayListFiltered);
                        listViewTo.setAdapter(adapter);

                        listViewTo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                // Uses the same mapping from filtered position to full-list index
                                // as the source dialog. picked_index is overwritten by each
                                // filtered pick in either dialog.
                                for (int i = 0; i < arrayList.size(); i++) {
                                    if (arrayList.get(i).getCode().toLowerCase().equals(arrayListFiltered.get(position).getCode().toLowerCase())
                                            || arrayList.get(i).getDescription().toLowerCase().equals(arrayListFiltered.get(position).getDescription().toLowerCase())) {
                                        picked_index = i;
                                        break;
                                    }
                                }

                                textView_to.setText(arrayList.get(picked_index).getCode());
                                String uri = "@drawable/usd_" + arrayList.get(picked_index).getCode().toLowerCase(Locale.ROOT);
                                int imgId = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                                if (imgId == 0) {
                                    img_to.setImageResource(R.drawable.usd_dzd);
                                } else {
                                    Drawable myImg_to = ResourcesCompat.getDrawable(resources, imgId, null);
                                    img_to.setImageDrawable(myImg_to);
                                }
                                dialogTo.dismiss();

                            }
                        });

                        return false;
                    }
                });

                closeTo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogTo.dismiss();
                    }
                });

            }
        });

        buttonExchange.setOnClickListener(v -> {

            // The ad is shown when it is loaded. Otherwise a reload starts for a later tap. The
            // conversion runs in either case.
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else {
                interstitialAd.loadAd(adRequest);
            }

            // Clears defaultLaunch so that later view creations skip the default request.
            defaultLaunch = false;
            // The labels are the source of truth, since picking in a dialog writes only the labels
            // and not these fields.
            picked_currency = textView_from.getText().toString();
            target_currency = textView_to.getText().toString();
            from_value = edit_from.getText().toString();
            apiCall(picked_currency, target_currency, from_value);

        });

        // Reverses the label pair through the currency temporary and requests the reversed rate.
        // The labels themselves change only when a successful reply rewrites them from its query
        // codes.
        exchange_icon.setOnClickListener(v -> {

            picked_currency = textView_from.getText().toString();
            target_currency = textView_to.getText().toString();

            currency = picked_currency;
            picked_currency = target_currency;
            target_currency = currency;

            String s = edit_from.getText().toString();

            // Equal codes need no request: the rate reads 1 and the amount is copied across
            // unchanged.
            if (picked_currency.equalsIgnoreCase(target_currency)) {
                rate.setText("1");
                edit_from.setText(s);
                edit_to.setText(s);
            } else {

                progressBar.setVisibility(View.VISIBLE);
                // An empty amount converts one unit, as the exchange button shows the rate for one
                // unit.
                Double moneyValue = s.trim().isEmpty() ? 1.0 : Double.valueOf(s.trim());

                // Example: labels EUR to USD and amount "10". The request asks for USD to EUR; a
                // reply rate of 0.92 gives resultVal 9.2 and edit_to "9.2000", while edit_from
                // keeps "10".
                serviceExchange.getConversion(picked_currency, target_currency)
                        .enqueue(new Callback<Convert>() {
                            @Override
                            public void onResponse(Call<Convert> call, Response<Convert> response) {

                                // A reply that arrives after the fragment has left its activity is
                                // dropped.
                                if (!isAdded()) return;
                                if (response.isSuccessful()) {

                                    Convert convert = response.body();
                                    if (convert != null && convert.getSuccess()) {

                                        String from = convert.getQuery().getFrom();
                                        String to = convert.getQuery().getTo();
                                        double rate = convert.getInfo().getRate();

                                        // "%s" on a double gives its Double.toString form, for
                                        // example 0.92 becomes "0.92".
                                        ExchangeFragment.this.rate.setText(String.format("%s", rate));

                                        // When the reply's from and to codes are equal, the amount
                                        // passes through unmultiplied.
                                        if (from.equals(to)) {
                                            resultVal = moneyValue;
                                        } else {
                                            resultVal = moneyValue * rate;
                                        }

                                        textView_to.setText(to);
                                        textView_from.setText(from);

                                        // set images flags
                                        String uri = "@drawable/usd_" + from.toLowerCase(Locale.ROOT);
                                        // Sets the flags for both sides from the reply's codes,
                                        // with the same name scheme and fallback drawable as the
                                        // dialogs.
                                        int imgId = getResources().getIdentifier(uri, null, getActivity().getPackageName());
                                        if (imgId == 0) {
                                            img_from.setImageResource(R.drawable.usd_dzd);
                                        } else {
                                            Drawable myImg_from = ResourcesCompat.getDrawable(resources, imgId, null);
                                            img_from.setImageDrawable(myImg_from);
                                        }

                                        String uri_to = "@drawable/usd_" + to.toLowerCase(Locale.ROOT);
                                        int imgId_to = getResources().getIdentifier(uri_to, null, getActivity().getPackageName());
                                        if (imgId_to == 0) {
                                            img_to.setImageResource(R.drawable.usd_dzd);
                                        } else {
                                            Drawable myImg_to = ResourcesCompat.getDrawable(resources, imgId_to, null);
                                            img_to.setImageDrawable(myImg_to);
                                        }

                                        textView_currency_picked.setText(from);
                                        textView_currency_target.setText(to);
                                        // "%.4f" formats with the default locale, so the decimal
                                        // separator may be a comma.
                                        edit_to.setText(String.format("%.4f", resultVal));

                                        progressBar.setVisibility(View.INVISIBLE);
                                        card.setVisibility(View.VISIBLE);

                                    } else {
                                        // A null body or a success flag of false, a non-2xx
                                        // response, and a network failure all show the same error
                                        // toast and hide the progress bar.
                                        progressBar.setVisibility(View.GONE);
                                        DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    progressBar.setVisibility(View.GONE);
                                    DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<Convert> call, Throwable t) {
                                if (!isAdded()) return;
                                progressBar.setVisibility(View.GONE);
                                DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                            }
                        });

            }

        });

        // The default request passes an empty amount, so apiCall takes its one-unit branch.
        if (defaultLaunch) {
            apiCall("EUR", "USD", "");
        }

        return view;

    }

    /**
     * Case-insensitive substring match on code or description. An empty query matches every entry,
     * because contains("") is true, so clearing the box restores the full list.
     */
    final void filter(String text) {

        // Clearing first is needed because the same list object is refilled on every call and is
        // also held by the adapter.
        arrayListFiltered.clear();

        for (int i = 0; i < arrayList.size(); i++) {

            if (arrayList.get(i).getCode().toLowerCase().contains(text.toLowerCase())
                    || arrayList.get(i).getDescription().toLowerCase().contains(text.toLowerCase())) {
                arrayListFiltered.add(arrayList.get(i));
            }
        }

    }

    /**
     * Has three branches: equal codes, an empty amount, and a given amount. The Call is built up
     * front but enqueued only in the latter two.
     */
    private void apiCall(String picked_currency, String target_currency, String from_value) {

        Call<Convert> conversion = serviceExchange.getConversion(picked_currency, target_currency);

        // Equal codes skip the network: the amount is copied to both fields and the rate and unit
        // labels both read "1".
        if (picked_currency.equalsIgnoreCase(target_currency)) {
            String s = edit_from.getText().toString();
            edit_from.setText(s);
            edit_to.setText(s);
            from_1.setText("1");
            rate.setText("1");
            from_1.setVisibility(View.VISIBLE);
            rate.setVisibility(View.VISIBLE);

        } else if (from_value.isEmpty()) {

            // An empty amount shows the rate for one unit: edit_from becomes "1" and edit_to the
            // raw rate, for example 1.08 becomes "1.08".
            progressBar.setVisibility(View.VISIBLE);

            conversion.enqueue(new Callback<Convert>() {
                @Override
                public void onResponse(Call<Convert> call, Response<Convert> response) {
                    if (!isAdded()) return;
                    if (response.isSuccessful()) {

                        Convert convert = response.body();

                        if (convert != null && convert.getSuccess()) {

                            double rate = convert.getInfo().getRate();
                            // These labels come from the arguments, not from the reply's query,
                            // unlike in the swap handler.
                            textView_currency_picked.setText(picked_currency);
                            textView_currency_target.setText(target_currency);
                            edit_to.setText("" + rate);
                            edit_from.setText("1");
                            ExchangeFragment.this.rate.setText(String.format("%s", rate));
                            progressBar.setVisibility(View.INVISIBLE);
                            card.setVisibility(View.VISIBLE);
                            ExchangeFragment.this.rate.setVisibility(View.VISIBLE);
                            from_1.setVisibility(View.VISIBLE);

                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        progressBar.setVisibility(View.INVISIBLE);
                        DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<Convert> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                }
            });

        } else {

            progressBar.setVisibility(View.VISIBLE);
            // The amount must parse as a double. Double.valueOf throws NumberFormatException for
            // other text, before any request is sent.
            Double moneyValue = Double.valueOf(from_value);

            conversion.enqueue(new Callback<Convert>() {
                @Override
                public void onResponse(Call<Convert> call, Response<Convert> response) {

                    if (!isAdded()) return;
                    if (response.isSuccessful()) {

                        Convert convert = response.body();
                        if (convert != null && convert.getSuccess()) {

                            String from = convert.getQuery().getFrom();
                            String to = convert.getQuery().getTo();
                            double rate = convert.getInfo().getRate();

                            ExchangeFragment.this.rate.setText(String.format("%s", rate));

                            // Example: amount "10" and rate 1.08 give resultVal 10.8, so edit_from
                            // shows "10.0" and edit_to shows "10.8000".
                            if (from.equals(to)) {
                                resultVal = moneyValue;
                            } else {
                                resultVal = moneyValue * rate;
                            }

                            // Rewrites the amount in its Double form, so "10" becomes "10.0".
                            edit_from.setText(String.format("%s", moneyValue));
                            edit_to.setText(String.format("%.4f", resultVal));
                            textView_currency_picked.setText(picked_currency);
                            textView_currency_target.setText(target_currency);
                            progressBar.setVisibility(View.INVISIBLE);
                            card.setVisibility(View.VISIBLE);
                            ExchangeFragment.this.rate.setVisibility(View.VISIBLE);
                            from_1.setVisibility(View.VISIBLE);

                        } else {

                            progressBar.setVisibility(View.GONE);
                            DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                    }

                }

                @Override
                public void onFailure(Call<Convert> call, Throwable t) {
                    if (!isAdded()) return;
                    progressBar.setVisibility(View.GONE);
                    DynamicToast.makeError(getActivity(), "Check Internet Connection and Retry!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
