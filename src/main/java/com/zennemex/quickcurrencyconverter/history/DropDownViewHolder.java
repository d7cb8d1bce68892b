/*
 * View holder for dropdown rows; it adds the country and continent heading views to the icon and
 * name fields it inherits.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.widget.TextView;

public final class DropDownViewHolder extends SpinnerViewHolder {

    TextView mainText;

    TextView continentName;

    public DropDownViewHolder(CurrencySpinnerAdapter currencySpinnerAdapter) {
        super(currencySpinnerAdapter);
    }
}
