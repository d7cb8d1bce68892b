/*
 * Key listener that closes the owner with the reason "back" when the back key is released. It
 * consumes only that release; a back press and every other key pass on unhandled.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.KeyEvent;
import android.view.View;

public final class BackKeyListener2 implements View.OnKeyListener {

    final AdController owner;

    public BackKeyListener2(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_UP) {
            owner.close("back");
            return true;
        }
        return false;
    }
}
