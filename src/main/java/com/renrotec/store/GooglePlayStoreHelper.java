/*
 * Bridges Google Play in-app billing to a Unity game through one shared instance. Init builds it,
 * and the constructor starts asynchronous IabHelper setup; on success it registers a
 * purchases-updated receiver and queries the inventory to consume a pending purchase. Purchase
 * launches the billing flow on the stored context, and its outcome arrives only after the activity
 * forwards its result to handleActivityResult. The purchase listener then sends OnCancel, OnFailed
 * or OnQuery to the Unity "GameStore" object and consumes the item. onDestroy disposes the helper
 * and unregisters the receiver.
 */
package com.renrotec.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.widget.Toast;

import com.renrotec.cardcore.CoreActivity;
import com.renrotec.cardcore.Text;
import com.renrotec.store.util.IabBroadcastReceiver;
import com.renrotec.store.util.IabHelper;
import com.renrotec.store.util.IabResult;
import com.renrotec.store.util.Inventory;
import com.renrotec.store.util.Purchase;
import com.unity3d.player.UnityPlayer;

import java.util.Collection;
import java.util.Iterator;

public final class GooglePlayStoreHelper implements IabBroadcastReceiver.IabBroadcastListener {
	// Request code
	public static final int RC_REQUEST = 24520;

	/**
	 * Set once by Init and not cleared by onDestroy; every static entry point does nothing while
	 * it is null.
	 */
	private static GooglePlayStoreHelper instance;

	private static final String TAG = "GooglePlayStoreHelper";

	/**
	 * Gates both logd output and IabHelper's own debug logging, set in setupIabHelper.
	 */
	private boolean debugMode = true;

	private Context context;
	private IabHelper iabHelper;
	private IabBroadcastReceiver mBroadcastReceiver;

	public static void onDestroy() {
		if (instance != null) {
			instance.dispose();
		}
	}

