/*
 * Robolectric tests that drive the UniCloud tracking calls (UniCloudHelper's track_ methods,
 * UniCloud's Unity-map, Bundle and plain-event calls, and GamePortal's setters followed by a
 * parameterless track) and check what the local UniCloudServer records for each event. Each test
 * starts from launch(), which clears the shared server, takes CardActivity through its start and
 * waits for "initialize", so later waits see only the test's own events. Records are read by
 * section and field, every value as text, so 4.99 is compared as "4.99" and setPaymentMoney(10) as
 * "10.0". The last test covers the finish listener, the enable switch and log-level filtering.
 */
package com.cymetec.unicloud.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Looper;

import com.cymetec.gameportal.sdk.GamePortal;
import com.renrotec.unicloud.UniCloudHelper;
import com.selneza.heavenheroes.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unicloud.server.UniCloudServer;

@RunWith(RobolectricTestRunner.class)
public class UniCloudTest {

	/**
	 * One server for the whole JVM: Host.server() creates it on the first call and returns the
	 * same one afterwards.
	 */
	private UniCloudServer server;

	@Before
	public void launch() throws Exception {
		// On its first call Host.server() points Server's host and http setting at the local
		// server, so this comes before anything is sent.
		server = Host.server();
		Host.launch();
		// The SDK's session record arrives first; waiting for it keeps it from being taken for a
		// test's own event.
		assertNotNull(server.await("initialize", 10000));
	}

	/**
	 * Waits up to ten seconds; a null record fails the test with the event name as the message.
	 */
	private UniCloudServer.Record await(String event) throws InterruptedException {
		UniCloudServer.Record record = server.await(event, 10000);
		assertNotNull(event, record);
		return record;
	}

	@Test
	public void helperEventsReachTheServerWithTheirData() throws Exception {
		UniCloudHelper.track_signin("r1", "Hero", "s1", 5);
		UniCloudServer.Record signin = await("signin");
		// the helper's role id and name arrive as the user's uuid and the role's id
		assertEquals("r1", signin.get("user", "uuid"));
		assertEquals("Hero", signin.get("role", "id"));
		assertEquals("s1", signin.get("role", "server"));
		assertEquals("5", signin.get("role", "level"));

		// Neither provider nor currency is passed, so "Google Play" and "USD" are filled in on the
		// SDK side.
		UniCloudHelper.track_payment("o1", "gem", 4.99, 1);
		UniCloudServer.Record payment = await("purchase_coin");
		assertEquals("o1", payment.get("purchaseCoin", "orderNum"));
		assertEquals("4.99", payment.get("purchaseCoin", "money"));
		assertEquals("Google Play", payment.get("purchaseCoin", "provide"));
		assertEquals("USD", payment.get("purchaseCoin", "currency"));

		// The balance argument is sent as given, not worked out: 90 after consuming 10, then the
		// 95 passed with obtaining 5.
		UniCloudHelper.track_consumecoin("gold", 10, 90, "sword", "weapon");
		UniCloudServer.Record consume = await("consume_coin");
		assertEquals("10", consume.get("gameCoin", "amount"));
		assertEquals("90", consume.get("gameCoin", "balance"));
		UniCloudHelper.track_obtaincoin("gold", 5, 95, "chest", "box");
		assertEquals("95", await("obtain_coin").get("gameCoin", "balance"));

		UniCloudHelper.track_levelup(6);
		assertEquals("6", await("role_levelup").get("role", "level"));
		// The second argument, "mobile", becomes the user's id.
		UniCloudHelper.track_registration("name", "mobile");
		assertEquals("mobile", await("registration").get("user", "id"));
		UniCloudHelper.track_rolecreate("r2", "Mage", "s2", 9, "x");
		UniCloudServer.Record create = await("role_create");
		assertEquals("Mage", create.get("role", "id"));
		// The level 9 passed in is not sent: a new role arrives with level "1".
		assertEquals("1", create.get("role", "level"));
		UniCloudHelper.track_logout();
		// Logout carries the role from the latest role_create, so role state persists between
		// calls.
		assertEquals("Mage", await("logout").get("role", "id"));
	}

	@Test
	public void unityAndBundleEvents() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("EV_USER_UUID", "u7");
		params.put("EV_ROLE_ID", "r7");
		params.put("EV_ROLE_SERVER", "s7");
		params.put("EV_ROLE_LEVEL", "3");
		UniCloud.trackUnityEvent("signin", params);
		assertEquals("u7", await("signin").get("user", "uuid"));

