package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class TimingState {
	
	public long startMillis = 0;
	public int flags = 0;
	public int stage = 0;
	/**
	 * The change counts start at -1: the spinners' first selection, at start, is counted too.
	 */
	public int sourceChange = -1;
	public int targetChange = -1;
	public int rateIndex = -1;
	public double amount;
	public int pending = 0;
	public byte kind;
	public String sourceCode;
	public String targetCode;
	public String input;
	public String closeBy;
	public String customRate;
	public int pinToggles = 0;
	public int gstToggles = 0;
	public int tenPercentToggles = 0;
	public int retries = 0;
	public int[] checkOps = { 0, 0, 0, 0 };
	public int errors = 0;
	public long launchMillis = 0;
	public long timestamp = System.currentTimeMillis();
	public long stayMs = 0;
	public int checkClear = 0;
	public int checkNumber = 0;
	public int checkSwitch = 0;
	public int checkHistory = 0;
	public int customRateCheck = 0;
	public int customRateLock = 0;
	
	/**
	 * which selects the pin (0), GST (1) or ten percent (2); any other value gives
	 * "-1(false)".
	 */
	public final String featureState(byte which) {
		int value = -1;
		boolean enabled = false;
		if (which == 0) {
			value = pinToggles;
			enabled = SettingsState.pinEnabled;
		} else if (which == 1) {
			value = gstToggles;
			enabled = SettingsState.gstEnabled;
		} else if (which == 2) {
			value = tenPercentToggles;
			enabled = SettingsState.tenPercentEnabled;
		}
		// e.g. gstToggles 3 with GST on gives "3(true)".
		return value + "(" + enabled + ")";
	}
}
