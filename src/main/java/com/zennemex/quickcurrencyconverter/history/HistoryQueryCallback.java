/*
 * Hands loaded history results to HistoryUpdateTask through runOnUiThread, so view updates happen
 * on the UI thread whatever thread calls onLoaded.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.historydb.LoadCallback;

import java.util.ArrayList;

final class HistoryQueryCallback implements LoadCallback {
	
	final HistoryWindow owner;
	
	HistoryQueryCallback(HistoryWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onLoaded(ArrayList result, ArrayList extra) {
		owner.activity.runOnUiThread(new HistoryUpdateTask(this, result, extra));
	}
}
