/*
 * Plain holder of one app's names, version, store and ad settings; nothing here checks or defaults
 * them, so each field stays null or zero until it is set.
 */
package com.linxborg.librarymanager;

import com.google.android.gms.ads.AdSize;

/**
 * The app's settings, filled in by each app's AppVar and handed to ActivityBaseF.
 */
public class BaseAppVar {
	public String appName;
	public int versionCode;
	public String versionName;
	public String appstore;
	public String date;
	public String appReleaseDate;
	public boolean isSamsungAppStore;
	public String appPackageName;
	public String appPackageGoProName;

	public String adNetId0;
	public String adNetId1;

	public String appNameTag;
	public String appDevName;

	/**
	 * Read together with adNetId0 whenever a banner is built.
	 */
	public AdSize admobAdsize;

	public String activityName;
	public String appNameWithSpace;
}
