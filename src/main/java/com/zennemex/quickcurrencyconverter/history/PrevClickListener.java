/*
 * Counts a Prev click in the session stats and moves one page back; showPage ignores a move before
 * the first page.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

final class PrevClickListener implements View.OnClickListener {
	
	final HistoryWindow owner;
	
	PrevClickListener(HistoryWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		HistoryWindow.getStats().prevClicks++;
		this.owner.showPage(this.owner.currentPage - 1);
	}
}
