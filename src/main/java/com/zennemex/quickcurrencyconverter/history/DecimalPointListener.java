package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

public final class DecimalPointListener implements View.OnClickListener {

    final AdController owner;

    final View view;

    public DecimalPointListener(final AdController owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // Once a number has its decimal point, later presses are ignored until a new number starts:
        // a clear, an operator or a custom rate resets decimalTyped.
        if (owner.decimalTyped) {
            return;
        }

        owner.decimalTyped = true;
        if (SettingsState.editingRate) {
            AdController.setRateEdited(owner, true);
            String curr;
            if (owner.replaceOnInput) {
                // Starting from "0" after a clear makes the text read "0." rather than a bare
                // separator.
                curr = "0";
                owner.replaceOnInput = false;
                owner.rateText.setTextColor(view.getResources().getColor(R.color.exchange_rate_color));
            } else {
                curr = owner.rateText.getText().toString();
            }

            // Appended without checking whether a separator is already present.
            String total = curr + NumberFormatter.getInstance().decimalSeparator;
            owner.rateText.setText(total);

        } else {
            String curText = owner.inputView.getText().toString();

            // The separator is added to the input only when it is missing and no operator is chosen.
            if(!curText.contains(NumberFormatter.getInstance().decimalSeparator)) {
                if(owner.operator == 0) {
                    owner.inputView.setText(curText + NumberFormatter.getInstance().decimalSeparator);
                }
            }
            // Counted even when nothing was added.
            owner.timingState.checkNumber++;

            // With an operator chosen the separator goes to the expression view and is passed
            // to the owner.
            if(owner.operator != 0) {
                String text = owner.expressionView.getText() + NumberFormatter.getInstance().decimalSeparator;
                owner.expressionView.setText(text);
                AdController.appendToOperand(owner, NumberFormatter.getInstance().decimalSeparator);
            }
        }
    }
}
