package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.currency.SettingsListener;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.ToastUtil;

/**
 * Forwards settings events to the static update methods of AdController for the controller given
 * here.
 */
public final class AdCallback implements SettingsListener {
    final UpdateCallback loadCallback;
    final AdController adController;

    public AdCallback(AdController adController, UpdateCallback loadCallback) {
        this.adController = adController;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onRefreshStarted() {
        // Clears the refreshing flag before the views are updated, so they are redrawn in the idle
        // state.
        AdController.setRefreshing(adController, false);
        AdController.updateRates(adController);
        AdController.updateShare(adController);
        AdController.updateRefreshMode(adController);
        // The new-feature toast shows only while the icon-mode explanation count is still zero;
        // this class never increments it.
        if (AppPrefs.getIconModeExplainedCount() == 0) {
            ToastUtil.showNewFeatureToast(adController.activity, adController.historyWindow.newFeatureId);
        }
        // The load callback is cancelled last, after every view update.
        loadCallback.onCancelled();
    }

    @Override
    public final void onRefreshFinished(boolean isRefreshing) {
        AdController.setRefreshing(adController, isRefreshing);
    }

    @Override
    public final void onRatesChanged() {
        AdController.updateRates(adController);
    }

    @Override
    public final void onAutoRefreshChanged() {
        AdController.updateAutoRefresh(adController);
    }

    @Override
    public final void onShareChanged() {
        AdController.updateShare(adController);
    }

    @Override
    public final void onRoundingChanged() {
        AdController.updateRounding(adController);
    }

    @Override
    public final void onRefreshModeChanged() {
        AdController.updateRefreshMode(adController);
    }

    @Override
    public final String[] getCurrencyPair() {
        return new String[] { adController.sourceCode, adController.targetCode };
    }
}
