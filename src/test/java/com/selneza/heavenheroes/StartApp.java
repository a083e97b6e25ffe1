package com.selneza.heavenheroes;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import unicloud.server.UniCloudServer;

/**
 * The app's start, run by the README's start command: CardActivity through its whole lifecycle
 * with the log on stdout, so what reached Unity and the UniCloud server shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Sends every Log line to stdout, so the run shows what reached Unity and the server.
		ShadowLog.stream = System.out;
		UniCloudServer server = Host.server();
		ActivityController<CardActivity> app = Host.launch();
		// The awaits return null after ten seconds rather than fail, so a missing record only
		// slows the run.
		server.await("initialize", 10000);
		app.pause();
		server.await("game_time", 10000);
		app.stop().destroy();
		// Runs what the destroy posted before the records are counted.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("UniCloud server received " + server.records().size() + " records");
	}
}
