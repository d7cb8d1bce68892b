package com.zennemex.quickcurrencyconverter;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.zennemex.quickcurrencyconverter.activity.MainActivity;
import com.zennemex.quickcurrencyconverter.activity.RouterActivity;
import com.zennemex.quickcurrencyconverter.ads.AdsInitializer;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;
import com.zennemex.quickcurrencyconverter.history.AdController;
import com.zennemex.quickcurrencyconverter.history.HistoryWindow;
import com.zennemex.quickcurrencyconverter.historydb.DateHistory;
import com.zennemex.quickcurrencyconverter.historydb.HistoryDbHelper;
import com.zennemex.quickcurrencyconverter.historydb.HistoryManager;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

/**
 * Starts the app as a user does (permissions granted as an installer grants them, MainActivity
 * launched) and drives its floating window. Outside HTTP goes to a closed local port unless a test
 * points it at the stand-in server, so the bundled rates stay.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WindowHarness {
    protected static final String OFFLINE_PORT = "9";
    protected android.app.Application app;

    @Before
    public void installAndGoOffline() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", OFFLINE_PORT);
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        settle();
    }

    /** The app's singletons outlive a Robolectric application; a new one starts afresh. */
    @After
    public void forgetProcess() throws Exception {
        settle();
        Application.setSession(null);
        for (Class<?> c : new Class<?>[] { DateHistory.class, HistoryDbHelper.class, HistoryManager.class,
                AdsInitializer.class, AdController.class }) {
            setStatic(c, "instance", null);
        }
        for (String name : new String[] { "windowView", "adContainer", "fbAdView", "adMobView", "stats" }) {
            setStatic(HistoryWindow.class, name, null);
        }
        setStatic(RouterActivity.class, "historyWindow", null);
        setStatic(SettingsState.class, "listener", null);
        SettingsState.editingRate = false;
        NumberFormatter.resetInstance();
        Method destroy = Parse.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        destroy.invoke(null);
        Method disable = Parse.class.getDeclaredMethod("disableLocalDatastore");
        disable.setAccessible(true);
        disable.invoke(null);
    }

    protected static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        settle();
        return controller;
    }

    /** Runs the work posted to the background thread and the main looper until both are idle. */
    protected static void settle() {
        for (int i = 0; i < 4; i++) {
            CountDownLatch done = new CountDownLatch(1);
            BackgroundThread.post(done::countDown);
            try {
                done.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected List<View> windows() {
        ShadowWindowManagerImpl wm = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** The floating converter window, or null when it is not shown. */
    protected View window() {
        for (View view : windows()) {
            if (view.findViewById(R.id.popup_window) != null) {
                return view;
            }
        }
        return null;
    }

    protected void click(int id) {
        window().findViewById(id).performClick();
        settle();
    }

    protected String text(int id) {
        return ((TextView) window().findViewById(id)).getText().toString();
    }

    /** Presses the window's keys: digits, '.', the operators + - * / and C for clear. */
    protected void type(String keys) {
        for (char key : keys.toCharArray()) {
            click(key >= '0' && key <= '9' ? AdController.DIGIT_IDS[(key - '0' + 9) % 10]
                    : key == '.' ? R.id.dotBtn : key == '+' ? R.id.number_op_add : key == '-' ? R.id.number_op_minus
                    : key == '*' ? R.id.number_op_plus : key == '/' ? R.id.number_op_div : R.id.clearBtn);
        }
    }

    /**
     * The events handed to the Parse SDK for one table (e.g. "calResult_6"), once ready holds for
     * them: the SDK pins them on its own threads.
     */
    protected static List<ParseObject> events(String table, Predicate<List<ParseObject>> ready) throws Exception {
        settle();
        List<ParseObject> found = ParseQuery.getQuery(table).fromLocalDatastore().find();
        for (int wait = 0; !ready.test(found) && wait < 200; wait++) {
            Thread.sleep(50);
            found = ParseQuery.getQuery(table).fromLocalDatastore().find();
        }
        return found;
    }
}
