/*
 * Builds and shows the floating converter window on first start. It inflates the popup layout,
 * binds its controls to listeners that share one AdController, adds the view as a WindowManager
 * overlay and stores the controller as the app session. A start while that session exists only
 * deactivates it and finishes. The teardown path runs MainActivityCallback, then ExitRunnable: it
 * clears the session, copies usage counters into this activity and calls finish(). finish() then
 * picks the update dialog, the rate dialog or neither.
 */
package com.zennemex.quickcurrencyconverter.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.analytics.OpenAppTask;
import com.zennemex.quickcurrencyconverter.analytics.ReportUtil;
import com.zennemex.quickcurrencyconverter.analytics.LaunchTimeTask;
import com.zennemex.quickcurrencyconverter.analytics.TimingState;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;
import com.zennemex.quickcurrencyconverter.currency.SettingsState;
import com.zennemex.quickcurrencyconverter.history.AdCallback;
import com.zennemex.quickcurrencyconverter.history.AdController;
import com.zennemex.quickcurrencyconverter.history.AdInitTask;
import com.zennemex.quickcurrencyconverter.history.BackKeyListener2;
import com.zennemex.quickcurrencyconverter.history.BackSwitchKeyListener;
import com.zennemex.quickcurrencyconverter.history.ButtonClickListener;
import com.zennemex.quickcurrencyconverter.history.ClearClickListener;
import com.zennemex.quickcurrencyconverter.history.CurrencySelectListener;
import com.zennemex.quickcurrencyconverter.history.CurrencySpinnerAdapter;
import com.zennemex.quickcurrencyconverter.history.DecimalPointListener;
import com.zennemex.quickcurrencyconverter.history.DigitKeyListener;
import com.zennemex.quickcurrencyconverter.history.HistoryClickListener;
import com.zennemex.quickcurrencyconverter.history.HistoryEntryClickListener;
import com.zennemex.quickcurrencyconverter.history.MinimalToggleListener;
import com.zennemex.quickcurrencyconverter.history.NoOpClickListener;
import com.zennemex.quickcurrencyconverter.history.NotifyToggleListener;
import com.zennemex.quickcurrencyconverter.history.SettingToggleOneListener;
import com.zennemex.quickcurrencyconverter.history.SettingToggleThreeListener;
import com.zennemex.quickcurrencyconverter.history.SettingToggleTwoListener;
import com.zennemex.quickcurrencyconverter.history.TouchModeOneListener;
import com.zennemex.quickcurrencyconverter.history.TouchModeTwoListener;
import com.zennemex.quickcurrencyconverter.history.ModeToggleListener;
import com.zennemex.quickcurrencyconverter.history.RateLoadListener;
import com.zennemex.quickcurrencyconverter.history.SpinnerSelectionListener;
import com.zennemex.quickcurrencyconverter.history.SwapClickListener;
import com.zennemex.quickcurrencyconverter.util.AppPrefs;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.LocationLookup;
import com.zennemex.quickcurrencyconverter.util.MiuiChecker;
import com.zennemex.quickcurrencyconverter.util.NetworkUtil;
import com.zennemex.quickcurrencyconverter.util.UpdateUtil;
import com.parse.ParseAnalytics;

import java.util.Map;

public class MainActivity extends BaseActivity
{
	/**
	 * Usage counters of the closing session, copied in by ExitRunnable; on any other path it stays
	 * null, which rules out the rate dialog in finish().
	 */
	TimingState usage;

