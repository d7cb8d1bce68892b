package com.zennemex.quickcurrencyconverter.history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.activity.RouterActivity;
import com.zennemex.quickcurrencyconverter.analytics.IconUsage;
import com.zennemex.quickcurrencyconverter.analytics.ReportIconUsageTask;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.analytics.TimingState;
import com.zennemex.quickcurrencyconverter.currency.Currency2;
import com.zennemex.quickcurrencyconverter.currency.CurrencyConverter;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;
import com.zennemex.quickcurrencyconverter.currency.RateEntry;
import com.zennemex.quickcurrencyconverter.currency.RefreshMode;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;
import com.zennemex.quickcurrencyconverter.historydb.DateHistory;
import com.zennemex.quickcurrencyconverter.historydb.HistoryEntry;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Controller of the floating converter window. MainActivity builds the window's views into it, the
 * window's listeners and tasks act through it, and Application.getSession() returns the live one.
 */
public final class AdController {
    /**
     * Digit keys 1..9, then 0.
     */
    public static final int[] DIGIT_IDS = {
            R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4, R.id.number_5,
            R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9, R.id.number_0
    };
    private static final String[] OPERATORS = { "", "+", "\u2212", "\u00d7", "\u00f7" };
    /**
     * The surcharges that the fee toggles add, as fractions of the result.
     */
    static final double CREDIT_CARD_FEE = 0.015;
    static final double TEN_PERCENT = 0.1;
    static AdController instance;

    public boolean initialized;
    public UpdateCallback callback;
    public Activity activity;
    Context context;
    Handler handler;
    public WindowManager windowManager;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
    public int screenWidth, screenHeight, windowWidth, windowHeight;
    public String sourceCode, targetCode;
    /**
     * The usage of this opening of the window, reported when a result is cleared and on close.
     */
    public final TimingState timingState = new TimingState();
    CurrencyConverter currencyRates;
    public final Map<Integer, Integer> operatorButtons = new HashMap<>();
    public View rootView, popupWindow;
    /**
     * rateText shows the pair's rate, which the keypad types while a custom rate is edited.
     */
    public TextView inputView, expressionView, rateText, gstFeeText, creditCardFeeText, tenPercentText;
    public ImageView lockImage, pinImage, historyIcon;
    public float resultTextSize;
    public final ToastSpot anchor = new ToastSpot();
    boolean decimalTyped;
    boolean replaceOnInput;
    /**
     * The chosen operator, 1..4 as in operatorButtons, 0 for none.
     */
    int operator;
    String rawInput = "0";
    /**
     * The second operand, typed after an operator.
     */
    String secondOperand = "";
    private boolean rateEdited;
    private boolean closed;
    private volatile boolean adClicked;
    private Thread poller;
    private final IconUsage iconUsage = new IconUsage();
    private long iconSince;
    private float downX, downY;
    private int startX, startY;
    private boolean moved;

    /**
     * Where the window's toasts show, and the tip that AdCallback shows until the icon mode is used.
     */
    public static final class ToastSpot {
        public int offsetY;
        public int newFeatureId = R.string.toast_icon_mode;
    }

    public AdController() {
        timingState.startMillis = System.currentTimeMillis();
    }

    public void init() {
        instance = this;
        context = activity.getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        // A pair never saved starts as the first two currencies, as MainActivity selects them.
        String[] pair = AppPrefs.getCurrencyPair();
        sourceCode = pair[0].isEmpty() ? CurrencyRegistry.currencyCodes[0] : pair[0];
        targetCode = pair[1].isEmpty() ? CurrencyRegistry.currencyCodes[1] : pair[1];
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The size popupwindow lays out, known before the window is measured.
        windowWidth = (int) (300 * metrics.density);
        windowHeight = (int) (470 * metrics.density);
        currencyRates = new CurrencyConverter(new RateRefreshListener(this));
        poller = new Thread(new PollingTask(this), "t_pollAds");
        poller.start();
    }

    public void placeAt(View view, int x, int y) {
        layoutParams.x = x;
        layoutParams.y = y;
        anchor.offsetY = y;
        windowManager.updateViewLayout(view, layoutParams);
    }

    /**
     * Shows the history icon's state: just saved, some history, or none.
     */
    public void showHistoryIcon(boolean justSaved) {
        handler.post(new ShowIconTask(this, justSaved, DateHistory.getInstance().dates.size()));
    }

