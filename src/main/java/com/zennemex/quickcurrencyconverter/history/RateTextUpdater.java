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
        // Substring match, so any name containing "na" anywhere shows "N/A".
        if(info.city.contains("na") || info.country.contains("na")) {
            parent.textView.setText("N/A");
        } else {
            parent.textView.setText(info.city + ", " + info.country);
        }
    }
}
