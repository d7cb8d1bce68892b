package com.zennemex.quickcurrencyconverter.currency;

/**
 * Custom-rate state of the current pair, as kept in SettingsState.refreshMode.
 */
public final class RefreshMode {
    /** No custom rate for the pair. */
    public static final int DEFAULT = 0;
    /** A custom rate is saved but not locked. */
    public static final int SAVED = 1;
    /** A custom rate is saved and locked; conversions use it. */
    public static final int CUSTOM = 2;

    // Lock toggle names: ModeToggleListener flips between them; setRefreshMode locks only for CUSTOM.
    public static final int AUTO = CUSTOM;
    public static final int MANUAL = SAVED;
}
