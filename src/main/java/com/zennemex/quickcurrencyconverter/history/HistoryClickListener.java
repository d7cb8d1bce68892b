/*
 * Click handler for the history button. It opens the history through the owner when DateHistory
 * holds at least one date, and otherwise shows a no-history toast placed by the anchor's offsetY.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.view.View;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.historydb.DateHistory;
import com.zennemex.quickcurrencyconverter.util.ToastUtil;

public final class HistoryClickListener implements View.OnClickListener {

    final AdController owner;

    public HistoryClickListener(final AdController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        if (DateHistory.getInstance().dates.size() > 0) {
            AdController.openHistory(owner);
        } else {
            // The toast needs both the activity and the anchor, so with either one null an empty
            // history makes the click do nothing.
            if (owner.activity != null && owner.anchor != null) {
                String msg = owner.activity.getString(R.string.toast_no_history);
                ToastUtil.showToast(owner.activity, msg, false, owner.anchor.offsetY);
            }
        }
    }
}
