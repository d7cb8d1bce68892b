/*
 * Counts a Next click in the session stats and moves one page forward; showPage ignores a move
 * past the last page.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

final class NextClickListener implements View.OnClickListener {
	
	final HistoryWindow owner;
	
	NextClickListener(HistoryWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		HistoryWindow.getStats().nextClicks++;
		this.owner.showPage(this.owner.currentPage + 1);
	}
}
