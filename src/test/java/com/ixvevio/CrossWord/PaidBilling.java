package com.ixvevio.CrossWord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.InAppBillingStandIn;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The tests' own billing: the stand-in, plus items that a test makes owned or pays for. */
public class PaidBilling extends InAppBillingStandIn {
	// Owned items: purchase token to purchase data
	private final Map<String, JSONObject> owned = new LinkedHashMap<String, JSONObject>();
	private int lastToken = 0;

	public PaidBilling(Context context) {
		super(context);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle bundle = super.getPurchases(apiVersion, packageName, type, continuationToken);
		for (JSONObject purchase : owned.values()) {
			bundle.getStringArrayList("INAPP_PURCHASE_ITEM_LIST").add(purchase.optString("productId"));
			bundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST").add(purchase.toString());
			bundle.getStringArrayList("INAPP_DATA_SIGNATURE").add("");
		}
		return bundle;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		return owned.remove(purchaseToken) != null ? 0 : super.consumePurchase(apiVersion, packageName, purchaseToken);
	}

	/** The user owns sku. Returns the purchase data. */
	public String own(String sku) throws Exception {
		String token = "token-" + (++lastToken);
		JSONObject purchase = new JSONObject().put("productId", sku).put("purchaseToken", token);
		owned.put(token, purchase);
		return purchase.toString();
	}

	/** The buy screen's result when the user pays for sku (now owned). */
	public Intent paidResult(String sku) throws Exception {
		return new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", own(sku))
				.putExtra("INAPP_DATA_SIGNATURE", "");
	}
}
