/*
 * Loads exchange rates into a CurrencyConverter. It first uses stored or bundled JSON, whichever
 * has the later timestamp, and fetches from the network when the stored data is more than six
 * hours old. parseRates applies the base, timestamp and per-currency rates, saves only network
 * responses, and tells the listener how loading ended. The app id used for fetching is picked per
 * device from a fixed list.
 */
package com.zennemex.quickcurrencyconverter.rates;

import android.text.TextUtils;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.currency.Currency2;
import com.zennemex.quickcurrencyconverter.currency.CurrencyConverter;
import com.zennemex.quickcurrencyconverter.currency.LoadListener;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;
import com.zennemex.quickcurrencyconverter.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class RateUpdater {

	/**
	 * When true, loadRates parses only the bundled sample JSON, flagged as a network response, so
	 * it is also stored.
	 */
	private static boolean useMock = false;
	private static boolean mockError = false;
	private static List<String> apiKeys = new ArrayList<>(7);
	static {
		apiKeys.add("YOUR_OXR_APP_ID_1");
		apiKeys.add("YOUR_OXR_APP_ID_2");
		apiKeys.add("YOUR_OXR_APP_ID_3");
		apiKeys.add("YOUR_OXR_APP_ID_4");
		apiKeys.add("YOUR_OXR_APP_ID_5");
		apiKeys.add("YOUR_OXR_APP_ID_6");
		apiKeys.add("YOUR_OXR_APP_ID_7");
	}

	public static ApiRequest createApiRequest() {
		int deviceDigit = CommonUtil.getDeviceDigit(Application.appContext);
		// For example, device digit 10 with seven keys gives 10 % 7 = 3, the fourth key.
		int selectedKey = deviceDigit % apiKeys.size();
		String curAppId = apiKeys.get(selectedKey);
		return new ApiRequest(selectedKey, curAppId);
	}

	public static void loadRates(CurrencyConverter converter, LoadListener loadListener) {
		String rawRates = null;
		if (useMock) {
			rawRates = (mockError) ? SampleResponses.errorResponse : SampleResponses.sampleRates;
			parseRates(rawRates, converter, loadListener, /*isNetworkResponse*/true);
			return;
		}

		rawRates = AppPrefs.getExchangeData();
		long lastExchangeTime = AppPrefs.getExchangeDataTime();
		if (!TextUtils.isEmpty(rawRates)) {
			// Fall back to the bundled rates when the stored data is older or unreadable.
			int order = compareTimestamps(SampleResponses.sampleRates, rawRates);
			// NEWER means the bundled timestamp is strictly later; on a tie the stored data is
			// kept.
			if (order == TimestampOrder.ERROR || order == TimestampOrder.NEWER) {
				rawRates = SampleResponses.sampleRates;
			}
		} else {
			rawRates = SampleResponses.sampleRates;
		}

		// Local rates are applied first, so the converter has values before any fetch.
		parseRates(rawRates, converter, loadListener, /*isNetworkResponse*/false);

		// six hours
		long expiresAfterMs = 21600000L;
		// For example, data saved seven hours ago gives 25,200,000 ms, above 21,600,000, so a
		// fetch follows.
		long expiredMs = System.currentTimeMillis() - lastExchangeTime;
		boolean exchangeNotUpdated = (expiredMs > expiresAfterMs);
		if (exchangeNotUpdated) {
			if (!NetworkUtil.isNetworkAvailable()) {
				// The listener has already had onLoadFinished(false) for the local rates, so here
				// it gets a second callback.
				loadListener.onLoadFailed();
				return;
			}

			ApiRequest apiRequest = createApiRequest();
			rawRates = CommonUtil.fetchUrlContent(apiRequest.url, 10000);
			parseRates(rawRates, converter, loadListener, /*isNetworkResponse*/true);
		}
	}

	/**
	 * Returns NEWER only when the first JSON's timestamp is strictly greater; a missing timestamp
	 * reads as 0. Bundled 100 against stored 200 gives OLDER.
	 */
	private static int compareTimestamps(String first, String second) {
		try {
			int prev;
			JSONObject rates = new JSONObject(first);
			long prevTimestamp = 0;
			if (rates.has("timestamp")) {
				prevTimestamp = rates.getLong("timestamp");
			}

			long timestamp = 0;
			rates = new JSONObject(second);
			if (rates.has("timestamp")) {
				timestamp = rates.getLong("timestamp");
			}
			if (prevTimestamp > timestamp) {
				prev = TimestampOrder.NEWER;
			} else {
				prev = TimestampOrder.OLDER;
			}
			return prev;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when either string fails to parse as JSON.
		return TimestampOrder.ERROR;
	}

	private static void parseRates(String rawRates, CurrencyConverter converter, LoadListener loadListener, boolean isNetworkResponse) {
		JSONObject rates = null;
		try {
			rates = new JSONObject(rawRates);
			// An "error" field ends loading with a failure before the converter is touched.
			if (rates.has("error")) {
				loadListener.onLoadFailed();
				return;
			}

			if (rates.has("base")) {
				String base = rates.getString("base");
				converter.rebaseRates(base);
			}

			if (rates.has("timestamp")) {
				long timestamp = rates.getLong("timestamp");
				// Converts seconds to milliseconds, so 1,500,000,000 becomes 1,500,000,000,000.
				timestamp *= 1000;
				Date date = new Date(timestamp);
				converter.lastUpdated = date;
			}

			if (rates.has("rates")) {
				JSONObject rateObj = rates.getJSONObject("rates");

				// Only currencies in Currency2 are taken; other keys are ignored, and currencies
				// missing here keep their earlier rates.
				for (Currency2 c : Currency2.values()) {
					if (rateObj.has(c.name())) {
						Double rate = rateObj.getDouble(c.name());
						converter.rateMap.put(c, rate);
					}
				}
			}
			// Only fetched rates are stored: storing loaded ones would stamp old rates as new, and
			// the six-hour check would then skip the next fetch.
			if (isNetworkResponse) {
				AppPrefs.saveExchangeData(rawRates);
			}
			// The flag tells the listener whether these rates came from the network.
			loadListener.onLoadFinished(isNetworkResponse);
		} catch (JSONException e) {
			// A JSON error partway through leaves whatever was applied before it in the converter.
			loadListener.onLoadFailed();
		}
	}
}
