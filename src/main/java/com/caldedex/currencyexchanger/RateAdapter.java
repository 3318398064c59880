/*
 * Shows one RecyclerView card per exchange rate, with the currency code, the rate as text, a
 * description and an icon. The constructor removes a fixed set of codes from the given list. After
 * that, every count and bind reads that same list, so the owner can sort or clear it and then call
 * notifyDataSetChanged to refresh the cards. Descriptions come from a code-to-description map
 * shared with the caller and read at bind time, so entries added to the map later appear on the
 * next bind.
 */
package com.caldedex.currencyexchanger;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.caldedex.currencyexchanger.currencies.ListCurrencies;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RateAdapter extends RecyclerView.Adapter<RateAdapter.ViewHolder> {

    Context context;
    List<ListCurrencies> myList;
    int index;
    HashMap<String,String> map;


    /**
     * myList is kept by reference, so the removals below also change the caller's list. They run here,
     * before RecyclerView counts the items.
     */
    public RateAdapter(Context context, List<ListCurrencies> myList,HashMap<String,String> map) {
        this.context = context;
        this.myList = myList;
        this.map = map;

        // Drop currencies that are not shown in the list
        for (int i = 0; i < myList.size(); i++){
            if (myList.get(i).getCode().equalsIgnoreCase("CLP")
                    || myList.get(i).getCode().equalsIgnoreCase("STD")
                    || myList.get(i).getCode().equalsIgnoreCase("MRU")
                    || myList.get(i).getCode().equalsIgnoreCase("CNH")
                    || myList.get(i).getCode().equalsIgnoreCase("CUC")
                    || myList.get(i).getCode().equalsIgnoreCase("XDR")
                    || myList.get(i).getCode().equalsIgnoreCase("XPT")
                    || myList.get(i).getCode().equalsIgnoreCase("XPD")
                    || myList.get(i).getCode().equalsIgnoreCase("CLF")){

                myList.remove(i);
                i--;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The parent supplies layout params but the view is not attached, because RecyclerView
        // attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_rate,parent,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {


       holder.text_code.setText(myList.get(position).getCode());
        // String concatenation turns the rate into text using Java's default formatting, with no
        // rounding applied.
        holder.text.setText(""+myList.get(position).getRate());
        // The map lookup uses the code exactly as given, so it is case-sensitive. When no
        // description is stored yet, for example before Room has filled the map, the code itself
        // is shown in its place.
        String des = map.get(myList.get(position).getCode());
        if (des != null){
            holder.text_desc.setText(des);
        }else {
            holder.text_desc.setText(myList.get(position).getCode());
        }

        Resources resources = context.getResources();
        // The icon follows the same rule as the currency list: "@drawable/usd_" plus the
        // lowercased code, with usd_dzd shown when getIdentifier returns 0.
        String logo = "@drawable/usd_"+myList.get(position).getCode().toLowerCase(Locale.ROOT);
        int resourceId = context.getResources().getIdentifier(logo, null, context.getPackageName());

        if (resourceId==0){
            holder.imageView.setImageResource(R.drawable.usd_dzd);
        }else {
            final Drawable drawable = ResourcesCompat.getDrawable(resources, resourceId, null);
            holder.imageView.setImageDrawable(drawable);
        }


    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    /**
     * Each view is looked up once, when the card is created, so binding a recycled card does not
     * search the layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView text_code,text,text_desc;
        ImageView imageView;
        CardView item_card;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_code = itemView.findViewById(R.id.text_code);
            text = itemView.findViewById(R.id.value);
            text_desc = itemView.findViewById(R.id.text_description);
            imageView = itemView.findViewById(R.id.currency_logo);
            item_card = itemView.findViewById(R.id.item_card);

        }


    }


}
