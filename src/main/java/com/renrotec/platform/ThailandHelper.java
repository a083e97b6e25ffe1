/*
 * Starts the Ini3LoginActivity screen for login or logout and passes a successful login's user id
 * and token on to Unity. getInstance must be called and init given an Activity before THLogin or
 * THLogout, because both use the shared instance directly. The host activity has to forward its
 * activity results to THLoginOnActivityResult, which tells the two flows apart by request code.
 */
package com.renrotec.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.selneza.Ini3LoginActivity;
import com.renrotec.cardcore.CoreActivity;
import com.unity3d.player.UnityPlayer;

public final class ThailandHelper {
	
	private static ThailandHelper instance;
	private Context context;
	/**
	 * Request codes passed to startActivityForResult; the result handler matches the literal
	 * values 99 and 999, so results under any other value fall through the switch.
	 */
	public static int LogIn_Code = 99;
	public static int Logout_Code = 999;
	/**
	 * Holds the user id from the last successful login; it stays empty until then.
	 */
	public static String userid = "";

	private ThailandHelper(){};
	
	public static ThailandHelper getInstance()
	{
		if(instance == null)
		{
			instance = new ThailandHelper();
		}
		return instance;
	}
	
	public static void THLogin()
	{
		instance.login();
	}
	
	public static void THLogout()
	{
		instance.logout();
	}
	
	public void init(Context context)
	{
		this.context = context;
		instance.init();
	}
	
	private void init()
	{
		logd("init");
	}
	
	private void login()
	{
		logd("login");
		Activity activity = (Activity)context;
		Intent loginIntent = new Intent(context,Ini3LoginActivity.class);  
		logd("LogIn_Code:" + LogIn_Code);
		activity.startActivityForResult(loginIntent, LogIn_Code);
		logd("login222");
	}
	
	private void logout()
	{
		logd("logout");
		Activity activity = (Activity)context;
		Intent logoutIntent = new Intent(context,Ini3LoginActivity.class);
		// The same activity handles logout when it is given the logout extra "1".
		logoutIntent.putExtra("logout", "1");
		logd("Logout_Code:" + Logout_Code);
		activity.startActivityForResult(logoutIntent, Logout_Code);
		logd("logout222");
	}
	
	public static void THLoginOnActivityResult(int requestCode, int resultCode, Intent data) {
    	instance.thLoginOnActivityResult(requestCode,resultCode,data);
    }
	
	private void thLoginOnActivityResult(int requestCode, int resultCode, Intent data){
        logd("thLoginOnActivityResult");
        switch(requestCode){
            case 99:    //LogIn_Code = 99    
                if(resultCode == Activity.RESULT_OK){
                    // Reads the UserID and UserToken extras; the user id is also kept in the
                    // static userid field.
                    Bundle bundleData = data.getExtras();
                    
                    String userId = bundleData.getString("UserID");
                    String userToken = bundleData.getString("UserToken");

                    ThailandHelper.userid = userId;

                    Log.d("login success", "userId="+userId);

                    // Unity receives both values joined by a pipe on the StateStartup object's
                    // OnLoginFinish method; for example, id "1001" with token "abc" becomes
                    // "1001|abc".
                    UnityPlayer.UnitySendMessage("StateStartup", "OnLoginFinish", userId + "|" + userToken);

                }else if(resultCode == Activity.RESULT_CANCELED){
                    Log.d("login", "RESULT_CANCELED");
                }
                break;
            // Logout results are only logged.
            case 999:   //Logout_Code = 999                  
                if(resultCode == Activity.RESULT_OK){
                    Log.d("logout", "RESULT_OK");
                }else if(resultCode == Activity.RESULT_CANCELED){
                    Log.d("logout", "RESULT_CANCELED");
                }
                break;
        }
    }
	
	private static void run(Runnable runnable) {
		CoreActivity.instance.runOnUiThread(runnable);
	}
	
	public void logd(String msg)
	{
		Log.d("ThailandHelper", msg);
	}
}
