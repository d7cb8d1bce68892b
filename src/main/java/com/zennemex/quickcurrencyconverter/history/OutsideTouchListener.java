/*
 * Touch listener that hides the history window when a quick tap lands outside the touched view's
 * visible screen rect.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
	final HistoryWindow owner;
	final Rect bounds;
	
	OutsideTouchListener(HistoryWindow owner, Rect bounds) {
		this.owner = owner;
		this.bounds = bounds;
	}
	
	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		final int x = (int)event.getX();
		final int y = (int)event.getY();
		// a quick press and release counts as a tap
		boolean isTap = false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.owner.touchDownTime = System.currentTimeMillis();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// A tap is an ACTION_UP within 250 ms of the last ACTION_DOWN; for example, down at
			// 1000 and up at 1200 counts, while up at 1300 does not.
			if (System.currentTimeMillis() - this.owner.touchDownTime < 250) {
				isTap = true;
			}
		}
		
        // The rect is refilled on each event from the view's current global visible area.
        view.getGlobalVisibleRect(this.bounds);
        
        if (!this.bounds.contains(x, y) && isTap) {
        	this.owner.hide();
        }
        
        // Always returns false, so the touch still reaches the view's normal handling.
        return false;
	}
}
