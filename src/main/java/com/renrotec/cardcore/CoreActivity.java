package com.renrotec.cardcore;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base activity of the game; keeps the running instance for the helpers that post to its UI
 * thread or register receivers on it.
 */
public class CoreActivity extends Activity {

	public static CoreActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each onCreate replaces the earlier instance. Nothing here clears it.
		instance = this;
	}
}
