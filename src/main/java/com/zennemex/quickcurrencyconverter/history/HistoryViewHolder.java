package com.zennemex.quickcurrencyconverter.history;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of a history row, stored as the row's tag.
 */
public class HistoryViewHolder {

    TextView targetCountryView;

    TextView targetResultView;

    TextView srcCountryView;

    TextView exchangeRateView;

    TextView srcInputView;

    TextView locInfoView;

    TextView timeInfoView;

    TextView gstFeeView;

    TextView addPercentView;

    ImageView deleteView;

    ImageView locationIcon;

    final HistoryAdapter adapter;

    public HistoryViewHolder(HistoryAdapter historyAdapter) {
        adapter = historyAdapter;
    }
}
