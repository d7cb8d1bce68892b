/*
 * Receives a location outcome. Both methods get the last saved country and city, so onFailure
 * still carries values, which may be "na".
 */
package com.zennemex.quickcurrencyconverter.util;

public interface LocationResultListener {
    void onSuccess(LocationInfo locationInfo);

    void onFailure(LocationInfo locationInfo);
}
