/*
 * Shows the history popup as a system-alert overlay. show() wires views from a shared window view,
 * opens the page for the closest date and adds the view to the WindowManager. hide() removes it,
 * posts the session stats and calls refreshWindow() to prepare new ads. Each page is one
 * DateHistory date; showPage() loads that date's records through HistoryManager, whose callback
 * updates the views on the UI thread. The window view, ad views and stats are static and shared by
 * all instances, and windowView must be set by refreshWindow() before show() runs.
 */
package com.zennemex.quickcurrencyconverter.history;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennemex.quickcurrencyconverter.Application;
import com.zennemex.quickcurrencyconverter.R;
import com.zennemex.quickcurrencyconverter.currency.CurrencyRegistry;
import com.zennemex.quickcurrencyconverter.historydb.DateHistory;
import com.zennemex.quickcurrencyconverter.historydb.HistoryDate;
import com.zennemex.quickcurrencyconverter.historydb.HistoryManager;
import com.zennemex.quickcurrencyconverter.historydb.TargetSummary;
import com.zennemex.quickcurrencyconverter.analytics.HistoryStats;
import com.zennemex.quickcurrencyconverter.analytics.ReportHistoryTask;
import com.zennemex.quickcurrencyconverter.ads.AdsInitializer;
import com.zennemex.quickcurrencyconverter.ads.ErrorLogger;
import com.zennemex.quickcurrencyconverter.ads.InterstitialAdHolder;
import com.zennemex.quickcurrencyconverter.util.BackgroundThread;
import com.zennemex.quickcurrencyconverter.util.CommonUtil;
import com.zennemex.quickcurrencyconverter.util.NumberFormatter;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;

@SuppressWarnings("deprecation")
public class HistoryWindow implements RateCallback
{   
    private static final String tag = HistoryWindow.class.getSimpleName();
    
    /**
     * Guards show() and hide() so repeated calls do nothing until the state changes.
     */
    private Boolean shown = false;
    private UpdateCallback listener;
    private WindowManager windowManager = null;
    Activity activity = null;
    private TextView dateText;
    private ImageView prevArrow;
    private ImageView nextArrow;
    ListView historyList;
    /**
     * pageCount is the number of stored dates at show time; currentPage indexes DateHistory.dates.
     */
    private int pageCount = 0;
    int currentPage = 0;
    ViewGroup summaryArea;
	/**
	 * Static, so refreshWindow() inflates the view and its ads once and later windows reuse them.
	 */
	private static View windowView = null;
	/**
	 * Stats for the current session. They are created lazily and detached by takeStats(true) in
	 * hide().
	 */
	private static HistoryStats stats;
	private static RelativeLayout adContainer = null;
	private static com.facebook.a.e fbAdView = null;
	static AdView adMobView = null;
    HistoryAdapter historyAdapter;
    /**
     * Set by OutsideTouchListener on ACTION_DOWN so it can tell a tap from a long press.
     */
    long touchDownTime;
    
