/*
 * Reads and writes the app's private "CrossWord" settings: first use, open cells left and whether
 * remove-ads was bought. getInstance builds a new wrapper each call, so instances share only the
 * stored values. Every setter uses commit, which writes before returning, so a read right after
 * sees the new value.
 */
package com.ixvevio.CrossWord.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: first use, open cells left and remove-ads bought.
 */
public class PreferenceHelper {
	private static final String PREFERENCE_NAME = "CrossWord";
	private static final String USE_FIRST = "USE_FIRST";
	private static final String BUY_APP = "BUY_APP";

	private SharedPreferences preferences;

	private PreferenceHelper(Context context) {
		preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static PreferenceHelper getInstance(Context context) {
		return new PreferenceHelper(context);
	}

	public boolean getUSeFrist() {
		return preferences.getBoolean(USE_FIRST, false);
	}

	public void setUseFirst(boolean isUseFirst) {
		preferences.edit().putBoolean(USE_FIRST, isUseFirst).commit();
	}

	/**
	 * 0 when nothing was ever stored, which is separate from the starting 10 of
	 * Constants.NUMBER_OF_OPEN_CELL.
	 */
	public int getOpenItem() {
		return getInteger(Constants.ITEM_OF_OPENCELL, 0);
	}

	public void setOpenItem(int numberOfItem) {
		preferences.edit().putInt(Constants.ITEM_OF_OPENCELL, numberOfItem).commit();
	}

	public boolean isBuyApp() {
		return preferences.getBoolean(BUY_APP, false);
	}

	public void setBuyApp(boolean isBuyApp) {
		preferences.edit().putBoolean(BUY_APP, isBuyApp).commit();
	}

	public int getInteger(String key, int defaultValue) {
		return preferences.getInt(key, defaultValue);
	}
}
