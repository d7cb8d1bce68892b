package com.zennemex.quickcurrencyconverter.util;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Both methods may be called from any thread; the toast is shown on the activity's UI thread.
 */
public final class ToastUtil {

    /**
     * Shows the toast at the top, yOffset pixels down.
     */
    public static void showToast(final Activity activity, final String text, final boolean isLong, final int yOffset) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(activity, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                toast.show();
            }
        });
    }

    public static void showNewFeatureToast(final Activity activity, final int stringResId) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(stringResId), Toast.LENGTH_LONG).show();
            }
        });
    }
}
