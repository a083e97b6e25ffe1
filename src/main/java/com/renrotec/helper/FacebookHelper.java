/*
 * Wraps the Facebook SDK session, the feed dialog and app-event logging behind static calls on one
 * shared instance. init creates that instance, and every static entry point except
 * onActivityResult dereferences it, so init must run first; the stored context is cast to Activity
 * wherever it is used. Login, bind, SNS bind and post all open the active session with
 * statusCallback, recording in prevEvent which request started it. The callback then either
 * reports an event id to the listener or carries a post on through the permission request and the
 * feed dialog.
 */
package com.renrotec.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.widget.WebDialog;

import java.util.Arrays;
import java.util.List;

public final class FacebookHelper {

	/**
	 * Publish permission requested before a feed post when the open session lacks it;
	 * hasPublishPermission checks for the same name.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static final String TAG = "FacebookHelper";
	/**
	 * Event ids passed to FBEventLisener.onEvent: login, bind and SNS bind come from
	 * statusCallback once the session is open, and post comes from the feed dialog's completion.
	 */
	public static final int FBEvent_Login = 10;
	public static final int FBEvent_Bind = 11;
	public static final int FBEvent_Post = 12;
	public static final int FBEvent_BindSNS = 13;
	private static FacebookHelper instance;
	private FBEventLisener eventListener;
	private Context context;
	private boolean debugMode;
	/**
	 * Which request started the pending login or permission request; statusCallback reads it to
	 * choose what to do once the session opens.
	 */
	private PrevEvent prevEvent;
	private String accessToken;
	/**
	 * Post arguments are kept across the asynchronous login and permission steps so that feed can
	 * build the dialog later.
	 */
	private String finalContentUrl;
	private String finalContentDescription;
	private String finalImageUrl;
	/**
	 * None, Bind and BindSNS map to listener events; Post1 means a post is waiting for login, and
	 * Post2 means it is waiting for the publish permission.
	 */
	enum PrevEvent
	{
		None,
		Bind,
		Post1,
		Post2,
		BindSNS,
	};
	/**
	 * Dialog currently shown by feed, kept so the completion listener can dismiss it and drop the
	 * reference.
	 */
	WebDialog webDialog;
	
	private WebDialog.OnCompleteListener onCompleteListener = new WebDialog.OnCompleteListener() {

        @Override
        public void onComplete(Bundle values, FacebookException error) {
            
        	logDebug ("onComplete: " + values);
        	logDebug ("onComplete: " + error);
            
            if (webDialog != null)
            {
            	logDebug("webDialog.dismiss()");
            	webDialog.dismiss();
            	webDialog = null;
            }
            
            if (eventListener != null) 
            {
            	logDebug("eventListener.onEvent(FBEvent_Post);");
        		eventListener.onEvent(FBEvent_Post);
            }
            
        }

    };
	
	public interface FBEventLisener {
		void onEvent(int eventId);
	}

	public static void init(Context context,FBEventLisener eventListener) {
		// Debug logging defaults to on.
		init(context,eventListener,true);
	}
	
