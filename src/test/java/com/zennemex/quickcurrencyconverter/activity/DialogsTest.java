/*
 * Robolectric tests for the daily update check and for the update and rate dialogs that
 * ShowDlgActivity shows. Each test starts offline through WindowHarness. online() starts a
 * StubServer on files from stubs/data, and stopServer shuts it down after the test. The app reads
 * the real clock, so dayAgo rewrites stored timestamps instead of advancing time. Each dialog
 * answer is checked twice: once in AppPrefs and once as an event the Parse SDK stores locally,
 * which reported polls for.
 */
package com.zennemex.quickcurrencyconverter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.parse.ParseObject;
import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.UpdateUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Predicate;

import stubserver.StubServer;

public class DialogsTest extends WindowHarness {
    private static final long DAY = 86400000L;
    private StubServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void online() throws Exception {
        server = StubServer.start(0, new File("stubs/data"));
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** Sets a stored time a day back; app code reads the real clock, which tests cannot advance. */
    private void dayAgo(String key) {
        // A day plus 1000 ms back puts the stored time just past one day, so a check of the form
        // now minus stored is at least a day passes. commit writes at once, so the next read sees
        // it.
        app.getSharedPreferences("qcc", 0).edit().putLong(key, System.currentTimeMillis() - DAY - 1000).commit();
    }

    /** Starts the app, maybe converts and clears 5, closes it after the given seconds of use: the dialog offered. */
    private Intent useAndClose(boolean act, int seconds) {
        launch();
        if (act) {
            type("5C");
        }
        // Backdates the session start so the close sees that much use: 8 puts the start 8000 ms in
        // the past.
        Application.getSession().timingState.startMillis = System.currentTimeMillis() - seconds * 1000L;
        click(R.id.closeBtn);
        assertNull(window());
        // Null when closing started no activity, which is how callers see that no dialog was
        // offered.
        return shadowOf(app).getNextStartedActivity();
    }

    private ActivityController<ShowDlgActivity> show(Intent offer) {
        // setup runs create, start and resume, and the dialog must already be showing after that.
        ActivityController<ShowDlgActivity> dlg = Robolectric.buildActivity(ShowDlgActivity.class, offer).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return dlg;
    }

    private static Intent offer(byte type) {
        return new Intent().putExtra(ShowDlgActivity.INTENT_CMD_DLG_TYPE, type);
    }

    private static void press(String label) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Finds views by their text; only a Button that is shown is clicked, so other views
        // carrying the same words are passed over.
        dialog.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button && view.isShown()) {
                view.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /** Whether the answer reached the Parse SDK, which stores it on its own threads. */
    private static boolean reported(String table, int click) throws Exception {
        // The stored click value is read as any Number and compared through intValue.
        Predicate<ParseObject> answer = event -> ((Number) event.get("click")).intValue() == click;
        // The inner anyMatch is the wait condition handed to events. The outer one checks the list
        // again, because events returns after its last retry even when the condition never held.
        return events(table, found -> found.stream().anyMatch(answer)).stream().anyMatch(answer);
    }

    private void assertStoreOpened() {
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
    }

    @Test
    public void updateCheckStoresTheLatestVersionAtMostOnceADay() throws Exception {
        launch(); // offline: nothing stored, and no check time, so the next start checks again
        // With nothing fetched, the stored code reads as this build's 39, which is not greater
        // than VERSION_CODE, so no prompt.
        assertEquals(39, AppPrefs.getLatestVersion());
        assertFalse(UpdateUtil.shouldPromptUpdate());

        online();
        UpdateUtil.checkForUpdate();
        settle();
        // The server's answer carries code 40 and name 1.6.0; the check stores both and records
        // the check time.
        assertEquals(40, AppPrefs.getLatestVersion());
        assertEquals("1.6.0", UpdateUtil.latestVersionName);
        assertTrue(UpdateUtil.shouldPromptUpdate());

        // Writing 39 back makes a fetch visible, because a fetch would restore 40.
        AppPrefs.saveLatestVersion(39, "1.5.0");
        UpdateUtil.checkForUpdate(); // within the day: not fetched
        settle();
        assertEquals(39, AppPrefs.getLatestVersion());
        dayAgo("key_ver_check_success_time");
        UpdateUtil.checkForUpdate();
        settle();
        assertEquals(40, AppPrefs.getLatestVersion());
    }

    @Test
    public void closingWithANewerVersionOffersTheUpdateWhoseConfirmOpensTheStore() throws Exception {
        online();
        // No action and no time of use; launching online stores the newer version, so closing
        // offers the update dialog.
        Intent offer = useAndClose(false, 0);
        assertEquals(ShowDlgActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals(ShowDlgActivity.DIALOG_TYPE_UPDATE, offer.getByteExtra(ShowDlgActivity.INTENT_CMD_DLG_TYPE, (byte) 0));

        ShowDlgActivity dlg = show(offer).get();
        press("Update");
        assertStoreOpened();
        assertTrue(dlg.isFinishing());
        // The confirm reaches the Parse SDK as click value 2.
        assertTrue(reported("updateDlg_2", 2));
        // Showing the dialog stored its show time, so a new prompt is not due within the day.
        assertFalse(UpdateUtil.shouldPromptUpdate()); // shown within the day
    }

    @Test
    public void updatePromptWaitsADayAfterEachShowingAndStopsAfterThree() {
        // A newer version is stored and the dialog was just shown, so no prompt is due. Moving the
        // show time a day back allows it. A count of 3 blocks it again, since fewer than 3 are
        // required.
        AppPrefs.saveLatestVersion(40, "1.6.0");
        AppPrefs.saveUpdateDialogTime();
        assertFalse(UpdateUtil.shouldPromptUpdate());
        dayAgo("key_update_dlg_show_time");
        assertTrue(UpdateUtil.shouldPromptUpdate());
        AppPrefs.saveUpdateDialogCount(3);
        assertFalse(UpdateUtil.shouldPromptUpdate());
    }

    @Test
    public void rateDialogConfirmOpensTheStoreThanksAndCountsTheConfirm() throws Exception {
        ShowDlgActivity dlg = show(offer(ShowDlgActivity.DIALOG_TYPE_RATE)).get();
        press("Rate now");
        assertStoreOpened();
        assertEquals("Thank you!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppPrefs.getRateDialogClicks());
        assertTrue(dlg.isFinishing());
        assertTrue(reported("rateDlg_1", 2));
    }

    @Test
    public void cancelOutsideTapAndLeavingAreReportedAndCloseTheActivity() throws Exception {
        // Each way out is reported with its own click value: Later is 3, an outside tap is 4 and
        // leaving is 5.
        ShowDlgActivity update = show(offer(ShowDlgActivity.DIALOG_TYPE_UPDATE)).get();
        press("Later");
        assertTrue(update.isFinishing());
        assertTrue(reported("updateDlg_2", 3));

        ShowDlgActivity rate = show(offer(ShowDlgActivity.DIALOG_TYPE_RATE)).get();
        // ACTION_OUTSIDE imitates a touch that falls outside the dialog's window.
        ShadowDialog.getLatestDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        settle();
        assertTrue(rate.isFinishing());
        assertTrue(reported("rateDlg_1", 4));

        ActivityController<ShowDlgActivity> left = show(offer(ShowDlgActivity.DIALOG_TYPE_RATE));
        left.pause(); // the user leaves without answering
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(left.get().isFinishing());
        assertTrue(reported("rateDlg_1", 5));
        // Leaving opens no store page and leaves the confirm count at 0.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, AppPrefs.getRateDialogClicks());
    }

    @Test
    public void rateDialogIsOfferedOnTheWayOutAfterSevenSecondsOfUseWithAnAction() {
        // The first two closes each lack one condition, an action or enough time; only the third
        // has an action and 8 seconds, which is more than seven, so only it offers the rate
        // dialog.
        assertNull(useAndClose(true, 0));
        assertNull(useAndClose(false, 8));
        Intent offer = useAndClose(true, 8);
        assertEquals(ShowDlgActivity.DIALOG_TYPE_RATE, offer.getByteExtra(ShowDlgActivity.INTENT_CMD_DLG_TYPE, (byte) 0));
    }

    @Test
    public void rateDialogIsNotOfferedAgainWithinADayNorAfterThreeConfirms() {
        // Showing the first offer stores its show time, so the same-day close after it offers
        // nothing.
        show(useAndClose(true, 8)); // shown now
        assertNull(useAndClose(true, 8));
        dayAgo("key_rate_dlg_show_time");
        // With the show time a day back, only the confirm count decides: 3 blocks the offer and 2
        // lets it through.
        AppPrefs.saveRateDialogClicks(3);
        assertNull(useAndClose(true, 8));
        AppPrefs.saveRateDialogClicks(2);
        assertNotNull(useAndClose(true, 8));
    }
}