	@Override
	public void onStart()
	{
		super.onStart();
		com.b.a.a_2.a(this);

		try
		{
			// A null session means no window exists yet, so the full setup runs; otherwise the
			// else branch handles a repeat start.
			AdController popup = Application.getSession();

			if(popup == null)
			{
				AdController newPopup;
				setContentView(R.layout.activity_main);
				// Sends the task behind others so the overlay is what the user sees, while this
				// unfinished activity keeps owning it.
				moveTaskToBack(true);
				// Must run before the adapters and indexOfCode calls below read
				// CurrencyRegistry.currencyCodes.
				CurrencyRegistry.initCurrencies();
				newPopup = new AdController();
				MainActivityCallback updateCallback = new MainActivityCallback(this, newPopup);

				if(!newPopup.initialized)
				{
					// Counted once per full setup; finish() needs at least one counted launch
					// before it offers the rate dialog.
					AppPrefs.incrementAppLaunchTimes();
					newPopup.callback = updateCallback;
					// Set first because the next line and the inflation below reach resources and
					// the inflater through this activity.
					newPopup.activity = this;
					newPopup.resultTextSize = newPopup.activity.getResources().getDimension(R.dimen.display_currency_number_text_size);
					newPopup.init();
					newPopup.initialized = true;
					newPopup.windowManager = (WindowManager) newPopup.activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
					// MIUI gets TYPE_TOAST and every other device gets TYPE_PHONE.
					newPopup.layoutParams.type = MiuiChecker.isMiui() ? WindowManager.LayoutParams.TYPE_TOAST :
							WindowManager.LayoutParams.TYPE_PHONE;
					// Assignment replaces all flags. Without FLAG_NOT_FOCUSABLE the window can
					// take focus for the key listeners below, and ALT_FOCUSABLE_IM then keeps it
					// from interacting with the input method.
					newPopup.layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
					newPopup.layoutParams.format = PixelFormat.TRANSLUCENT;
					newPopup.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					newPopup.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					// With TOP|START gravity the layout x and y count from the screen's top-left
					// corner.
					newPopup.layoutParams.gravity = Gravity.TOP | Gravity.START;
					final Activity activity = newPopup.activity;
					LayoutInflater inflate = LayoutInflater.from(activity);
					// Inflated with no parent because the view is attached to the WindowManager,
					// not to the activity's layout.
					View view = inflate.inflate(R.layout.popupwindow, null);
					view.findViewById(R.id.closeBtn).setOnClickListener(new ButtonClickListener(newPopup));
					newPopup.expressionView = (TextView) view.findViewById(R.id.tvOperationResult);
					Spinner spr1 = (Spinner) view.findViewById(R.id.spinner_source);
					// adp1 goes to the selection listeners of both spinners, while spr2 displays
					// its own adapter over the same code list.
					final CurrencySpinnerAdapter adp1 = new CurrencySpinnerAdapter(activity, R.layout.custom_spinner_dropdown,
							CurrencyRegistry.currencyCodes);

					if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
					{
						spr1.setBackgroundResource(R.drawable.spinner_background);
					}

					spr1.setAdapter(adp1);
					// indexOfCode gives -1 for a code not in the registry. The source then falls
					// back to entry 0, and the target, at the second lookup, falls back to entry
					// 1, so the two defaults differ.
					int sel = CurrencyRegistry.indexOfCode(newPopup.sourceCode);
					spr1.setSelection(sel == -1 ? 0 : sel);
					spr1.setOnItemSelectedListener(new SpinnerSelectionListener(newPopup, adp1));
					final Spinner spr2 = (Spinner) view.findViewById(R.id.spinner_target);

					if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
					{
						spr2.setBackgroundResource(R.drawable.spinner_background);
					}

					spr2.setOnItemSelectedListener(new CurrencySelectListener(newPopup, adp1));
					spr2.setAdapter(new CurrencySpinnerAdapter(newPopup.activity, R.layout.custom_spinner_dropdown,
							CurrencyRegistry.currencyCodes));
					sel = CurrencyRegistry.indexOfCode(newPopup.targetCode);
					spr2.setSelection(sel == -1 ? 1 : sel);
					view.findViewById(R.id.switch_img).setOnClickListener(new SwapClickListener(newPopup, spr1, spr2));
					newPopup.lockImage = (ImageView) view.findViewById(R.id.lock_img);
					newPopup.lockImage.setOnClickListener(new ModeToggleListener(newPopup));
					newPopup.inputView = (TextView) view.findViewById(R.id.tvTextInput);

					// Buttons 1..9 come first in the id list, the tenth is digit 0
					for(int i = 0; i < AdController.DIGIT_IDS.length; i++)
					{
						// Worked: i = 0 gives 1, i = 8 gives 9 and i = 9 gives 0; any id past the
						// tenth would keep i + 1, such as 11 at i = 10.
						int digit = i + 1;

						if(i == 9)
						{
							digit = 0;
						}

						view.findViewById(AdController.DIGIT_IDS[i]).setOnClickListener(new DigitKeyListener(newPopup, digit, view));
					}

					newPopup.rateText = (TextView) view.findViewById(R.id.tvExchangeRate);
					// One listener instance serves the rate label, the rate text and the edit
					// icon, so a tap on any of the three acts the same.
					MinimalToggleListener rateEditListener = new MinimalToggleListener(newPopup);
					view.findViewById(R.id.tvExchangeRatePre).setOnClickListener(rateEditListener);
					newPopup.rateText.setOnClickListener(rateEditListener);
					view.findViewById(R.id.edit_img).setOnClickListener(rateEditListener);

					// Keys are operator button ids and values the codes 4, 3, 2 and 1 listed here;
					// each whole entry goes to its HistoryEntryClickListener in the loop below.
					if(newPopup.operatorButtons.size() == 0)
					{
						newPopup.operatorButtons.put(R.id.number_op_div, 4);
						newPopup.operatorButtons.put(R.id.number_op_plus, 3);
						newPopup.operatorButtons.put(R.id.number_op_minus, 2);
						newPopup.operatorButtons.put(R.id.number_op_add, 1);
					}

					for(Map.Entry<Integer, Integer> entry : newPopup.operatorButtons.entrySet())
					{
						view.findViewById(entry.getKey()).setOnClickListener(new HistoryEntryClickListener(newPopup, entry));
					}

					view.findViewById(R.id.dotBtn).setOnClickListener(new DecimalPointListener(newPopup, view));
					newPopup.gstFeeText = (TextView) view.findViewById(R.id.tvGSTFee);
					newPopup.gstFeeText.setOnClickListener(new SettingToggleOneListener(newPopup));
					newPopup.creditCardFeeText = (TextView) view.findViewById(R.id.tvCreditCardFee);
					newPopup.creditCardFeeText.setOnClickListener(new SettingToggleTwoListener(newPopup));
					newPopup.tenPercentText = (TextView) view.findViewById(R.id.tvTenPercent);
					newPopup.tenPercentText.setOnClickListener(new SettingToggleThreeListener(newPopup));
					view.findViewById(R.id.clearBtn).setOnClickListener(new ClearClickListener(newPopup, view));
					newPopup.historyIcon = (ImageView) view.findViewById(R.id.ivHistory);
					newPopup.historyIcon.setOnClickListener(new HistoryClickListener(newPopup));

					newPopup.showHistoryIcon(false);
					newPopup.pinImage = (ImageView) view.findViewById(R.id.ivPin);
					newPopup.pinImage.setOnClickListener(new NotifyToggleListener(newPopup));
					newPopup.popupWindow = view.findViewById(R.id.popup_window);
					// The root view's touch listener and the icon's touch listener share this one
					// Rect instance.
					Rect rect = new Rect();
					view.setOnTouchListener(new TouchModeOneListener(newPopup, rect));
					View icon = view.findViewById(R.id.ivIcon);
					icon.setOnClickListener(new NoOpClickListener(newPopup));
					icon.setOnTouchListener(new TouchModeTwoListener(newPopup, rect));
					view.setOnKeyListener(new BackSwitchKeyListener(newPopup));
					TextView loc = (TextView) view.findViewById(R.id.tvLocation);
					RateLoadListener rateLoadListener = new RateLoadListener(newPopup, view, loc);
					LocationLookup.getLocation(rateLoadListener);
					newPopup.rootView = view;
					// Focus in touch mode lets the root view receive key events such as back,
					// which its key listener handles.
					newPopup.rootView.setFocusableInTouchMode(true);
					newPopup.rootView.setOnKeyListener(new BackKeyListener2(newPopup));
					newPopup.windowManager.addView(newPopup.rootView, newPopup.layoutParams);
					// The defaults centre the window, and integer division rounds down: a 1080
					// screen and an 801 window give x = 139. getDialogPosition returns the stored
					// pair, with these as defaults.
					int xy[] = AppPrefs.getDialogPosition((newPopup.screenWidth - newPopup.windowWidth) / 2,
							(newPopup.screenHeight - newPopup.windowHeight) / 2);
					newPopup.placeAt(newPopup.rootView, xy[0], xy[1]);

					SettingsState.init(new AdCallback(newPopup, updateCallback));
					TimingState timing = newPopup.timingState;
					// Launch time is now minus timingState.startMillis, so 1450 against 1000 gives
					// 450 ms; the report is posted to the background thread.
					timing.launchMillis = System.currentTimeMillis() - timing.startMillis;
					BackgroundThread.post(new LaunchTimeTask(newPopup.timingState.launchMillis));

					UpdateUtil.checkForUpdate();
					// Posting through the root view queues the task on the UI thread one second
					// after the window is added.
					newPopup.rootView.postDelayed(new AdInitTask(newPopup), 1000);
				}

				// Set even when setup was skipped, so any later start takes the else branch until
				// ExitRunnable sets the session back to null.
				Application.setSession(newPopup);
				com.facebook.b.a_2.a(Application.appContext);

				// A null intent is only reported; the start goes on and the open-app task below is
				// still posted.
				if(getIntent() == null)
				{
					ReportUtil.reportException(new Exception("Intent NULL"), "MainActivity::launchDialog");
				}
				else
				{
					ParseAnalytics.trackAppOpenedInBackground(null);
				}

				BackgroundThread.post(new OpenAppTask());
			}
			else
			{
				// Second launch while shown: the overlay closes as by its close button, which
				// finishes the first launch; this one holds no usage, so it offers no rate dialog.
				popup.setActive(false);
				finish();
			}
		}
		catch(Exception e)
		{
			// Each frame adds its method name and frame number as 'name(ln:N)' plus CRLF, for
			// example 'init(ln:40)'. An exception before setSession leaves the session null, so
			// the next start repeats the full setup.
			String stack = "";

			for(StackTraceElement el : e.getStackTrace())
			{
				stack += el.getMethodName() + "(ln:" + el.getLineNumber() + ")\r\n";
			}

			ReportUtil.reportException(e, "MainActivity::onStart::" + stack);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
		com.b.a.a_2.b(this);
	}

	/**
	 * ShowDlgActivity reads the type with getByteExtra, so the extra must be put as a byte;
	 * finish() passes this activity as the context, so no new-task flag is needed.
	 */
	private static void launchDialog(Context c, byte dlgType)
	{
		Intent i = new Intent();
		i.setClass(c, ShowDlgActivity.class);
		i.putExtra(ShowDlgActivity.INTENT_CMD_DLG_TYPE, dlgType);
		c.startActivity(i);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if(id == R.id.action_settings)
		{
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void finish()
	{
		// The parent finish runs first; either dialog then starts as a separate activity.
		super.finish();

		// The update prompt comes first and only on the teardown path, where ExitRunnable has
		// already cleared the session; a repeat start leaves the session set, so this branch is
		// skipped.
		if(Application.getSession() == null && UpdateUtil.shouldPromptUpdate())
		{
			launchDialog(this, ShowDlgActivity.DIALOG_TYPE_UPDATE);
		}
		else if(AppPrefs.getRateDialogClicks() < 3 && usage != null && NetworkUtil.isNetworkAvailable() &&
				System.currentTimeMillis() - AppPrefs.getRateDialogTime() >= 86400000L &&
				AppPrefs.getAppLaunchTimes() > 0 && usage.stayMs > 7000 && (usage.checkClear > 0 || usage.customRateLock > 0 ||
				usage.pinToggles > 0 || usage.gstToggles + usage.tenPercentToggles > 0 || usage.checkHistory > 0))
		{
			// All of these must hold: fewer than 3 rate confirms, usage copied in, a network,
			// 86400000 ms (24 h) since the last rate dialog, at least one launch, over 7000 ms of
			// stay and at least one tracked feature use. With 2 clicks, 30 h since the last
			// dialog, stayMs 8000 and pinToggles 1 it shows; stayMs 7000 fails the stay check.
			launchDialog(this, ShowDlgActivity.DIALOG_TYPE_RATE);
		}
	}
}
