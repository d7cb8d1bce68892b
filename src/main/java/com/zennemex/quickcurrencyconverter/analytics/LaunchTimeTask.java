/*
 * Runnable that sends one timing hit carrying the given launch time to the analytics tracker.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import com.zennemex.quickcurrencyconverter.Application;

public final class LaunchTimeTask implements Runnable {
	
	final long time;
	
	public LaunchTimeTask(long time) {
		this.time = time;
	}
	
	@Override
	public final void run() {
		try {
			com.google.android.gms.analytics.r tracker = Application.getTracker();
			com.google.android.gms.analytics.o builder = new com.google.android.gms.analytics.o();
			// The &utc, &utt, &utv and &utl keys are the analytics timing category, time value,
			// variable name and label.
			builder.a("&utc", "perf");
			builder.a("&utt", Long.toString(time));
			builder.a("&utv", "launch_time2");
			builder.a("&utl", "launch_time_record2");
			tracker.a(builder.a());
		} catch (Exception ex) {
			// Any failure, including a null tracker, is reported here rather than thrown out of
			// run().
			ReportUtil.reportException(ex, "ReportUtil::reportLaunchTime");
		}
	}
}