    public final void show(Activity activity_, UpdateCallback listener_) {
		if (!shown) {
			this.listener = listener_;
			this.activity = activity_;
			
			// report window open        
        	HistoryStats stats = getStats();
        	// time holds the start timestamp until hide() turns it into a duration.
        	stats.time = System.currentTimeMillis();
        	stats.nextClicks = 0;
        	stats.prevClicks = 0;
        	stats.itemCount = 0;
        	
			shown = true;
			windowManager = (WindowManager) activity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			LayoutParams localLayoutParams = new LayoutParams();
			// TYPE_SYSTEM_ALERT draws the view above other apps, which needs the system alert
			// window permission.
			localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
			localLayoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			localLayoutParams.format = PixelFormat.TRANSLUCENT;
			localLayoutParams.height = LayoutParams.WRAP_CONTENT;
			localLayoutParams.width = LayoutParams.WRAP_CONTENT;
			localLayoutParams.gravity = Gravity.TOP | Gravity.START;
			
			View root = windowView;
	        dateText = (TextView) root.findViewById(R.id.tvHistoryDate);
	        prevArrow = ((ImageView) root.findViewById(R.id.ivLeftArrow));
	        nextArrow = ((ImageView) root.findViewById(R.id.ivRightArrow));
	        historyList = (ListView) root.findViewById(R.id.lvHistory);
	        summaryArea = (ViewGroup) root.findViewById(R.id.llSummaryArea);
	        
			// With no dates, pageReady stays false and no page is loaded. Otherwise the page is
			// the closest date's index, for example index 2 of 5 dates.
			boolean pageReady = false;
			pageCount = DateHistory.getInstance().dates.size();
			if (pageCount > 0) {
				HistoryDate targetDate = DateHistory.getInstance().findClosestDate();
				pageReady = targetDate.isValid();
				currentPage = targetDate.index;
			}
	        if (pageReady) {
	        	showPage(currentPage);
	        }
	        
	        prevArrow.setOnClickListener(new PrevClickListener(this));
	        nextArrow.setOnClickListener(new NextClickListener(this));
	        
	        // set up closing events
	        root.setOnKeyListener(new KeyCloseListener(this));
	        // This one Rect is refilled by the touch listener on each event.
	        final Rect location = new Rect();
	        root.setOnTouchListener(new OutsideTouchListener(this, location));
	        windowView.setFocusableInTouchMode(true);
	        windowView.setOnKeyListener(new BackKeyListener(this));
	        
	        localLayoutParams.y = 0;
	        localLayoutParams.x = 0;
	        // The window spans the full screen width and is anchored at the top-left corner.
	        localLayoutParams.width = CommonUtil.getScreenWidth();
	        
			try {
		        // Open display
				windowManager.addView(windowView, localLayoutParams);
			}
			catch(IllegalStateException ise) {
				// addView throws IllegalStateException when the view is still attached, so the
				// view is removed and added again.
				windowManager.removeView(windowView);
				windowManager.addView(windowView, localLayoutParams);
			}
		}
    }
    
    public final void hide() {
		// Does nothing unless the window is shown and the view exists, so a second close event
		// cannot remove the view twice.
		if (shown && windowView != null) {
			// report window close        	
        	HistoryStats stats = getStats();
        	// Turns the start timestamp into elapsed ms; for example, opened at 10000 and closed
        	// at 13500 gives 3500.
        	stats.time = System.currentTimeMillis() - stats.time;
        	// Taking the stats detaches them, so the background report owns this object and the
        	// next getStats() starts a fresh one.
        	final HistoryStats copy = takeStats(true);
        	BackgroundThread.post(new ReportHistoryTask(copy));
        	
			windowManager.removeView(windowView);
			shown = false;
			listener.onFinished();
			// Prepares new ad views after closing so the next show() has them ready.
			refreshWindow();
		}
	}
    
    /**
     * Fills the summary area with at most the first three totals in list order, but records the
     * full count in the stats.
     */
    void showSummary(ArrayList<TargetSummary> totals) {
    	int size = totals.size();
    	getStats().itemCount = size;
    	LayoutInflater inflater = (LayoutInflater) Application.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	Resources resources = Application.appContext.getResources();
    	summaryArea.removeAllViews();
    	// show at most three currency totals
    	int index = 0;
    	for (TargetSummary total : totals) {
    		if (index >= 3) {
    			break;
    		}
    		View item = inflater.inflate(R.layout.history_dialog_summary_item, null);
    		summaryArea.addView(item, index, new WindowManager.LayoutParams());
    		int flagResId = CurrencyRegistry.numericCodeOf(total.target);
    		// A result of -1 leaves the flag image as it was inflated.
    		if (flagResId != -1) {
    			((ImageView) item.findViewById(R.id.ivFlag)).setImageDrawable(resources.getDrawable(flagResId));
    		}
    		TextView amountText = (TextView) item.findViewById(R.id.tvTotalAmount);
    		TextView countText = (TextView) item.findViewById(R.id.tvTotalCount);
    		// Currency.getInstance throws IllegalArgumentException for a code that is not a known
    		// ISO 4217 code.
    		String symbol = Currency.getInstance(total.target).getSymbol();
    		NumberFormatter formatter = NumberFormatter.getInstance();
    		double amount = total.sum;
    		amountText.setText(symbol + " " + formatter.pickFormat(amount).format(amount));
    		countText.setText(resources.getString(R.string.history_dlg_summary_count, Integer.valueOf(total.count)));
    		index++;
    	}
    }
   
