/*
 * Table name shared by schema creation, inserts and queries.
 */
package com.zennemex.quickcurrencyconverter.historydb;

public final class HistoryTable {
    public static String TABLE_NAME = "history";
}
