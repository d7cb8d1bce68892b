/*
 * Overrides the five listener callbacks of the ads library base class. Only a() does any work, by
 * calling the superclass; the others are left empty.
 */
package com.zennemex.quickcurrencyconverter.ads;

public final class AdListenerAdapter extends com.google.android.gms.ads.a_2 {
	final InterstitialAdHolder holder;
	
	public AdListenerAdapter(InterstitialAdHolder holder) {
		super();
		// Keeps the holder reference for the lifetime of this listener.
		this.holder = holder;
	}
	
	@Override
	public final void a() {
		super.a();
	}
	
	@Override
	public final void a(int paramInt) {
		// empty
	}
	
	@Override
	public final void b() {
		// empty
	}
	
	@Override
	public final void c() {
		// empty
	}
	
	@Override
	public final void d() {
		// empty
	}
}
