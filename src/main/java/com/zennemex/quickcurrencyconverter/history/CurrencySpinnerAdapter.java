/*
 * Spinner adapter whose rows are read from CurrencyRegistry.currencies by position. getView draws
 * the closed spinner row with an icon and the currency name, and getDropDownView draws the list
 * row with country, name, icon and an optional continent heading. Both reuse convertView through a
 * view holder kept in the row's tag, so findViewById runs only when a row is first inflated.
 * getCurrencyCode maps a selected position back to a currency name for listeners.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.currency.Currency2;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;

public final class CurrencySpinnerAdapter extends ArrayAdapter {

    private final LayoutInflater inflater;

    public CurrencySpinnerAdapter(Activity context, int resource, String[] objects) {
        // The dropdown layout goes to the base class whatever resource is passed; the rows
        // themselves are inflated by the two view methods below.
        super(context, R.layout.custom_spinner_dropdown, objects);
        inflater = context.getLayoutInflater();
    }

    /**
     * Any index below 0 or at or past currencyCount() gives "idx_err". For example, with 30
     * currencies, index 29 gives a name and index 30 gives "idx_err".
     */
    public static String getCurrencyCode(int idx) {
        return (idx >= 0 && idx < CurrencyRegistry.currencyCount()) ?
                CurrencyRegistry.currencies.get(idx).name() : "idx_err";
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        DropDownViewHolder holder;

        if (row == null) {
            row = inflater.inflate(R.layout.custom_spinner_dropdown, parent, false);
            holder = new DropDownViewHolder(this);
            holder.mainText = (TextView) row.findViewById(R.id.text_main_seen);
            holder.continentName = (TextView) row.findViewById(R.id.continentName);
            holder.subText = (TextView) row.findViewById(R.id.sub_text_seen);
            holder.icon = (ImageView) row.findViewById(R.id.left_pic);

            row.setTag(holder);
        } else {
            holder = (DropDownViewHolder) row.getTag();
        }

        // A recycled row without a holder in its tag gives null here, and the row is returned
        // without new content.
        if(holder != null) {
            Currency2 item = CurrencyRegistry.currencies.get(position);
            holder.mainText.setText(item.country.name());
            // The one-argument setTextSize uses scaled pixels, so this is 14 sp, while getView
            // sets 18 dp explicitly.
            holder.subText.setTextSize(14);
            holder.subText.setText(item.name());
            // numericCode is used here as a drawable resource id for the row icon.
            holder.icon.setImageResource(item.numericCode);

            // The heading appears only for items with a continentName. GONE also removes it from
            // the layout, so a recycled row doesn't keep an earlier heading.
            if (item.continentName != null) {
                holder.continentName.setVisibility(View.VISIBLE);
                holder.continentName.setText(item.continentName);
            } else {
                holder.continentName.setVisibility(View.GONE);
            }
        }
        return row;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        SpinnerViewHolder holder;

        // The closed row uses its own header layout and the smaller SpinnerViewHolder with only an
        // icon and a name.
        if (row == null) {
            row = inflater.inflate(R.layout.custom_spinner_header, parent, false);
            holder = new SpinnerViewHolder(this);
            holder.icon = (ImageView) row.findViewById(R.id.left_pic);
            holder.subText = (TextView) row.findViewById(R.id.sub_text_seen);
            row.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) row.getTag();
        }

        if(holder != null) {
            Currency2 item = CurrencyRegistry.currencies.get(position);
            holder.icon.setImageResource(item.numericCode);
            holder.subText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            holder.subText.setText(item.name());
        }
        return row;
    }
}
