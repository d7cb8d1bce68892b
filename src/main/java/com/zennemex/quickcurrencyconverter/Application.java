/*
 * Sets the static app context used across the code, initializes preferences and posts
 * AppInitializer to the background thread during onCreate. It also keeps a lazily built tracker
 * and a session object, and both are read and written under the class lock.
 */
package com.zennemex.quickcurrencyconverter;

import android.content.Context;

import com.zennemex.quickcurrencyconverter.history.AdController;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.r;

public class Application extends android.app.Application {

    public static Context appContext;
    private static AdController session = null;
    public static r tracker;

    /**
     * The tracker is built on the first call and cached after that. It relies on appContext, which
     * is null until onCreate has run.
     */
    public synchronized static r getTracker() {
        if (tracker == null) {
            h analytics = h.a(appContext);
            h.b().a(0);
            tracker = analytics.a(R.xml.global_tracker);
        }
        return tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because AppPrefs.init and the posted AppInitializer both use
        // Application.appContext.
        appContext = this;
        AppPrefs.init(appContext);
        BackgroundThread.post(new AppInitializer(this));

        com.b.a.a_2.a(false);
        com.b.a.a_2.a(appContext, "YOUR_API_KEY");
    }

    public synchronized static AdController getSession() {
        return session;
    }

    public synchronized static void setSession(AdController session_) {
        session = session_;
    }
}
