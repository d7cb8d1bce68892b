/*
 * Runnable posted by RateLoadListener that writes "city, country" to that listener's text view, or
 * "N/A" when either part equals "na".
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.util.LocationInfo;

final class RateTextUpdater implements Runnable {

    final RateLoadListener parent;

    final LocationInfo info;

    RateTextUpdater(final RateLoadListener parent, final LocationInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public final void run() {
        // "na" is AppPrefs' default for a location never found.
        if(info.city.equals("na") || info.country.equals("na")) {
            parent.textView.setText("N/A");
        } else {
            // Both parts are joined with a comma and a space.
            parent.textView.setText(info.city + ", " + info.country);
        }
    }
}