	public static void init(Context context,FBEventLisener eventListener,boolean debugMode) {
		// Each call replaces the shared instance, discarding the earlier listener, context and
		// prevEvent.
		instance = new FacebookHelper(context, eventListener);
		instance.debugMode = debugMode;
	}
	
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(instance != null)
		{
			instance.logDebug("onActivityResult: requestCode is " + requestCode +  " resultCode is " + resultCode + " data is " + data);
			Session activeSession = Session.getActiveSession();
			if (activeSession != null)
			{
				instance.logDebug("activeSession: " + activeSession);
				// The session uses the forwarded result to finish a login or permission request it
				// started.
				activeSession.onActivityResult((Activity)instance.context, requestCode, resultCode, data);
				instance.logDebug("activeSession after: " + activeSession);
			}
		}
	}
	
	public static void fbLogIn() {
		// Runs on the UI thread of the context Activity; resetting prevEvent to None makes the
		// opened session report FBEvent_Login.
		run(new Runnable() {
			public void run() {
				instance.prevEvent = PrevEvent.None;
				instance.logIn();

			}
		});

	}
	
	public static void fbLogOut() {
		run(new Runnable() {
			public void run() {
				instance.logOut();
			}
		});
	}
	
	public static void fbPost(final String contentDescription,final String contentUrl,final String imageUrl) {
		run(new Runnable() {
			public void run() {
				instance.logDebug("fbPost");
				instance.post(contentDescription, contentUrl, imageUrl);
			}
		});
	}
	
	public static void fbBind() {
		run(new Runnable() {
			public void run() {
				instance.logDebug("fbBind1");
				instance.bind();
			}
		});
	}
	
	public static void fbBindSNS() {

		run(new Runnable() {
			public void run() {
				instance.bindSNS();
			}
		});

	}
	
	/**
	 * Unlike the login and post entry points, this is not posted to the UI thread and reads the
	 * token straight away.
	 */
	public static String fbGetAccessToken() {
		return instance.getAccessToken();
	}
	
	public static void logActivedAppEvent() {
		instance.logDebug("logActivedAppEvent");
		instance.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP);
	}
	
	/**
	 * The score becomes the event's value and stage goes in as the level parameter; for example,
	 * score 1200 at stage "3-2" logs the achieved-level event with value 1200 and level "3-2".
	 */
	public static void logAchievedLevelEvent(int score,String stage) {
		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL, stage);
		instance.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, score, parameters);
	}
	
	/**
	 * amount becomes the event's value and currencyCode goes in as the currency parameter.
	 */
	public static void logPurchasedEvent(int amount,String currencyCode) {
		Bundle parameters = new Bundle();
		parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currencyCode);
		instance.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, amount, parameters);
	}
	
	private FacebookHelper(Context context,FBEventLisener eventListener) {
		setContext(context);
		this.eventListener = eventListener;
	}
	
	private void bind() {
		
		instance.logDebug("fbBind2");
		this.prevEvent = PrevEvent.Bind;
		logIn();

	}
	
	private void bindSNS() {
		
		this.prevEvent = PrevEvent.BindSNS;
		logIn();
	}

	private void logIn() {
		
		instance.logDebug("fblogIn1");
		boolean allowLoginUI = true;
		// allowLoginUI true lets the SDK show its login UI when needed; the outcome arrives in
		// statusCallback.
		Session.openActiveSession((Activity)context, allowLoginUI, statusCallback);

	}

	private void logOut() {

		logDebug("logOut");
		Session session = Session.getActiveSession();
        if (session != null) {
            
        	logDebug("closeAndClearTokenInformation");
        	// Besides closing the session, this drops the stored token information.
        	session.closeAndClearTokenInformation();
                
        }	
    }
	
	private void post(String contentDescription, String contentUrl, String imageUrl) {
		
		logDebug("contentDescription: " + contentDescription);
		logDebug("contentUrl: " + contentUrl);
		logDebug("imageUrl: " + imageUrl);

		finalContentDescription = contentDescription;
		finalContentUrl = contentUrl;
		finalImageUrl = imageUrl;
		Session session = Session.getActiveSession();
		if (session == null || !session.isOpened()) 
		{
			logDebug("no session");
			// With no open session (none yet, or one closed by logout) the post resumes through
			// statusCallback as Post1, once login opens a session.
			this.prevEvent = PrevEvent.Post1;
			// Sets Post1 so the post can resume through statusCallback once login opens a session.
			logIn();
		}
		else
		{
			// With the session already open, go straight to the permission check, which either
			// shows the feed or requests publish permission.
			checkPublishPermission();
		}
	}

	private void feed() {
		
		// Reset first so that later open-state callbacks do not re-enter the post flow.
		prevEvent = PrevEvent.None;
        logDebug("feed: " + finalContentDescription);
        WebDialog.FeedDialogBuilder feedDialogBuilder = new WebDialog.FeedDialogBuilder(context);
        feedDialogBuilder.setLink(finalContentUrl)
        .setDescription(finalContentDescription)
        .setPicture(finalImageUrl)
        .setOnCompleteListener(onCompleteListener);
        
        webDialog = feedDialogBuilder.build();
        webDialog.show();
        
	}
	
	private void checkPublishPermission() {
		logDebug("checkPublishPermission");
		if (hasPublishPermission()) {
            // We can do the action right away.
			logDebug("hasPublishPermission");
			feed();
        } else {
	        // We need to get new permissions, then complete the action when we get called back.
	        logDebug("requestNewPublishPermissions");
			Session session = Session.getActiveSession();
			// Set before the request so that the callback, once the session is open with the new
			// permissions, shows the feed as Post2.
			this.prevEvent = PrevEvent.Post2;
			Session.NewPermissionsRequest newPermissionsRequest = 	new Session.NewPermissionsRequest((Activity)context,PERMISSIONS);
			newPermissionsRequest.setCallback(statusCallback);
	        session.requestNewPublishPermissions(newPermissionsRequest);
        }
	}
	
	private boolean hasPublishPermission() {
		
		Session session = Session.getActiveSession();
        // No session or no permission list counts as missing permission.
        return session != null && session.getPermissions() != null
                && session.getPermissions().contains("publish_actions");
    }

	private void logEvent(String eventName) {
		logDebug("===logEvent: e");
		logDebug("eventName = " + eventName);
		// A new logger is built from the stored context for every event.
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		logger.logEvent(eventName);
	}
	
	private void logEvent(String eventName,int value) {
		logDebug("===logEvent: e v");
		logDebug("eventName = " + eventName + " value = " + value);
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		logger.logEvent(eventName, value);
	}
	
	private void logEvent(String eventName,int value,Bundle parameters) {
		logDebug("===logEvent: e v p");
		logDebug("eventName = " + eventName + " value = " + value + " parameters = " + parameters);
		AppEventsLogger logger = AppEventsLogger.newLogger(context);
		logger.logEvent(eventName, value, parameters);
	}
	
	
	private Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			// Only opened sessions are acted on; other states and the exception argument are
			// ignored here.
			if (session.isOpened()) {
				
				logDebug("statusCallback1");
				// Caches the token so getAccessToken can still return it when no active session
				// exists later.
				accessToken = session.getAccessToken();
				logDebug(session.toString());
				logDebug(state.toString());
				logDebug(prevEvent.toString());
				// Listener events fire only for None, Bind and BindSNS; the post states produce no
				// event here, because their FBEvent_Post comes from the feed dialog.
				if(eventListener != null)
				{
					if (prevEvent == PrevEvent.None)
					{
						logDebug("statusCallback:PrevEvent.None");
						eventListener.onEvent(FBEvent_Login);
					}
					else if (prevEvent == PrevEvent.Bind)
					{
						logDebug("statusCallback:PrevEvent.Bind");
						eventListener.onEvent(FBEvent_Bind);
					}
					else if (prevEvent == PrevEvent.BindSNS)
					{
						logDebug("statusCallback:PrevEvent.BindSNS");
						eventListener.onEvent(FBEvent_BindSNS);
					}
				}
				
				// For Post1, login has just finished, so the permission check runs next and may
				// show the feed or move the state to Post2; for Post2, the permission has been
				// granted and the feed is shown.
				if (prevEvent == PrevEvent.Post1 )
				{
					logDebug("statusCallback:PrevEvent.Post1");
					checkPublishPermission();
				}
				else if (prevEvent == PrevEvent.Post2 )
				{
					logDebug("statusCallback:PrevEvent.Post2");
					feed();
				}
				else
				{
					// Non-post states reset to None, so any later open-state callback reports
					// FBEvent_Login instead of repeating a bind event.
					prevEvent = PrevEvent.None;
				}
			}
		}
	};
	
	private static void run(Runnable runnable) {
		// Requires the context given to init to be an Activity; otherwise the cast fails.
		Activity activity = (Activity)instance.context;
		activity.runOnUiThread(runnable);
	}
	
	public String getAccessToken() {
		Session session = Session.getActiveSession();
		Log.d(TAG, "getAccessToken");
		// Refreshes from the active session when one exists; otherwise it returns the value last
		// cached by statusCallback or setAccessToken, which may be null. The log line shows only
		// whether a token is set.
		if(session != null)
		{
			accessToken = session.getAccessToken();
			Log.d(TAG, "accessToken:" + (accessToken != null ? "<set>" : null));
		}
		return accessToken;
	}
	
	void logDebug(String msg)
	{
		// Silent unless init enabled debugMode.
		if(debugMode)
		{
			Log.d(TAG, msg);
		}
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setContext(Context context) {
		this.context = context;
	}

}
