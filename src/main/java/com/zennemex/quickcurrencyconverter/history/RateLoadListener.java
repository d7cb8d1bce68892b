/*
 * Location listener that, on success, posts a RateTextUpdater to the view so the text view is set
 * on the UI thread. A failure leaves the text as it was.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.util.LocationInfo;
import com.zennemex.quickcurrencyconverter.util.LocationResultListener;

public final class RateLoadListener implements LocationResultListener {

    final AdController owner;

    final View view;

    final TextView textView;

    public RateLoadListener(final AdController owner, final View view, final TextView textView) {
        this.owner = owner;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final void onSuccess(final LocationInfo locInfo) {
        // view.post queues the update on the view's UI thread, so onSuccess may be called from any
        // thread.
        view.post(new RateTextUpdater(this, locInfo));
    }

    @Override
    public final void onFailure(final LocationInfo locationInfo) {

    }
}
