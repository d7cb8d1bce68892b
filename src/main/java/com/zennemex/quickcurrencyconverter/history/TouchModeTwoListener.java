/*
 * Touch listener that passes each event to AdController.handleTouch with mode 2 and the bounds
 * given at construction. The value it returns decides whether the event is consumed.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class TouchModeTwoListener implements View.OnTouchListener {

    final AdController owner;

    final Rect bounds;

    public TouchModeTwoListener(final AdController owner, final Rect bounds) {
        this.owner = owner;
        this.bounds = bounds;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent motionEvent) {
        return AdController.handleTouch(owner, motionEvent, 2, bounds);
    }
}
