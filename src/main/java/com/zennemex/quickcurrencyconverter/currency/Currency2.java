/*
 * Fixed catalogue of supported currencies, each tied to a Country, a flag drawable, a set of
 * numeric codes and a margin taken from CurrencyRegistry. CurrencyRegistry walks values() in
 * declaration order to build its lists, so that order fixes each code's index. The margin and rate
 * fields are mutable and shared app-wide, since each constant is a single instance. NULL is the
 * fallback that lookups return on no match, and the registry leaves it out.
 */
package com.zennemex.quickcurrencyconverter.currency;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;

public enum Currency2 {
    /**
     * Only USD, EUR, JPY, AUD and EGP use the five-argument constructor, so only they carry a
     * continentName; the rest leave it null.
     */
    USD(Country.USA, R.drawable.country_usa, new int[] {
            310, 311, 312, 313, 316
    }, CurrencyRegistry.defaultMargin, R.string.continent_america),
    CAD(Country.Canada, R.drawable.country_canada, new int[] {
            302
    }, CurrencyRegistry.unknownMargin),
    ARS(Country.Argentina, R.drawable.country_argentina, new int[] {
            722
    }, CurrencyRegistry.unknownMargin),
    BRL(Country.Brazil, R.drawable.country_brazil, new int[] {
            724
    }, CurrencyRegistry.unknownMargin),
    CRC(Country.CostaRica, R.drawable.country_costa_rica, new int[] {
            712
    }, CurrencyRegistry.unknownMargin),
    COP(Country.Colombia, R.drawable.country_colombia, new int[] {
            732
    }, CurrencyRegistry.unknownMargin),
    MXN(Country.Mexico, R.drawable.country_mexico, new int[] {
            334
    }, CurrencyRegistry.unknownMargin),
    CLP(Country.Chile, R.drawable.country_chile, new int[] {
            730
    }, CurrencyRegistry.unknownMargin),
    /**
     * Every numeric code in this array resolves to EUR in currencyForNumeric and to Europe in
     * codeForNumeric, as long as no earlier constant lists the same code.
     */
    EUR(Country.Europe, R.drawable.country_europeanunion, new int[] {
            232, 206, 280, 248, 244, 246, 208, 546, 547, 543, 262, 202,
            272, 222, 247, 270, 294, 278, 204, 268, 231, 293, 214
    }, CurrencyRegistry.defaultMargin, R.string.continent_europe),
    GBP(Country.UK, R.drawable.country_uk, new int[] {
            234
    }, CurrencyRegistry.gbpMargin),
    CHF(Country.Switzerland, R.drawable.country_switzerland, new int[] {
            228
    }, CurrencyRegistry.unknownMargin),
    SEK(Country.Sweden, R.drawable.country_sweden, new int[] {
            240
    }, CurrencyRegistry.sekMargin),
    NOK(Country.Norway, R.drawable.country_norway, new int[] {
            242
    }, CurrencyRegistry.unknownMargin),
    CZK(Country.Czech, R.drawable.country_czech_republic, new int[] {
            230
    }, CurrencyRegistry.czkMargin),
    JPY(Country.Japan, R.drawable.country_japan, new int[] {
            440
    }, CurrencyRegistry.jpyMargin, R.string.continent_asia),
    CNY(Country.China, R.drawable.country_china, new int[] {
            460
    }, CurrencyRegistry.defaultMargin),
    HKD(Country.HongKong, R.drawable.country_hongkong, new int[] {
            454
    }, CurrencyRegistry.defaultMargin),
    TWD(Country.Taiwan, R.drawable.country_taiwan, new int[] {
            466
    }, CurrencyRegistry.twdMargin),
    KRW(Country.SouthKorea, R.drawable.country_southkorea, new int[] {
            450
    }, CurrencyRegistry.krwMargin),
    SGD(Country.Singapore, R.drawable.country_singapore, new int[] {
            525
    }, CurrencyRegistry.sgdMargin),
    THB(Country.Thailand, R.drawable.country_thailand, new int[] {
            520
    }, CurrencyRegistry.thbMargin),
    MYR(Country.Malaysia, R.drawable.country_malaysia, new int[] {
            502
    }, CurrencyRegistry.myrMargin),
    VND(Country.Vietnam, R.drawable.country_vietnam, new int[] {
            452
    }, CurrencyRegistry.defaultMargin),
    PHP(Country.Philippines, R.drawable.country_philippines, new int[] {
            515
    }, CurrencyRegistry.defaultMargin),
    MMK(Country.Myanmar, R.drawable.country_myanmar, new int[] {
            414
    }, CurrencyRegistry.defaultMargin),
    IDR(Country.Indonesia, R.drawable.country_indonezia, new int[] {
            514
    }, CurrencyRegistry.idrMargin),
    RUB(Country.Russia, R.drawable.country_russia, new int[] {
            250
    }, CurrencyRegistry.rubMargin),
    INR(Country.India, R.drawable.country_india, new int[] {
            404, 405
    }, CurrencyRegistry.inrMargin),
    KWD(Country.Kuwait, R.drawable.country_kuwait, new int[] {
            419
    }, CurrencyRegistry.defaultMargin),
    SAR(Country.SaudiArabia, R.drawable.country_saudi_arabia, new int[] {
            420
    }, CurrencyRegistry.defaultMargin),
    AED(Country.UnitedArabEmirates, R.drawable.country_united_arab_emirates, new int[] {
            424
    }, CurrencyRegistry.defaultMargin),
    AUD(Country.Australia, R.drawable.country_australia, new int[] {
            505
    }, CurrencyRegistry.audMargin, R.string.continent_oceania),
    NZD(Country.NewZealand, R.drawable.country_newzealand, new int[] {
            548
    }, CurrencyRegistry.nzdMargin),
    EGP(Country.Egypt, R.drawable.country_egypt, new int[] {
            602
    }, CurrencyRegistry.defaultMargin, R.string.continent_africa),
    ZAR(Country.SouthAfrica, R.drawable.country_southafrica, new int[] {
            655
    }, CurrencyRegistry.zarMargin),
    /**
     * NULL has drawable -1 and no numeric codes; CurrencyRegistry skips it, so it never appears in
     * currencies or currencyCodes.
     */
    NULL(Country.NULL, -1, null, CurrencyRegistry.defaultMargin);

