/*
 * Plain mutable holder of icon-usage counters, sent on by ReportIconUsageTask.
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class IconUsage {
	
	public int mode = 0;
	public long elapsedMillis = 0;
	public int count = 0;
	public int moveCount = 0;
}
