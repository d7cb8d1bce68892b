/*
 * Click handler that asks the owner to swap the source and target currencies, passing both
 * spinners given at construction, and then counts the swap in the checkSwitch usage counter.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;
import android.widget.Spinner;

public final class SwapClickListener implements View.OnClickListener {

    final AdController owner;

    final Spinner sourceSpinner;

    final Spinner targetSpinner;

    public SwapClickListener(final AdController owner, final Spinner sourceSpinner, final Spinner targetSpinner) {
        this.owner = owner;
        this.sourceSpinner = sourceSpinner;
        this.targetSpinner = targetSpinner;
    }

    @Override
    public final void onClick(final View v) {
        AdController.swapCurrencies(owner, sourceSpinner, targetSpinner);
        owner.timingState.checkSwitch++;
    }
}