	/**
	 * Exceptions from IabHelper.dispose are printed and swallowed, so the receiver is still
	 * unregistered afterwards; the receiver is null if setup failed, and then nothing is
	 * unregistered.
	 */
	private void dispose() {
		logd("Destroying helper.");
		if (iabHelper != null) {
			try {
				iabHelper.dispose();
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mBroadcastReceiver != null) {
			CoreActivity.instance.unregisterReceiver(mBroadcastReceiver);
		}
	}

	/**
	 * Returns false when Init never ran or when IabHelper did not take the result, so the caller
	 * can handle it itself.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return (instance == null) ? false : instance.onActivityResult(requestCode, resultCode, data);
	}

	protected boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		logd("onActivityResult(" + requestCode + "," + resultCode + "," + data);

		boolean result = false;
		if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
			logd("onActivityResult handled by IABUtil.");
			result = true;
		}
		return result;
	}

	/**
	 * Only the first call creates the instance; a context passed on later calls is ignored.
	 */
	public static void Init(Context context) {
		if (instance == null) {
			instance = new GooglePlayStoreHelper(context);
		}
	}

	public static void Purchase(String productId, String payload) {
		if (instance != null) {
			instance.purchase(productId, payload);
		}
	}

	/**
	 * Posts to the UI thread of CoreActivity.instance, which must exist by the time a toast or a
	 * consumption is scheduled.
	 */
	private static void run(Runnable runnable) {
		CoreActivity.instance.runOnUiThread(runnable);
	}

	private GooglePlayStoreHelper(Context context) {
		setContext(context);
		setupIabHelper();
	}

	private void logd(String message) {
		if (debugMode) {
			Log.d(TAG, message);
		}
	}

	/**
	 * The context given to Init must be an Activity; otherwise the cast throws and the error toast
	 * is shown. A flow already in progress is only printed, so the caller gets no callback for
	 * that attempt.
	 */
	private void purchase(String productId, String uuid) {
		logd("Purchase started: sku = " + productId + ", payload = " + uuid);
		try {
			iabHelper.launchPurchaseFlow((Activity) context, productId, RC_REQUEST, mPurchaseFinishedListener, uuid);
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		} catch (Exception e) {
			showErrorMessage();
		}
	}

	void showErrorMessage() {
		run(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, Text.getStrIABMessage(), Toast.LENGTH_LONG).show();
			}
		});
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private void setupIabHelper() {
		logd("Setup IabHelper.");
		// Setup is asynchronous, so a Purchase call made before its callback fires goes to an
		// IabHelper that is not ready yet.
		iabHelper = new IabHelper(context, null);
		iabHelper.enableDebugLogging(debugMode);

		iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				logd("Setup finished.");

				if (!result.isSuccess()) {
					logd("Problem setting up in-app billing: " + result);
				}
				else {
					if (iabHelper == null) return;

					mBroadcastReceiver = new IabBroadcastReceiver(GooglePlayStoreHelper.this);
					// This broadcast makes receivedBroadcast re-query the inventory, which
					// consumes a purchase made outside this flow.
					IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
					CoreActivity.instance.registerReceiver(mBroadcastReceiver, broadcastFilter);

					logd("Setup successful. Querying inventory.");
					try {
						iabHelper.queryInventoryAsync(mGotInventoryListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Purchases left after the single consumption wait for a later query, such as the one started
	 * by a purchases-updated broadcast.
	 */
	private IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			logd("Query inventory finished.");

			if (iabHelper == null) return;

			if (result.isFailure()) {
				logd("Failed to query inventory: " + result);
			}
			else {
				logd("Query inventory was successful.Consume all items");
				// Only one purchase is consumed per query
				for (Purchase curPurchase : inventory.getPurchases()) {
					logd("Consuming: "+curPurchase.getSku());
					try {
						iabHelper.consumeAsync(curPurchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				logd("Consuming finished.");
			}
		}
	};

	/**
	 * Outcome is only logged; Unity is not told whether consumption succeeded.
	 */
	private IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			logd("Consumption finished. Purchase: " + purchase + ", result: " + result);

			if (iabHelper == null) return;

			if (result.isSuccess()) {
				logd("Consumption successful.");
			} else {
				logd("Error while consuming: " + result);
			}
			logd("End consumption flow.");
		}
	};

	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			logd("Purchase finished: " + result + ", purchase: " + info);
			if (iabHelper == null) return;

			if (result.isFailure()) {
				logd("Error purchasing: " + result);
				// Codes -1005 and 1 send OnCancel with an empty message; 7 sends OnFailed and also
				// consumes the given purchase; any other code sends OnFailed only.
				int errorCode = result.getResponse();
				boolean consume = false;
				switch (errorCode) {
					case -1005:
					case 1:
						UnityPlayer.UnitySendMessage("GameStore", "OnCancel", "");
						logd("User Canceled.");
						break;
					case 7: {
						UnityPlayer.UnitySendMessage("GameStore", "OnFailed", result.getMessage());
						logd("Item Already Owned");
						consume = true;
						break;
					}
					default: {
						UnityPlayer.UnitySendMessage("GameStore", "OnFailed", result.getMessage());
						logd("Failed.");
					}
				}
				if (consume)
					consumeAsync(info);
			}
			else {
				logd("Purchase successful.");
				// Consumption is only queued on the UI thread, so it runs after OnQuery has been
				// sent below.
				consumeAsync(info);
				// Joins the purchase JSON and its signature with a bar, for example "{...}|abc=",
				// so the Unity side can split and check them.
				String verifyString = info.getOriginalJson() + "|" + info.getSignature();
				UnityPlayer.UnitySendMessage("GameStore", "OnQuery", verifyString);

				logd("purchase: " + info.toString());
			}
		}

		private void consumeAsync(final Purchase purchase) {
			run(new Runnable() {
				@Override
				public void run() {
					try {
					iabHelper.consumeAsync(purchase, mConsumeFinishedListener);
					} catch (IabHelper.IabAsyncInProgressException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	};

	@Override
	public void receivedBroadcast() {
		logd("Received broadcast notification. Querying inventory.");
		try {
			if (iabHelper == null) return;
			iabHelper.queryInventoryAsync(mGotInventoryListener);
		} catch (IabHelper.IabAsyncInProgressException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
