package com.zennemex.quickcurrencyconverter.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats and reads amounts with the separators of the default locale, read when the instance is
 * made; resetInstance makes the next getInstance read them again.
 */
public final class NumberFormatter {
    private static NumberFormatter instance;

    public String decimalSeparator;
    public final String groupingSeparator;

    private NumberFormatter() {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        decimalSeparator = String.valueOf(symbols.getDecimalSeparator());
        groupingSeparator = String.valueOf(symbols.getGroupingSeparator());
    }

    public static synchronized NumberFormatter getInstance() {
        if (instance == null) {
            instance = new NumberFormatter();
        }
        return instance;
    }

    public static synchronized void resetInstance() {
        instance = null;
    }

    /**
     * A rate, with up to six decimals.
     */
    public String formatDouble(double value) {
        return new DecimalFormat("#,##0.######").format(value);
    }

    /**
     * Groups the integer part of typed input and keeps the separator and fraction as typed, e.g.
     * "1234.50" gives "1,234.50" and "12." stays "12.".
     */
    public String formatString(String raw) {
        int sep = raw.indexOf(decimalSeparator);
        String integer = sep < 0 ? raw : raw.substring(0, sep);
        String rest = sep < 0 ? "" : raw.substring(sep);
        int first = integer.startsWith("-") ? 1 : 0;
        StringBuilder grouped = new StringBuilder(integer);
        for (int i = integer.length() - 3; i > first; i -= 3) {
            grouped.insert(i, groupingSeparator);
        }
        return grouped + rest;
    }

    /**
     * Reads text made by formatString or formatDouble; 0 when empty or unparsable.
     */
    public double parseNumber(String text) {
        if (text == null) {
            return 0;
        }
        String plain = text.replace(groupingSeparator, "").replace(decimalSeparator, ".");
        try {
            return Double.parseDouble(plain);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Two decimals for 0 and amounts of at least 1, four for smaller ones.
     */
    public DecimalFormat pickFormat(double value) {
        if (Math.abs(value) >= 1 || value == 0) {
            return new DecimalFormat("#,##0.##");
        }
        return new DecimalFormat("#,##0.####");
    }
}
