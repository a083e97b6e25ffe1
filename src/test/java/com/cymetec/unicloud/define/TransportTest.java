/*
 * Runs the app under Robolectric against a local test server and checks how the transport gets,
 * keeps and renews its authorize key and unique id, and how encrypted data goes out. Host starts
 * the server and the game. logged counts the log lines under the UniCloud tag that contain a given
 * text, so a test can wait for a newer line by comparing counts.
 */
package com.cymetec.unicloud.define;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.cymetec.unicloud.GpTransport;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.data.User;
import com.cymetec.unicloud.sdk.UCFactory;
import com.cymetec.unicloud.sdk.UniCloud;
import com.google.gson.JsonParser;
import com.selneza.heavenheroes.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Base64;

import unicloud.server.UniCloudServer;

@RunWith(RobolectricTestRunner.class)
public class TransportTest {

	private static long logged(String part) {
		return ShadowLog.getLogsForTag("UniCloud").stream().filter(item -> item.msg.contains(part)).count();
	}

	@Test
	public void theKeyIsFetchedOnceThenReusedFromItsFile() throws Exception {
		AuthorizeManager.reset();
		Server.uniqValue = "";
		UniCloudServer server = Host.server();
		Host.launch();
		// Waits up to ten seconds for the session package, which the server records under the
		// "initialize" event.
		UniCloudServer.Record session = server.await("initialize", 10000);
		assertNotNull(session);
		assertEquals(Server.uniqValue, session.uniqId);
		assertTrue(Host.until(() -> logged("Tracked session") > 0));

		// as after the app's restart: nothing in memory, the key in its file
		Field key = AuthorizeManager.class.getDeclaredField("enAuthorizeKey");
		key.setAccessible(true);
		key.set(null, "");
		Server.uniqValue = "";
		// The id put back into Server equals the one from the first launch, so no new id was
		// handed out.
		assertTrue(UCFactory.GetTransporter().isReady());
		assertEquals(session.uniqId, Server.uniqValue);
	}

	@Test
	public void after403ANewKeyIsFetchedAndThePackageTriedAgain() throws Exception {
		UniCloudServer server = Host.server();
		Host.launch();
		assertNotNull(server.await("initialize", 10000));
		String oldId = Server.uniqValue;
		// The server drops its keys, so the next request is refused and the SDK has to fetch a new
		// unique id.
		server.forgetKeys();
		UniCloud.trackEvent("refused_once");
		assertTrue(Host.until(() -> !oldId.equals(Server.uniqValue)));
		UniCloud.trackEvent("next");
		// The refused event still arrives later, under the new id, so it stayed queued and was
		// sent again.
		UniCloudServer.Record retried = server.await("refused_once", 10000);
		assertNotNull(retried);
		assertEquals(Server.uniqValue, retried.uniqId);
		assertNotNull(server.await("next", 10000));
	}

	@Test
	public void aKeyFetchThatFailedAtLaunchIsTriedAgain() throws Exception {
		UniCloudServer server = Host.server();
		AuthorizeManager.reset();
		// the server can't be reached at launch: nothing answers https on this machine
		Server.useHttp = false;
		try {
			Host.launch();
			assertTrue(Host.until(() -> logged("Transporter is not ready") > 0));
			assertFalse(AuthorizeManager.isReceiving());
		} finally {
			Server.useHttp = true;
		}
		// the next package fetches the key again, and the one after it finds the transport ready
		long refused = logged("Transporter is not ready");
		UniCloud.trackEvent("later");
		// Comparing with the earlier count means only a refusal after this event counts.
		assertTrue(Host.until(() -> logged("Transporter is not ready") > refused && AuthorizeManager.isReady()));
		UniCloud.trackEvent("again");
		assertNotNull(server.await("initialize", 10000));
		assertNotNull(server.await("again", 10000));
	}

	@Test
	public void constructorsTakeTheirProtocolAndPortAndReportAFailedKeyFetch() throws Exception {
		Host.server();
		AuthorizeManager.reset();
		Server.useHttp = false;
		try {
			assertTrue(new UCTransport("http", "localhost", 80, "YOUR_UNICLOUD_APP_ID").isReady());
			AuthorizeManager.reset();
			// Over http on port 443 the key fetch fails, and GpTransport reports that by throwing
			// IllegalStateException, while UCTransport in the line before got ready on port 80.
			assertThrows(IllegalStateException.class, () -> new GpTransport("http", "localhost", 443, "YOUR_UNICLOUD_APP_ID"));
		} finally {
			Server.useHttp = true;
			// The constructors change these shared fields, so they are put back for the other
			// tests.
			Server.PROTOCOL = "https";
			Server.PORT = 443;
		}
	}

	@Test
	public void gpTransportEncryptsWithTheKeyAndSends() throws Exception {
		UniCloudServer server = Host.server();
		Host.launch();
		assertNotNull(server.await("initialize", 10000));
		assertTrue(Host.until(() -> logged("Tracked session") > 0));
		GpTransport transport = new GpTransport("YOUR_UNICLOUD_APP_ID");
		GpData data = new GpData();
		data.setEventData(new EventData());
		data.getEventData().setEvent("gp_event");
		data.setUser(new User());
		data.getUser().setUuid("gp-user");
		String encoded = transport.encode(data);
		// The encoded text is Base64 of a JSON object; its "b" member, itself Base64, must not
		// show the uuid in plain text.
		String user = JsonParser.parseString(new String(Base64.getDecoder().decode(encoded))).getAsJsonObject().get("b").getAsString();
		assertFalse(new String(Base64.getDecoder().decode(user)).contains("gp-user"));

		Result result = transport.send(encoded);
		assertEquals("200", result.getCode());
		assertEquals("gp-user", server.await("gp_event", 10000).get("user", "uuid"));
		assertNotEquals("", transport.getKey());

		// a new unique id in the answer brings a new key, in both transports
		String oldKey = transport.getKey();
		server.renewId();
		transport.send(encoded);
		assertNotEquals(oldKey, transport.getKey());
		UCTransport ucTransport = UCFactory.GetTransporter();
		String oldId = Server.uniqValue;
		server.renewId();
		// Sending through UCTransport after a renewed id must change Server.uniqValue, and the
		// transport must stay ready for the next send.
		ucTransport.send(ucTransport.encode(data));
		assertNotEquals(oldId, Server.uniqValue);
		assertTrue(ucTransport.isReady());
		assertEquals("200", ucTransport.send(ucTransport.encode(data)).getCode());
	}
}
