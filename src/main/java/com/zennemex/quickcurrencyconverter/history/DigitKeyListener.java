/*
 * Click handler for one digit key, with the digit fixed at construction. In rate mode it builds
 * the new rate text and lets the owner's checkTypedRate accept it; otherwise it passes the digit
 * to typeDigit.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;

public final class DigitKeyListener implements View.OnClickListener {

    final AdController owner;

    final int digit;

    final View view;

    public DigitKeyListener(final AdController owner, final int digit, final View view) {
        this.owner = owner;
        this.digit = digit;
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {
        // While a custom rate is typed, digits are appended to the rate view. Otherwise they go to
        // the owner along with the input view.
        if (SettingsState.editingRate) {

            AdController.setRateEdited(owner, true);
            String curr;
            // After a clear restores a rate, the first digit starts a new rate instead of
            // extending the old one. For example, "1.25" followed by 7 gives "7", and the text
            // goes back to the normal rate color.
            if (owner.replaceOnInput) {
                curr = "" + digit;
                owner.replaceOnInput = false;
                owner.rateText.setTextColor(view.getResources().getColor(R.color.exchange_rate_color));
            } else {
                curr = owner.rateText.getText().toString() + digit;
            }

            // A null result from checkTypedRate leaves the rate view as it was, so the digit is
            // not shown.
            String newTotal = AdController.checkTypedRate(owner, curr);
            if (newTotal != null) {
                owner.rateText.setText(newTotal);
            }

        } else {
            AdController.typeDigit(owner, digit, owner.inputView);
        }
    }
}
