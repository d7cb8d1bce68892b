/*
 * Collects one history-window session's counters and a pipe-delimited event log; for example, tag
 * "fb" followed by append("show") gives "fb|show|".
 */
package com.zennemex.quickcurrencyconverter.analytics;

public final class HistoryStats {
	
	public long time = 0;
	public String log = "";
	public int itemCount = 0;
	public int prevClicks = 0;
	public int nextClicks = 0;
	
	public HistoryStats(String tag) {
		log = tag + "|";
	}
	
	public final void append(String str) {
		log += str + "|";
	}
}
