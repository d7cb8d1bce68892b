/*
 * Stand-in for a native ad error (com.facebook.a.a_2), which no registry serves.
 */
package com.facebook.a;

public class a_2 {
	/** Error code. */
	public int g;
	/** Error message. */
	public String h;

	public a_2(int code, String message) {
		this.g = code;
		this.h = message;
	}
}
