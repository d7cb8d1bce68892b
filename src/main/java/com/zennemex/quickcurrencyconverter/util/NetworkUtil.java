/*
 * Reports whether the device has a data connection or is getting one. It checks the mobile network
 * first, then Wi-Fi, accepting CONNECTED or CONNECTING, and finally falls back to the active
 * network's isConnected. A failure to get the connectivity service, or any throwable during the
 * checks, is reported through ReportUtil and yields false.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

public final class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager conManager = null;
        try {
            conManager = (ConnectivityManager) Application.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            ReportUtil.reportException(e, "isNetworkAvailable");
        }

        // A null manager, whether from the caught exception or from getSystemService itself, means
        // no network.
        if (conManager == null) {
            return false;
        } else {
            try {
                NetworkInfo datac = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (datac != null) {
                    NetworkInfo.State mobile = datac.getState();
                    // CONNECTING counts as available, so a caller may start a request before the
                    // link is fully up.
                    if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }

                NetworkInfo wific = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (wific != null) {
                    NetworkInfo.State wifi = wific.getState();
                    if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }

                // This covers an active network of another type, which the two typed checks above
                // do not look at.
                NetworkInfo netInfo = conManager.getActiveNetworkInfo();
                if (netInfo != null) {
                    return netInfo.isConnected();
                } else {
                    return false;
                }
            } catch (Throwable th) {
                ReportUtil.reportThrowable(th, "isNetworkAvailable", "isNetworkAvailable::53");
                return false;
            }
        }
    }
}
