package com.selneza.heavenheroes;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cymetec.unicloud.define.Server;
import com.cymetec.unicloud.sdk.UCService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unicloud.server.UniCloudServer;

/**
 * The Android host's part under Robolectric: the UniCloud server replacement on loopback, the
 * manifest's permissions, a network, and the service that the activity starts.
 */
public final class Host {

	/**
	 * One server for every test in this JVM; each launch clears its records.
	 */
	private static UniCloudServer server;

	/** The server replacement, started once, with Server's settings pointed at it. */
	public static synchronized UniCloudServer server() throws Exception {
		// HOST and useHttp are set before the server starts, and the port comes from
		// Server.getPORT, so the SDK's requests reach this server.
		if (server == null) {
			Server.HOST = "localhost";
			Server.useHttp = true;
			server = new UniCloudServer(Server.getPORT());
		}
		return server;
	}

	public static void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detail = connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		// A Wi-Fi network, marked available, that is connected or not as asked.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	/** Takes CardActivity through create, start and resume, with a connected network. */
	public static ActivityController<CardActivity> launch() throws Exception {
		return launch(true);
	}

	/**
	 * The service that onCreate starts runs before the resume, as it may on Android; that keeps a
	 * service left from an earlier test in this JVM from taking the resume.
	 */
	public static ActivityController<CardActivity> launch(boolean connected) throws Exception {
		// Cleared first so that an await sees only this launch's records.
		server().clear();
		Application app = RuntimeEnvironment.getApplication();
		// Granted before create, so onCreate already finds them.
		shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.ACCESS_WIFI_STATE);
		setNetwork(connected);
		ActivityController<CardActivity> controller = Robolectric.buildActivity(CardActivity.class).create();
		Intent service = shadowOf(controller.get()).getNextStartedService();
		// The started service runs here, on this thread, before start and resume.
		Robolectric.buildIntentService(UCService.class, service).create().handleIntent();
		return controller.start().postCreate(null).resume().visible();
	}

	/** The messages that reached Unity, as "object.method(message)". */
	public static List<String> unity() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean until(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds of 20 ms, about ten seconds plus idle time; the condition is read once
		// more after the last round.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return condition.getAsBoolean();
	}
}
