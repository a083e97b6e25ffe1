/*
 * Runs GooglePlayStoreHelper.Purchase through CardActivity: Purchase starts an activity for a
 * result, purchase() hands back a result code and intent, and the test reads the "GameStore."
 * messages logged under "Unity" and the helper's own log. A paid result must reach Unity as
 * OnQuery and be consumed, a cancel as OnCancel, and response code 7 as OnFailed. After the
 * activity is destroyed, Purchase shows a toast and starts nothing. The helper's static instance
 * is cleared before each launch so Init binds it to that test's activity.
 */
package com.renrotec.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renrotec.cardcore.Text;
import com.selneza.heavenheroes.CardActivity;
import com.selneza.heavenheroes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The Google Play purchase flow as the app runs it: store result → CardActivity → Unity's "GameStore". */
@RunWith(RobolectricTestRunner.class)
public class GooglePlayStoreHelperTest {
	/**
	 * Purchase data that the helper passes on unchanged, as the OnQuery check shows.
	 */
	private static final String JSON = "{\"orderId\":\"GPA.1\",\"productId\":\"gems_100\",\"purchaseToken\":\"tok\",\"developerPayload\":\"uuid-1\"}";

	private ActivityController<CardActivity> controller;
	private CardActivity activity;

	@Before
	public void setUp() throws Exception {
		// Init keeps one helper per JVM; each test's activity needs its own.
		Field instance = GooglePlayStoreHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// This must come before Host.launch, where Init runs.
		instance.set(null, null);
		controller = Host.launch();
		activity = controller.get();
	}

	@Test
	public void paidPurchaseReachesUnityAndIsConsumed() {
		purchase(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", JSON).putExtra("INAPP_DATA_SIGNATURE", "c2lnbg=="));

		// Data and signature arrive joined by "|" as one argument.
		assertEquals(List.of("GameStore.OnQuery(" + JSON + "|c2lnbg==)"), gameStore());
		assertTrue(log("GooglePlayStoreHelper").contains("Consumption successful."));
	}

	@Test
	public void cancelledAndAlreadyOwnedPurchasesReachUnity() {
		// A cancel with no intent gives OnCancel.
		purchase(Activity.RESULT_CANCELED, null);
		purchase(Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 7));

		List<String> messages = gameStore();
		assertEquals(2, messages.size());
		assertEquals("GameStore.OnCancel()", messages.get(0));
		// The failure message carries the response code, here 7.
		assertTrue(messages.get(1), messages.get(1).startsWith("GameStore.OnFailed(") && messages.get(1).contains("7"));
	}

	@Test
	public void purchaseAfterDestroyShowsTheStoreMessage() {
		// The language is set first so both sides of the toast check use the English text.
		Text.setLanguageEng();
		controller.pause().stop().destroy();

		GooglePlayStoreHelper.Purchase("gems_100", "uuid-1");
		// The toast is shown by posted work, so the main looper is idled before reading it.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(Text.getStrIABMessage(), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
	}

	/** Starts a purchase and delivers the store's result to the activity. */
	private void purchase(int resultCode, Intent data) {
		GooglePlayStoreHelper.Purchase("gems_100", "uuid-1");
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(started, resultCode, data);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> log(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private static List<String> gameStore() {
		List<String> messages = log("Unity");
		// Only GameStore messages are kept, so other Unity messages do not change the counts.
		messages.removeIf(m -> !m.startsWith("GameStore."));
		return messages;
	}
}
