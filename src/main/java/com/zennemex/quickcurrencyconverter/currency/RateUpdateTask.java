/*
 * Runnable that CurrencyConverter's constructor posts to BackgroundThread; run passes owner and
 * listener to RateUpdater.loadRates. The constructor receives the same converter for both
 * converter and owner.
 */
package com.zennemex.quickcurrencyconverter.currency;

import com.zennemex.quickcurrencyconverter.rates.RateUpdater;

final class RateUpdateTask implements Runnable {
    final CurrencyConverter converter;
    final CurrencyConverter owner;
    final LoadListener listener;

    RateUpdateTask(CurrencyConverter converter, CurrencyConverter owner, LoadListener listener) {
        this.converter = converter;
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run() {
        RateUpdater.loadRates(this.owner, this.listener);
    }
}
