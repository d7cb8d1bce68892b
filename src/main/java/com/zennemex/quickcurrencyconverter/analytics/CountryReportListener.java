package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.util.LocationInfo;
import com.zennemex.quickcurrencyconverter.util.LocationResultListener;

final class CountryReportListener implements LocationResultListener {
	/**
	 * Called when successfully retrieving geo location from ip address
	 */
	@Override
	public final void onSuccess(LocationInfo info) {
		ParseReporter.reportCountry(info.country, info.city);
	}

	/**
	 * Called when failed retrieving geo location from ip address
	 */
	@Override
	public final void onFailure(LocationInfo info) {
		ParseReporter.reportCountry(info.country, info.city);
	}
}