    /**
     * A second launch while the window shows deactivates it, which closes it.
     */
    public void setActive(boolean active) {
        if (!active) {
            close("launch");
        }
    }

    /**
     * Closes the window; closeBy is the reason reported with its usage.
     */
    public void close(String closeBy) {
        if (closed) {
            return;
        }
        closed = true;
        poller.interrupt();
        SettingsState.editingRate = false;
        windowManager.removeView(rootView);
        if (iconUsage.count > 0) {
            fold(false);
            BackgroundThread.post(new ReportIconUsageTask(iconUsage));
        }
        ReportUtil.reportUsingResult(fillUsage(this, closeBy));
        new ResetCallback(this).onFinished();
        callback.onFinished();
    }

    /**
     * An ad clicked in the history window folds this window, so the ad's page can be seen.
     */
    public void markClicked(boolean clicked) {
        adClicked = clicked;
    }

    void pollAds() {
        if (adClicked) {
            adClicked = false;
            handler.post(() -> fold(true));
        }
    }

    private void fold(boolean toIcon) {
        if ((iconUsage.mode == 1) == toIcon) {
            return;
        }
        iconUsage.mode = toIcon ? 1 : 0;
        iconUsage.count++;
        if (toIcon) {
            iconSince = System.currentTimeMillis();
            AppPrefs.incrementIconModeExplainedCount();
        } else {
            iconUsage.elapsedMillis += System.currentTimeMillis() - iconSince;
        }
        popupWindow.setVisibility(toIcon ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ivIcon).setVisibility(toIcon ? View.VISIBLE : View.GONE);
    }

    public ArrayList<HistoryEntry> historyEntries() {
        HistoryEntry entry = new HistoryEntry();
        entry.sourceCurrency = sourceCode;
        entry.targetCurrency = targetCode;
        entry.inputAmount = amount();
        entry.exchangeRate = rate();
        entry.customRate = customRate() != null;
        entry.gstRate = gstRate();
        entry.addPercentRate = addPercentRate();
        ArrayList<HistoryEntry> entries = new ArrayList<>();
        entries.add(entry);
        return entries;
    }

    /**
     * The typed amount, after the chosen operation with the second operand.
     */
    private double amount() {
        NumberFormatter formatter = NumberFormatter.getInstance();
        double first = formatter.parseNumber(rawInput);
        if (operator == 0 || secondOperand.isEmpty()) {
            return first;
        }
        double second = formatter.parseNumber(secondOperand);
        switch (operator) {
            case 1:
                return first + second;
            case 2:
                return first - second;
            case 3:
                return first * second;
            default:
                return first / second;
        }
    }

    /**
     * The pair's custom rate while it is locked, else null.
     */
    private RateEntry customRate() {
        RateEntry custom = AppPrefs.getCustomRate(sourceCode, targetCode);
        return SettingsState.refreshMode == RefreshMode.CUSTOM && custom.isStamped() ? custom : null;
    }

    /**
     * The rate of the pair: the locked custom rate, else the loaded rates' (0 while none are loaded).
     */
    private double rate() {
        RateEntry custom = customRate();
        if (custom != null) {
            return custom.rate;
        }
        double source = currencyRates.getExchangeRate(sourceCode);
        double target = currencyRates.getExchangeRate(targetCode);
        return source > 0 && target > 0 ? target / source : 0;
    }

    /**
     * The target currency's GST while the GST toggle is on; -1 for none, as HistoryEntry keeps it.
     */
    private double gstRate() {
        double margin = Currency2.valueOf(targetCode).margin;
        return SettingsState.gstEnabled && margin > 0 ? margin : -1;
    }

    private double addPercentRate() {
        double rate = (SettingsState.creditCardEnabled ? CREDIT_CARD_FEE : 0) + (SettingsState.tenPercentEnabled ? TEN_PERCENT : 0);
        return rate > 0 ? rate : -1;
    }

    /**
     * Shows the amount converted at the pair's rate, with the surcharges applied as HistoryAdapter
     * applies them to a saved entry.
     */
    public void updateResult() {
        if (rootView == null) {
            return;
        }
        double result = amount() * rate();
        double gst = gstRate();
        double addPercent = addPercentRate();
        if (gst > 0) {
            result *= 1 + gst;
        }
        if (addPercent > 0) {
            result *= 1 + addPercent;
        }
        String text = NumberFormatter.getInstance().pickFormat(result).format(result);
        TextView view = (TextView) rootView.findViewById(R.id.tvTextResult);
        view.setText(text);
        // A long result shrinks to fit; ClearClickListener restores resultTextSize.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.length() > 10 ? resultTextSize * 10 / text.length() : resultTextSize);
    }

