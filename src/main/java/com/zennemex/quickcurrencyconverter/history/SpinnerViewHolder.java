/*
 * View holder for the closed spinner row, caching its icon and currency-name views;
 * DropDownViewHolder extends it for dropdown rows.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.widget.ImageView;
import android.widget.TextView;

public class SpinnerViewHolder {

    ImageView icon;

    TextView subText;

    final CurrencySpinnerAdapter adapter;

    public SpinnerViewHolder(CurrencySpinnerAdapter currencySpinnerAdapter) {
        adapter = currencySpinnerAdapter;
    }
}
