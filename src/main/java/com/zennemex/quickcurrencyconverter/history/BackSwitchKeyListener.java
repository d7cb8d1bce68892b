/*
 * Key listener that closes the owner with the reason "back" when the back key is released, like
 * BackKeyListener2, but chooses the case with a switch over the key code.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.KeyEvent;
import android.view.View;

public final class BackSwitchKeyListener implements View.OnKeyListener {

    final AdController owner;

    public BackSwitchKeyListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Stays false unless the back key is released, so a back press and every other key return
        // false and the event goes on to other handlers.
        boolean result = false;
        switch (keyCode) {
            // Acts only on the back key's release, as BackKeyListener2 does.
            case KeyEvent.KEYCODE_BACK:
            if (event.getAction() == KeyEvent.ACTION_UP)
            {
                owner.close("back");
                result = true;
            }
            default:
                break;
        }
        return result;
    }
}
