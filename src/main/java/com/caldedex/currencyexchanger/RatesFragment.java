/*
 * Shows the exchange rates for one base currency and lets the user change the base and sort the
 * list. onCreateView builds a Retrofit client and watches the Room currency list twice: once to
 * keep it for the picker, once to fill a code-to-description map. It then fetches rates for USD.
 * Tapping the base card opens a searchable dialog whose pick triggers apiCall with the new code.
 * apiCall rebuilds the shared currencies list and a new RateAdapter over it. The sort menu
 * reorders that same list in place and stores its choice under "int_sort", which every fetch
 * resets to 0.
 */
package com.caldedex.currencyexchanger;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.caldedex.currencyexchanger.currencies.ListCurrencies;
import com.caldedex.currencyexchanger.fixer.FixerRates;
import com.caldedex.currencyexchanger.room.CurrencyModelRoom;
import com.caldedex.currencyexchanger.room.CurrencyViewModel;
import com.pranavpandey.android.dynamic.toasts.DynamicToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RatesFragment extends Fragment {


    private TextView close;
    TextView currency_rate;
    CardView card_rates;
    SearchView search;
    ImageView icon_rate;
    /**
     * The base fetched when the view is created. apiCall's parameter of the same name hides this
     * field inside that method.
     */
    String defaultCurrency = "USD";
    AlertDialog.Builder builder;
    Dialog dialog;
    ListView listView;
    TextView btnGetRates;
    ProgressBar progressBar;
    List<String> currenciesNameList;
    /**
     * Set to the position in currencies where the requested base currency was added during the
     * last successful reply.
     */
    int index = 0;
    /**
     * Maps a currency code to its description. The second Room observer fills it, and RateAdapter
     * reads it each time a card is bound.
     */
    HashMap<String,String> map;

    /**
     * Holds the rates for the current base. It is the same list object the RateAdapter reads, so
     * clearing or sorting it here changes what the cards show.
     */
    List<ListCurrencies> currencies;
    List<FixerRates> myRates;
    RateAdapter rateAdapter;
    List<ListCurrencies> listCurrenciesClear;


    ApiClient service;
    ListAdapterCurrencies adapterCurrencies;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Names the preferences file that holds "int_sort": 0 for the alphabet item, 1 for descending,
     * 2 for ascending, matching the menu switch below.
     */
    public static final String PREFS_NAME = "com.caldedex.currencyexchanger.PREFS";
    AdView adView;


    RecyclerView recyclerView;

    /**
     * Holds the latest Room currency list. The unfiltered picker's positions index straight into
     * it.
     */
    List<CurrencyModelRoom> arrayList;
    /**
     * Holds the search results, rebuilt in place by filter on each keystroke.
     */
    List<CurrencyModelRoom> arrayListFiltered;
    CurrencyViewModel currencyViewModel;

    Resources resources;

    /**
     * Holds the position in arrayList of the currency picked from a filtered list.
     */
    int picked_index;

    public static RatesFragment newInstance() {
        return new RatesFragment();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        resources = getResources();
        arrayList = new ArrayList<>();
        arrayListFiltered = new ArrayList<>();
        currencyViewModel = new ViewModelProvider(getActivity()).get(CurrencyViewModel.class);
        // Replaces arrayList with each new Room list. The picker and filter read arrayList when
        // clicked, so they see the latest list. Tied to this fragment's view, so a rebuilt view
        // replaces the observer rather than adding one on the activity.
        currencyViewModel.getAllCurrencies().observe(getViewLifecycleOwner(), new Observer<List<CurrencyModelRoom>>() {
            @Override
            public void onChanged(List<CurrencyModelRoom> currencyModelRooms) {
                arrayList = currencyModelRooms;
            }
        });

        // Fresh lists are made each time the view is built, so nothing carries over from an
        // earlier view.
        myRates = new ArrayList<>();
        currencies = new ArrayList<>();
        listCurrenciesClear = new ArrayList<>();
        currenciesNameList = new ArrayList<>();

        map = new HashMap<>();

        // Gson decodes each reply into a FixerRates object. The base URL comes from
        // ApiClient.baseUrl().
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(ApiClient.class);


        preferences = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The sort choice is reset to 0 each time the view is created, so the menu first shows the
        // alphabet item as checked.
        save(0);



        View view = inflater.inflate(R.layout.fragment_rates, container, false);

        adView = view.findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        card_rates = view.findViewById(R.id.card_rates);
        icon_rate = view.findViewById(R.id.icon_rate);
        currency_rate = view.findViewById(R.id.currency_rate);
        // The header starts at USD to match defaultCurrency. Its icon uses the same "usd_" naming
        // and the same usd_dzd fallback as the adapters.
        currency_rate.setText("USD");
        int resourceId = getResources().getIdentifier("@drawable/usd_usd",
                null,
                getActivity().getPackageName());

        if (resourceId==0){
            icon_rate.setImageResource(R.drawable.usd_dzd);
        }else {
            final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
            icon_rate.setImageDrawable(drawable);
        }
        btnGetRates = view.findViewById(R.id.btnGetRates);
        progressBar = view.findViewById(R.id.progress);


        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));





        // A second observer on the same LiveData fills the description map. put overwrites the
        // description of a code already present, and this observer never removes entries.
        currencyViewModel = new ViewModelProvider(getActivity()).get(CurrencyViewModel.class);
        currencyViewModel.getAllCurrencies().observe(getViewLifecycleOwner(), new Observer<List<CurrencyModelRoom>>() {
            @Override
            public void onChanged(List<CurrencyModelRoom> currencyModelRooms) {
                for (int i =0; i < currencyModelRooms.size(); i++){
                    map.put(currencyModelRooms.get(i).getCode(),currencyModelRooms.get(i).getDescription());
                }
            }
        });



        // The first fetch is asynchronous. Retrofit delivers its reply later on the main thread,
        // after the listeners below are in place.
        apiCall(defaultCurrency);

        card_rates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder = new AlertDialog.Builder(getActivity());
                View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog, null);
                // The dialog's adapter wraps arrayList as it stands at the moment of the tap, so
                // each opening reflects the latest Room list.
                adapterCurrencies = new ListAdapterCurrencies(getActivity(), arrayList);
                listView = v.findViewById(R.id.listView);
                close = v.findViewById(R.id.close);
                search = v.findViewById(R.id.search_btn);
                builder.setView(v);
                dialog = builder.create();
                listView.setAdapter(adapterCurrencies);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // With the unfiltered adapter, list position i is also the index into
                        // arrayList.
                        currency_rate.setText(arrayList.get(i).getCode());
                        String logo = "@drawable/usd_"+arrayList.get(i).getCode().toLowerCase(Locale.ROOT);
                        int resourceId = getResources().getIdentifier(logo, null, getActivity().getPackageName());
                        if (resourceId==0){
                            icon_rate.setImageResource(R.drawable.usd_dzd);
                        }else {
                            final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
                            icon_rate.setImageDrawable(drawable);
                        }
                        dialog.dismiss();
                        progressBar.setVisibility(View.VISIBLE);
                        apiCall(arrayList.get(i).getCode());
                    }
                });
                dialog.show();
                // This listener is attached after the dialog is shown. Each text change swaps in a
                // new adapter and a new click listener.
                search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String s) {
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String s) {
                        // filter refills arrayListFiltered. A new adapter over it is set, and the
                        // click handler is replaced, so positions now index the filtered list.
                        filter(s);
                        adapterCurrencies = new ListAdapterCurrencies(getActivity(),arrayListFiltered);
                        listView.setAdapter(adapterCurrencies);
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                                // Maps the filtered position back to arrayList by the first row
                                // whose code or description matches, ignoring case. For example,
                                // if the filtered list is [EUR] and EUR sits at 40 in arrayList,
                                // picked_index becomes 40. If no row matches, picked_index keeps
                                // its previous value.
                                for (int h = 0; h < arrayList.size(); h++){
                                    if ( arrayList.get(h).getCode().toLowerCase().equals(arrayListFiltered.get(i).getCode().toLowerCase()) ||
                                            arrayList.get(h).getDescription().toLowerCase().equals(arrayListFiltered.get(i).getDescription().toLowerCase())){
                                        picked_index = h;
                                        break;
                                    }
                                }
                                currency_rate.setText(arrayList.get(picked_index).getCode());
                                String logo = "@drawable/usd_"+arrayList.get(picked_index).getCode().toLowerCase(Locale.ROOT);
                                int resourceId = getResources().getIdentifier(logo, null, getActivity().getPackageName());
                                if (resourceId==0){
                                    icon_rate.setImageResource(R.drawable.usd_dzd);
                                }else {
                                    final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
                                    icon_rate.setImageDrawable(drawable);
                                }
                                dialog.dismiss();
                                apiCall(arrayList.get(picked_index).getCode());
                            }
                        });
                        return false;
                    }
                });
                // Close only dismisses the dialog. The base and the rates stay unchanged.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

            }
        });

        btnGetRates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is built anew on each tap, so its check mark always comes from the
                // stored choice.
                PopupMenu popupMenu = new PopupMenu(getActivity(), btnGetRates);
                popupMenu.getMenuInflater().inflate(R.menu.sort_menu, popupMenu.getMenu());
                MenuItem alpha = popupMenu.getMenu().findItem(R.id.alphabet);
                MenuItem des = popupMenu.getMenu().findItem(R.id.descend);
                MenuItem asc = popupMenu.getMenu().findItem(R.id.ascend);

                // The item matching the stored choice is checked. Any other stored value leaves
                // all three items unchecked.
                switch (load()) {
                    case 0:
                        alpha.setChecked(true);
                        break;
                    case 1:
                        des.setChecked(true);
                        break;
                    case 2:
                        asc.setChecked(true);
                        break;
                }

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {


                            // Each choice stores its code, sorts currencies in place and tells the
                            // adapter to redraw. rateAdapter is set by the successful reply that
                            // also makes this button visible, since apiCall hides the button until
                            // then.
                            case R.id.descend:
                                save(1);
                                item.setChecked(true);
                                Collections.sort(currencies, ListCurrencies.rateComparatorDescending);
                                rateAdapter.notifyDataSetChanged();
                                return true;
                            case R.id.ascend:
                                item.setChecked(true);
                                save(2);
                                Collections.sort(currencies, ListCurrencies.rateComparatorAscending);
                                rateAdapter.notifyDataSetChanged();
                                return true;
                            // The default case handles the alphabet item and any other id: it
                            // stores 0 and sorts with the default comparator.
                            default:
                                save(0);
                                item.setChecked(true);
                                Collections.sort(currencies, ListCurrencies.rateComparatorDefault);
                                rateAdapter.notifyDataSetChanged();
                                return true;
                        }
                    }


                });
                popupMenu.show();
            }
        });



        return view;
    }



    /**
     * Each fetch first resets the sort choice to 0, because the new reply arrives in the map's
     * order rather than sorted. It also hides the list, the base card and the sort button until
     * the reply arrives.
     */
    private void apiCall(String defaultCurrency){
        save(0);
        // Clears the list the current adapter reads. The recycler is hidden by the lines below
        // until a new adapter replaces the old one.
        currencies.clear();
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        card_rates.setVisibility(View.GONE);
        btnGetRates.setVisibility(View.GONE);

        Call<FixerRates> call = service.getRates(defaultCurrency);
        call.enqueue(new Callback<FixerRates>() {
            @Override
            public void onResponse(Call<FixerRates> call, Response<FixerRates> response) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (!isAdded()) return;

                // On a successful reply, the rates are loaded and the hidden views are shown
                // again. On a non-successful reply or a failure, only the progress bar is hidden
                // and an error toast appears, while the list, card and button stay hidden.
                if (response.isSuccessful()){
                    FixerRates rates = response.body();
                    // Each entry of the rates map becomes one ListCurrencies, added in the map's
                    // iteration order.
                    for (Map.Entry<String,Double> entry: rates.getRates().entrySet()){
                        currencies.add(new ListCurrencies(entry.getKey(),entry.getValue()));
                        currenciesNameList.add(entry.getKey());
                        if (entry.getKey().equalsIgnoreCase(defaultCurrency)){
                            index = currencies.size()-1;
                        }
                    }

                    // A new adapter is made for each reply. Its constructor removes the excluded
                    // codes from currencies before the recycler counts the items.
                    rateAdapter = new RateAdapter(getActivity(),currencies,map);
                    recyclerView.setAdapter(rateAdapter);
                    rateAdapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    card_rates.setVisibility(View.VISIBLE);
                    btnGetRates.setVisibility(View.VISIBLE);
                }else {
                    progressBar.setVisibility(View.GONE);
                    DynamicToast.makeError(getActivity(),"Check Internet Connection and Retry!",
                            Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FixerRates> call, Throwable t) {
                if (!isAdded()) return;
                progressBar.setVisibility(View.GONE);
                DynamicToast.makeError(getActivity(),"Check Internet Connection and Retry!",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the rows whose code or description contains the query, ignoring case and in arrayList
     * order. For example, "eu" keeps EUR along with any description containing "eu". An empty
     * query matches every row.
     */
    private void filter(String s){
        arrayListFiltered.clear();

        for (int i = 0; i < arrayList.size(); i++){
            if (arrayList.get(i).getCode().toLowerCase().contains(s.toLowerCase()) ||
                    arrayList.get(i).getDescription().toLowerCase().contains(s.toLowerCase())){
                arrayListFiltered.add(arrayList.get(i));
            }
        }
    }

    /**
     * Writes the sort choice with apply, which saves to disk in the background without blocking.
     */
    private void save(int i){
        editor = preferences.edit().putInt("int_sort",i);
        editor.apply();
    }
    private int load() {
        // Returns 0 when no choice has been stored yet.
        return preferences.getInt("int_sort",0);
    }


}
