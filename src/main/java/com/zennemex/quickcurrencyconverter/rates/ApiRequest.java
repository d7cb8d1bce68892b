/*
 * Holds the latest-rates URL built from one API app id, with that id's index in the key list.
 */
package com.zennemex.quickcurrencyconverter.rates;

public final class ApiRequest {
	public int keyIndex;
	public String url;

	public ApiRequest(int keyIndex, String appId) {
		this.keyIndex = keyIndex;
		url = "http://openexchangerates.org/api/latest.json?app_id=" + appId;
	}
}
