/*
 * Checks the history window opened through RouterActivity, with its day paging, totals, ad area
 * and back key, and checks HistoryManager's split of entries into days. A @Before pins
 * Robolectric's clock to 10:00 on June 10, so entries land on known days, and idle moves the main
 * looper's clock forward for delayed tasks. openHistory clicks the icon, checks the intent it
 * started, and builds the router by hand, because Robolectric only records started activities.
 * historyWindow then finds the window among the harness's windows() by its list view.
 */
package com.zennemex.quickcurrencyconverter.history;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.activity.RouterActivity;
import com.zennemex.quickcurrencyconverter.historydb.DateHistory;
import com.zennemex.quickcurrencyconverter.historydb.HistoryDate;
import com.zennemex.quickcurrencyconverter.historydb.HistoryEntry;
import com.zennemex.quickcurrencyconverter.historydb.HistoryManager;
import com.zennemex.quickcurrencyconverter.historydb.TargetSummary;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/** The app's classes are instrumented so that their System.currentTimeMillis() reads Robolectric's clock. */
@Config(instrumentedPackages = "com.zennemex.quickcurrencyconverter")
public class HistoryWindowTest extends WindowHarness {
    /**
     * Milliseconds in a day.
     */
    private static final long DAY = 86_400_000L;
    /** 2024-06-10 00:00 local time, far from daylight-saving changes. */
    private static final long JUNE_10 = new GregorianCalendar(2024, Calendar.JUNE, 10).getTimeInMillis();

    @Before
    public void tenOClockOnJune10() {
        // Ten o'clock keeps each day's entries away from midnight, so moving the clock by one day
        // stays inside the next day.
        SystemClock.setCurrentTimeMillis(JUNE_10 + 10 * 3_600_000L);
    }

    @Test
    public void historyIconShowsTheLatestDayPrevGoesBackAndBackKeyCloses() throws Exception {
        launch();
        idle(Duration.ofSeconds(1)); // AdInitTask builds the history window
        type("12C");
        // Moving the clock one day ahead puts "5C" and "100C" on June 11, while "12C" stays on
        // June 10.
        SystemClock.setCurrentTimeMillis(JUNE_10 + DAY + 10 * 3_600_000L);
        type("5C");
        // A minute between the two June 11 entries gives them distinct times for newest-first
        // order.
        idle(Duration.ofMinutes(1));
        type("100C");

        ActivityController<RouterActivity> router = openHistory();
        View history = historyWindow();
        // USD to CAD at the bundled 1.314703, newest first
        assertEquals(asList("100 131.47", "5 6.57"), rows(history));
        // The total is 105 x 1.314703 = 138.04 over two conversions.
        assertEquals(asList("CA$ 138.04 Conversions: 2"), totals(history));
        View prev = history.findViewById(R.id.ivLeftArrow);
        // The previous-day arrow shows because an older day exists.
        assertEquals(View.VISIBLE, prev.getVisibility());

        prev.performClick();
        settle();
        // June 10 holds only 12 x 1.314703 = 15.776, shown as 15.78, and the arrow hides because
        // no older day exists.
        assertEquals(asList("12 15.78"), rows(history));
        assertEquals(asList("CA$ 15.78 Conversions: 1"), totals(history));
        assertEquals(View.INVISIBLE, prev.getVisibility());

        // A full back press is a down event followed by an up event.
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        history.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertNull(historyWindow());
        assertTrue(router.get().isFinishing());
        // The page's use is reported on closing: one prev click, one total on the shown day.
        ParseObject page = events("history_1", found -> found.size() > 0).get(0);
        assertEquals(1, page.getInt("lClick"));
        assertEquals(1, page.getInt("sumCount"));
    }

    @Test
    public void withNoHistoryTheIconToastsInstead() {
        launch();
        click(R.id.ivHistory);
        assertEquals("No history yet", ShadowToast.getTextOfLatestToast());
        // No activity was started for an empty history.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theRouterFinishesAtOnceForATargetThatShowsNothing() {
        // Each of these key_target values makes the router finish straight after setup.
        for (byte target : new byte[] {1, 7}) {
            Intent intent = new Intent(app, RouterActivity.class).putExtra("key_target", target);
            assertTrue(Robolectric.buildActivity(RouterActivity.class, intent).setup().get().isFinishing());
        }
    }

    @Test
    public void historyAdShowsAndItsClickHidesHistoryAndFoldsTheConverter() throws Exception {
        launch();
        type("12C");
        idle(Duration.ofSeconds(1)); // AdInitTask loads the fb ad, which the stand-in shows at once
        // Waits for the first ad_1 event to be stored.
        assertEquals(asList(2), adResults(1));

        openHistory();
        View history = historyWindow();
        // Only the fb container is used; the adMob view stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.adMobView).getVisibility());
        ViewGroup container = history.findViewById(R.id.fbAdViewContainer);
        ((com.facebook.a.e) container.getChildAt(0)).c.b();
        settle();
        assertNull(historyWindow());
        // the controller's poller sees the click within 100 ms and folds the window to its icon
        View popup = window().findViewById(R.id.popup_window);
        // Bounds the wait at five seconds of real time. Each pass sleeps 10 ms and runs the main
        // looper's pending work, since the poller is driven by elapsed real time.
        for (long end = System.nanoTime() + 5_000_000_000L; popup.getVisibility() != View.GONE
                && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, popup.getVisibility());
        assertEquals(View.VISIBLE, window().findViewById(R.id.ivIcon).getVisibility());
        // shown, clicked, and the next opening's ad shown
        assertEquals(asList(2, 2, 3), adResults(3));
    }

