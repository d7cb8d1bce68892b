/*
 * Persists the app's settings, the chosen currency pair, cached exchange data, location, per-pair
 * custom rates and dialog bookkeeping in one shared preferences file, through static getters and
 * setters. Most getters fall back to zero, false or an empty string when a key is absent, and the
 * location fields fall back to "na". Each public setter puts its values and flushes them at once,
 * so callers need no separate save step. Custom rates use three prefixed keys per ordered pair,
 * and saveCustomRate leaves at most one direction of a pair with a stored time.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennemex.quickcurrencyconverter.currency.RateEntry;

/**
 * Static store over the "qcc" preferences file. init must run first; before it, every getter and
 * setter hits a null field. All writes but saveLocation's share one editor.
 */
public class AppPrefs {
    private static final String TAG = AppPrefs.class.getSimpleName();
    /**
     * Created once in init; puts accumulate on it until commitChanges flushes them.
     */
    private static SharedPreferences.Editor editor;
    /**
     * Key names are the on-disk identity of stored values; renaming one leaves values saved under
     * the old name unreadable.
     */
    private static String sourceCurrencyKey = "source_currency";
    private static String targetCurrencyKey = "target_currency";
    private static String exchangeDataKey = "exchange_data_json";
    private static String exchangeDataTimeKey = "exchange_data_json_time";
    private static String appLaunchTimesKey = "app_launch_times";
    private static String lastDialogPosXKey = "key_last_dlg_pos_x";
    private static String lastDialogPosYKey = "key_last_dlg_pos_y";
    private static String showSecCurrencyKey = "key_setting_show_sec_currency";
    private static String pinKey = "key_setting_pin";
    private static String taxKey = "key_setting_tax";
    private static String creditCardKey = "key_setting_credit_card";
    private static String tenPercentKey = "key_setting_ten_percent";
    private static String locCountryKey = "key_loc_country";
    private static String locCityKey = "key_loc_city";
    private static String locTimeKey = "key_loc_time";
    private static String iconModeExplainedKey = "key_icon_mode_explained_count";
    /**
     * Each prefix is followed by the RateEntry.joinPair string, so one ordered pair uses three
     * keys: update time, rate value and locked flag.
     */
    private static String customRateUpdateTimePrefix = "key_custom_er_update_time_";
    private static String customRateValuePrefix = "key_custom_er_value_";
    private static String customRateLockedPrefix = "key_custom_er_locked_";
    private static String historyDateListKey = "key_history_date_list";
    private static String versionCheckSuccessTimeKey = "key_ver_check_success_time";
    private static String updateDialogTimeKey = "key_update_dlg_show_time";
    private static String updateDialogCountKey = "key_update_dlg_show_count";
    private static String latestVersionKey = "key_update_latest_ver";
    private static String latestVersionStrKey = "key_update_latest_ver_str";
    private static String rateDialogTimeKey = "key_rate_dlg_show_time";
    private static String rateDialogClicksKey = "key_rate_dlg_show_click";
    /**
     * Null until init runs; every read goes through it.
     */
    private static SharedPreferences prefs;

    /**
     * Flushes every pending put on the shared editor, including removals staged earlier by
     * removeCustomRateEntry with commit false.
     */
    private static void commitChanges() {
        editor.apply();
        editor.commit();
    }

