/*
 * Forwards login, payment, currency and level events to the UniCloud SDK. onCreate must run first.
 * It stores the activity and launches the SDK with ThailandHelper.userid as the unique id, a fixed
 * app id, the "DEBUG" mode and the "GooglePlay" channel. The onResume and onPause lifecycle calls
 * are instance methods reached through getInstance and use that stored activity. Every static
 * track_ method logs its arguments and then passes them to the matching UniCloud call.
 */
package com.renrotec.unicloud;

import android.app.Activity;
import android.util.Log;

import com.renrotec.platform.ThailandHelper;
import com.cymetec.unicloud.sdk.UniCloud;

public class UniCloudHelper {
    /**
     * Static so the instance lifecycle methods and onCreate share it; it stays null until onCreate
     * runs.
     */
    private static Activity activity = null;
    private static UniCloudHelper instance = null;

    private UniCloudHelper() {

    }

    /**
     * Created lazily on first call; the instance holds no state of its own beyond the static
     * activity.
     */
    public static UniCloudHelper getInstance() {
        if (instance == null) {
            instance = new UniCloudHelper();
        }
        return instance;
    }

    public static void onCreate(Activity activity) {
        UniCloudHelper.activity = activity;
        Log.d("UniCloudHelper:", "onCreate");
        // ThailandHelper.userid must be set before this call, since its value is read once here
        // and passed to launchApp.
        String uniqueId = ThailandHelper.userid;
        Log.d("uniqueId:", uniqueId);
        UniCloud.launchApp(UniCloudHelper.activity, "YOUR_UNICLOUD_APP_ID", "DEBUG", "GooglePlay", uniqueId);
    }

    public void onResume() {
        Log.d("track_signin:", "onResume");
        UniCloud.onResume(activity);
    }

    public void onPause() {
        Log.d("track_signin:", "onPause");
        UniCloud.onPause(activity);
    }

    public static void track_signin(String roleid, String rolename, String server, int level) {
        Log.d("track_signin:", roleid + "+" + rolename + "+" + server + "+" + level);
        UniCloud.trackSignin(roleid, rolename, server, level);
        Log.d("track_signin:", "secceed");
    }

    public static void track_payment(String trueOrder, String productName, double price, int quantity) {
        Log.d("track_payment:", trueOrder + "+" + productName + "+" + price + "+" + quantity);
        // Channel and currency are fixed, so a price of 0.99 is always recorded as 0.99 USD
        // through "GooglePlay", whatever currency the player paid in.
        UniCloud.trackPayment(trueOrder, productName, price, quantity, "GooglePlay", "USD");
    }

    public static void track_logout() {
        Log.d("track_logout:", "track_logout");
        UniCloud.trackLogout();
    }

    /**
     * virtualCurrencyBalance is forwarded but left out of the log line.
     */
    public static void track_consumecoin(String currencyType,long currencyAmount,long virtualCurrencyBalance,String itemId,String itemType) {
        Log.d("track_consumecoin:", currencyType + "+" + currencyAmount + "+" + itemId + "+" + itemType);
        UniCloud.trackConsumeCoin(currencyType,currencyAmount,virtualCurrencyBalance,itemId,itemType);
    }

    public static void track_obtaincoin(String currencyType,long currencyAmount,long virtualCurrencyBalance,String obtainItemId,String obtainItemType) {
        Log.d("track_obtaincoin:", currencyType + "+" + currencyAmount + "+" + obtainItemId + "+" + obtainItemType);
        UniCloud.trackObtainCoin(currencyType,currencyAmount,virtualCurrencyBalance,obtainItemId,obtainItemType);
    }

    public static void track_levelup(int level) {
        Log.d("track_LevelUp:", level + "");
        UniCloud.trackLevelUp(level);
    }

    public static void track_registration(String name, String mobile) {
        Log.d("track_registration:", name + "+" + mobile);
        // The last two arguments are always passed as zero.
        UniCloud.trackRegistration(name, mobile,0,0);
    }


    public static void track_rolecreate(String roleid, String rolename, String server, int level, String reserv) {
        Log.d("track_rolecreate:", roleid + "+" + rolename + "+" + server + "+" + level + "+" + reserv);
        // reserv is passed through unchanged and may be any string the caller gives.
        UniCloud.trackRoleCreate(roleid, rolename, server, level, reserv);
    }

}
