/*
 * Checks, under Robolectric, how the SDK carries session state across launches, queues packages
 * while offline, refuses to start without the INTERNET permission, fills in client info and finds
 * faults in transport data. Before a launch, state files are written straight into the app's
 * private storage with Java serialization, and state reads the saved UCState back through
 * UCFileUtils.
 */
package com.cymetec.unicloud.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.cymetec.gameportal.sdk.GPState;
import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.User;
import com.selneza.heavenheroes.CardActivity;
import com.selneza.heavenheroes.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ObjectOutputStream;
import java.util.List;
import java.util.TimeZone;

import unicloud.server.UniCloudServer;

@RunWith(RobolectricTestRunner.class)
public class SessionRulesTest {

	private final Context app = RuntimeEnvironment.getApplication();

	private void save(String file, Object state) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput(file, Context.MODE_PRIVATE))) {
			out.writeObject(state);
		}
	}

	private UCState state() {
		return UCFileUtils.loadUCStateInternalT(app, UCConstants.SESSION_STATE_FILENAME);
	}

	private static boolean logged(String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UniCloud")) {
			if (item.msg.contains(part)) return true;
		}
		return false;
	}

	@Test
	public void oldGamePortalStateIsTakenOverAndCountsASubsession() throws Exception {
		GPState old = new GPState();
		old.uuid = "old-uuid";
		old.enabled = true;
		old.sessionCount = 4;
		old.subsessionCount = 2;
		old.eventCount = 7;
		old.lastActivity = System.currentTimeMillis() - 10000;
		// Ten seconds since the last activity lies inside UCFactory's session interval, so the
		// launch counts as a subsession. The subsession count goes from 2 to 3, the session count
		// stays 4, the event raises the event count from 7 to 8, and no initialize package is
		// sent.
		save("GamePortalStateIO", old);
		UniCloudServer server = Host.server();
		Host.launch();
		UniCloud.trackEvent("after");
		assertNotNull(server.await("after", 10000));
		assertTrue(Host.until(() -> state().eventCount == 8));
		assertEquals("old-uuid", state().uuid);
		assertEquals(4, state().sessionCount);
		assertEquals(3, state().subsessionCount);
		// The old state file is removed once it has been taken over.
		assertFalse(app.getFileStreamPath("GamePortalStateIO").exists());
		// A zero wait checks that no session package was recorded.
		assertNull(server.await("initialize", 0));
	}

	@Test
	public void aStateSavedLongAgoStartsANewSession() throws Exception {
		UCState saved = new UCState();
		saved.sessionCount = 3;
		// Two hours since the last activity is past the session interval, so the launch opens
		// session 4 but keeps the saved uuid.
		saved.resetSessionAttributes(System.currentTimeMillis() - 2 * 60 * 60 * 1000);
		save(UCConstants.SESSION_STATE_FILENAME, saved);
		Host.launch();
		assertNotNull(Host.server().await("initialize", 10000));
		assertTrue(Host.until(() -> state().sessionCount == 4));
		assertEquals(saved.uuid, state().uuid);
	}

	@Test
	public void offlinePackagesStayQueuedWithTheReferrerAndGoWhenTheNetworkIsBack() throws Exception {
		app.sendBroadcast(new Intent(UCConstants.INSTALL_REFERRER_NAME).setPackage(app.getPackageName())
				.putExtra(UCConstants.REFERRER, "utm_source=test"));
		// Runs the main looper so the referrer receiver handles the broadcast before the launch.
		shadowOf(Looper.getMainLooper()).idle();
		Host.launch(false);
		assertTrue(Host.until(() -> logged("Network unavailable")));
		List<UCPackage> queue = UCFileUtils.readPQInternalT(app, UCConstants.PackageHandler.PACKAGE_QUEUE_FILENAME);
		// Only the session package is queued, and it carries the referrer from the broadcast.
		assertEquals(1, queue.size());
		assertEquals("utm_source=test", queue.get(0).GetParameters().get(UCConstants.Package.K_REFERRER));

		// Once the network is back, the queued session goes out along with the new event.
		Host.setNetwork(true);
		UniCloud.trackEvent("online");
		assertNotNull(Host.server().await("initialize", 10000));
		assertNotNull(Host.server().await("online", 10000));
	}

	@Test
	public void withoutTheInternetPermissionNothingStartsAndResumeIsRefused() throws Exception {
		Host.setNetwork(true);
		ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).create();
		// The service the activity started is built and its intent handled directly, so its
		// start-up checks run inside the test.
		Robolectric.buildIntentService(UCService.class, shadowOf(controller.get()).getNextStartedService()).create().handleIntent();
		controller.start().resume();
		assertTrue(Host.until(() -> logged("Missing App Token.")));
		assertTrue(logged("Mission permission: INTERNET"));
	}

	@Test
	public void clientInfoCarriesTodaysUtcOffsetAndTheDeviceId() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// Singapore's offset was +0730 in 1970 and is +0800 since 1982, all year round
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"));
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		try {
			Host.launch();
			UniCloudServer.Record session = Host.server().await("initialize", 10000);
			// The offset is the current one, +0800, not the one from 1970, so it must be taken for
			// today's date.
			assertEquals("+0800", session.get("clientInfo", "utc"));
			assertEquals("device-1", UniCloud.getDeviceId());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void transportDataCheckerFindings() throws Exception {
		GpData data = new GpData();
		data.setClientInfo(new ClientInfo());
		data.setUser(new User());
		data.setEventData(new EventData());
		data.getEventData().setEvent("initialize");
		// No findings give an empty string; each finding is its own line, starting with a newline
		// and four spaces.
		assertEquals("", UCTransportDataChecker.getErrorString(data));

		data.getEventData().setEvent("purchase_coin");
		// purchase_coin needs a uuid, a channel and an earlier sign-in, and all three are reported
		// together.
		assertEquals("\n    UUID is empty\n    Channel is empty\n    Use 'trackSignin' before trackEvent 'purchase_coin'",
				UCTransportDataChecker.getErrorString(data));

		data.getUser().setUuid("u1");
		data.getClientInfo().setChannel("a channel name that is longer than thirty-two");
		// While the purchasecoin part is missing, only that is reported, even with a 45-character
		// channel.
		assertEquals("\n    Invalid transport data field 'purchasecoin'", UCTransportDataChecker.getErrorString(data));

		data.setPurchaseCoin(new PurchaseCoin());
		data.getPurchaseCoin().setOrderNum("o1");
		data.getPurchaseCoin().setCurrency("USD");
		// With the part present, the channel length and each missing or invalid payment field are
		// listed, in this order.
		assertEquals("\n    Channel length is longer than '32' characters\n    Payment 'coin' invalid\n    Payment 'item' is empty"
				+ "\n    Payment 'money' invalid\n    Payment 'provide' is empty", UCTransportDataChecker.getErrorString(data));
		data.setClientInfo(null);
		assertEquals("\n    Invalid transport data field 'clientinfo'", UCTransportDataChecker.getErrorString(data));

		// it checks what is sent only while the log is at DEBUG or finer
		Host.launch();
		UniCloud.setLogLevel(IUCLogger.LogLevel.INFO);
		// The same event is sent at both levels, and only the DEBUG run logs the sign-in finding.
		UniCloud.trackEvent("role_levelup");
		assertNotNull(Host.server().await("role_levelup", 10000));
		assertFalse(logged("Use 'trackSignin' before trackEvent"));
		UniCloud.setLogLevel(IUCLogger.LogLevel.DEBUG);
		UniCloud.trackEvent("role_levelup");
		assertNotNull(Host.server().await("role_levelup", 10000));
		assertTrue(logged("Use 'trackSignin' before trackEvent 'role_levelup'"));
	}
}
