/*
 * Checks the currency pair controls of the converter window: spinner choice, swap, where the rate
 * comes from (bundled, stored or fetched), and a typed custom rate with its lock, including what
 * survives closing and relaunching. Stored rates are seeded by writing the "qcc" preferences
 * before launch. Fetched rates come from a StubServer that the app reaches through the
 * http.proxyPort property, so startServer must run before launch. The @After hook stops any server
 * a test started.
 */
package com.zennemex.quickcurrencyconverter.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Spinner;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

public class CurrencyPairTest extends WindowHarness {
    /**
     * Milliseconds in an hour, used to backdate the saved time of stored rates.
     */
    private static final long HOUR = 3600_000L;
    private static final String UPDATED = "Exchange rates updated";
    /**
     * Stays null unless the test calls startServer.
     */
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void select(int spinnerId, String code) {
        ((Spinner) window().findViewById(spinnerId)).setSelection(CurrencyRegistry.indexOfCode(code));
        settle();
    }

    private String selected(int spinnerId) {
        return (String) ((Spinner) window().findViewById(spinnerId)).getSelectedItem();
    }

    private boolean locked() {
        // The lock icon's selected state is how the window shows that the custom rate is locked.
        return window().findViewById(R.id.lock_img).isSelected();
    }

    private void restart() {
        // Closing and launching again rebuilds the window from what it saved.
        click(R.id.closeBtn);
        launch();
    }

    private void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the responses come from stubs/data.
        server = StubServer.start(0, new File("stubs/data"));
        // Points the JVM's http.proxyPort at the server, so requests that use the proxy settings
        // reach it.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Stores rates (CAD 1.25) with the given server timestamp, saved ageHours ago. */
    private void storeRates(String timestamp, long ageHours) {
        // The timestamp is inserted unquoted, so "x" yields JSON with an unparseable timestamp.
        String json = "{\"timestamp\":" + timestamp + ",\"base\":\"USD\",\"rates\":{\"USD\":1,\"CAD\":1.25}}";
        // commit() writes at once, so the values are in place before the next launch reads them.
        app.getSharedPreferences("qcc", 0).edit().putString("exchange_data_json", json)
                .putLong("exchange_data_json_time", System.currentTimeMillis() - ageHours * HOUR).commit();
    }

    @Test
    public void choosingJpyAsTargetShowsItsRateAndConvertsWithIt() {
        launch();
        select(R.id.spinner_target, "JPY");
        assertEquals("1 USD =", text(R.id.tvExchangeRatePre));
        // 2 x 110.154 = 220.308, shown as 220.31.
        assertEquals("110.154", text(R.id.tvExchangeRate));
        type("2");
        assertEquals("220.31", text(R.id.tvTextResult));
    }

    @Test
    public void swapExchangesThePairAndInvertsTheRateAndThePairSurvivesARestart() {
        launch();
        select(R.id.spinner_target, "JPY");
        type("2");
        click(R.id.switch_img);
        assertEquals("JPY", selected(R.id.spinner_source));
        assertEquals("USD", selected(R.id.spinner_target));
        assertEquals("1 JPY =", text(R.id.tvExchangeRatePre));
        assertEquals("0.009078", text(R.id.tvExchangeRate)); // 1 / 110.154
        // 2 x 0.0090782 = 0.018156, shown as 0.0182.
        assertEquals("0.0182", text(R.id.tvTextResult));
        // Both the swapped pair and its inverted rate come back after a restart.
        restart();
        assertEquals("JPY", selected(R.id.spinner_source));
        assertEquals("USD", selected(R.id.spinner_target));
        assertEquals("0.009078", text(R.id.tvExchangeRate));
    }

    @Test
    public void ratesOverSixHoursOldAreFetchedFromTheServer() throws Exception {
        // Seven hours old, which is past the six-hour limit, so launch fetches.
        storeRates("1765000000", 7);
        startServer();
        launch();
        // 1.38 comes from the server's data, replacing the stored 1.25.
        assertEquals("1.38", text(R.id.tvExchangeRate));
        assertTrue(ShadowToast.showedToast(UPDATED));
        long storedAt = app.getSharedPreferences("qcc", 0).getLong("exchange_data_json_time", 0);
        // A successful fetch resets the saved time to now.
        assertTrue(System.currentTimeMillis() - storedAt < HOUR);
    }

