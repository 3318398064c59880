/*
 * Adapts a list of Room currency rows for a ListView, showing each row's code, description and an
 * icon found by name. It does not use ArrayAdapter's own storage: count, items and ids all come
 * from the list passed in. That list is kept by reference, so changes made to it show once the
 * list view redraws.
 */
package com.caldedex.currencyexchanger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.caldedex.currencyexchanger.room.CurrencyModelRoom;

import java.util.List;
import java.util.Locale;

public class ListAdapterCurrencies extends ArrayAdapter<CurrencyModelRoom> {
    Context context;
    List<CurrencyModelRoom> currencies;

    public ListAdapterCurrencies(Context context, List<CurrencyModelRoom> currencies) {
        super(context, R.layout.item_list_currency);
        this.context = context;
        this.currencies = currencies;
    }


    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public CurrencyModelRoom getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever the list is reordered or filtered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        View v = view;

        // A recycled row is reused as is. A new row is inflated only when none is passed in, with
        // attachToRoot false because ListView adds the row itself.
        if (v==null){
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_list_currency,parent,false);
        }


        TextView text_code = v.findViewById(R.id.code);
        TextView text = v.findViewById(R.id.description);
        ImageView icon = v.findViewById(R.id.icon);

        Resources resources = context.getResources();
        // The icon is looked up by name: code "EUR" gives "@drawable/usd_eur". getIdentifier
        // returns 0 when no such drawable exists, and usd_dzd is shown instead. The code is
        // lowercased with Locale.ROOT, so the device language cannot change the name.
        String logo = "@drawable/usd_"+currencies.get(position).getCode().toLowerCase(Locale.ROOT);
        int resourceId = context.getResources().getIdentifier(logo, null, context.getPackageName());

        if (resourceId==0){
            icon.setImageResource(R.drawable.usd_dzd);
        }else {
            final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
            icon.setImageDrawable(drawable);
        }

        text_code.setText(currencies.get(position).getCode());
        text.setText(currencies.get(position).getDescription());



        return v;
    }






}
