// Stand-in for Google Play Billing's Purchase: a purchase as the store reports it (its JSON and the store's signature).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final JSONObject json;
	private boolean acknowledged;

	/** json holds productId, purchaseToken, purchaseState (1 purchased, 2 pending) and acknowledged. */
	public Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		json = new JSONObject(originalJson);
		acknowledged = json.optBoolean("acknowledged");
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	public String getSku() {
		return json.optString("productId");
	}

	public String getPurchaseToken() {
		return json.optString("purchaseToken");
	}

	public int getPurchaseState() {
		return json.optInt("purchaseState");
	}

	public boolean isAcknowledged() {
		return acknowledged;
	}

	/** The store acknowledges the purchase. */
	public void acknowledge() {
		acknowledged = true;
	}
}
