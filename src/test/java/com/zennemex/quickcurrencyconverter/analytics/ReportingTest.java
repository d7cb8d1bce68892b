/*
 * Drives the converter window through WindowHarness and checks what reaches the Parse SDK and the
 * tracker: the opening event, the window's usage counts, a failed rate request, and error events
 * from both ReportUtil.reportException and the default uncaught-exception handler. Stored events
 * are read back with the harness's events(name, predicate), which returns one event class's
 * objects once the predicate accepts the list. The two private helpers narrow such a list to a
 * single object. The uncaught-handler test replaces the JVM-wide default handler and puts the
 * installed one back in a finally block, so later tests still see it.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.parse.ParseObject;
import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;

import org.junit.Test;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app hands the Parse SDK. */
public class ReportingTest extends WindowHarness {

    @Test
    public void aRunReportsTheOpeningTheUsageAndAFailedFetch() throws Exception {
        // A location found by an earlier run, so the opening is reported with a country.
        AppPrefs.saveLocation("Australia", "Sydney", System.currentTimeMillis());
        launch();
        // "12+3C" presses three digits, one plus and the clear key, and the clear reports usage
        // with closeBy "none". The close button then reports again with closeBy "btn".
        type("12+3C");
        click(R.id.closeBtn);

        // only() fails unless exactly one opening event exists; locIa joins the saved country and
        // city as country(city), here "Australia" and "Sydney" giving "Australia(Sydney)".
        assertEquals("Australia(Sydney)", only(events("openApp_3", e -> e.size() > 0)).getString("locIa"));
        // The tracker gets the opened screen and the launch time.
        List<Map<String, String>> hits = Application.getTracker().hits;
        // A hit keeps its parameters in a map: "&cd" holds the screen name and "&t" the hit type.
        assertTrue(hits.stream().anyMatch(hit -> "MAIN".equals(hit.get("&cd")) && "screenview".equals(hit.get("&t"))));
        assertTrue(hits.stream().anyMatch(hit -> "launch_time2".equals(hit.get("&utv"))));

        Map<String, ParseObject> usage = new HashMap<>();
        // The predicate size > 1 makes events() wait until both usage events are stored.
        for (ParseObject event : events("calResult_6", e -> e.size() > 1)) {
            usage.put(event.getString("closeBy"), event);
        }
        // Keying by closeBy folds any repeat, so a size of 2 proves the two kinds of event; on
        // failure the message lists the keys found.
        assertEquals(usage.keySet().toString(), 2, usage.size());
        assertNotNull("the clear reports the window's usage so far", usage.get("none"));
        ParseObject closed = usage.get("btn");
        // The counts cover the whole window session: three digit keys (1, 2, 3), the single "+" in
        // the first of the four operator slots, and one clear.
        assertEquals(3, closed.getInt("ckNum"));
        assertEquals("1,0,0,0", closed.getString("ckOp"));
        assertEquals(1, closed.getInt("ckClr"));
        assertEquals("USD", closed.getString("ccSrc"));
        assertEquals("CAD", closed.getString("ccDst"));

        // The rates are fetched at start; the outside server is unreachable here.
        ParseObject failed = rateRequest(events("serverReq_2", e -> rateRequest(e) != null));
        assertNotNull(failed);
        // A failed fetch carries a non-empty err text.
        assertFalse(failed.getString("err").isEmpty());
    }

    @Test
    public void aReportedExceptionGivesAnErrorEvent() throws Exception {
        // The second argument is a caller tag that ends up at the tail of the event's detail.
        ReportUtil.reportException(new IllegalArgumentException("bad amount"), "ReportingTest::where");
        ParseObject error = only(events("errCollec_3", e -> e.size() > 0));
        assertEquals("java.lang.IllegalArgumentException: bad amount", error.getString("reason"));
        // The detail ends with a blank line and then the tag.
        assertTrue(error.getString("detail").endsWith("\n\nReportingTest::where"));
    }

    @Test
    public void anUncaughtExceptionIsReportedAndHandedToThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        // This relies on the harness having launched the app so that AppInitializer has already
        // run.
        assertTrue("AppInitializer installs the CrashHandler", installed instanceof CrashHandler);
        List<Throwable> handedOn = new ArrayList<>();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        try {
            // Order matters: the recorder must be the default when the CrashHandler below is
            // built, since handedOn.size() == 1 shows the handler passes the crash on to whatever
            // was default before it.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn.add(e));
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
            thread.start();
            // join makes sure the crash was handled before the assertions run.
            thread.join();
        } finally {
            // Restores AppInitializer's handler even if the thread or the join fails.
            Thread.setDefaultUncaughtExceptionHandler(installed);
        }

        assertEquals(1, handedOn.size());
        StringWriter trace = new StringWriter();
        // Prints the stack trace the same way the key is built, so md5ToLong of this text, in
        // decimal, must equal the event's key.
        handedOn.get(0).printStackTrace(new PrintWriter(trace));
        ParseObject error = only(events("errCollec_3", e -> e.size() > 0));
        assertEquals("java.lang.IllegalStateException: crash", error.getString("reason"));
        assertEquals(String.valueOf(CommonUtil.md5ToLong(trace.toString())), error.getString("key"));
    }

    /**
     * Returns the first request whose url starts with the rate host prefix, or null. The null lets
     * it serve both as the wait predicate and as the lookup.
     */
    private static ParseObject rateRequest(List<ParseObject> requests) {
        for (ParseObject request : requests) {
            if (request.getString("url").startsWith("openexchangerates.org_")) {
                return request;
            }
        }
        return null;
    }


    /**
     * Fails unless the list holds exactly one event, then returns it.
     */
    private static ParseObject only(List<ParseObject> events) {
        assertEquals(1, events.size());
        return events.get(0);
    }
}
