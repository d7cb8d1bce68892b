/*
 * Per-target-currency tally built by LoadHistoryTask: how many entries used the target, and the
 * sum of their tax-adjusted converted amounts.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public final class TargetSummary {
    public double sum = 0;
    public int count = 0;
    public final String target;

    public TargetSummary(String target) {
        this.target = target;
    }

    @Override
    public String toString() {
        return "target:" + target + ", count:" + count + ", sum:" + sum;
    }
}
