/*
 * Listener for the ad view shown in the history window. Each callback reports a result with type
 * "fb" and code 1 (failure), 2 (shown) or 3 (clicked), then appends that event to the window's
 * stats log.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.activity.RouterActivity;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

final class FbAdListener implements com.facebook.a.b_2 {
	final long startTime;
	
	FbAdListener(long startTime) {
		this.startTime = startTime;
	}
	
	@Override
	public final void a(com.facebook.a.a_2 adError) {
		ReportUtil.reportAdResult("fb", 1, adError.g, adError.h);
		HistoryWindow.getStats().append("fail");
	}
	
	@Override
	public final void a() {
		// Latency is the number of ms since HistoryWindow.loadAd started the load, cast to int.
		ReportUtil.reportAdResult("fb", 2, (int)(System.currentTimeMillis() - this.startTime), "");
		HistoryWindow.getStats().append("show");
		// hide admob on fb ad show
		HistoryWindow.adMobView.setVisibility(View.GONE);
	}
	
	@Override
	public final void b() {
		ReportUtil.reportAdResult("fb", 3, (int)(System.currentTimeMillis() - this.startTime), "");
		HistoryWindow.getStats().append("click");
		// A click cancels RouterActivity's pending work and, when a session exists, marks that
		// session as clicked.
		RouterActivity.cancelPending();
		AdController master = Application.getSession();
		if (master != null) {
			master.markClicked(true);
		}
	}
}