		// An unknown name sends nothing and is only logged; index 2 depends on how many lines were
		// logged under "unicloud" earlier in the test.
		UniCloud.trackUnityEvent("nope", params);
		assertTrue(ShadowLog.getLogsForTag("unicloud").get(2).msg.endsWith("nope"));
		params.put("EV_ROLE_LEVEL", "3.0");
		// "3.0" is not an integer level, and the parse failure reaches the caller instead of being
		// caught.
		assertThrows(NumberFormatException.class, () -> UniCloud.trackUnityEvent("role_levelup", params));

		UniCloud.activateApp(null);
		Bundle bundle = new Bundle();
		// The int level under ROLE_LEVEL arrives as the text "8".
		bundle.putInt(UniCloud.AppEventsConstants.ROLE_LEVEL, 8);
		UniCloud.EVENT(UniCloud.AppEventsConstants.LevelUp, bundle);
		assertEquals("8", await("role_levelup").get("role", "level"));
	}

	@Test
	public void settersParameterlessTracksAndParameters() throws Exception {
		// The setters only store values; trackSignin then sends what was stored, so they must come
		// first.
		GamePortal.setUserUUID("u9");
		GamePortal.setRoleID("r9");
		GamePortal.setRoleServer("s9");
		GamePortal.setRoleLevel(12);
		GamePortal.trackSignin();
		UniCloudServer.Record signin = await("signin");
		assertEquals("u9", signin.get("user", "uuid"));
		assertEquals("12", signin.get("role", "level"));

		GamePortal.setPaymentOrderNum("o9");
		GamePortal.setPaymentItem("pack");
		GamePortal.setPaymentMoney(10);
		GamePortal.setPaymentCoin(100);
		GamePortal.setPaymentProvide("AppStore");
		GamePortal.setPaymentCurrency("THB");
		GamePortal.trackPayment();
		UniCloudServer.Record payment = await("purchase_coin");
		assertEquals("o9", payment.get("purchaseCoin", "orderNum"));
		// Money is held as a floating value, so the whole number 10 comes out as "10.0".
		assertEquals("10.0", payment.get("purchaseCoin", "money"));
		assertEquals("THB", payment.get("purchaseCoin", "currency"));

		Map<String, String> params = new HashMap<String, String>();
		params.put("EV_USER_NICKNAME", "Nick");
		// A name with no special handling still arrives as its own event, with EV_USER_NICKNAME
		// placed under user.nickname.
		UniCloud.trackEvent("custom_event", params);
		assertEquals("Nick", await("custom_event").get("user", "nickname"));
		UniCloud.trackRevenue(9.99, "revenue_event", params);
		assertEquals("Nick", await("revenue_event").get("user", "nickname"));

		// an amount that is not a whole number is left out, and the rest is sent
		params.put("EV_GAMECOIN_TYPE", "gold");
		params.put("EV_GAMECOIN_AMOUNT", "2.5");
		UniCloud.trackEvent("obtain_coin", params);
		UniCloudServer.Record coin = await("obtain_coin");
		assertEquals("gold", coin.get("gameCoin", "type"));
		assertNull(coin.get("gameCoin", "amount"));
	}

	@Test
	public void listenerEnableAndLogLevel() throws Exception {
		final List<UCResponseData> answers = new java.util.ArrayList<UCResponseData>();
		// A one-slot array so the anonymous listener can write a result the test reads.
		final boolean[] onMain = { false };
		UniCloud.setOnFinishedListener(new UCOnFinishedListener() {
			@Override
			public void OnFinishTracking(UCResponseData responseData) {
				onMain[0] = Looper.myLooper() == Looper.getMainLooper();
				answers.add(responseData);
			}
		});
		UniCloud.trackEvent("heard");
		// Host.until idles the main looper for up to ten seconds so the callback posted there can
		// run.
		assertTrue(Host.until(() -> !answers.isEmpty()));
		assertTrue(answers.get(0).WasSuccess());
		assertTrue(onMain[0]);

		UniCloud.setEnable(false);
		assertFalse(UniCloud.isEnabled());
		UniCloud.trackEvent("dropped");
		// While disabled nothing is sent, so a one-second wait returns null.
		assertNull(server.await("dropped", 1000));

		UniCloud.setLogLevel(IUCLogger.LogLevel.INFO);
		UCFactory.GetLogger().Debug("hidden");
		UCFactory.GetLogger().Info("shown");
		UCFactory.GetLogger().Error("shown too");
		// The level is set through a static call, so it is put back to DEBUG before the test ends.
		UniCloud.setLogLevel(IUCLogger.LogLevel.DEBUG);
		List<String> logged = new java.util.ArrayList<String>();
		// This tag is "UniCloud", not the lowercase "unicloud" read earlier.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniCloud")) {
			logged.add(item.msg);
		}
		assertFalse(logged.contains("hidden"));
		assertTrue(logged.contains("shown") && logged.contains("shown too"));
	}
}
