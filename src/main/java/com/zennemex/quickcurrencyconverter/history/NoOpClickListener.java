/*
 * Click listener with an empty onClick. Setting it makes a view clickable, but its clicks have no
 * effect; the owner is stored but never read here.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    final AdController owner;

    public NoOpClickListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {

    }
}
