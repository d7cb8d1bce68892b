/*
 * Task run when the app opens: it starts the location lookup that later reports the country, then
 * sends a hit with the screen name set to MAIN, reporting any exception.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.Application;

public final class OpenAppTask implements Runnable {
	@Override
	public final void run() {
		try {
			ParseReporter.registerListener();
			Application.getTracker().a("&cd","MAIN");
			Application.getTracker().a(new com.google.android.gms.analytics.n().a());
		} catch (Exception e) {
			ReportUtil.reportException(e, "ReportUtil::reportOpenApp");
		}
	}
}
