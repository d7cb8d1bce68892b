/*
 * Plain mutable holder for one geocoded place; a result built by LocationProvider always has a
 * non-empty country.
 */
package com.zennemex.quickcurrencyconverter.util.location;

public final class LocationResult {
    public String country;
    public String city;
    public String state;

    public LocationResult(String country, String city, String state) {
        this.country = country;
        this.city = city;
        this.state = state;
    }
}
