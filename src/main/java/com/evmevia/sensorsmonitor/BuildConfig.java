package com.evmevia.sensorsmonitor;

public final class BuildConfig {
	public static final boolean DEBUG = false;
}