	/**
	 * Takes the ad view that AdsInitializer prepared, loading one first if none is ready, and
	 * starts another load for the next round. It then attaches a listener, places the view in the
	 * container and calls into its loader. It also binds the other ad view to the holder's
	 * interstitial object.
	 */
	private static void loadAd() {
		long start = System.currentTimeMillis();
		// load replacement for next round
		ErrorLogger.getInstance();
		AdsInitializer adsInit = AdsInitializer.getInstance();
		if (adsInit.fbAdView == null) {
			adsInit.load(); // nothing prepared yet, load one now
		}
		com.facebook.a.e nextAdView = adsInit.fbAdView;
		// Clearing the field hands the taken view to this window before the next load() runs.
		adsInit.fbAdView = null;
		adsInit.load(); // load again for next time
		
		// display prepared ones
		fbAdView = nextAdView;
		// The listener receives the start time so that shown and clicked reports carry the
		// latency.
		fbAdView.c = new FbAdListener(start);
		adContainer.removeAllViews();
		adContainer.addView(fbAdView);
		com.facebook.a.e fbAd = fbAdView;
		if (! fbAd.b) {
			fbAd.a.b();
			fbAd.b = true;
		} else if (fbAd.a != null) {
			// Request an ad
			com.facebook.a.a.l adLoader = fbAd.a;
			adLoader.e();
			adLoader.b();
		}
		try {
			AdView adView = adMobView;
			ErrorLogger.getInstance();
			adView.a(InterstitialAdHolder.getInstance().interstitialAd);
		} catch(Exception ex) {

		}
	}
	
	/**
	 * Runs on the first call, or whenever a view is missing: it inflates the window layout, looks
	 * up both ad containers, then loads an ad. Otherwise it tears down the current ad view's
	 * loader and children and loads a fresh ad into the existing layout.
	 */
	public static void refreshWindow() {
		if (windowView == null || adContainer == null || fbAdView == null) {
			// Inflating with a null parent leaves the view unattached, so it can be added to the
			// WindowManager directly.
			windowView = LayoutInflater.from(Application.appContext).inflate(R.layout.history_window, null);
			adContainer = (RelativeLayout) windowView.findViewById(R.id.fbAdViewContainer);
			adMobView = (AdView) windowView.findViewById(R.id.adMobView);
			loadAd();
		} else {
			com.facebook.a.e fbAd = fbAdView;
			if (fbAd.a != null) {
				com.facebook.a.a.l adLoader = fbAd.a;
				adLoader.a();
				if (adLoader.b) {
					adLoader.e();
					com.facebook.a.a.l.a(adLoader.c_3);
					adLoader.d_3 = null;
					adLoader.b = false;
				}
				fbAd.a = null;
			}
			// Clears the old ad content before loadAd() replaces the view in the container.
			fbAd.removeAllViews();
			fbAd.d_3 = null;
			loadAd();
		}
	}
	
    /**
     * Returns the shared stats without detaching them, creating one tagged "fb" if none exists.
     */
    static synchronized HistoryStats getStats() {
    	return takeStats(false);
    }
    /**
     * Both methods lock on the class, so creation and detaching cannot interleave. take=true
     * returns the object and clears the field, even when the object was created just now.
     */
    private static synchronized HistoryStats takeStats(boolean take) {
    	if (stats == null) {
    		stats = new HistoryStats("fb");
    	}
    	if (take) {
    		HistoryStats s = stats;
    		stats = null;
    		return s;
    	} else {
    		return stats;
    	}
    }
    
	/**
	 * Indexes outside 0..pageCount-1 are ignored, so Prev on the first page or Next on the last
	 * page does nothing.
	 */
	void showPage(int index) {
		if (index >= 0 && index < pageCount) {
			this.currentPage = index;
			DateHistory history = DateHistory.getInstance();
			int page = this.currentPage;
			HistoryDate currentDate;
			// Bounds are checked again against the live list, whose size may differ from
			// pageCount.
			if (history.dates.size() != 0 && page >= 0 && page < history.dates.size()) {
				String dateKey = history.dates.get(page);
				currentDate = new HistoryDate(dateKey);
			} else {
				currentDate = null;
			}
			if(currentDate.isValid()) {
				// Results come back through HistoryQueryCallback, which updates the list on the UI
				// thread.
				HistoryManager.getInstance().loadHistory(new HistoryQueryCallback(this), currentDate);
				if(dateText != null) {
					Date date = new Date(currentDate.timeMillis);
					dateText.setText(DateFormat.getDateInstance().format(date));
				}
				// The arrows hide at the ends; with 3 pages, page 0 hides Prev and page 2 hides
				// Next.
				prevArrow.setVisibility((currentPage == 0)? View.INVISIBLE : View.VISIBLE);
				nextArrow.setVisibility((currentPage >= pageCount-1)? View.INVISIBLE : View.VISIBLE);
			}
		}
	}
}
