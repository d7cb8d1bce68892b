package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.R;

/**
 * Sets the history icon. When active with style > 0 it shows the animated icon and resets it after
 * 100 ms.
 */
final class ShowIconTask implements Runnable {
	
	final AdController owner;
	final boolean active;
	final int style;
	
	ShowIconTask(AdController owner, boolean active, int style) {
		this.owner = owner;
		this.active = active;
		this.style = style;
	}
	
	@Override
	public final void run() {
		int resId = R.drawable.ic_history_d;
		if (active) {
			resId = style > 0 ? R.drawable.ic_history_anim : R.drawable.ic_history_d;
			owner.historyIcon.setImageDrawable(owner.context.getResources().getDrawable(resId));
			// With a null handler no reset is posted, so the animated icon stays.
			if (style > 0 && owner.handler != null) {
				owner.handler.postDelayed(new ResetIconTask(this), 100);
			}
		} else {
			resId = style > 0 ? R.drawable.ic_history_g : R.drawable.ic_history_d;
			owner.historyIcon.setImageDrawable(owner.context.getResources().getDrawable(resId));
		}
	}
}
