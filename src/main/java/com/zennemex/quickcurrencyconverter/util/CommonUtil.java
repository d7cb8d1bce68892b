/*
 * Stateless helpers that derive device identifiers and fetch text over HTTP. The identity helpers
 * read the given Context's system services and secure settings, and fall back to "" or 0 instead
 * of null; getDeviceDigit builds on getAndroidId. The HTTP helper blocks the calling thread while
 * it connects and reads, and hands any failure to BackgroundThread as a NetworkErrorReport instead
 * of throwing.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.analytics.NetworkErrorReport;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CommonUtil {

    /**
     * The first 8 bytes of the MD5 of the UTF-8 text, read big-endian as a long.
     */
    public static long md5ToLong(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return ByteBuffer.wrap(digest).getLong();
        } catch (NoSuchAlgorithmException e) {
            return 0;
        }
    }

    /**
     * The MCC (first 3 digits of the SIM operator), or "" when there is none.
     */
    public static String getSimOperatorCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        if (operator == null || operator.length() < 3) {
            return "";
        }
        // For example, an operator string of "26201" gives "262".
        return operator.substring(0, 3);
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The last character of the android id read as a hex digit, 0 when there is none.
     */
    public static int getDeviceDigit(Context context) {
        String id = getAndroidId(context);
        if (id.isEmpty()) {
            return 0;
        }
        // Character.digit returns -1 for a character that is not a hex digit, so an id ending in
        // 'f' gives 15 and one ending in 'z' falls back to 0.
        int digit = Character.digit(id.charAt(id.length() - 1), 16);
        return digit < 0 ? 0 : digit;
    }

    public static int getScreenWidth() {
        return Application.appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * GETs the url and returns the body (the error body for HTTP 400 and above), "" when nothing
     * was read. A failed request is reported through NetworkErrorReport.
     */
    public static String fetchUrlContent(String url, int timeoutMs) {
        long start = System.currentTimeMillis();
        StringBuilder body = new StringBuilder();
        String error = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            // This call sends the request, so a connect or read timeout surfaces here as an
            // IOException.
            int code = connection.getResponseCode();
            InputStream in;
            // An HTTP error still has its body read, so the caller gets the error body while the
            // failure is reported.
            if (code >= 400) {
                error = "HTTP " + code;
                in = connection.getErrorStream();
            } else {
                in = connection.getInputStream();
            }
            // getErrorStream can return null when the server sent no body; the result is then "".
            if (in != null) {
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
                try {
                    char[] buffer = new char[4096];
                    int count;
                    while ((count = reader.read(buffer)) != -1) {
                        body.append(buffer, 0, count);
                    }
                } finally {
                    reader.close();
                }
            }
        } catch (IOException e) {
            // A failure partway through reading keeps the text already appended, so the returned
            // body may be partial.
            error = e.toString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (error != null) {
            // The elapsed time covers connecting and reading, and the report is posted instead of
            // sent on this thread.
            BackgroundThread.post(new NetworkErrorReport(error, System.currentTimeMillis() - start, url));
        }
        return body.toString();
    }
}
