/*
 * Stand-in for the native ad listener (com.facebook.a.b_2), which no registry serves.
 */
package com.facebook.a;

public interface b_2 {
	/** The ad failed. */
	void a(a_2 error);

	/** The ad is shown. */
	void a();

	/** The ad is clicked. */
	void b();
}
