/*
 * Plain mutable holder that pairs a country string with a city string; it is what
 * LocationResultListener callbacks receive.
 */
package com.zennemex.quickcurrencyconverter.util;

public final class LocationInfo {
    public String country;
    public String city;

    public LocationInfo(String country, String city) {
        this.country = country;
        this.city = city;
    }
}
