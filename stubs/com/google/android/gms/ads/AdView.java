/*
 * Stand-in for the banner ad view (com.google.android.gms.ads.AdView), which no registry serves; a
 * plain view that a layout can inflate and that keeps the request it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	/** The last request given to a(d_2). */
	public d_2 request;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Load an ad for the request. */
	public void a(d_2 request) {
		this.request = request;
	}
}
