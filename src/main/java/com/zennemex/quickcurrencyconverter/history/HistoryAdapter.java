/*
 * List adapter for saved conversions, each held as a HistoryEntry. getView fills a recycled row
 * through a HistoryViewHolder with the currency codes, input amount, rate, city or country, and
 * time of day. It also shows a paid amount, which is the input times the rate with any GST and
 * add-percent surcharges multiplied in. setItems swaps the backing list, and HistoryUpdateTask
 * follows each swap with notifyDataSetChanged.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.historydb.HistoryEntry;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

public final class HistoryAdapter extends BaseAdapter {

    private final Activity activity;

    private ArrayList items;

    /**
     * One Calendar is set to each row's timestamp before that row's time is formatted, so getView
     * creates no Calendar per row.
     */
    private Calendar calendar;

    public HistoryAdapter(Activity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        calendar = Calendar.getInstance();
    }

    /**
     * Stores the given list reference as it is, so the adapter reads that list from then on.
     */
    public synchronized final void setItems(final ArrayList list) {
        items = list;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(final int pos) {
        return items.get(pos);
    }

    @Override
    public final long getItemId(final int pos) {
        // Every item gets id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public final View getView(final int pos, final View convertView, final ViewGroup parent) {
        View v = convertView;
        HistoryViewHolder holder;

        if (v == null) {
            v = activity.getLayoutInflater().inflate(R.layout.history_list_item, parent, false);
            holder = new HistoryViewHolder(this);

            holder.targetCountryView = (TextView) v.findViewById(R.id.tvTargetCountry);
            holder.targetResultView = (TextView) v.findViewById(R.id.tvTargetResult);
            holder.srcCountryView = (TextView) v.findViewById(R.id.tvSrcCountry);
            holder.exchangeRateView = (TextView) v.findViewById(R.id.tvExchangeRate);
            holder.srcInputView = (TextView) v.findViewById(R.id.tvSrcInput);
            holder.deleteView = (ImageView) v.findViewById(R.id.ivDelete);
            holder.locInfoView = (TextView) v.findViewById(R.id.tvLocInfo);
            holder.locationIcon = (ImageView) v.findViewById(R.id.ivLocation);
            holder.timeInfoView = (TextView) v.findViewById(R.id.tvTimeInfo);
            holder.gstFeeView = (TextView) v.findViewById(R.id.tvGSTFee);
            holder.addPercentView = (TextView) v.findViewById(R.id.tvAddPercent);

            v.setTag(holder);
        } else {
            holder = (HistoryViewHolder) v.getTag();
        }

        // A recycled row with no holder in its tag gives null here, and the row is returned
        // unchanged.
        if(holder != null) {
            HistoryEntry item = (HistoryEntry) getItem(pos);
            holder.targetCountryView.setText(item.targetCurrency);
            holder.srcCountryView.setText(item.sourceCurrency);

            // pickFormat is called once per amount, so the input and the paid result each get a
            // format chosen for their own value.
            DecimalFormat df = NumberFormatter.getInstance().pickFormat(item.inputAmount);
            String amount = df.format(item.inputAmount);
            holder.srcInputView.setText(amount);

            // Shown as "1 : r", meaning one unit of the source currency converts to r of the
            // target, matching result = input × rate below.
            holder.exchangeRateView.setText("1 : " + NumberFormatter.getInstance().formatDouble(item.exchangeRate));
            // The city is shown when it is set, and the country when the city is null or empty.
            holder.locInfoView.setText(!TextUtils.isEmpty(item.city)? item.city : item.country);
            calendar.setTimeInMillis(item.timestamp);
            // HH gives 24-hour time; only the time of day is shown, not the date.
            String dateFmt = DateFormat.format("HH:mm:ss", calendar).toString();
            holder.timeInfoView.setText(dateFmt);

            // converted amount, then the optional surcharges are applied on top of it
            double result = item.inputAmount * item.exchangeRate;

            // Rates are stored as fractions: 0.5 is shown as "+50.0%" and multiplies the result by
            // 1.5.
            if(item.gstRate > 0.0d) {
                holder.gstFeeView.setVisibility(View.VISIBLE);
                holder.gstFeeView.setText("+" + item.gstRate * 100.0d + "%");
                result *= (1 + item.gstRate);
            } else {
                holder.gstFeeView.setVisibility(View.GONE);
            }

            // Applied after GST, so the two surcharges compound. For example, 100 at rate 0.5 with
            // GST 0.1 and add-percent 0.05 gives 50 × 1.1 × 1.05, about 57.75.
            if(item.addPercentRate > 0.0d) {
                holder.addPercentView.setVisibility(View.VISIBLE);
                holder.addPercentView.setText("+" + item.addPercentRate * 100.0d + "%");
                result *= (1 + item.addPercentRate);
            } else {
                holder.addPercentView.setVisibility(View.GONE);
            }

            df = NumberFormatter.getInstance().pickFormat(result);
            String paidAmount = df.format(result);
            holder.targetResultView.setText(paidAmount);
        }
        return v;
    }
}