    /**
     * MODE_PRIVATE keeps the file private to this app. The editor is created once and reused by every
     * write.
     */
    public static void init(Context context) {
        prefs = context.getSharedPreferences("qcc", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void saveCurrencyPair(String sourceCurrency, String targetCurrency) {
        editor.putString(sourceCurrencyKey, sourceCurrency);
        editor.putString(targetCurrencyKey, targetCurrency);
        commitChanges();
    }

    /**
     * Each coordinate falls back independently, so a stored x with no stored y yields the stored x
     * and defaultY.
     */
    public static int[] getDialogPosition(int defaultX, int defaultY) {
        return new int[]{
                prefs.getInt(lastDialogPosXKey, defaultX),
                prefs.getInt(lastDialogPosYKey, defaultY)
        };
    }

    public static void saveDialogPosition(int x, int y) {
        editor.putInt(lastDialogPosXKey, x);
        editor.putInt(lastDialogPosYKey, y);
        commitChanges();
    }

    /**
     * A side that was never saved comes back as an empty string.
     */
    public static String[] getCurrencyPair() {
        return new String[]{
                prefs.getString(sourceCurrencyKey, ""),
                prefs.getString(targetCurrencyKey, "")
        };
    }

    /**
     * The timestamp is written in the same commit as the data, so getExchangeDataTime gives the
     * data's age; 0 means it was never saved.
     */
    public static void saveExchangeData(String data) {
        editor.putString(exchangeDataKey, data);
        editor.putLong(exchangeDataTimeKey, System.currentTimeMillis());
        commitChanges();
    }

    public static String getExchangeData() {
        return prefs.getString(exchangeDataKey, "");
    }

    public static long getExchangeDataTime() {
        return prefs.getLong(exchangeDataTimeKey, 0);
    }

    public static int getAppLaunchTimes() {
        return prefs.getInt(appLaunchTimesKey, 0);
    }

    /**
     * The new count is the stored value plus one, for example 4 becomes 5; the read and the write
     * are not done under a lock.
     */
    public static void incrementAppLaunchTimes() {
        editor.putInt(appLaunchTimesKey, getAppLaunchTimes() + 1);
        commitChanges();
    }

    public static boolean isPinEnabled() {
        return prefs.getBoolean(pinKey, false);
    }

    public static void setPinEnabled(boolean enabled) {
        editor.putBoolean(pinKey, enabled);
        commitChanges();
    }

    public static boolean isTaxEnabled() {
        return prefs.getBoolean(taxKey, false);
    }

    public static void setTaxEnabled(boolean enabled) {
        editor.putBoolean(taxKey, enabled);
        commitChanges();
    }

    public static boolean isTenPercentEnabled() {
        return prefs.getBoolean(tenPercentKey, false);
    }

    public static void setTenPercentEnabled(boolean enabled) {
        editor.putBoolean(tenPercentKey, enabled);
        commitChanges();
    }

    public static boolean isCreditCardEnabled() {
        return prefs.getBoolean(creditCardKey, false);
    }

    public static void setCreditCardEnabled(boolean enabled) {
        editor.putBoolean(creditCardKey, enabled);
        commitChanges();
    }

    /**
     * "na" is the not-yet-known marker that LocationLookup.getLocation checks to force a fresh
     * lookup.
     */
    public static String getLocationCountry() {
        return prefs.getString(locCountryKey, "na");
    }

    public static String getLocationCity() {
        return prefs.getString(locCityKey, "na");
    }

    /**
     * 0 means no location was ever saved, which LocationLookup treats as stale.
     */
    public static long getLocationTime() {
        return prefs.getLong(locTimeKey, 0);
    }

    /**
     * Synchronized because worker threads in LocationLookup's listeners save here; country, city
     * and time go through an editor of their own, so they are committed together and no other
     * writer's commit takes a part of them.
     */
    public static synchronized void saveLocation(String country, String city, long time) {
        SharedPreferences.Editor locationEditor = prefs.edit();
        locationEditor.putString(locCountryKey, country);
        locationEditor.putString(locCityKey, city);
        locationEditor.putLong(locTimeKey, time);
        // commit writes this editor's three values synchronously; pending puts on the shared
        // editor are not flushed here.
        locationEditor.commit();
    }

    public static int getIconModeExplainedCount() {
        return prefs.getInt(iconModeExplainedKey, 0);
    }

    public static void incrementIconModeExplainedCount() {
        editor.putInt(iconModeExplainedKey, getIconModeExplainedCount() + 1);
        commitChanges();
    }

    /**
     * Drops both directions; the first removal only stages its changes, and the second flushes
     * both at once.
     */
    public static void removeCustomRate(String sourceCurrency, String targetCurrency) {
        removeCustomRateEntry(RateEntry.joinPair(sourceCurrency, targetCurrency), false);
        removeCustomRateEntry(RateEntry.joinPair(targetCurrency, sourceCurrency), true);
    }

    /**
     * The update time acts as the presence marker: when it is missing or 0, the value and locked
     * keys for that pair are left untouched.
     */
    private static void removeCustomRateEntry(String pair, boolean commit) {
        long time = prefs.getLong(customRateUpdateTimePrefix + pair, 0);
        if (time > 0) {
            editor.remove(customRateUpdateTimePrefix + pair);
            editor.remove(customRateValuePrefix + pair);
            editor.remove(customRateLockedPrefix + pair);
        }
        // With commit false, the removals stay pending on the shared editor until the caller's
        // next commitChanges.
        if (commit) {
            commitChanges();
        }
    }

    /**
     * The rate is narrowed to float on save, so any precision beyond a float is lost when it is
     * read back.
     */
    public static void saveCustomRate(RateEntry entry) {
        String pair = RateEntry.joinPair(entry.from, entry.to);
        editor.putLong(customRateUpdateTimePrefix + pair, System.currentTimeMillis());
        editor.putFloat(customRateValuePrefix + pair, (float) entry.rate);
        editor.putBoolean(customRateLockedPrefix + pair, entry.isManual);
        // The reverse removal is staged before the single commit below, so the new entry and the
        // deletion are written together.
        removeCustomRateEntry(RateEntry.joinPair(entry.to, entry.from), false);
        commitChanges();
    }

    /**
     * Never null; when neither direction is stored, the entry has timestamp 0.
     */
    public static RateEntry getCustomRate(String sourceCurrency, String targetCurrency) {
        // Entries saved only in the other direction come back already inverted, so callers always
        // get a rate in the direction they asked for.
        return loadCustomRate(sourceCurrency, targetCurrency, false);
    }

    // Falls back to the stored reverse pair and inverts its rate.
    private static RateEntry loadCustomRate(String sourceCurrency, String targetCurrency, boolean reversed) {
        String pair = RateEntry.joinPair(sourceCurrency, targetCurrency);
        long time = prefs.getLong(customRateUpdateTimePrefix + pair, 0);
        // Example: only USD→EUR is stored at 0.9. Asking for EUR→USD finds no time, so it recurses
        // with USD,EUR reversed, reads 0.9, returns 1/0.9 ≈ 1.111 and swaps the ends back to
        // EUR→USD. When neither direction is stored, the reversed call reads a rate of 0, so the
        // rate becomes positive infinity alongside timestamp 0.
        if (time == 0 && !reversed) {
            return loadCustomRate(targetCurrency, sourceCurrency, true);
        }
        RateEntry entry = new RateEntry(sourceCurrency, targetCurrency);
        entry.timestamp = time;
        entry.rate = prefs.getFloat(customRateValuePrefix + pair, 0);
        entry.isManual = prefs.getBoolean(customRateLockedPrefix + pair, false);
        // The swap restores the from/to order the caller asked for after the entry was built from
        // the stored direction.
        if (reversed) {
            entry.rate = 1.0 / entry.rate;
            String temp = entry.from;
            entry.from = entry.to;
            entry.to = temp;
        }
        return entry;
    }

    /**
     * Writes only this direction's locked key and leaves the update time alone, so
     * removeCustomRateEntry skips the pair unless a time is also stored.
     */
    public static void setCustomRateLocked(String sourceCurrency, String targetCurrency, boolean isManual) {
        String pair = RateEntry.joinPair(sourceCurrency, targetCurrency);
        editor.putBoolean(customRateLockedPrefix + pair, isManual);
        commitChanges();
    }

    /**
     * The list is stored as one string whose format the caller defines; it is empty when nothing
     * has been saved.
     */
    public static String getHistoryDateList() {
        return prefs.getString(historyDateListKey, "");
    }

    public static void saveHistoryDateList(String dateList) {
        editor.putString(historyDateListKey, dateList);
        commitChanges();
    }

    /**
     * Times here are wall-clock milliseconds; each matching getter returns 0 when nothing has been
     * saved.
     */
    public static void saveVersionCheckTime() {
        editor.putLong(versionCheckSuccessTimeKey, System.currentTimeMillis());
        commitChanges();
    }

    public static long getVersionCheckTime() {
        return prefs.getLong(versionCheckSuccessTimeKey, 0);
    }

    public static void saveUpdateDialogTime() {
        editor.putLong(updateDialogTimeKey, System.currentTimeMillis());
        commitChanges();
    }

    public static long getUpdateDialogTime() {
        return prefs.getLong(updateDialogTimeKey, 0);
    }

    /**
     * The count is stored as given; the caller is responsible for incrementing it.
     */
    public static void saveUpdateDialogCount(int count) {
        editor.putInt(updateDialogCountKey, count);
        commitChanges();
    }

    public static int getUpdateDialogCount() {
        return prefs.getInt(updateDialogCountKey, 0);
    }

    /**
     * The version code and name are saved together, and the fixed defaults in the two getters
     * apply until this has run.
     */
    public static void saveLatestVersion(int versionCode, String versionName) {
        editor.putInt(latestVersionKey, versionCode);
        editor.putString(latestVersionStrKey, versionName);
        commitChanges();
    }

    public static int getLatestVersion() {
        return prefs.getInt(latestVersionKey, 39);
    }

    public static String getLatestVersionString() {
        return prefs.getString(latestVersionStrKey, "1.5.0");
    }

    public static long getRateDialogTime() {
        return prefs.getLong(rateDialogTimeKey, 0);
    }

    public static void saveRateDialogTime() {
        editor.putLong(rateDialogTimeKey, System.currentTimeMillis());
        commitChanges();
    }

    public static int getRateDialogClicks() {
        return prefs.getInt(rateDialogClicksKey, 0);
    }

    public static void saveRateDialogClicks(int clicks) {
        editor.putInt(rateDialogClicksKey, clicks);
        commitChanges();
    }
}
