/*
 * Stand-in for Google's ad SDK, which no registry here serves: only the ad size that the app names.
 */
package com.google.android.gms.ads;

public final class AdSize {
	/** As wide as the screen, one banner high (in dp). */
	public static final AdSize SMART_BANNER = new AdSize(-1, 50);

	final int width;
	final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
