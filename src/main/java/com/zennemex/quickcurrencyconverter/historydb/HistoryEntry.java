/*
 * One conversion record, written by SaveHistoryTask and rebuilt from each row by LoadHistoryTask.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public final class HistoryEntry {
    public String sourceCurrency;
    public String targetCurrency;
    public String secondTargetCurrency;
    public double inputAmount;
    public double exchangeRate;
    public boolean customRate;
    /**
     * A value of -1 marks the rate as absent; LoadHistoryTask applies gstRate and addPercentRate
     * only when they are above zero.
     */
    public double gstRate = -1;
    public double addPercentRate = -1;
    public String country;
    public String city;
    /**
     * Defaults to the creation time and becomes the row's primary key.
     */
    public long timestamp = System.currentTimeMillis();

    @Override
    public String toString() {
        return sourceCurrency + ", " + targetCurrency + ", " + inputAmount + ", " + exchangeRate;
    }
}