    public final Country country;
    /**
     * Holds the drawableId constructor argument, not any value from numericCodes;
     * CurrencyRegistry.numericCodeOf returns this value.
     */
    public final int numericCode;
    /**
     * Codes matched by CurrencyRegistry.codeForNumeric and currencyForNumeric; null only for NULL.
     */
    public final int[] numericCodes;
    /**
     * Copied from the CurrencyRegistry static when the enum initialises, so later changes to that
     * static do not reach this field; defaultMargin and unknownMargin give negative values (-1 and
     * -2), the others positive fractions such as 0.08 for JPY.
     */
    public double margin = 0;
    /**
     * Starts at 0 for every constant and is not set anywhere in this enum.
     */
    public double rate = 0;
    public String continentName = null;

    /**
     * Used by constants without a continent; continentName keeps its null initialiser.
     */
    private Currency2(Country country, int drawableId, int[] numericCodes, double margin) {
        this.country = country;
        this.numericCode = drawableId;
        this.numericCodes = numericCodes;
        this.margin = margin;
    }

    private Currency2(Country country, int drawableId, int[] numericCodes, double margin, int continentNameId) {
        this.country = country;
        this.numericCode = drawableId;
        this.numericCodes = numericCodes;
        this.margin = margin;
        // Runs while the enum class initialises, so Application.appContext must already be set
        // when Currency2 is first touched, or constructing the constant fails.
        this.continentName = Application.appContext.getString(continentNameId);
    }
}
