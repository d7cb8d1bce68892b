/*
 * Answers whether the device reports a MIUI version name and also passes a version-specific check.
 * The getprop result is read once through a child process and cached as a present/absent flag. On
 * "V5" it tests one of this package's application flag bits; on "V6" or "V7" it queries the app
 * ops service through reflection; any other version gives false. Failures give fixed answers
 * instead of throwing: a failed app ops lookup gives true, and a failed reflective check gives
 * false.
 */
package com.zennemex.quickcurrencyconverter.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.Application;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MiuiChecker {
    /**
     * Null until the first isMiui call; only the property check is cached, and the
     * version-specific check runs again on every call.
     */
    private static Boolean isMiuiCache;

    private static boolean isMiuiV5() {
        // This reads the Java system property of that name through System.getProperty, not the
        // getprop output, and matches "V5" case-insensitively.
        String ver = System.getProperty("ro.miui.ui.version.name", "UNKNOWN");
        return ver != null && ver.equalsIgnoreCase("V5");
    }

    private static String readSystemProperty(String proName) {
        BufferedReader in = null;

        String result;
        try {
            // Runs the getprop command in a child process and keeps only the first line of its
            // output.
            Process p = Runtime.getRuntime().exec("getprop " + proName);
            in = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            result = in.readLine();
            in.close();
        } catch (IOException e) {
            DebugLog.flush();
            return null;
        } finally {
            // Closing a BufferedReader that is already closed has no effect, so this second close
            // after a successful read is harmless.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    DebugLog.flush();
                }
            }
        }
        DebugLog.flush();
        return result.trim();
    }

    public static boolean isMiui() {
        boolean result = false;
        if (isMiuiCache == null) {
            String mcv = readSystemProperty("ro.miui.ui.version.name");
            // Empty output or the literal "UNKNOWN" counts as absent.
            isMiuiCache = !TextUtils.isEmpty(mcv) && !mcv.equals("UNKNOWN");
            DebugLog.flush();
        }
        if (isMiuiCache) {
            if (isMiuiV5()) {
                result = isMiuiFromPackageFlags();
            } else {
                // V6 and V7 are checked through the app ops service
                String ver = System.getProperty("ro.miui.ui.version.name", "UNKNOWN");
                if (ver != null && (ver.equalsIgnoreCase("V6") || ver.equalsIgnoreCase("V7"))) {
                    result = isMiuiFromAppOps();
                }
            }
        }
        return result;
    }

    private static boolean isMiuiFromPackageFlags() {
        boolean result = false;
        // The V5 test is repeated here, so the method returns false when called on any other
        // version.
        if (isMiuiV5()) {
            Context context = Application.appContext;
            String myPackage = context.getPackageName();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(myPackage, 0);
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                // Which flag bit is tested depends on whether the SDK is at least KitKat; the
                // result is true when the chosen bit is clear.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if ((appInfo.flags & 33554432) == 0) {
                        result = true;
                    }
                    return result;
                } else if ((appInfo.flags & 134217728) == 0) {
                    result = true;
                }
                return result;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
        return false;
    }

    private static boolean isMiuiFromAppOps() {
        Context context = Application.appContext;
        String pkgName = context.getPackageName();
        // Starts as true, so a failure while getting the uid or checking the op reports true.
        boolean result = true;
        try {
            int uid = context.getPackageManager().getPackageInfo(pkgName, 0).applicationInfo.uid;
            result = checkAppOp(context, uid, pkgName);
        } catch (Throwable th) {
        }
        return result;
    }

    // True when app op 24 is not in the allowed mode for this package.
    private static boolean checkAppOp(Context context, int uid, String myPackage) {
        try {
            // Both constants are looked up by name through reflection; for a static field,
            // Field.get and getInt ignore the object passed in.
            Class<?> classContext = Class.forName("android.content.Context");
            Field fieldServiceName = classContext.getDeclaredField("APP_OPS_SERVICE");
            fieldServiceName.setAccessible(true);
            Object serviceName = fieldServiceName.get(classContext);
            // When the service-name constant is not a String, the check reports false without
            // calling the service.
            if (!(serviceName instanceof String)) {
                return false;
            }
            Object appOps = classContext.getMethod("getSystemService", String.class).invoke(context, serviceName);
            Class<?> classAppOps = Class.forName("android.app.AppOpsManager");
            Field fieldMode = classAppOps.getDeclaredField("MODE_ALLOWED");
            fieldMode.setAccessible(true);
            int modeAllowed = fieldMode.getInt(classAppOps);
            Method methodCheckOp = classAppOps.getMethod("checkOp", Integer.TYPE, Integer.TYPE, String.class);
            // checkOp takes the op number, the uid and the package name, and returns a mode that
            // is compared with MODE_ALLOWED.
            int mode = (Integer) methodCheckOp.invoke(appOps, 24, uid, myPackage);
            return mode != modeAllowed;
        } catch (Exception e) {
        }
        return false;
    }
}
