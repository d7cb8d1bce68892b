/*
 * Base for the full-screen activities: after the superclass setup it drops the title bar and sets
 * the fullscreen window flag, which must happen before subclasses set content.
 */
package com.zennemex.quickcurrencyconverter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class BaseActivity extends Activity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		b.a.a.a.f.a(this, new com.a.a.a.a_2());
		b.a.a.a.f.a(this, new com.a.a.a_2());
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
