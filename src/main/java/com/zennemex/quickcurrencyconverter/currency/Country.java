/*
 * Regions that each Currency2 constant points to; codeForNumeric returns these names, and NULL
 * backs Currency2.NULL when no currency matches.
 */
package com.zennemex.quickcurrencyconverter.currency;

public enum Country {
    Australia,
    Canada,
    Czech,
    Switzerland,
    China,
    Egypt,
    Europe,
    UK,
    HongKong,
    India,
    Indonesia,
    Japan,
    Kuwait,
    SaudiArabia,
    UnitedArabEmirates,
    SouthKorea,
    Malaysia,
    NewZealand,
    Singapore,
    Taiwan,
    Thailand,
    Vietnam,
    Philippines,
    Myanmar,
    USA,
    CostaRica,
    Argentina,
    Brazil,
    Colombia,
    Mexico,
    Russia,
    SouthAfrica,
    Sweden,
    Norway,
    Chile,
    NULL
}
