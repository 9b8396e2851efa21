/*
 * A base Activity that holds the app's BaseAppVar and a main-thread Handler, and adds or removes
 * one banner AdView in a given layout. setBaseAppVar must run before addAdView, which reads the ad
 * size and ad id from it.
 */
package com.linxborg.librarymanager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

/**
 * Base of the app's screens: keeps the app's settings and puts the banner into a screen's ad slot.
 */
public class ActivityBaseF extends Activity {

	public boolean menuEnabled = true;
	/**
	 * Bound to the main looper, so whatever is posted to it runs on the UI thread, whichever
	 * thread posts it.
	 */
	public Handler handler = new Handler(Looper.getMainLooper());

	BaseAppVar baseAppVar;
	AdView adView;

	// Called before super.onCreate.
	public void setBaseAppVar(BaseAppVar getBaseAppVar) {
		baseAppVar = getBaseAppVar;
	}

	// From onResume: one banner, made from the app's ad size and first ad id.
	public void addAdView(LinearLayout adslot) {
		adView = new AdView(this);
		adView.setAdSize(baseAppVar.admobAdsize);
		adView.setAdUnitId(baseAppVar.adNetId0);
		adslot.addView(adView);
	}

	// From onPause: takes the banner out again.
	public void removeAdView(LinearLayout adslot) {
		adslot.removeView(adView);
		// Cleared so that the next addAdView builds a fresh banner.
		adView = null;
	}
}
