/*
 * Calls AdController.pollAds() about every 100 ms until the thread is interrupted; an interrupt
 * during the sleep ends the loop.
 */
package com.zennemex.quickcurrencyconverter.history;

final class PollingTask implements Runnable {
	
	final AdController owner;
	
	PollingTask(AdController owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				break;
			}
			
			owner.pollAds();
		}
	}
}
