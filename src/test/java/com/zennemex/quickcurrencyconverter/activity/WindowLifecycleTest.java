/*
 * Robolectric tests that launch MainActivity through WindowHarness and drive the floating window
 * with touch and key events built by hand. Placement is read from the x and y of the root view's
 * WindowManager.LayoutParams. A closed window is checked three ways: the view is gone, the
 * activity is finishing and the session is cleared. Each gesture ends with settle, so moves, folds
 * and reports are applied before any assertion. Usage reports are read back from the Parse SDK's
 * local datastore through events.
 */
package com.zennemex.quickcurrencyconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.parse.ParseObject;
import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.history.AdController;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The window's start, moving, pinning, folding and closing. */
public class WindowLifecycleTest extends WindowHarness {

    @Test
    public void startsCentredWithTheSavedPairAndADragMovesItForTheNextStart() {
        AppPrefs.saveCurrencyPair("EUR", "JPY");
        launch();
        AdController session = Application.getSession();
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        // Integer division centres the window and rounds down: a 480-pixel screen width and a
        // 300-pixel window give x = (480 - 300) / 2 = 90.
        int x = (screen.widthPixels - session.windowWidth) / 2, y = (screen.heightPixels - session.windowHeight) / 2;
        assertPlace(x, y);
        // The rate line's prefix shows the saved source currency, so the saved pair was restored.
        assertEquals("1 EUR =", text(R.id.tvExchangeRatePre));

        // Dragged by the amount, which takes no touch of its own, so the window root's listener moves it.
        drag(window(), 20, 150, 80, 190);
        // The drag runs from (20,150) to (80,190), so the window moves by 60 and 40. The next
        // launch reuses that place.
        assertPlace(x + 60, y + 40);
        click(R.id.closeBtn);
        launch();
        assertPlace(x + 60, y + 40);
    }

    @Test
    public void pinnedStaysOpenUnpinnedFoldsToTheIconAndTheIconUnfolds() throws Exception {
        launch();
        View panel = window().findViewById(R.id.popup_window), icon = window().findViewById(R.id.ivIcon);
        // Touch coordinates are relative to the root view. (20,150) falls inside the panel, while
        // (-20,-20) lies outside it and acts as an outside tap.
        tap(window(), 20, 150); // inside the panel
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(R.id.ivPin);
        // The pin is checked both in preferences and in the pin view's selected state.
        assertTrue(AppPrefs.isPinEnabled() && window().findViewById(R.id.ivPin).isSelected());
        tap(window(), -20, -20); // outside the panel
        assertEquals(View.VISIBLE, panel.getVisibility());

        click(R.id.ivPin);
        assertFalse(AppPrefs.isPinEnabled() || window().findViewById(R.id.ivPin).isSelected());
        tap(window(), -20, -20);
        // Once unpinned, an outside tap folds the panel to the icon and counts one explanation of
        // icon mode.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(1, AppPrefs.getIconModeExplainedCount());

        // Dragging the icon moves the window and leaves it folded; a tap unfolds it.
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window().getLayoutParams();
        // Keeps the current place so the icon drag can be checked by offset: (10,10) to (40,60)
        // moves the window by 30 and 50.
        int x = params.x, y = params.y;
        drag(icon, 10, 10, 40, 60);
        assertPlace(x + 30, y + 50);
        assertEquals(View.GONE, panel.getVisibility());
        tap(icon, 10, 10);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, icon.getVisibility());

        // The icon mode is reported when the window closes: one folding, one drag.
        click(R.id.closeBtn);
        // events waits until the SDK has stored at least one row, then the first row is read.
        ParseObject usage = events("iconMode_1", found -> found.size() > 0).get(0);
        assertEquals(1, usage.getInt("count"));
        assertEquals(1, usage.getInt("moveCount"));
    }

    @Test
    public void closeButtonAndBackKeyRemoveTheWindowAndFinish() throws Exception {
        MainActivity first = launch().get();
        click(R.id.closeBtn);
        assertClosed(first);

        MainActivity second = launch().get();
        View root = window();
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        // A down press alone must leave the window open; only the matching up event closes it.
        assertNotNull("the back key acts on release", window());
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertClosed(second);

        Set<String> reasons = new HashSet<>();
        // The two closes produce two usage events, and together their closeBy values must be
        // exactly btn and back.
        for (ParseObject usage : events("calResult_6", found -> found.size() >= 2)) {
            reasons.add(usage.getString("closeBy"));
        }
        assertEquals(Set.of("btn", "back"), reasons);
    }

    @Test
    public void launchingAgainClosesTheWindowAndTheLaunchAfterBuildsItAnew() {
        MainActivity first = launch().get();
        AdController shown = Application.getSession();
        // A launch while the window is shown closes it and finishes itself without showing a
        // window. The launch after that builds a new session object.
        MainActivity second = launch().get();
        assertClosed(first);
        assertTrue(second.isFinishing());

        launch();
        assertNotNull(window());
        assertNotNull(Application.getSession());
        assertNotSame(shown, Application.getSession());
    }


    private void assertClosed(MainActivity activity) {
        assertNull(window());
        assertTrue(activity.isFinishing());
        assertNull(Application.getSession());
    }

    private void assertPlace(int x, int y) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window().getLayoutParams();
        // Comparing one "x,y" string shows both coordinates when either one is wrong.
        assertEquals(x + "," + y, params.x + "," + params.y);
    }

    private static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        touch(view, time, MotionEvent.ACTION_DOWN, fromX, fromY);
        // A tap sends only down and up at one point. A drag adds a move to the midpoint and a move
        // to the end, so the window sees motion in two steps.
        if (fromX != toX || fromY != toY) {
            touch(view, time, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2);
            touch(view, time, MotionEvent.ACTION_MOVE, toX, toY);
        }
        touch(view, time, MotionEvent.ACTION_UP, toX, toY);
        settle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // Every event of a gesture shares the down time and takes the current uptime as its event
        // time; it is recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
