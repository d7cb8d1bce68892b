/*
 * Selection listener that maps a spinner position to a currency code, stores it as the owner's
 * target currency and counts the change. It then rebases rates, recomputes the result only when
 * rebaseRates returns true, saves the currency pair and restores the rate mode, in that order.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;
import android.widget.AdapterView;

import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;

public final class CurrencySelectListener implements AdapterView.OnItemSelectedListener {

    final AdController owner;

    final CurrencySpinnerAdapter adapter;

    public CurrencySelectListener(final AdController owner, final CurrencySpinnerAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String currencyName = CurrencySpinnerAdapter.getCurrencyCode(position);
        // getCurrencyCode gives "idx_err" for a position outside the registry; such a selection is
        // only reported, and the owner keeps its previous target.
        if (currencyName.equals("idx_err")) {
            ReportUtil.reportException(new Exception("idx_err"), "[#714]spinnerTarget.setOnItemSelectedListener, pos:" + position + ", id:" + id);
        } else {
            owner.targetCode = currencyName;
            owner.timingState.targetChange++;

            boolean refresh = AdController.rebaseRates(owner, true);
            if(refresh) {
                owner.updateResult();
            }
            AdController.savePair(owner);
            AdController.restoreRateMode(owner);
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}
