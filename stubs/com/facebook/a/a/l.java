/*
 * Stand-in for the native ad loader (com.facebook.a.a.l), which no registry serves; loading marks
 * it started and tells the owning view's listener that the ad is shown.
 */
package com.facebook.a.a;

import com.facebook.a.e;

public class l {
	final e view;
	/** Whether a load has started. */
	public boolean b;
	public Object c_3;
	public Object d_3;

	public l(e view) {
		this.view = view;
	}

	/** Stops loading. */
	public void a() {
	}

	/** Loads an ad. */
	public void b() {
		b = true;
		if (view.c != null) {
			view.c.a();
		}
	}

	/** Unregisters the shown ad. */
	public void e() {
		d_3 = null;
	}

	/** Releases what c_3 holds. */
	public static void a(Object held) {
	}
}
