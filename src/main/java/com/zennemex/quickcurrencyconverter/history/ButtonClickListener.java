package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

/**
 * Closes the window on every click, reporting "btn" as the reason; the clicked view is not used.
 */
public final class ButtonClickListener implements View.OnClickListener {
	
	final AdController owner;
	
	public ButtonClickListener(AdController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void onClick(View view) {
		this.owner.close("btn");
	}
}