    /**
     * Redraws the settings, the pair's rate and the result.
     */
    private void redraw() {
        gstFeeText.setSelected(SettingsState.gstEnabled);
        creditCardFeeText.setSelected(SettingsState.creditCardEnabled);
        tenPercentText.setSelected(SettingsState.tenPercentEnabled);
        pinImage.setSelected(SettingsState.pinEnabled);
        lockImage.setSelected(SettingsState.refreshMode == RefreshMode.CUSTOM);
        ((TextView) rootView.findViewById(R.id.tvExchangeRatePre)).setText("1 " + sourceCode + " =");
        if (!SettingsState.editingRate) {
            rateText.setText(NumberFormatter.getInstance().formatDouble(rate()));
        }
        updateResult();
    }

    /**
     * Starts or ends typing a custom rate; a rate typed before the end is saved, locked, for the pair.
     */
    private void editRate(boolean editing) {
        // The rate, and the amount after it, are new numbers: each may take its own decimal point.
        decimalTyped = false;
        if (editing) {
            rateText.setText(NumberFormatter.getInstance().formatDouble(rate()));
            rateText.setTextColor(context.getResources().getColor(R.color.exchange_rate_color_edit));
            replaceOnInput = true;
        } else {
            double typed = NumberFormatter.getInstance().parseNumber(rateText.getText().toString());
            replaceOnInput = false;
            rateText.setTextColor(context.getResources().getColor(R.color.exchange_rate_color));
            if (rateEdited && typed > 0) {
                AppPrefs.saveCustomRate(new RateEntry(sourceCode, targetCode, typed));
                SettingsState.setRefreshMode(RefreshMode.CUSTOM, false);
            }
            redraw();
        }
        rateEdited = false;
    }

    private void ratesLoaded() {
        rebaseRates(this, true);
        redraw();
    }

