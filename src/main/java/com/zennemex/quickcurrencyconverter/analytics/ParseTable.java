/*
 * Lists the Parse event tables, each with a version; createEventObject joins name and version with
 * an underscore, so raising a version sends new events to a new table.
 */
package com.zennemex.quickcurrencyconverter.analytics;

enum ParseTable {

	TABLE_NAME_USING_RESULT("calResult",6),
	TABLE_NAME_ERR("errCollec",3),
	TABLE_NAME_SERVER_REQUEST("serverReq",2),
	TABLE_NAME_OPEN_APP("openApp",3),
	TABLE_NAME_ICON_USAGE("iconMode",1),
	TABLE_NAME_PERF("perf",1),
	TABLE_NAME_HISTORY("history",1),
	TABLE_NAME_UPDATE_DLG("updateDlg",2),
	TABLE_NAME_AD("ad",1),
	TABLE_NAME_RATE_DLG("rateDlg",1);

	String tableName;
	int tableVersion;

	ParseTable(String tableName, int tableVersion) {
		this.tableName    = tableName;
		this.tableVersion = tableVersion;
	}
}
