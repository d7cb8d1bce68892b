/*
 * Turns app events into Parse objects, one method per event kind, and saves each with
 * saveEventually. Every event starts in createEventObject, which names the table from a ParseTable
 * name and version and stamps the device id, app version, launch count and local time. Country and
 * error reports also need the SIM-derived code and the locale string, which initLocaleInfo
 * computes once and caches in static fields. initParse sets up the Parse client that these saves
 * use.
 */
package com.zennemex.quickcurrencyconverter.analytics;

import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;
import com.zennemex.quickcurrencyconverter.rates.ApiRequest;
import com.zennemex.quickcurrencyconverter.rates.RateUpdater;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;
import com.zennemex.quickcurrencyconverter.util.LocationLookup;
import com.zennemex.quickcurrencyconverter.util.LocationResultListener;
import com.parse.Parse;
import com.parse.ParseAnalytics;
import com.parse.ParseObject;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class ParseReporter {

	/**
	 * Created when the class loads, so the SIM code is read only once per process.
	 */
	static NetworkInfo2 networkInfo                   = new NetworkInfo2();
	static DateFormat                   dateFormat        = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

	/**
	 * Null means not yet computed; initLocaleInfo fills both fields.
	 */
	static String                         countryCode       = null;
	static String                         localeCode        = null;

	/**
	 * Maps known request URLs to short labels and is filled on the first server-request report.
	 */
	static ArrayMap<String, String> urlHosts = new ArrayMap<>();

	/**
	 * cross-ref geo ip and mccDecoder
	 */
	static void reportCountry(String country, String city) {
		// The cached codes must be set before they are written into the event.
		initLocaleInfo();
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_OPEN_APP);
		// Stored as SIM text with the derived code in parentheses, the same pairing used in the
		// error report header.
		event.put("locMcc"      , networkInfo.mccText + "(" + countryCode + ")");
		event.put("locIa"       , country + "(" + city + ")");
		event.put("langCountry" , localeCode);
		// For example "23(6.0)", the SDK level followed by the release name.
		event.put("devVer"      , "" + Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")");
		event.put("devManufa"   , Build.MANUFACTURER + "(" + Build.BRAND + ")");
		event.put("devDevice"   , Build.MODEL + "(" + Build.DEVICE + ")");
		event.saveEventually();

		// The same values also go out as a separate custom analytics event named "country".
		ArrayMap<String, String> hitParams = new ArrayMap<String, String>();
		hitParams.put("mcc", networkInfo.mccText);
		hitParams.put("mccCountry", countryCode);
		hitParams.put("langCountry", localeCode);
		hitParams.put("iaCountry", country);
		hitParams.put("iaCity", city);

		ParseAnalytics.trackEventInBackground("country", hitParams);
	}

	public static void initParse() {
		// The local datastore is turned on before the client is initialized.
		Parse.enableLocalDatastore(Application.appContext);

		String applicationId = "YOUR_PARSE_APPLICATION_ID";
		String clientKey     = "YOUR_PARSE_CLIENT_KEY";

		// Initialization errors are swallowed, so startup goes on without Parse.
		try {
			Parse.initialize(Application.appContext, applicationId, clientKey);
		} catch (Exception ignored) {
		}
	}

	private static ParseObject createEventObject(ParseTable table) {
		// For example, calResult with version 6 is saved to table "calResult_6".
		String finalTableName  = table.tableName + "_" + table.tableVersion;
		ParseObject    event     = new ParseObject(finalTableName);
		String device    = CommonUtil.getAndroidId(Application.appContext);
		event.put("aid"    , device);
		// Fixed at 39, which matches the "ver :39" line in error report headers.
		event.put("appVer" , 39);
		event.put("appOpen", AppPrefs.getAppLaunchTimes());
		Calendar    cal   = Calendar.getInstance();
		event.put("tNow", dateFormat.format(cal.getTime()));
		return event;
	}

	public static void registerListener() {
		LocationResultListener listener = new CountryReportListener();
		LocationLookup.getLocation(listener);
	}

	public static void reportAdResult(String adType, int result, int code, String message) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_AD);
		event.put("type", adType);
		event.put("result", result);
		event.put("code", code);
		event.put("msg", message);
		event.saveEventually();
	}

	static void initLocaleInfo() {
		if (countryCode == null) {
			// Only a non-null result is kept; if the lookup gives null, it runs again on the next
			// call.
			countryCode = CurrencyRegistry.codeForNumeric(networkInfo.mccValue);
		}

		if (localeCode == null) {
			Locale locale = Application.appContext.getResources().getConfiguration().locale;
			// For example "en_US", language then country.
			localeCode = locale.getLanguage() + "_" + locale.getCountry();
		}
	}

	public static void reportUsingResult(TimingState timingState) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_USING_RESULT);
		event.put("ccSrc", timingState.sourceCode);
		event.put("ccSrcChange", timingState.sourceChange);
		event.put("ccDst", timingState.targetCode);
		event.put("ccDstChange", timingState.targetChange);
		event.put("ccInput", timingState.input);
		event.put("ckClr", timingState.checkClear);
		event.put("ckNum", timingState.checkNumber);
		String opStr = "";
		// Joins the ops with commas and no trailing comma: {1,0,3} gives "1,0,3", and an empty
		// array gives "".
		for (int i = 0; i < timingState.checkOps.length; i++) {
			opStr += timingState.checkOps[i] + ((i < timingState.checkOps.length - 1) ? "," : "");
		}
		event.put("ckOp", opStr);
		event.put("ckSwitch", timingState.checkSwitch);
		event.put("ckHistory", timingState.checkHistory);
		event.put("closeBy", timingState.closeBy);
		event.put("customER", timingState.customRate);
		event.put("customERck", timingState.customRateCheck);
		event.put("customERLock", timingState.customRateLock);
		// Feature states are read by index 0, 1 and 2 into three separate fields.
		event.put("fPin", timingState.featureState((byte) 0));
		event.put("fGst", timingState.featureState((byte) 1));
		event.put("f10p", timingState.featureState((byte) 2));
		event.put("tStayMs", timingState.stayMs);
		event.saveEventually();
	}

	public static void reportThrowable(Throwable e, String key, String report) {
		// Crash reports carry their MD5 key, while reportException below saves an empty key.
		saveErrorEvent(key, e.toString(), report);
	}

	public static void reportException(Exception e, String report) {
		saveErrorEvent("", e.toString(), report);
	}

	private static void saveErrorEvent(String key, String reason, String report) {
		// The header below reads the cached codes, so they must be set first.
		initLocaleInfo();
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_ERR);
		event.put("key"    , key);
		event.put("reason" , reason);

		// A fixed header with app and device details comes before the caller's report text.
		String finalReport    = "QCurrency+ : 1.5.0, ver :39\n";
		finalReport += "devVer : " + Build.VERSION.SDK_INT + "(" + Build.VERSION.RELEASE + ")\n";
		finalReport += "devManufa : " + Build.MANUFACTURER + "(" + Build.BRAND + ")\n";
		finalReport += "devDevice : " + Build.MODEL + "(" + Build.DEVICE + ")\n";
		finalReport += "locMcc : " + networkInfo.mccText + "(" + countryCode + ")\n";
		finalReport += "langCountry :" + localeCode + "\n\n";
		finalReport += report;

		event.put("detail", finalReport);
		event.saveEventually();
	}

	public static void reportServerRequest(String err, long spendTimeMs, String url) {
		// check api url with keys, replaced with specified marks.

		ParseObject event = createEventObject(ParseTable.TABLE_NAME_SERVER_REQUEST);
		event.put("err",err);

		event.put("spendTimeMs",spendTimeMs);

		// Filled lazily; the exchange-rate key is chosen per device, so its URL stays the same for
		// this device.
		if (urlHosts.size() == 0) {
			urlHosts.put("http://ip-api.com/json", "ip-api.com");
			ApiRequest apiRequest = RateUpdater.createApiRequest();
			// Its label keeps only the key index, so the URL with the app id in it is not saved.
			urlHosts.put(apiRequest.url, "openexchangerates.org_" + apiRequest.keyIndex);
		}

		String host = urlHosts.get(url);
		if (host == null) {
			// Unknown URLs are saved as they are.
			host = url;
		}
		event.put("url",host);

		event.saveEventually();
	}

	public static void reportIconUsage(IconUsage iconUsage) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_ICON_USAGE);

		// Integer division makes pairs count once: 1 gives 1, 2 gives 1, 3 gives 2, 5 gives 3, and
		// 0 gives 1 because -1/2 is 0 in Java.
		event.put("count",(iconUsage.count - 1) / 2 + 1);
		event.put("tStayMs", iconUsage.elapsedMillis);
		event.put("moveCount",iconUsage.moveCount);
		event.saveEventually();
	}

	public static void reportHistory(HistoryStats stats) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_HISTORY);
		event.put("stay"     , stats.time);
		event.put("ad"       , stats.log);
		event.put("sumCount" , stats.itemCount);
		event.put("lClick"    , stats.prevClicks);
		event.put("rClick"   , stats.nextClicks);
		event.saveEventually();
	}

	public static void reportUpdateDialog(byte buttonCode) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_UPDATE_DLG);
		event.put("click" ,buttonCode);
		event.saveEventually();	}

	public static void reportRateDialog(byte buttonCode) {
		ParseObject event = createEventObject(ParseTable.TABLE_NAME_RATE_DLG);
		event.put("click" ,buttonCode);
		event.saveEventually();	}
}
