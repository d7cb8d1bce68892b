/*
 * Key listener for the history window that hides it when the back key is released and leaves every
 * other key unhandled.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final HistoryWindow owner;
	
	BackKeyListener(HistoryWindow owner) {
		this.owner = owner;
	}
	
	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent event) {
		boolean handled = true;
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
            	// Only ACTION_UP hides the window. The down event returns false, so the back press
            	// is not consumed until it is released.
            	if (event.getAction() == KeyEvent.ACTION_UP) {
            		this.owner.hide();
            	} else {
            		handled = false;
            	}
            	break;
            default: 
            	handled = false;
        }
        return handled;
	}
}
