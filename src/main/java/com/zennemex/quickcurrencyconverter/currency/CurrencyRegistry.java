/*
 * Lazily built lookup tables over Currency2: currencies and currencyCodes are filled together, in
 * enum order and without NULL, so index i in one matches index i in the other, which numericCodeOf
 * relies on. Each lookup method calls initCurrencies first when the tables look empty. The margin
 * statics are read once by Currency2 when its constants are built.
 */
package com.zennemex.quickcurrencyconverter.currency;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CurrencyRegistry {
    /**
     * Starts empty and non-null; initCurrencies also recreates it if something sets it to null.
     */
    public static List<Currency2> currencies = new ArrayList<>();
    public static String[] currencyCodes;
    public static double defaultMargin = -1.0d;
    public static double unknownMargin = -2.0d;
    public static double jpyMargin = 0.08d;
    public static double twdMargin = 0.05d;
    public static double sgdMargin = 0.07d;
    public static double myrMargin = 0.06d;
    public static double gbpMargin = 0.2d;
    public static double krwMargin = 0.1d;
    public static double sekMargin = 0.08d;
    public static double thbMargin = 0.07d;
    public static double czkMargin = 0.2d;
    public static double idrMargin = 0.1d;
    public static double rubMargin = 0.18d;
    public static double inrMargin = 0.125d;
    public static double nzdMargin = 0.125d;
    public static double zarMargin = 0.14d;
    public static double audMargin = 0.1d;

    public static void initCurrencies() {
        if (currencies == null) {
            currencies = new ArrayList<>();
        }
        // Filling only an empty list keeps repeated calls from adding duplicates.
        if (currencies.size() == 0) {
            List<String> localCodes = new ArrayList<>();
            Currency2[] all = Currency2.values();
            int count = all.length;
            for (int index = 0; index < count; ++index) {
                Currency2 currency2 = all[index];
                if (currency2 != Currency2.NULL) {
                    currencies.add(currency2);
                    localCodes.add(currency2.name());
                }
            }
            // Example: USD is index 0 and EUR index 8, matching their positions in currencies.
            currencyCodes = localCodes.toArray(new String[0]);
        }
    }

    public static int currencyCount() {
        if (currencies == null || currencies.size() == 0) {
            initCurrencies();
        }
        return currencies.size();
    }

    /** Returns the position of the code in {@link #currencyCodes}, or -1 if it is not there. */
    public static int indexOfCode(String code) {
        if (currencyCodes == null) {
            initCurrencies();
        }
        String[] codes = currencyCodes;
        int count = codes.length;
        int index = 0;
        while (index < count) {
            String currentCode = codes[index];
            // Comparison is case-sensitive, unlike CurrencyConverter's lookup, so "eur" returns
            // -1.
            if (currentCode.equals(code)) {
                return index;
            }
            ++index;
        }
        return -1;
    }

    /**
     * Returns the Country name, not the currency code: 234 gives "UK" and 404 gives "India"; zero
     * or negative input, or no match, gives "UNKNOWN". The first constant in enum order that lists
     * the code wins.
     */
    public static String codeForNumeric(int numericCode) {
        String result = "UNKNOWN";
        if (numericCode > 0) {
            if (currencies == null || currencies.size() == 0) {
                initCurrencies();
            }
            Iterator<Currency2> it = currencies.iterator();
            while (it.hasNext()) {
                Currency2 currency = it.next();
                if (currency.numericCodes != null) {
                    int[] codes = currency.numericCodes;
                    int len = codes.length;
                    int i = 0;
                    while (i < len) {
                        int code = codes[i];
                        if (code == numericCode) {
                            return currency.country.name();
                        }
                        i += 1;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same search as codeForNumeric but yields the Currency2 itself, with Currency2.NULL on no
     * match; non-positive input is searched too.
     */
    public static Currency2 currencyForNumeric(int numericCode) {
        if (currencies == null || currencies.size() == 0) {
            initCurrencies();
        }
        Iterator<Currency2> it = currencies.iterator();
        while (it.hasNext()) {
            Currency2 currency = it.next();
            for (int i = 0; i < currency.numericCodes.length; ++i) {
                if (currency.numericCodes[i] == numericCode) {
                    return currency;
                }
            }
        }
        return Currency2.NULL;
    }

    /**
     * Maps a code through indexOfCode to the constant's numericCode field, the flag drawable id;
     * codes absent from currencyCodes, including lowercase ones, give -1.
     */
    public static int numericCodeOf(String strCode) {
        int index = indexOfCode(strCode);
        if (index >= 0) {
            return currencies.get(index).numericCode;
        }
        return -1;
    }
}
