/*
 * Stand-in for the native ad view (com.facebook.a.e), which no registry serves; an empty view group
 * holding its loader and listener.
 */
package com.facebook.a;

import android.content.Context;
import android.widget.LinearLayout;

public class e extends LinearLayout {
	/** Its loader. */
	public com.facebook.a.a.l a;
	/** Whether loading has started. */
	public boolean b;
	/** The listener told about the ad. */
	public b_2 c;
	public Object d_3;

	public e(Context context) {
		super(context);
	}
}
