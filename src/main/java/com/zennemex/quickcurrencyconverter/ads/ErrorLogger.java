package com.zennemex.quickcurrencyconverter.ads;

/**
 * getInstance is synchronized, so concurrent first calls still create only one instance.
 */
public final class ErrorLogger {
	private static ErrorLogger instance;
	
	/**
	 * Gets or creates the singleton instance (lazy init).
	 */
	public static synchronized ErrorLogger getInstance() {
        if (instance == null) {
            instance = new ErrorLogger();
        }
        
        return instance;
    }
	
	private ErrorLogger() {
	}
}