    /**
     * The raw input form of a number, with the locale's separator and no grouping.
     */
    private static String plain(double value) {
        String text = new BigDecimal(value).setScale(8, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
        return text.replace(".", NumberFormatter.getInstance().decimalSeparator);
    }

    // The pin (SettingsState.pinEnabled); counted when the user switches it.
    static void updatePin(AdController controller, boolean counted) {
        if (counted) {
            controller.timingState.pinToggles++;
        }
        controller.redraw();
    }

    // GST (SettingsState.gstEnabled).
    static void updateGst(AdController controller) {
        controller.redraw();
    }

    // The credit-card fee (SettingsState.creditCardEnabled).
    static void updateCreditCard(AdController controller) {
        controller.redraw();
    }

    // Ten percent (SettingsState.tenPercentEnabled).
    static void updateTenPercent(AdController controller) {
        controller.redraw();
    }

    // Typing a custom rate (SettingsState.editingRate).
    static void updateRateEditing(AdController controller) {
        controller.editRate(SettingsState.editingRate);
    }

    // The custom rate's lock (SettingsState.refreshMode).
    static void updateRefreshMode(AdController controller) {
        controller.redraw();
    }

    // Sets the chosen operator.
    static void setOperator(AdController controller, int operator) {
        controller.operator = operator;
    }

    // Adds the decimal separator to the second operand.
    static void appendToOperand(AdController controller, String separator) {
        controller.secondOperand += separator;
    }

    // Rates were loaded, on RateUpdater's thread.
    static void postRatesLoaded(AdController controller) {
        controller.handler.post(controller::ratesLoaded);
    }

    // Types a digit into the amount, or into the second operand once an operator is chosen.
    static void typeDigit(AdController controller, int digit, TextView inputView) {
        controller.timingState.checkNumber++;
        if (controller.operator == 0) {
            String typed = inputView.getText().toString().replace(NumberFormatter.getInstance().groupingSeparator, "");
            controller.rawInput = typed.equals("0") ? String.valueOf(digit) : typed + digit;
            showInput(controller, inputView);
        } else {
            controller.secondOperand += digit;
            controller.expressionView.setText(controller.expressionView.getText().toString() + digit);
        }
        controller.updateResult();
    }

    // Swaps the pair and both spinners.
    static void swapCurrencies(AdController controller, Spinner source, Spinner target) {
        String code = controller.sourceCode;
        controller.sourceCode = controller.targetCode;
        controller.targetCode = code;
        source.setSelection(CurrencyRegistry.indexOfCode(controller.sourceCode));
        target.setSelection(CurrencyRegistry.indexOfCode(controller.targetCode));
        rebaseRates(controller, true);
        savePair(controller);
        restoreRateMode(controller);
    }

    // Shows the raw input in the input view.
    static void showInput(AdController controller, TextView inputView) {
        inputView.setText(NumberFormatter.getInstance().formatString(controller.rawInput));
    }

    /**
     * Drags the window (mode 1) or its icon (mode 2), saving where it is left. A tap on the icon
     * unfolds the window; a tap outside the window's panel folds it unless it is pinned.
     */
    static boolean handleTouch(AdController controller, MotionEvent event, int mode, Rect bounds) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.downX = event.getRawX();
                controller.downY = event.getRawY();
                controller.startX = controller.layoutParams.x;
                controller.startY = controller.layoutParams.y;
                controller.moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - controller.downX);
                int dy = (int) (event.getRawY() - controller.downY);
                if (controller.moved || Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(controller.context).getScaledTouchSlop()) {
                    controller.moved = true;
                    controller.placeAt(controller.rootView, controller.startX + dx, controller.startY + dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (controller.moved) {
                    AppPrefs.saveDialogPosition(controller.layoutParams.x, controller.layoutParams.y);
                    if (mode == 2) {
                        controller.iconUsage.moveCount++;
                    }
                } else if (mode == 2) {
                    controller.fold(false);
                } else {
                    controller.popupWindow.getHitRect(bounds);
                    if (!bounds.contains((int) event.getX(), (int) event.getY()) && !SettingsState.pinEnabled) {
                        controller.fold(true);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    // Chooses an operator; one already chosen with its operand is worked out first.
    static void chooseOperator(AdController controller, int operator) {
        controller.timingState.checkOps[operator - 1]++;
        if (controller.operator != 0 && !controller.secondOperand.isEmpty()) {
            controller.rawInput = plain(controller.amount());
            showInput(controller, controller.inputView);
        }
        controller.operator = operator;
        controller.secondOperand = "";
        // The second operand is a new number: it may take its own decimal point.
        controller.decimalTyped = false;
        controller.expressionView.setText(OPERATORS[operator] + " ");
        controller.updateResult();
    }

    // A history save finished.
    static void onHistorySaved(AdController controller, boolean saved) {
        new PageRefreshListener(controller).onSaved();
    }

    // Checks a custom rate being typed; null leaves the shown rate as it is.
    static String checkTypedRate(AdController controller, String typed) {
        return typed.length() > 12 ? null : typed;
    }

    // Rebases the rates on the source currency; false while no rates are loaded.
    static boolean rebaseRates(AdController controller, boolean rebase) {
        if (rebase) {
            controller.currencyRates.rebaseRates(controller.sourceCode);
        }
        return controller.currencyRates.rateMap.size() > 0;
    }

    // The window's usage, filled in for a report; closeBy is "none" while the window stays.
    static TimingState fillUsage(AdController controller, String closeBy) {
        TimingState state = controller.timingState;
        state.sourceCode = controller.sourceCode;
        state.targetCode = controller.targetCode;
        state.input = controller.rawInput;
        state.closeBy = closeBy;
        RateEntry custom = controller.customRate();
        state.customRate = custom != null ? String.valueOf(custom.rate) : "";
        state.stayMs = System.currentTimeMillis() - state.startMillis;
        return state;
    }

    // Marks the custom rate as typed.
    static void setRateEdited(AdController controller, boolean edited) {
        controller.rateEdited = edited;
    }

    // Saves the pair.
    static void savePair(AdController controller) {
        AppPrefs.saveCurrencyPair(controller.sourceCode, controller.targetCode);
    }

    // Restores the pair's custom-rate mode, which redraws the window.
    static void restoreRateMode(AdController controller) {
        SettingsState.setRefreshMode(SettingsState.modeOf(AppPrefs.getCustomRate(controller.sourceCode, controller.targetCode)), false);
    }

    // Opens the history window.
    static void openHistory(AdController controller) {
        controller.timingState.checkHistory++;
        Intent intent = new Intent(controller.context, RouterActivity.class);
        intent.putExtra("key_target", (byte) 4);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller.context.startActivity(intent);
    }
}
