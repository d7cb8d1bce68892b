/*
 * Static cache of the converter's toggles and refresh mode, loaded from AppPrefs by init and kept
 * in step by the setters, each of which stores the value, writes it back where a pref exists, then
 * notifies the single registered listener. init must run before the setters reach any listener,
 * since it is what registers one. editingRate and syncing are kept only in memory.
 */
package com.zennemex.quickcurrencyconverter.currency;

import com.zennemex.quickcurrencyconverter.util.AppPrefs;

public final class SettingsState {
    public static boolean editingRate = false;
    public static boolean syncing = false;
    public static boolean pinEnabled = false;
    public static boolean gstEnabled = false;
    public static boolean creditCardEnabled = false;
    public static boolean tenPercentEnabled = false;
    /**
     * Holds a RefreshMode value; with no stored entry for the current pair, init sets DEFAULT.
     */
    public static int refreshMode;
    private static SettingsListener listener = null;

    public static void init(SettingsListener listener) {
        pinEnabled = AppPrefs.isPinEnabled();
        gstEnabled = AppPrefs.isTaxEnabled();
        creditCardEnabled = AppPrefs.isCreditCardEnabled();
        tenPercentEnabled = AppPrefs.isTenPercentEnabled();
        syncing = false;
        // The listener is dereferenced here, so init needs a non-null listener; the pair's first
        // and second entries key the stored rate.
        String[] pair = listener.getCurrencyPair();
        RateEntry customEntry = AppPrefs.getCustomRate(pair[0], pair[1]);
        // A stored entry for the current pair selects the mode; a manual one is custom.
        if (customEntry != null) {
            refreshMode = modeOf(customEntry);
        } else {
            refreshMode = RefreshMode.DEFAULT;
        }
        // Registering last means no callback reaches the listener until the fields above are
        // loaded.
        SettingsState.listener = listener;
        if (listener != null) {
            listener.onSettingsLoaded();
        }
    }

    /**
     * An entry without a timestamp counts as DEFAULT even if it is manual; stamped and not manual is
     * SAVED.
     */
    public static int modeOf(RateEntry customEntry) {
        return customEntry.isStamped()
                ? (customEntry.isManual ? RefreshMode.CUSTOM : RefreshMode.SAVED)
                : RefreshMode.DEFAULT;
    }

    public static void setPinEnabled(boolean checked, boolean delete) {
        pinEnabled = checked;
        AppPrefs.setPinEnabled(checked);
        if (listener != null) {
            listener.onPinChanged(true);
        }
    }

    public static void setGstEnabled(boolean checked, boolean delete) {
        gstEnabled = checked;
        AppPrefs.setTaxEnabled(checked);
        if (listener != null) {
            listener.onGstChanged();
        }
    }

    public static void setCreditCardEnabled(boolean checked, boolean delete) {
        creditCardEnabled = checked;
        AppPrefs.setCreditCardEnabled(checked);
        if (listener != null) {
            listener.onCreditCardChanged();
        }
    }

    public static void setTenPercentEnabled(boolean checked, boolean delete) {
        tenPercentEnabled = checked;
        AppPrefs.setTenPercentEnabled(checked);
        if (listener != null) {
            listener.onTenPercentChanged();
        }
    }

    /**
     * Only updates memory and notifies; no pref is written for this flag.
     */
    public static void setEditingRate(boolean checked) {
        editingRate = checked;
        if (listener != null) {
            listener.onRateEditingChanged();
        }
    }

    /**
     * The per-pair lock is written only when saveLock is true and a listener exists; otherwise
     * only the in-memory mode changes. Every mode other than CUSTOM unlocks the pair.
     */
    public static void setRefreshMode(int newMode, boolean saveLock) {
        boolean isCustom =  newMode == RefreshMode.CUSTOM;
        if(saveLock && listener != null) {
            String[] currPair = listener.getCurrencyPair();
            AppPrefs.setCustomRateLocked(currPair[0], currPair[1], isCustom);
        }
        // The field changes after the lock is written, so a listener reading the pref in
        // onRefreshModeChanged sees both updates together.
        refreshMode = newMode;
        if (listener != null) {
            listener.onRefreshModeChanged();
        }
    }
}
