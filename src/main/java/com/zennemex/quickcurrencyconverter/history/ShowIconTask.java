package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.R;

/**
 * Sets the history icon. Just after a save, with history kept, it shows the animated icon and resets
 * it after 100 ms.
 */
final class ShowIconTask implements Runnable {
	
	final AdController owner;
	final boolean justSaved;
	final int historyDays;
	
	ShowIconTask(AdController owner, boolean justSaved, int historyDays) {
		this.owner = owner;
		this.justSaved = justSaved;
		this.historyDays = historyDays;
	}
	
	@Override
	public final void run() {
		int resId = R.drawable.ic_history_d;
		if (justSaved) {
			resId = historyDays > 0 ? R.drawable.ic_history_anim : R.drawable.ic_history_d;
			owner.historyIcon.setImageDrawable(owner.context.getResources().getDrawable(resId));
			// With a null handler no reset is posted, so the animated icon stays.
			if (historyDays > 0 && owner.handler != null) {
				owner.handler.postDelayed(new ResetIconTask(this), 100);
			}
		} else {
			resId = historyDays > 0 ? R.drawable.ic_history_g : R.drawable.ic_history_d;
			owner.historyIcon.setImageDrawable(owner.context.getResources().getDrawable(resId));
		}
	}
}
