/*
 * Holds exchange rates keyed by currency and answers lookups by code; construction posts a
 * RateUpdateTask so RateUpdater.loadRates runs on the background thread with this converter and
 * the listener. rebaseRates replaces rateMap with a new map, so callers holding the old map keep
 * the old rates.
 */
package com.zennemex.quickcurrencyconverter.currency;

import android.support.v4.util.ArrayMap;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.DebugLog;
import java.util.Date;
import java.util.Map;

public final class CurrencyConverter {
    private Currency2 selectedCurrency = null;
    public ArrayMap<Currency2, Double> rateMap = new ArrayMap<Currency2, Double>();
    public Date lastUpdated = new Date(System.currentTimeMillis());

    public CurrencyConverter(LoadListener loadListener) {
        BackgroundThread.post(new RateUpdateTask(this, this, loadListener));
    }

    /**
     * Case-insensitive match against enum names, so "eur" finds EUR; unmatched codes give
     * Currency2.NULL rather than null.
     */
    private static Currency2 currencyByCode(String code) {
        Currency2 result;
        Currency2[] all = Currency2.values();
        int count = all.length;
        for (int index = 0; index < count; ++index) {
            result = all[index];
            if (result.toString().toLowerCase().equals(code.toLowerCase())) {
                return result;
            }
        }
        result = Currency2.NULL;
        return result;
    }

    /** Divides every rate by the rate of the given currency, making it the new base. */
    public final void rebaseRates(String toCode) {
        Currency2 targetCurrency = currencyByCode(toCode);
        this.selectedCurrency = targetCurrency;
        // An unknown or absent code still updates selectedCurrency but leaves the rates untouched.
        if (rateMap.containsKey(targetCurrency)) {
            Double base = rateMap.get(targetCurrency);
            ArrayMap<Currency2, Double> rebased = new ArrayMap<>();
            for (Map.Entry<Currency2, Double> entry : rateMap.entrySet()) {
                // With USD 1.0 and EUR 0.9, rebasing to EUR gives EUR 1.0 and USD about 1.111.
                rebased.put(entry.getKey(), entry.getValue() / base);
            }
            rateMap = rebased;
        }
    }

    public final Double getExchangeRate(String mTargetCurrency) {
        // -1.0 marks both an empty map and a missing currency, so callers cannot tell the two
        // apart.
        if (rateMap.size() == 0) {
            DebugLog.flush();
            return -1.0d;
        }
        Currency2 currency = currencyByCode(mTargetCurrency);
        if (rateMap.containsKey(currency)) {
            DebugLog.flush();
            return rateMap.get(currency);
        } else {
            DebugLog.flush();
            return -1.0d;
        }
    }
}
