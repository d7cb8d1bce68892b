/*
 * Notified when a save attempt finishes, whether or not the write succeeded.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public interface SaveCallback {
    void onSaved();
}
