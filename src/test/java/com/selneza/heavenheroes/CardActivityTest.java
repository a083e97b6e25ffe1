/*
 * Startup checks for CardActivity. Launching sends a UniCloud "initialize" record with the game
 * key and channel, and pausing sends "game_time". The Thailand login runs through
 * Ini3LoginActivity and reaches Unity as OnLoginFinish, while a cancel is only logged under
 * "login". PartyTrackHelper calls are logged under "Track" in call order, after the start line
 * written at launch.
 */
package com.selneza.heavenheroes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renrotec.platform.ThailandHelper;
import com.renrotec.tracker.PartyTrackHelper;
import com.selneza.Ini3LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import unicloud.server.UniCloudServer;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

	@Test
	public void startSendsTheSessionAndPauseTheGameTime() throws Exception {
		// The server is taken before launch so its settings are in place when the activity sends
		// its session.
		UniCloudServer server = Host.server();
		ActivityController<CardActivity> app = Host.launch();
		UniCloudServer.Record session = server.await("initialize", 10000);
		assertNotNull(session);
		assertEquals("YOUR_UNICLOUD_APP_ID", session.gameKey);
		assertEquals("Google Play", session.get("clientInfo", "channel"));

		// Pausing is what sends the game time record.
		app.pause();
		UniCloudServer.Record gameTime = server.await("game_time", 10000);
		assertNotNull(gameTime);
		assertNotNull(gameTime.get("eventData", "updated"));
	}

	@Test
	public void thaiLoginReachesUnityAndCancelIsOnlyLogged() throws Exception {
		CardActivity activity = Host.launch().get();
		ThailandHelper.THLogin();
		ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		// The request code lets the activity route the answer to ThailandHelper.
		assertEquals(ThailandHelper.LogIn_Code, login.requestCode);
		// the sign-in screen answers, and Android hands its result back
		Ini3LoginActivity screen = Robolectric.buildActivity(Ini3LoginActivity.class, login.intent).create().get();
		// Creating the screen with the login intent is enough for it to set RESULT_OK and a result
		// intent.
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		String userId = shadowOf(screen).getResultIntent().getStringExtra("UserID");
		String token = shadowOf(screen).getResultIntent().getStringExtra("UserToken");
		assertEquals(userId, ThailandHelper.userid);
		// The user id and token reach Unity joined by "|".
		assertEquals("[StateStartup.OnLoginFinish(" + userId + "|" + token + ")]", Host.unity().toString());

		ThailandHelper.THLogin();
		login = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		// The cancel adds no Unity message, so the count stays at 1.
		assertEquals(1, Host.unity().size());
		assertEquals("RESULT_CANCELED", ShadowLog.getLogsForTag("login").get(0).msg);
	}

	@Test
	public void partyTrackCallsReachTrack() throws Exception {
		Host.launch();
		PartyTrackHelper.trackEvent("tutorial_done");
		PartyTrackHelper.trackPurchaseEvent("gem_100", 0.99f, "USD", 2);
		// Launch writes the start line first; the float 0.99f prints as "0.99".
		assertEquals("[start 9461 YOUR_PARTYTRACK_APP_KEY, event tutorial_done, payment gem_100 0.99 USD 2]",
				messages("Track"));
	}

	private static String messages(String tag) {
		StringBuilder text = new StringBuilder("[");
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			// The builder holds only "[" (length 1) until the first item, so the separator goes
			// before every later item only.
			text.append(text.length() > 1 ? ", " : "").append(item.msg);
		}
		return text.append("]").toString();
	}
}
