package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Facebook SDK 3's Session. Facebook's sign-in is not rebuilt: a login or a
 * permission request starts the stand-in's login screen (an Intent with ACTION_LOGIN) for a
 * result under REQUEST_CODE, and the result, passed back through onActivityResult, finishes it.
 * RESULT_OK with the token in EXTRA_ACCESS_TOKEN opens the session. As in the SDK, a closed
 * session stays the active one until a new one is opened, and only an open session takes a
 * permission request.
 */
public class Session {

	public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
	public static final String EXTRA_ACCESS_TOKEN = "access_token";
	public static final int REQUEST_CODE = 0xFB3;

	private static Session activeSession;
	private SessionState state = SessionState.CREATED;
	private String accessToken;
	private final List<String> permissions = new ArrayList<String>();
	// The request waiting for the login screen's result: its callback, and the permissions it
	// asks for (null for a login).
	private StatusCallback pendingCallback;
	private List<String> pendingPermissions;

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {

		private final Activity activity;
		private final List<String> permissions;
		private StatusCallback callback;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.activity = activity;
			this.permissions = permissions;
		}

		public NewPermissionsRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}

	private Session() {
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/**
	 * Makes a new active session and starts the login screen. There is no token cache, so
	 * without the login screen nothing opens and null is returned.
	 */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		if (!allowLoginUI) {
			return null;
		}
		Session session = new Session();
		activeSession = session;
		session.state = SessionState.OPENING;
		session.startLogin(activity, callback, null);
		return session;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		if (!isOpened()) {
			throw new UnsupportedOperationException("the session is not open");
		}
		startLogin(request.activity, request.callback, request.permissions);
	}

	/**
	 * Finishes the pending login or permission request; returns false for other request codes.
	 * A refused permission request leaves the session as it was and reports a FacebookException.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || pendingCallback == null) {
			return false;
		}
		StatusCallback callback = pendingCallback;
		List<String> requested = pendingPermissions;
		pendingCallback = null;
		pendingPermissions = null;
		boolean ok = resultCode == Activity.RESULT_OK;
		String token = data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
		Exception error = null;
		if (requested == null) {
			if (ok && token != null) {
				accessToken = token;
				state = SessionState.OPENED;
			} else {
				// A failed or cancelled login reports no exception here; the SDK reports one.
				close(SessionState.CLOSED_LOGIN_FAILED);
			}
		} else if (ok) {
			if (token != null) {
				accessToken = token;
			}
			permissions.addAll(requested);
			state = SessionState.OPENED_TOKEN_UPDATED;
		} else {
			error = new FacebookException("permission request not granted");
		}
		if (callback != null) {
			callback.call(this, state, error);
		}
		return true;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public List<String> getPermissions() {
		return Collections.unmodifiableList(permissions);
	}

	public void closeAndClearTokenInformation() {
		close(SessionState.CLOSED);
	}

	@Override
	public String toString() {
		// The token itself is left out so that it never reaches the log.
		return "{Session state:" + state + ", token:" + (accessToken != null ? "<set>" : null)
				+ ", permissions:" + permissions + "}";
	}

	private void startLogin(Activity activity, StatusCallback callback, List<String> requested) {
		pendingCallback = callback;
		pendingPermissions = requested;
		activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
	}

	/**
	 * Closing calls no callback here, whereas the SDK tells the session's callbacks of the change.
	 */
	private void close(SessionState closedState) {
		state = closedState;
		accessToken = null;
		permissions.clear();
		pendingCallback = null;
		pendingPermissions = null;
	}
}
