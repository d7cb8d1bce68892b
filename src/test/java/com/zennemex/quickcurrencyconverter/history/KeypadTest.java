/*
 * Types on the converter keypad through WindowHarness.type and checks the shown input, pending
 * operation and result, using the bundled USD to CAD rate of 1.314703. It also covers the three
 * surcharge toggles and the clear key. A clear writes a history row into cch.db, read back here
 * with plain SQL, and swaps the history icon's drawable after a short main-looper delay.
 */
package com.zennemex.quickcurrencyconverter.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.Spinner;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;

import org.junit.Test;

import java.time.Duration;

public class KeypadTest extends WindowHarness {

    @Test
    public void digitsAndPointConvertAtThePairsRate() {
        launch();
        type("12.5");
        assertEquals("12.5", text(R.id.tvTextInput));
        // USD to CAD with the bundled rates: 12.5 x 1.314703
        assertEquals("16.43", text(R.id.tvTextResult));
    }

    @Test
    public void operatorsCombineTwoOperandsBeforeConverting() {
        launch();
        type("12+3");
        // The pending operator and second operand show apart from the input.
        assertEquals("+ 3", text(R.id.tvOperationResult));
        assertEquals("19.72", text(R.id.tvTextResult)); // 15 x 1.314703
        type("*2"); // a chained operator works out the pending sum first
        // "*" first works out 12 + 3 = 15, which becomes the input, while 2 waits as the next
        // operand.
        assertEquals("15", text(R.id.tvTextInput));
        assertEquals("39.44", text(R.id.tvTextResult)); // 30 x 1.314703
        type("C1.5/0.5"); // each operand takes its own decimal point
        // 1.5 / 0.5 = 3, and 3 x 1.314703 = 3.94.
        assertEquals("3.94", text(R.id.tvTextResult)); // 3 x 1.314703
        type("C2-5");
        // 2 - 5 = -3 gives a negative result: -3.94.
        assertEquals("-3.94", text(R.id.tvTextResult));
    }

    @Test
    public void surchargesApplyAsHistoryRowsDoAndSurviveARestart() {
        launch();
        type("10");
        // Turning GST on changes nothing for CAD: 10 x 1.314703 = 13.147, shown as 13.15.
        click(R.id.tvGSTFee);
        assertTrue(window().findViewById(R.id.tvGSTFee).isSelected());
        assertEquals("13.15", text(R.id.tvTextResult)); // CAD has no GST
        Spinner target = window().findViewById(R.id.spinner_target);
        target.setSelection(CurrencyRegistry.indexOfCode("JPY"));
        settle();
        assertEquals("1,189.66", text(R.id.tvTextResult)); // 10 x 110.154 x 1.08 (JPY GST)
        click(R.id.tvCreditCardFee);
        // 1,189.66 x 1.015 = 1,207.51.
        assertEquals("1,207.51", text(R.id.tvTextResult)); // x 1.015
        // The second click turns the card fee off again before the ten percent goes on.
        click(R.id.tvCreditCardFee);
        click(R.id.tvTenPercent);
        assertEquals("1,308.63", text(R.id.tvTextResult)); // 1,189.66 x 1.1

        click(R.id.closeBtn);
        launch();
        type("10");
        // The toggles are saved, so the relaunched window applies ten percent without the card
        // fee.
        assertEquals("1,308.63", text(R.id.tvTextResult));
        assertTrue(window().findViewById(R.id.tvTenPercent).isSelected());
        assertFalse(window().findViewById(R.id.tvCreditCardFee).isSelected());
    }

    @Test
    public void clearSavesANonZeroAmountToHistoryAndResets() {
        launch();
        ImageView historyIcon = window().findViewById(R.id.ivHistory);
        // Clearing a zero amount saves nothing, so the icon keeps its no-history drawable.
        type("C"); // zero: nothing saved, the icon still shows no history
        assertEquals(R.drawable.ic_history_d, shadowOf(historyIcon.getDrawable()).getCreatedFromResId());
        click(R.id.tvTenPercent);
        // 12.5 + 1 = 13.5 is the amount saved by the clear, with ten percent on.
        type("12.5+1C");
        assertEquals("0", text(R.id.tvTextInput));
        assertEquals("0", text(R.id.tvTextResult));
        assertEquals("", text(R.id.tvOperationResult));

        try (SQLiteDatabase db = app.openOrCreateDatabase("cch.db", 0, null);
             Cursor row = db.rawQuery("SELECT SRC, TAR1, INPUT, EXCHANGE_RATE, IS_CUSTOM_ER, GST, ADD_PERCENT"
                     + " FROM history", null)) {
            // Exactly one row shows that the earlier zero clear stored nothing.
            assertEquals(1, row.getCount());
            row.moveToFirst();
            assertEquals("USD", row.getString(0));
            assertEquals("CAD", row.getString(1));
            assertEquals(13.5, row.getDouble(2), 1e-9);
            assertEquals(1.314703, row.getDouble(3), 1e-9);
            assertEquals(0, row.getInt(4));
            // GST was off and is stored as -1, while the ten percent is stored as 0.1.
            assertEquals(-1, row.getDouble(5), 1e-9);
            assertEquals(0.1, row.getDouble(6), 1e-9);
        }
        // The icon changes only after a delay, so the looper's clock moves 100 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.ic_history_g, shadowOf(historyIcon.getDrawable()).getCreatedFromResId());
    }
}
