package com.zennemex.quickcurrencyconverter.currency;

/**
 * isManual is true only after the three-argument constructor. timestamp stays 0, and isStamped
 * stays false, until something assigns it.
 */
public final class RateEntry {
    public boolean isManual = false;
    public long timestamp = 0;
    public String from = "";
    public String to = "";
    public double rate = 0d;

    public RateEntry(String from, String to) {
        this.from = from;
        this.to = to;
    }

    public RateEntry(String from, String to, double rate) {
        this.from = from;
        this.to = to;
        this.rate = rate;
        this.isManual = true;
    }

    /**
     * Plain concatenation without a separator, e.g. "USD" and "EUR" give "USDEUR".
     */
    public static String joinPair(String from, String to) {
        return from + to;
    }

    public final boolean isStamped() {
        return this.timestamp > 0;
    }

}
