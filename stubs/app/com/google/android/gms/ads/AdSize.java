/*
 * Stand-in for the ad SDK's AdSize: no ad network is behind these classes.
 */
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
