package com.zennemex.quickcurrencyconverter.rates;

/**
 * Results of RateUpdater.compareTimestamps: how the first response's timestamp compares with the
 * second's.
 */
public final class TimestampOrder {
	public static final int NEWER = 1;
	public static final int OLDER = 2;
	/** One of the responses is not readable JSON. */
	public static final int ERROR = 3;
}
