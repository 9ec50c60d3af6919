/*
 * Stand-in for the ad SDK's AdListener: no ad network is behind these classes.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}
}
