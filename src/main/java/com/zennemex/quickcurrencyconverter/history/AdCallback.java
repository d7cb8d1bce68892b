/*
 * Relays settings events to an AdController's static update methods, so each changed setting
 * redraws only its own part of the window. When the settings load, it redraws the pin, GST,
 * ten-percent and refresh-mode views in turn, may show a new-feature toast, and only then tells
 * the launch callback that the window is ready. getCurrencyPair answers with the controller's
 * current source and target codes.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.currency.SettingsListener;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.ToastUtil;

public final class AdCallback implements SettingsListener {
    final UpdateCallback loadCallback;
    final AdController adController;

    public AdCallback(AdController adController, UpdateCallback loadCallback) {
        this.adController = adController;
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onSettingsLoaded() {
        // Redraws the loaded settings; the pin is not counted as switched.
        AdController.updatePin(adController, false);
        AdController.updateGst(adController);
        AdController.updateTenPercent(adController);
        AdController.updateRefreshMode(adController);
        // The new-feature toast shows only while the stored icon-mode explanation count is zero;
        // this method does not raise that count itself.
        if (AppPrefs.getIconModeExplainedCount() == 0) {
            ToastUtil.showNewFeatureToast(adController.activity, adController.anchor.newFeatureId);
        }
        // The launch callback hears that the window is ready last, after every view update.
        loadCallback.onReady();
    }

    @Override
    public final void onPinChanged(boolean counted) {
        // The counted flag is passed through as given, whereas onSettingsLoaded always passes
        // false.
        AdController.updatePin(adController, counted);
    }

    @Override
    public final void onGstChanged() {
        AdController.updateGst(adController);
    }

    @Override
    public final void onCreditCardChanged() {
        AdController.updateCreditCard(adController);
    }

    @Override
    public final void onTenPercentChanged() {
        AdController.updateTenPercent(adController);
    }

    @Override
    public final void onRateEditingChanged() {
        AdController.updateRateEditing(adController);
    }

    @Override
    public final void onRefreshModeChanged() {
        AdController.updateRefreshMode(adController);
    }

    @Override
    public final String[] getCurrencyPair() {
        // A fresh two-element array, source first and target second, read from the controller's
        // fields at call time.
        return new String[] { adController.sourceCode, adController.targetCode };
    }
}
