/*
 * Reads the SIM operator code once, at construction, and keeps its text and, when that text parses
 * as an integer, its numeric value.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;

final class NetworkInfo2 {
	/**
	 * Stays -1 when the text is empty, the literal "null", or not a number.
	 */
	public int    mccValue = -1;
	public String mccText  = "UNKNOWN";

	NetworkInfo2() {
		mccText = CommonUtil.getSimOperatorCode(Application.appContext);
		if (!TextUtils.isEmpty(mccText) && !mccText.equals("null")) {
			try {
				mccValue = Integer.parseInt(mccText.trim());
			} catch (Exception ignored) {
			}
		}
	}
}
