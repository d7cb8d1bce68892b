/*
 * Key listener that hides the history window on any back key event, down or up, and returns false
 * for every other key.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.KeyEvent;
import android.view.View;

final class KeyCloseListener implements View.OnKeyListener {
	final HistoryWindow owner;
	
	KeyCloseListener(HistoryWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(View notUsed, int keyCode, KeyEvent event) {
		boolean handled = true;
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            	// Unlike BackKeyListener, it does not check the action, so the down event already
            	// closes the window.
            	this.owner.hide();
            	break;
            default:
            	handled = false;
        }
        return handled;
	}
}
