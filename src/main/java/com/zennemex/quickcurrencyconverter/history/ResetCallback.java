/*
 * UpdateCallback that sets the static AdController.instance to null on onFinished and does nothing
 * on onReady.
 */
package com.zennemex.quickcurrencyconverter.history;

final class ResetCallback implements UpdateCallback {

    final AdController owner;

    ResetCallback(final AdController instance) {
        owner = instance;
    }

    @Override
    public final void onFinished() {
        // Clears the static instance only on finish.
        AdController.instance = null;
    }

    @Override
    public final void onReady() {

    }
}
