package com.renrotec.store.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Play in-app billing: a purchase as the store reports it, its JSON (whose
 * productId is the sku) and the store's signature of that JSON.
 */
public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String sku;

	Purchase(String originalJson, String signature) throws JSONException {
		this.originalJson = originalJson;
		this.signature = signature;
		// Only productId is read; Google's Purchase also reads orderId, token and developer
		// payload.
		this.sku = new JSONObject(originalJson).optString("productId");
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "Purchase: " + originalJson;
	}
}
