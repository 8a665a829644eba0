/*
 * Sets up process-wide state when the app starts: it keeps the application Context in a static
 * field for getAppContext, then initializes AdManager and AppInitializer.
 */
package com.lordavel.brdick;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.lordavel.brdick.fine.booster.R;
import com.lordavel.brdick.util.AppInitializer;
import com.opensource.svgaplayer.h;

import ad.sdk.core.AdManager;

public class BoosterApplication extends MultiDexApplication {

	/**
	 * Null until onCreate runs; the result activities read preferences through it.
	 */
	private static Context appContext;
	public static Context getAppContext() {
		return appContext;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		h.b.z().j(this);
		AdManager.init(this, getString(R.string.al), PurpleLilacColourfulSchool.class,
				R.mipmap.logo, "com.lordavel.brdick.fine.booster.activity.Splash");

		AdManager.setAdUnitIds("YOUR_ADMOB_AD_UNIT_ID", "YOUR_FACEBOOK_PLACEMENT_ID");
		AppInitializer.init(this);
	}
}
