/*
 * Runs the app's start-up work on a background thread after Application.onCreate posts it. It
 * installs CrashHandler as the default uncaught-exception handler, then makes calls that need
 * Application.appContext, starts Parse reporting, sets flags on the shared tracker and finally
 * loads currencies. A failure in the reporting block is reported and does not stop currency
 * loading.
 */
package com.zennemex.quickcurrencyconverter;

import b.a.a.a.f;

import com.zennemex.quickcurrencyconverter.analytics.CrashHandler;
import com.zennemex.quickcurrencyconverter.analytics.ParseReporter;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;

final class AppInitializer implements Runnable {
    final Application app;

    AppInitializer(Application app) {
        this.app = app;
    }

    @Override
    public final void run() {
        // If a CrashHandler is already the default handler, a repeated run leaves it in place
        // instead of replacing it.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        }
        f.a(Application.appContext, new com.a.a.a_2());
        try {
            ParseReporter.initParse();
            Application.getTracker().a = true;
            Application.getTracker().a(true);
            Application.getTracker().b(true);
        } catch (Exception e) {
            ReportUtil.reportException(e, "ReportUtil::init");
        }
        CurrencyRegistry.initCurrencies();
    }
}
