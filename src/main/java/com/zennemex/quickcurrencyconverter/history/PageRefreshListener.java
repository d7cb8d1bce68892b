package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.historydb.SaveCallback;
import com.zennemex.quickcurrencyconverter.util.Analytics;

/**
 * When a history record is saved, counts it in analytics and shows it on the history icon.
 */
final class PageRefreshListener implements SaveCallback {
	
	final AdController owner;
	
	PageRefreshListener(AdController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onSaved() {
		Analytics.onHistorySaved();
		owner.showHistoryIcon(true);
	}
}
