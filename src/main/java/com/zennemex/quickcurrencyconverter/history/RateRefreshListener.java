/*
 * Load listener for exchange-rate refreshes. When loading finishes it tells the owner the rates
 * are loaded, and shows an "updated" toast only if they were fetched. When loading fails it shows
 * a toast only if no network is available.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.currency.LoadListener;
import com.zennemex.quickcurrencyconverter.util.NetworkUtil;
import com.zennemex.quickcurrencyconverter.util.ToastUtil;

final class RateRefreshListener implements LoadListener {

    final AdController owner;

    RateRefreshListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadFinished(boolean fetched) {
        // Runs before the fetched check, so it happens for stored and fetched rates alike.
        AdController.postRatesLoaded(owner);
        if(fetched && owner.activity != null) {
            ToastUtil.showToast(owner.activity, owner.activity.getString(R.string.exchange_rate_is_updated), true, owner.anchor.offsetY);
        }
    }

    @Override
    public final void onLoadFailed() {
        // A failure while the network is available shows no toast; with no activity, nothing is
        // shown in either case.
        if(owner.activity != null) {
            if(!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToast(owner.activity, owner.activity.getString(R.string.exchange_rate_updated_fail_network), true, owner.anchor.offsetY);
            }
        }
    }
}
