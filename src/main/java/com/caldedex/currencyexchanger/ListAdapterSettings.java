/*
 * Adapts a list of Dev entries for a ListView, each row showing a name, an optional description
 * and an icon. Count and items are read straight from the list given to the constructor, which is
 * kept by reference. Positions serve as ids, so they change whenever the list is reordered.
 */
package com.caldedex.currencyexchanger;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class ListAdapterSettings extends ArrayAdapter<Dev> {
    Context context;
    List<Dev> devList;

    public ListAdapterSettings(Context context, List<Dev> devList) {
        super(context, R.layout.item_list_currency);
        this.context = context;
        this.devList = devList;
    }

    @Override
    public int getCount() {
        return devList.size();
    }

    @Override
    public Dev getItem(int position) {
        return devList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {


        View v = view;
        // A recycled row is reused, and the item_list layout is inflated only when none is passed
        // in. Every field below is set on each call, so a reused row keeps nothing from the
        // position it showed before.
        if (v==null){
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.item_list,parent,false);
        }


        TextView text = v.findViewById(R.id.text_name);
        TextView text_desc = v.findViewById(R.id.text_desc);
        ImageView icon = v.findViewById(R.id.icon);

        text.setText(devList.get(position).getName());
        // The description row shows only for a non-empty description, and is hidden again on a
        // recycled row that showed one. getDesc must not return null here.
        if (!devList.get(position).getDesc().equals("")){
            text_desc.setVisibility(View.VISIBLE);
            text_desc.setText(devList.get(position).getDesc());
        }else {
            text_desc.setVisibility(View.GONE);
        }
        // getIcon is passed on as a drawable resource id, so it must name an existing drawable.
        icon.setImageResource(devList.get(position).getIcon());

        return v;
    }






}
