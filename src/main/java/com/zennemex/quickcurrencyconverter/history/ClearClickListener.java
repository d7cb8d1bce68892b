/*
 * Click handler for the clear key, with two behaviours chosen by SettingsState.editingRate. While
 * a custom rate is being typed, it puts the stored exchange rate for the owner's target currency
 * back into the rate view in the edit color. Otherwise it counts the clear, records any non-zero
 * amount in usage reports and history, and then zeroes the owner's input, result, expression,
 * operator and second operand.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.analytics.TimingState;
import com.zennemex.quickcurrencyconverter.historydb.HistoryManager;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

public final class ClearClickListener implements View.OnClickListener {

    final AdController owner;

    final View view;

    public ClearClickListener(final AdController owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // Clears decimalTyped, which DecimalPointListener sets, so its key works again.
        owner.decimalTyped = false;
        if (SettingsState.editingRate) {
            double rate = owner.currencyRates.getExchangeRate(owner.targetCode);
            owner.rateText.setText(NumberFormatter.getInstance().formatDouble(rate));
            // The next digit or decimal point replaces the restored rate instead of extending it,
            // because DigitKeyListener and DecimalPointListener check this flag.
            owner.replaceOnInput = true;
            AdController.setRateEdited(owner, true);
            owner.rateText.setTextColor(view.getResources().getColor(R.color.exchange_rate_color_edit));
        } else {
            // Counted on every clear, even when the input is already zero.
            owner.timingState.checkClear++;

            // a non-zero input is stored in the history before it is cleared
            double value = NumberFormatter.getInstance().parseNumber(String.valueOf(owner.inputView.getText()));
            if(value != 0.0) {
                TimingState state = AdController.fillUsage(owner, "none");
                ReportUtil.reportUsingResult(state);
                // RefreshCallback's onSaved tells the owner, through onHistorySaved, once the save
                // finishes.
                HistoryManager.getInstance().saveHistory(owner.historyEntries(), new RefreshCallback(this));
            }

            // The raw input becomes "0" and is redrawn through showInput; the result view is reset
            // on its own just below.
            owner.rawInput = "0";
            AdController.showInput(owner, owner.inputView);

            TextView result = (TextView) owner.rootView.findViewById(R.id.tvTextResult);
            result.setText(NumberFormatter.getInstance().formatString("0"));
            result.setTextSize(TypedValue.COMPLEX_UNIT_PX, owner.resultTextSize);
            owner.expressionView.setText("");
            // Operator 0 means no operator is chosen, which is the state in which
            // DecimalPointListener adds a separator to the input.
            AdController.setOperator(owner, 0);
            owner.secondOperand = "";
        }
    }
}