    @Test
    public void offlineTheStoredRatesStayAndTheNextStartOnlineFetches() throws Exception {
        storeRates("1765000000", 7);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // Clearing the active network and marking mobile and Wi-Fi disconnected makes the app see
        // no network at all.
        connectivity.setActiveNetworkInfo(null);
        for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
            connectivity.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        launch();
        // The stored 1.25 stays in use and a network-failure toast shows instead.
        assertEquals("1.25", text(R.id.tvExchangeRate));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.exchange_rate_updated_fail_network)));
        assertFalse(ShadowToast.showedToast(UPDATED));

        click(R.id.closeBtn);
        // The stored rates are still seven hours old, so the launch after the network comes back
        // fetches 1.38.
        connectivity.setActiveNetworkInfo(activeNetwork);
        startServer();
        launch();
        assertEquals("1.38", text(R.id.tvExchangeRate));
    }

    @Test
    public void freshStoredRatesAreUsedOnlyWhenNewerThanTheBundledOnes() throws Exception {
        // With stored rates only one hour old nothing is fetched, so the rate shown tells whether
        // the stored or the bundled rates won.
        startServer(); // fresh rates are not fetched again
        // Each case is a stored timestamp and the expected CAD rate: the stored 1.25 for a
        // timestamp newer than the bundled one, and the bundled 1.314703 for an older timestamp or
        // an unparseable one.
        String[][] cases = { { "1765000000", "1.25" }, { "1000", "1.314703" }, { "x", "1.314703" } };
        for (String[] stored : cases) {
            storeRates(stored[0], 1);
            launch();
            // The timestamp is the failure message, so a failure names its case.
            assertEquals(stored[0], stored[1], text(R.id.tvExchangeRate));
            click(R.id.closeBtn);
        }
    }

    @Test
    public void aTypedCustomRateConvertsAndSurvivesARestartForThePairAndItsReverse() {
        launch();
        // Tapping the rate starts rate editing: the digits typed go to the rate, and the amount
        // input stays 0.
        click(R.id.tvExchangeRate);
        type("1.5");
        assertEquals("1.5", text(R.id.tvExchangeRate));
        assertEquals("0", text(R.id.tvTextInput));
        // The second tap ends editing and leaves the custom rate locked.
        click(R.id.tvExchangeRate);
        assertTrue(locked());
        type("2.5");
        // 2.5 x 1.5 = 3.75.
        assertEquals("3.75", text(R.id.tvTextResult));
        restart();
        type("2");
        assertEquals("1.5", text(R.id.tvExchangeRate));
        // After the restart, 2 x 1.5 = 3.
        assertEquals("3", text(R.id.tvTextResult));
        click(R.id.switch_img);
        // Swapping uses the inverse of the custom rate: 1 / 1.5 = 0.666667, and 2 / 1.5 = 1.333,
        // shown as 1.33.
        assertEquals("0.666667", text(R.id.tvExchangeRate));
        assertEquals("1.33", text(R.id.tvTextResult));
        restart();
        assertEquals("CAD", selected(R.id.spinner_source));
        assertEquals("0.666667", text(R.id.tvExchangeRate));
    }

    @Test
    public void theLockFreesOrLocksTheCustomRateAndIsRestoredPerPair() {
        launch();
        // The edit icon toggles rate editing, as tapping the rate does.
        click(R.id.edit_img);
        type("1.5");
        click(R.id.edit_img);
        click(R.id.lock_img);
        assertFalse(locked());
        // Unlocking falls back to the bundled 1.314703.
        assertEquals("1.314703", text(R.id.tvExchangeRate));
        restart();
        assertFalse(locked());
        click(R.id.lock_img);
        assertTrue(locked());
        // Locking again restores the saved 1.5, so the custom rate is kept while it is unlocked.
        assertEquals("1.5", text(R.id.tvExchangeRate));
        select(R.id.spinner_target, "JPY"); // no custom rate for USD-JPY
        assertFalse(locked());
        select(R.id.spinner_target, "CAD");
        assertTrue(locked());
        click(R.id.switch_img); // the reverse pair shares the rate and its lock
        assertTrue(locked());
        click(R.id.lock_img);
        assertEquals("0.760628", text(R.id.tvExchangeRate)); // 1 / 1.314703
    }
}
