/*
 * Fills the fields inherited from BaseAppVar with this app's name, version, store, package names,
 * ad settings and the activity name it serves. Both constructors go through init, and the
 * no-argument one passes "MainActivity".
 */
package com.evmevia.sensorsmonitor;

import com.linxborg.librarymanager.BaseAppVar;

public class AppVar extends BaseAppVar{

	public AppVar(){    	
    	init("MainActivity");
    }
    
    public AppVar(String getActivityName){    	
    	init(getActivityName);
    }
    
    
    public void init(String getActivityName){
    	
    	appName="SensorsMonitor";
    	versionCode=22;
    	versionName="1.0.9";
    	appstore="AmazonAppStore";
    	date="27May13Mon1922";
    	// Built from fields set just above, so versionCode, appstore and date must be assigned
    	// first; with versionCode 22 the value starts with "VC22".
    	appReleaseDate="VC"+versionCode+appstore+date;
    	isSamsungAppStore=false;
    	appPackageName="com.evmevia.sensorsmonitor";
    	// The pro package is this package plus "pro": "com.evmevia.sensorsmonitorpro".
    	appPackageGoProName=appPackageName+"pro";
    	
    	adNetId0="YOUR_ADMOB_PUBLISHER_ID";
    	adNetId1="YOUR_AD_NETWORK_ID";

    	appNameTag="sm";
    	appDevName="evmevia";
    	
    	admobAdsize=com.google.android.gms.ads.AdSize.SMART_BANNER;
    	
    	activityName=getActivityName;
    	
    	appNameWithSpace="Sensors Monitor";
	}
}
