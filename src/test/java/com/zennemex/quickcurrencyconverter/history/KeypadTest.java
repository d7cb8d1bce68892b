package com.zennemex.quickcurrencyconverter.history;

import static org.junit.Assert.assertEquals;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.WindowHarness;

import org.junit.Test;

public class KeypadTest extends WindowHarness {

    @Test
    public void digitsAndPointConvertAtThePairsRate() {
        launch();
        type("12.5");
        assertEquals("12.5", text(R.id.tvTextInput));
        // USD to CAD with the bundled rates: 12.5 x 1.314703
        assertEquals("16.43", text(R.id.tvTextResult));
    }
}