    @Test
    public void aDayHoldsRowsFromItsMidnightUpToButNotIncludingTheNext() {
        // The entries sit at June 10 midnight, 1 ms after it, 1 ms before June 11, and exactly at
        // June 11 midnight.
        long june11 = JUNE_10 + DAY;
        ArrayList<HistoryEntry> entries = new ArrayList<>(asList(entry("CAD", 10, JUNE_10, 0, 0),
                entry("EUR", 100, JUNE_10 + 1, 0.1, 0.05), entry("CAD", 20, june11 - 1, -1, -1),
                entry("CAD", 30, june11, -1, -1)));
        // The completion callback is empty, and settle lets the save finish.
        HistoryManager.getInstance().saveHistory(entries, () -> { });
        settle();
        // Only days that hold entries are listed.
        assertEquals(asList("2024-06-10", "2024-06-11"), DateHistory.getInstance().dates);

        // newest first; totals by count, surcharges applied: 100 x 2 x 1.1 x 1.05 = 231
        assertEquals(asList("[20.0, 100.0, 10.0]", "[CAD 2 60.0, EUR 1 231.0]"), load("2024-06-10"));
        // An entry at exactly midnight belongs to the new day: 30 x 2 = 60.
        assertEquals(asList("[30.0]", "[CAD 1 60.0]"), load("2024-06-11"));
    }

    /**
     * The exchange rate is fixed at 2 so that each sum is input x 2 times any surcharges; entries
     * with 0 or -1 surcharges add nothing, as CAD's 10 x 2 + 20 x 2 = 60 shows.
     */
    private static HistoryEntry entry(String target, double input, long time, double gst, double add) {
        HistoryEntry entry = new HistoryEntry();
        entry.sourceCurrency = "USD";
        entry.targetCurrency = target;
        entry.inputAmount = input;
        entry.exchangeRate = 2;
        entry.gstRate = gst;
        entry.addPercentRate = add;
        entry.timestamp = time;
        return entry;
    }

    /** The day's amounts and its totals as "CODE count sum". */
    private static List<String> load(String day) {
        List<String> loaded = new ArrayList<>();
        // The callback fills the outer list. settle runs it before the return; otherwise the list
        // would come back empty.
        HistoryManager.getInstance().loadHistory((list, summaries) -> {
            List<Double> amounts = new ArrayList<>();
            for (Object entry : list) {
                amounts.add(((HistoryEntry) entry).inputAmount);
            }
            List<String> totals = new ArrayList<>();
            for (Object o : summaries) {
                TargetSummary total = (TargetSummary) o;
                // Rounds each sum to cents, so floating-point noise does not reach the strings.
                totals.add(total.target + " " + total.count + " " + Math.round(total.sum * 100) / 100.0);
            }
            loaded.add(amounts.toString());
            loaded.add(totals.toString());
        }, new HistoryDate(day));
        settle();
        return loaded;
    }

    private static void idle(Duration duration) {
        // idleFor advances the looper's clock and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    private ActivityController<RouterActivity> openHistory() {
        click(R.id.ivHistory);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), intent.getComponent().getClassName());
        // The history icon must start RouterActivity with key_target 4.
        assertEquals(4, intent.getByteExtra("key_target", (byte) 0));
        ActivityController<RouterActivity> router = Robolectric.buildActivity(RouterActivity.class, intent).setup();
        settle();
        return router;
    }

    private View historyWindow() {
        // Returns null when no window holds the history list, which is how the tests check that it
        // closed.
        for (View view : windows()) {
            if (view.findViewById(R.id.lvHistory) != null) {
                return view;
            }
        }
        return null;
    }

    /** Each row as "input result". */
    private static List<String> rows(View history) {
        ListView list = history.findViewById(R.id.lvHistory);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Asking the adapter with a null convertView builds every row fresh, including rows
            // not laid out on screen.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(textIn(row, R.id.tvSrcInput) + " " + textIn(row, R.id.tvTargetResult));
        }
        return rows;
    }

    private static List<String> totals(View history) {
        ViewGroup area = history.findViewById(R.id.llSummaryArea);
        List<String> totals = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            View item = area.getChildAt(i);
            totals.add(textIn(item, R.id.tvTotalAmount) + " " + textIn(item, R.id.tvTotalCount));
        }
        return totals;
    }

    private static String textIn(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The ad events' results, once the Parse SDK has stored the expected number (it saves in the background). */
    private static List<Integer> adResults(int expected) throws Exception {
        // Waits until the expected count is stored. The results are sorted because background
        // saves may store the events in any order.
        List<ParseObject> events = events("ad_1", found -> found.size() >= expected);
        List<Integer> results = new ArrayList<>();
        for (ParseObject event : events) {
            assertEquals("fb", event.getString("type"));
            results.add(event.getInt("result"));
        }
        results.sort(null);
        return results;
    }
}
