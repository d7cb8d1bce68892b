/*
 * ShowIconTask posts this 100 ms after showing the animated icon, and it switches the history icon
 * back to ic_history_g using the owner's context.
 */
package com.zennemex.quickcurrencyconverter.history;

import com.zennemex.quickcurrencyconverter.R;

final class ResetIconTask implements Runnable {
	
	final ShowIconTask task;
	
	ResetIconTask(ShowIconTask task) {
		this.task = task;
	}
	
	@Override
	public final void run() {
		int resId = R.drawable.ic_history_g;
		task.owner.historyIcon.setImageDrawable(task.owner.context.getResources().getDrawable(resId));
	}
}
