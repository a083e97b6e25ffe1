package com.selneza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the Ini3 sign-in screen: a login finishes at once as a new guest with the extras
 * "UserID" and "UserToken"; started with the extra "logout" it finishes with no data.
 */
public class Ini3LoginActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().hasExtra("logout")) {
			setResult(RESULT_OK);
		} else {
			Intent data = new Intent();
			data.putExtra("UserID", "guest-" + UUID.randomUUID().toString().substring(0, 8));
			data.putExtra("UserToken", UUID.randomUUID().toString());
			setResult(RESULT_OK, data);
		}
		finish();
	}
}
