package com.renrotec.store.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONException;

/**
 * Stand-in for Google Play in-app billing: the helper over the store's billing service, which these
 * machines don't have. It answers unpaid: setup succeeds, the inventory is empty and consuming
 * succeeds. A purchase starts the store's purchase screen for a result (an Intent with ACTION_PURCHASE
 * and the sku and payload as extras); whatever result is delivered to handleActivityResult is read as
 * Google Play's purchase result is read. Listeners run synchronously; there is no signature check.
 */
public class IabHelper {
	/** The purchase screen's Intent: its action and the extras carrying the sku and payload. */
	public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";
	public static final String EXTRA_SKU = "sku";
	public static final String EXTRA_PAYLOAD = "payload";
	/** The extras of the purchase result, as Google Play names them. */
	public static final String RESPONSE_CODE = "RESPONSE_CODE";
	public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
	public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";

	private static final String TAG = "IabHelper";
	private static final String PURCHASE_FLOW = "launchPurchaseFlow";
	private static final int BAD_RESPONSE = -1002;
	private static final int USER_CANCELLED = -1005;
	private static final int UNKNOWN_PURCHASE_RESPONSE = -1006;
	private static final int UNKNOWN_ERROR = -1008;

	public static class IabAsyncInProgressException extends Exception {
		public IabAsyncInProgressException(String message) {
			super(message);
		}
	}

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	private boolean debugLogging;
	private boolean setupDone;
	private boolean disposed;
	/** The async operation in progress, or null; a purchase flow lasts until its result comes back. */
	private String asyncOperation;
	private int purchaseRequestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	/** There is no billing service to bind to and no public key to check signatures with. */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		if (disposed) throw new IllegalStateException("IabHelper was disposed of.");
		if (setupDone) throw new IllegalStateException("IabHelper is already set up.");
		setupDone = true;
		logd("Setup done.");
		if (listener != null) {
			listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
		}
	}

	public void dispose() throws IabAsyncInProgressException {
		if (asyncOperation != null) {
			throw new IabAsyncInProgressException("Can't dispose because an async operation (" + asyncOperation + ") is in progress.");
		}
		logd("Disposing.");
		disposed = true;
		setupDone = false;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		startAsync("refresh inventory");
		asyncOperation = null;
		if (listener != null) {
			listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory());
		}
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		startAsync("consume");
		asyncOperation = null;
		IabResult result = (purchase == null)
				? new IabResult(8, "Error consuming: no purchase (response: 8:Item not owned)")
				: new IabResult(0, "Successful consume of sku " + purchase.getSku());
		if (listener != null) {
			listener.onConsumeFinished(purchase, result);
		}
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) throws IabAsyncInProgressException {
		startAsync(PURCHASE_FLOW);
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		logd("Launching purchase flow for sku " + sku);
		try {
			act.startActivityForResult(new Intent(ACTION_PURCHASE).putExtra(EXTRA_SKU, sku).putExtra(EXTRA_PAYLOAD, extraData), requestCode);
		} catch (RuntimeException e) {
			asyncOperation = null;
			purchaseListener = null;
			throw e;
		}
	}

	/** Reads the purchase screen's result; returns false unless it answers the purchase flow in progress. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (!PURCHASE_FLOW.equals(asyncOperation) || requestCode != purchaseRequestCode) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		asyncOperation = null;

		Purchase purchase = null;
		IabResult result;
		// A cancel with no data reads here as USER_CANCELLED; Google's helper answers null data
		// with BAD_RESPONSE before it looks at resultCode.
		if (resultCode == Activity.RESULT_CANCELED) {
			result = new IabResult(USER_CANCELLED, "User canceled.");
		} else if (resultCode != Activity.RESULT_OK) {
			result = new IabResult(UNKNOWN_PURCHASE_RESPONSE, "Unknown purchase response.");
		} else if (data == null) {
			result = new IabResult(BAD_RESPONSE, "Null data in purchase result.");
		} else {
			int response = responseCode(data.getExtras());
			String json = data.getStringExtra(RESPONSE_INAPP_PURCHASE_DATA);
			String signature = data.getStringExtra(RESPONSE_INAPP_SIGNATURE);
			if (response != 0) {
				result = new IabResult(response, "Problem purchasing item. (response: " + response + ":" + describe(response) + ")");
			} else if (json == null || signature == null) {
				result = new IabResult(UNKNOWN_ERROR, "Purchase data or signature missing.");
			} else {
				try {
					purchase = new Purchase(json, signature);
					result = new IabResult(0, "Success");
				} catch (JSONException e) {
					result = new IabResult(BAD_RESPONSE, "Failed to parse purchase data.");
				}
			}
		}
		logd("Purchase result: " + result);
		if (listener != null) {
			listener.onIabPurchaseFinished(result, purchase);
		}
		return true;
	}

	private void startAsync(String operation) throws IabAsyncInProgressException {
		if (disposed) throw new IllegalStateException("IabHelper was disposed of.");
		if (!setupDone) throw new IllegalStateException("IabHelper is not set up.");
		if (asyncOperation != null) {
			throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation (" + asyncOperation + ") is in progress.");
		}
		asyncOperation = operation;
	}

	/** Google Play leaves RESPONSE_CODE out on success and sends it as an int or a long. */
	@SuppressWarnings("deprecation")
	private static int responseCode(Bundle extras) {
		Object code = (extras == null) ? null : extras.get(RESPONSE_CODE);
		if (code == null) return 0;
		// Any other type gives BAD_RESPONSE here, where Google's helper throws a RuntimeException.
		return (code instanceof Number) ? ((Number) code).intValue() : BAD_RESPONSE;
	}

	private static String describe(int response) {
		switch (response) {
			case 1: return "User Canceled";
			case 2: return "Service Unavailable";
			case 3: return "Billing Unavailable";
			case 4: return "Item unavailable";
			case 5: return "Developer Error";
			case 6: return "Error";
			case 7: return "Item Already Owned";
			case 8: return "Item not owned";
			default: return "Unknown";
		}
	}

	private void logd(String message) {
		if (debugLogging) {
			Log.d(TAG, message);
		}
	}
}
