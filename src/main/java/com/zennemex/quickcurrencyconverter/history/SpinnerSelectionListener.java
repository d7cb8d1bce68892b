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
		// A code of "idx_err" is reported and leaves sourceCode and all other state untouched.
		if (code.equals("idx_err")) {
			ReportUtil.reportException(new Exception("idx_err"), 
					"[#680]spinnerSource.setOnItemSelectedListener, pos:" + position + ", id:" + id);
			return;
		}
		owner.sourceCode = code;
		owner.timingState.sourceChange++;
		// updateResult runs only when rebaseRates returns true; saving and redrawing always
		// follow.
		if (AdController.rebaseRates(owner, true)) {
			owner.updateResult();
		}
		AdController.savePair(owner);
		AdController.restoreRateMode(owner);
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		// empty
	}
}
