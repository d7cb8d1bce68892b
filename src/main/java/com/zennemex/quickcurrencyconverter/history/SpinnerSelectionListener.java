package com.zennemex.quickcurrencyconverter.history;

import android.view.View;
import android.widget.AdapterView;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
	
	final AdController owner;
	final CurrencySpinnerAdapter adapter;
	
	public SpinnerSelectionListener(AdController owner, CurrencySpinnerAdapter adapter) {
		this.owner = owner;
		this.adapter = adapter;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String code = CurrencySpinnerAdapter.getCurrencyCode(position);
		// A code of "idx_err" is reported and leaves selectedSource and all other state untouched.
		if (code.equals("idx_err")) {
			ReportUtil.reportException(new Exception("idx_err"), 
					"[#680]spinnerSource.setOnItemSelectedListener, pos:" + position + ", id:" + id);
			return;
		}
		owner.selectedSource = code;
		owner.selectionTracker.track(owner.selectedSource);
		owner.state.adapterCount++;
		// updateDisplay runs only when refreshRates returns true; saving, recalculating and
		// redrawing always follow.
		if (owner.refreshRates(true)) {
			owner.updateDisplay();
		}
		owner.saveSelection();
		owner.recalculate();
		owner.refreshDisplay();
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// empty
	}
}
