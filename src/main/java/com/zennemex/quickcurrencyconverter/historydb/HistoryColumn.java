/*
 * Column names of the history table; each constant's name is used as the SQL column name.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public enum HistoryColumn {
    SRC, TAR1, TAR2, INPUT, EXCHANGE_RATE, IS_CUSTOM_ER, GST, ADD_PERCENT, COUNTRY, CITY, TIMESTAMP
}
