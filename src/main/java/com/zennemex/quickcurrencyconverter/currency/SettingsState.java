package com.zennemex.quickcurrencyconverter.currency;

import com.zennemex.quickcurrencyconverter.util.AppPrefs;

/**
 * Static settings mirrored from AppPrefs. Each setter stores the preference and then notifies the
 * registered listener, if there is one.
 */
public final class SettingsState {
    public static boolean minimal = false;
    public static boolean syncing = false;
    public static boolean notifyEnabled = false;
    public static boolean autoRefresh = false;
    public static boolean shareEnabled = false;
    public static boolean roundingEnabled = false;
    public static int refreshMode;
    private static SettingsListener listener = null;

    /**
     * listener must not be null here, because getCurrencyPair is called on it before the null
     * check below.
     */
    public static void init(SettingsListener listener) {
        notifyEnabled = AppPrefs.isPinEnabled();
        autoRefresh = AppPrefs.isTaxEnabled();
        shareEnabled = AppPrefs.isCreditCardEnabled();
        roundingEnabled = AppPrefs.isTenPercentEnabled();
        syncing = false;
        String[] pair = listener.getCurrencyPair();
        RateEntry customEntry = AppPrefs.getCustomRate(pair[0], pair[1]);
        // A stored entry for the current pair selects the mode; one with its own rate is custom.
        if (customEntry != null) {
            refreshMode = modeOf(customEntry);
        } else {
            refreshMode = RefreshMode.DEFAULT;
        }
        SettingsState.listener = listener;
        if (listener != null) {
            listener.onRefreshStarted();
        }
    }

    /**
     * An entry without a timestamp counts as DEFAULT even if it has a rate; stamped without a rate
     * is SAVED.
     */
    public static int modeOf(RateEntry customEntry) {
        return customEntry.isStamped()
                ? (customEntry.hasRate ? RefreshMode.CUSTOM : RefreshMode.SAVED)
                : RefreshMode.DEFAULT;
    }

    public static void setNotifyEnabled(boolean checked, boolean delete) {
        notifyEnabled = checked;
        AppPrefs.setPinEnabled(checked);
        if (listener != null) {
            listener.onRefreshFinished(true);
        }
    }

    public static void setAutoRefresh(boolean checked, boolean delete) {
        autoRefresh = checked;
        AppPrefs.setTaxEnabled(checked);
        if (listener != null) {
            listener.onRatesChanged();
        }
    }

    public static void setShareEnabled(boolean checked, boolean delete) {
        shareEnabled = checked;
        AppPrefs.setCreditCardEnabled(checked);
        if (listener != null) {
            listener.onAutoRefreshChanged();
        }
    }

    public static void setRoundingEnabled(boolean checked, boolean delete) {
        roundingEnabled = checked;
        AppPrefs.setTenPercentEnabled(checked);
        if (listener != null) {
            listener.onShareChanged();
        }
    }

    public static void setMinimal(boolean checked) {
        minimal = checked;
        if (listener != null) {
            listener.onRoundingChanged();
        }
    }

    /**
     * The per-pair lock is written only when changeRates is true and a listener exists; otherwise
     * only the in-memory mode changes. Every mode other than CUSTOM unlocks the pair.
     */
    public static void setRefreshMode(int newMode, boolean changeRates) {
        boolean isCustom =  newMode == RefreshMode.CUSTOM;
        if(changeRates && listener != null) {
            String[] currPair = listener.getCurrencyPair();
            AppPrefs.setCustomRateLocked(currPair[0], currPair[1], isCustom);
        }
        refreshMode = newMode;
        if (listener != null) {
            listener.onRefreshModeChanged();
        }
    }
}
