/*
 * Stand-in for Google Play's in-app billing service (API 3), which this host does not have. It
 * answers unpaid: nothing is owned, and a buy intent leads to no payment. Only a test's own call,
 * own() or paidResult(), makes an item owned or delivers a paid purchase result.
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class InAppBillingStandIn extends IInAppBillingService.Stub {
	public static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String PACKAGE = "com.android.vending";
	private static final int RESULT_OK = 0;
	private static final int RESULT_USER_CANCELED = 1;
	private static final int RESULT_ITEM_NOT_OWNED = 8;

	private final Context context;
	// Owned items: purchase token to purchase data
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private int lastToken = 0;

	public InAppBillingStandIn(Context context) {
		this.context = context;
	}

	/** The intent the app binds with. */
	public static Intent bindIntent() {
		return new Intent(BIND_ACTION).setPackage(PACKAGE);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		ArrayList<String> items = new ArrayList<String>();
		ArrayList<String> data = new ArrayList<String>();
		ArrayList<String> signatures = new ArrayList<String>();
		for (JSONObject purchase : owned.values()) {
			items.add(purchase.optString("productId"));
			data.add(purchase.toString());
			signatures.add("");
		}
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
		bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
		bundle.putStringArrayList("INAPP_DATA_SIGNATURE", signatures);
		return bundle;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage(PACKAGE).putExtra("sku", sku);
		Bundle bundle = new Bundle();
		bundle.putInt("RESPONSE_CODE", RESULT_OK);
		bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
	}

	/** A test's call: the user owns sku. Returns the purchase data. */
	public String own(String sku) {
		try {
			String token = "token-" + (++lastToken);
			JSONObject purchase = new JSONObject().put("productId", sku).put("purchaseToken", token);
			owned.put(token, purchase);
			return purchase.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A test's call: the buy screen's result when the user pays for sku (now owned). */
	public Intent paidResult(String sku) {
		return new Intent().putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", own(sku))
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}

	/** The buy screen's result when the user leaves it without paying. */
	public static Intent cancelledResult() {
		return new Intent().putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
	}
}
