/*
 * Android activity on top of CoreActivity that plugs several helper SDKs into the app lifecycle.
 * onCreate sets up the Thailand login, Google Play store, UniCloud, PartyTrack and Facebook
 * helpers, and sends Facebook events on to Unity. onActivityResult routes returned results by
 * request code to the store, Thailand login or Facebook handlers. Pause and resume go to UniCloud,
 * and destroy goes to the store helper.
 */
package com.selneza.heavenheroes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renrotec.cardcore.CoreActivity;
import com.renrotec.helper.FacebookHelper;
import com.renrotec.platform.ThailandHelper;
import com.renrotec.store.GooglePlayStoreHelper;
import com.renrotec.tracker.PartyTrackHelper;
import com.renrotec.unicloud.UniCloudHelper;
import com.unity3d.player.UnityPlayer;

public class CardActivity extends CoreActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.d("onActivityResult", "requestCode="+requestCode);
		// This check stands apart from the branch below, so a store result also reaches
		// FacebookHelper unless its code equals a Thailand login or logout code.
		if(GooglePlayStoreHelper.RC_REQUEST==requestCode){
			GooglePlayStoreHelper.handleActivityResult(requestCode, resultCode, data);
		}
		
		if(ThailandHelper.LogIn_Code == requestCode || ThailandHelper.Logout_Code == requestCode){
			Log.d("th", "onActivityResult");
			ThailandHelper.THLoginOnActivityResult(requestCode, resultCode, data);
		}else{
			FacebookHelper.onActivityResult(requestCode, resultCode, data);
		}
		
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("thailand", "onCreate");
		// The activity itself is passed to the Thailand and store helpers before UniCloud,
		// PartyTrack and Facebook are started.
		ThailandHelper.getInstance().init(this);
		GooglePlayStoreHelper.Init(this);
		
		UniCloudHelper.onCreate(this);
		// 帕帝事件统计
		PartyTrackHelper.onCreate(getApplicationContext());
		// FacebookHelper's four events are forwarded to the Unity object "StateStartup" with an
		// empty argument; any other id is dropped silently.
		FacebookHelper.init(CardActivity.this, new FacebookHelper.FBEventLisener() {
			
			@Override
			public void onEvent(int eventId) {
				if (eventId == FacebookHelper.FBEvent_Login) {
					UnityPlayer.UnitySendMessage("StateStartup", "OnFBLogin", "");
				} else if (eventId == FacebookHelper.FBEvent_Bind) {
					UnityPlayer.UnitySendMessage("StateStartup", "OnBind", "");
				} else if (eventId == FacebookHelper.FBEvent_Post) {
					UnityPlayer.UnitySendMessage("StateStartup", "OnPost", "");
				} else if (eventId == FacebookHelper.FBEvent_BindSNS) {
					UnityPlayer.UnitySendMessage("StateStartup", "OnBindSNS", "");
				}	
			}
		});
	}
	@Override
	public void onStart(){
		super.onStart();
	}
	
	protected void onDestroy() {
		super.onDestroy();
		Log.d("thailand", " onDestroy()");
		// Store helper teardown runs only after the base class has finished its own onDestroy.
		GooglePlayStoreHelper.onDestroy();
	}
	protected void onPause() {
		super.onPause();
		Log.d("thailand", " onPause()");
		// UniCloud receives pause and resume through its singleton, while onCreate used its static
		// entry point.
		UniCloudHelper.getInstance().onPause();
		
	}
	
	protected void onResume() {
		super.onResume();
		Log.d("thailand", " onResume()");
		UniCloudHelper.getInstance().onResume();
	}
	
	protected void onStop() {
		super.onStop();
		Log.d("thailand", " onStop()");
	}
}
