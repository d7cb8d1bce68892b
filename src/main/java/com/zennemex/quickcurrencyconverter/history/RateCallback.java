/*
 * Marker interface with no methods; it only names a type.
 */
package com.zennemex.quickcurrencyconverter.history;

public interface RateCallback {
}
