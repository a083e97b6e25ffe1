/*
 * Tests FacebookHelper's login, bind, post and logout calls against the Session class: each call
 * makes the activity start a login screen for a result, and answerLogin hands back a result code
 * and token through the activity. The tests then check the messages logged under "Unity" and the
 * access token. A post without an open session needs two answers, the login and then the
 * publish-permission request, and OnPost reaches Unity only after the second. Session's active
 * session is static, so tearDown logs out and clears it.
 */
package com.renrotec.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.Session;
import com.selneza.heavenheroes.CardActivity;
import com.selneza.heavenheroes.Host;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Facebook logins, binds and posts started the way Unity starts them, answered through the
 * stand-in's login screen, checked by what CardActivity sends to Unity.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

	private CardActivity activity;

	@Before
	public void setUp() throws Exception {
		activity = Host.launch().get();
	}

	@After
	public void tearDown() throws Exception {
		// The active session is static: each test leaves none behind.
		if (activity != null) {
			// Logging out runs through the helper, and idling lets any work it posted finish
			// before the next test.
			FacebookHelper.fbLogOut();
			idle();
		}
		// A closed session stays the active one, so the static field is set to null by reflection
		// to start the next test with none.
		Field active = Session.class.getDeclaredField("activeSession");
		active.setAccessible(true);
		active.set(null, null);
	}

	@Test
	public void loginReachesUnityAndGivesTheToken() {
		FacebookHelper.fbLogIn();
		answerLogin(Activity.RESULT_OK, "token-1");
		assertEquals(Arrays.asList("StateStartup.OnFBLogin()"), unityMessages());
		assertEquals("token-1", FacebookHelper.fbGetAccessToken());
	}

	@Test
	public void cancelledLoginReachesNothing() {
		FacebookHelper.fbLogIn();
		// A cancelled login closes the session as failed, and no message is sent.
		answerLogin(Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), unityMessages());
	}

	@Test
	public void bindAndBindSnsReachUnity() {
		FacebookHelper.fbBind();
		answerLogin(Activity.RESULT_OK, "token-1");
		FacebookHelper.fbBindSNS();
		answerLogin(Activity.RESULT_OK, "token-2");
		// Each bind starts its own login, and the messages keep the order of the answers.
		assertEquals(Arrays.asList("StateStartup.OnBind()", "StateStartup.OnBindSNS()"), unityMessages());
	}

	@Test
	public void postWithoutSessionLogsInAsksPermissionThenPosts() {
		assertNull(Session.getActiveSession());
		FacebookHelper.fbPost("A new hero", "http://example.com/hero", "http://example.com/hero.png");
		answerLogin(Activity.RESULT_OK, "token-1");
		// The first answer only opens the session; the permission request is still waiting.
		assertEquals(Collections.emptyList(), unityMessages());
		// No token with the permission answer keeps the login's token.
		answerLogin(Activity.RESULT_OK, null);
		assertEquals(Arrays.asList("StateStartup.OnPost()"), unityMessages());
	}

	@Test
	public void postAfterLogoutLogsInAgainThenPosts() {
		FacebookHelper.fbLogIn();
		answerLogin(Activity.RESULT_OK, "token-1");
		FacebookHelper.fbLogOut();
		idle();
		assertNull(FacebookHelper.fbGetAccessToken());
		FacebookHelper.fbPost("A new hero", "http://example.com/hero", "http://example.com/hero.png");
		answerLogin(Activity.RESULT_OK, "token-2");
		answerLogin(Activity.RESULT_OK, null);
		// Only the explicit login sends OnFBLogin; the new login started by the post goes straight
		// to the permission request and then OnPost.
		assertEquals(Arrays.asList("StateStartup.OnFBLogin()", "StateStartup.OnPost()"), unityMessages());
	}

	private void answerLogin(int resultCode, String token) {
		// Idling first lets a login that the helper posted start before the next started intent is
		// taken.
		idle();
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(started, resultCode,
				new Intent().putExtra(Session.EXTRA_ACCESS_TOKEN, token));
		// Idling again runs the callbacks that the result set off.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> unityMessages() {
		return Host.unity();
	}
}
