package com.zennemex.quickcurrencyconverter.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the latest published version and decides whether to offer the update dialog.
 */
public final class UpdateUtil {
    static final String VERSION_URL = "http://update.example.com/quickcurrencyconverter/version.json";
    /** This build's versionCode. */
    private static final int VERSION_CODE = 39;
    private static final long ONE_DAY_MS = 86400000L;

    /** Read by ShowDlgActivity for the update dialog's text. */
    public static volatile String latestVersionName = AppPrefs.getLatestVersionString();

    /**
     * At most once a day after a successful check. A failed fetch or unreadable reply saves no
     * check time, so the next start tries again.
     */
    public static void checkForUpdate() {
        if (System.currentTimeMillis() - AppPrefs.getVersionCheckTime() < ONE_DAY_MS) {
            return;
        }
        BackgroundThread.post(new Runnable() {
            @Override
            public void run() {
                String content = CommonUtil.fetchUrlContent(VERSION_URL, 10000);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("versionCode");
                    String name = json.getString("versionName");
                    AppPrefs.saveLatestVersion(code, name);
                    AppPrefs.saveVersionCheckTime();
                    latestVersionName = name;
                } catch (JSONException ignored) {
                }
            }
        });
    }

    /**
     * True for a newer version when the dialog was shown fewer than 3 times and not in the last day.
     */
    public static boolean shouldPromptUpdate() {
        return AppPrefs.getLatestVersion() > VERSION_CODE
                && AppPrefs.getUpdateDialogCount() < 3
                && System.currentTimeMillis() - AppPrefs.getUpdateDialogTime() >= ONE_DAY_MS;
    }

    public static void openStorePage(String url, Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
