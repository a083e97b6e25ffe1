/*
 * Static entry points that game code calls to report launches, registrations, sign-ins, role
 * changes, coin flows and payments, with most methods forwarding straight to UCAPI. EVENT takes a
 * Bundle and trackUnityEvent takes a String map, and both dispatch by event name to the typed
 * track methods, reading fields under the keys in AppEventsConstants. Their launch branches pass
 * along the Activity stored by activateApp, so activateApp has to run first. Every launch path
 * sets the channel to "Google Play", whatever channel argument it receives. The public client,
 * user and role String fields are returned by the getters, but nothing in this class assigns them.
 */
package com.cymetec.unicloud.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class UniCloud {

    /**
     * Set by ClientInfo.setDeviceId, like the other client info fields below.
     */
    public static String deviceId;
    /**
     * Public mutable statics that no method here writes; each getter below returns one as is, so
     * they read null until outside code assigns them.
     */
    public static String country;
    public static String channel;
    public static String gameVersion;
    public static String platform;
    public static String screenSize;
    public static String network;
    public static String ip;
    public static String telecom;
    public static String utc;
    public static String osVersion;
    public static String deviceType;
    public static String version;

    /**
     * Kept as Strings even for age and gender, while setUserAge and setUserGender take an int and
     * forward it to UCAPI without touching these fields.
     */
    public static String User_age;
    public static String User_gender;
    public static String User_id;
    public static String User_nickname;
    public static String User_uuid;

    /**
     * setRoleID, setRoleLevel and setRoleServer forward to UCAPI and leave these fields unchanged.
     */
    public static String Role_id;
    public static String Role_level;
    public static String Role_server;

    /**
     * Returned by getGameKey only; setGameKey sends its key to UCAPI and does not store it here.
     */
    public static String GameKey;

	/**
	 * Passed to launchApp by the LAUNCHAPP branches of EVENT and trackUnityEvent; only activateApp
	 * sets it, so launching through an event before activateApp passes null.
	 */
	private static Activity trackActivity;
	
	//Unity
	public static boolean UnityResponseDelegate = false; 


    /**
     * Obtained once when the class is initialized; setLOGLEVEL and setLogLevel both change this
     * logger's level, so whichever runs last decides it.
     */
    private static IUCLogger logger = UCFactory.GetLogger();

    private static IUCLogger.LogLevel LOGLEVEL;


    /**
     * The channel argument is ignored: this delegates with sandbox false and "Google Play", and
     * the channel is set to "Google Play" both before UCAPI.launchApp and again after it returns,
     * replacing any channel given earlier through setUserChannel.
     */
    public static void launchApp(Activity tracked, String gameKey, String logLevel, String channel, String customId) {

        UniCloud.launchApp(tracked, gameKey, logLevel, "Google Play", customId, false);
        UCAPI.setChannel("Google Play");
    }

    /**
     * Same as the five-argument launch, except that the parameter map is passed through to
     * UCAPI.launchApp.
     */
    public static void launchApp(Activity tracked, String gameKey, String logLevel, String channel, String customId, Map<String, String> parameter) {

        UniCloud.launchApp(tracked, gameKey, logLevel,"Google Play", customId, false, parameter);
        UCAPI.setChannel("Google Play");
    }

    /**
     * Package-private overload that lets same-package code pick sandbox; because the channel is
     * set first, UCAPI.launchApp already sees "Google Play".
     */
    static void launchApp(Activity tracked, String gameKey, String logLevel, String channel, String customId, boolean sandbox) {
        UCAPI.setChannel("Google Play");
        UCAPI.launchApp(tracked, gameKey, logLevel, customId, sandbox);
    }

    static void launchApp(Activity tracked, String gameKey, String logLevel, String channel, String customId, boolean sandbox, Map<String, String> parameter) {
        UCAPI.setChannel("Google Play");
        UCAPI.launchApp(tracked, gameKey, logLevel, customId, sandbox, parameter);
    }

    public static Boolean isEnabled() {
        return UCAPI.isEnabled();
    }

    public static void setEnable(boolean enabled) {
        UCAPI.setEnable(enabled);
    }

    public static void onPause(Activity tracked) {
        UCAPI.onPause(tracked);
    }

    public static void onPause(Activity tracked, Map<String, String> parameter) {
        UCAPI.onPause(tracked, parameter);
    }

    public static void onResume(Activity tracked) {
        UCAPI.onResume(tracked);
    }

    /*
     *
     * Api
     *
     */


    public static void trackEvent(String eventToken) {
        UCAPI.trackEvent(eventToken);

    }

    public static void trackEvent(String eventToken, Map<String, String> parameter) {
        UCAPI.trackEvent(eventToken, parameter);

    }


    public static void trackRevenue(double amount) {
        UCAPI.trackRevenue(amount);
    }

    /**
     * Passes null as the parameter map, the same as calling the three-argument overload with null.
     */
    public static void trackRevenue(double amount, String eventToken) {
        UCAPI.trackRevenue(amount, eventToken, null);
    }

    public static void trackRevenue(double amount, String eventToken, Map<String, String> parameter) {
        UCAPI.trackRevenue(amount, eventToken, parameter);
    }


    public static void setOnFinishedListener(UCOnFinishedListener listener) {
        UCAPI.setOnFinishedListener(listener);
    }

    /**
     * Keys and values shared by EVENT and trackUnityEvent; interface fields are implicitly public
     * static final. trackUnityEvent writes most keys as literals equal to these values, so
     * renaming a constant means renaming the literal there too.
     */
    public interface AppEventsConstants{

        //Basic Event -- 基本事件進入點
        static final String LAUNCHAPP = "LAUNCHAPP";

        //Client Info -- 基本資訊Key值
        static final String CLIENTINFO_GAMEKEY = "CLIENTINFO_GAMEKEY";
        static final String CLIENTINFO_CHANNEL = "CLIENTINFO_CHANNEL";

        //Loglevel -- 遊戲LOG等級
        static final String LOGLEVEL = "LOGLEVEL";
        static final String LOGLEVEL_VERBOSE = "VERBOSE";
        static final String LOGLEVEL_DEBUG = "DEBUG";

        //UserEvent -- 使用者事件進入點
        static final String REGISTRATION = "registration";
        static final String SIGNIN = "signin";

        //User Info -- 使用者資訊Key值
        static final String USER_UUID = "EV_USER_UUID";
        static final String USER_ID = "EV_USER_ID";
        static final String USER_NICKNAME = "EV_USER_NICKNAME";
        static final String USER_CUSTOMID = "EV_USER_CUSTOMID";
        static final String USER_AGE = "EV_USER_AGE";
        static final String USER_GENDER = "EV_USER_GENDER";

        //RoleEvent -- 角色事件進入點
        static final String ROLECREATE = "role_create";
        static final String LevelUp = "role_levelup";

        //Role Info -- 角色資訊Key值
        static final String ROLE_ID = "EV_ROLE_ID";
        static final String ROLE_LEVEL = "EV_ROLE_LEVEL";
        static final String ROLE_SERVER = "EV_ROLE_SERVER";

        //GameCoin Info -- 遊戲幣事件進入點Key值
        static final String OBTAIN_COIN = "obtain_coin";
        static final String CONSUME_COIN = "consume_coin";


        //GameCoin Info -- 遊戲幣資訊Key值
        static final String GAMECOIN_COINTYPE = "EV_GAMECOIN_TYPE";
        static final String GAMECOIN_COINAMOUNT = "EV_GAMECOIN_AMOUNT";
        static final String GAMECOIN_BALANCE = "EV_GAMECOIN_BALANCE";
        static final String GAMECOIN_ITEMTYPE = "EV_GAMECOIN_ITEM_TYPE";
        static final String GAMECOIN_ITEM = "EV_GAMECOIN_ITEM";

        /**
         * Suggested values for the coin and item type fields; nothing in this class checks that an
         * event uses them.
         */
        static final String TYPE_VALUABLE = "valuable";
        static final String TYPE_INVALUABLE = "invaluable";

        static final String TYPE_CONSUMABLE = "consumable";
        static final String TYPE_NON_CONSUMABLE = "non-consumable";

        //Payment -- 金流事件進入點
        static final String PAYMENT = "purchase_coin";

        //PurchaseCoin Info -- 金流資訊Key值
        static final String PURCHASECOIN_ITEM = "EV_PC_ITEM";
        static final String PURCHASECOIN_ORDERNUM = "EV_PC_ORDER_NUM";
        static final String PURCHASECOIN_MONEY = "EV_PC_MONEY";
        static final String PURCHASECOIN_COIN = "EV_PC_COIN";
        static final String PURCHASECOIN_PROVIDE = "EV_PC_PROVIDE";
        static final String PURCHASECOIN_PROVIDE_GOOGLE_PLAY = "GooglePlay";
        static final String PURCHASECOIN_PROVIDE_APPLE_STORE = "AppStore";
        static final String PURCHASECOIN_CURRENCY = "EV_PC_CURRENCY";

    }

    /********************************************
     * log
     *********************************************/

    public static void EVENT(String eventName, Bundle parameters) {
    	
        // eventName must not be null because equals is called on it; an unknown name passes every
        // branch and does nothing, whereas trackUnityEvent logs it. Missing Bundle keys do not
        // throw: getString yields null, and getInt, getLong and getDouble yield 0.
        if (eventName.equals(AppEventsConstants.LAUNCHAPP)) {
        	// Applied before the launch, so a matching level is already in effect when
        	// UCAPI.launchApp runs.
        	setLOGLEVEL(parameters.getString(AppEventsConstants.LOGLEVEL));
			UCAPI.setChannel("Google Play");
            // Uses the Activity stored by activateApp; the channel passed here is ignored by
            // launchApp in any case.
            launchApp(trackActivity, parameters.getString(AppEventsConstants.CLIENTINFO_GAMEKEY), parameters.getString(AppEventsConstants.LOGLEVEL), "Google Play", parameters.getString(AppEventsConstants.USER_CUSTOMID));
        } else if (eventName.equals(AppEventsConstants.REGISTRATION)) {
        	
			// The UUID is stored here before the registration is sent, and trackRegistration
			// stores it once more afterwards.
			UCAPI.setUserUUID(parameters.getString(AppEventsConstants.USER_UUID));
            // A Bundle without EV_USER_AGE yields age 0 here, because getInt returns its default
            // instead of throwing.
            trackRegistration (parameters.getString(AppEventsConstants.USER_UUID), parameters.getString(AppEventsConstants.USER_ID), 
								parameters.getInt(AppEventsConstants.USER_AGE), parameters.getInt(AppEventsConstants.USER_GENDER));
        } else if (eventName.equals(AppEventsConstants.ROLECREATE)) {
        	
            // The level read here is not the one reported, since trackRoleCreate always sends 1.
            trackRoleCreate(parameters.getString(AppEventsConstants.USER_UUID), parameters.getString(AppEventsConstants.ROLE_ID), 
								parameters.getString(AppEventsConstants.ROLE_SERVER), parameters.getInt(AppEventsConstants.ROLE_LEVEL), parameters.getString(AppEventsConstants.USER_NICKNAME));        
        } else if (eventName.equals(AppEventsConstants.SIGNIN)) {
			UCAPI.setUserUUID(parameters.getString(AppEventsConstants.USER_UUID));
            trackSignin(parameters.getString(AppEventsConstants.USER_UUID), parameters.getString(AppEventsConstants.ROLE_ID), 
						parameters.getString(AppEventsConstants.ROLE_SERVER), parameters.getInt(AppEventsConstants.ROLE_LEVEL));
        } else if (eventName.equals(AppEventsConstants.LevelUp)) {
        	
            trackLevelUp(parameters.getInt(AppEventsConstants.ROLE_LEVEL));
        } else if (eventName.equals(AppEventsConstants.OBTAIN_COIN)) {
        	
            // Amount and balance must be stored as longs: Bundle.getLong returns its default 0,
            // not the value, when the entry was put with putInt.
            trackObtainCoin(parameters.getString(AppEventsConstants.GAMECOIN_COINTYPE), parameters.getLong(AppEventsConstants.GAMECOIN_COINAMOUNT), 
							parameters.getLong(AppEventsConstants.GAMECOIN_BALANCE), parameters.getString(AppEventsConstants.GAMECOIN_ITEMTYPE), parameters.getString(AppEventsConstants.GAMECOIN_ITEM));
        } else if (eventName.equals(AppEventsConstants.CONSUME_COIN)) {
        	
            trackConsumeCoin(parameters.getString(AppEventsConstants.GAMECOIN_COINTYPE), parameters.getLong(AppEventsConstants.GAMECOIN_COINAMOUNT), 
							parameters.getLong(AppEventsConstants.GAMECOIN_BALANCE), parameters.getString(AppEventsConstants.GAMECOIN_ITEMTYPE), parameters.getString(AppEventsConstants.GAMECOIN_ITEM));
        } else if (eventName.equals(AppEventsConstants.PAYMENT)) {
        	
            // Money is read as a double and coin as an int, so the Bundle must hold them with
            // putDouble and putInt.
            trackPayment(parameters.getString(AppEventsConstants.PURCHASECOIN_ORDERNUM), parameters.getString(AppEventsConstants.PURCHASECOIN_ITEM), 
						parameters.getDouble(AppEventsConstants.PURCHASECOIN_MONEY), parameters.getInt(AppEventsConstants.PURCHASECOIN_COIN), parameters.getString(AppEventsConstants.PURCHASECOIN_PROVIDE), parameters.getString(AppEventsConstants.PURCHASECOIN_CURRENCY));
        } 
		
    }
	
	public static void EVENT_LOGLEVEL(IUCLogger.LogLevel loglevel){
		LOGLEVEL = loglevel;
	}

	/**
	 * Maps level text to the logger's level, checking the DEBUG forms before the VERBOSE forms;
	 * text that matches no branch, including null, leaves the current level unchanged.
	 */
	private static void setLOGLEVEL(String loglevel) {
		if (loglevel == AppEventsConstants.LOGLEVEL_DEBUG) {
            logger.SetLogLevel(IUCLogger.LogLevel.DEBUG);
        } else if (loglevel == "debug") {
            logger.SetLogLevel(IUCLogger.LogLevel.DEBUG);
        }else if (loglevel == AppEventsConstants.LOGLEVEL_VERBOSE) {
            logger.SetLogLevel(IUCLogger.LogLevel.VERBOSE);
        } else if (loglevel == "verbose") {
            logger.SetLogLevel(IUCLogger.LogLevel.VERBOSE);
        }
	}

	/********************************************
     * Unity 用
     *********************************************/
	public static void setUnityResponseDelegate(boolean isOn){
		UnityResponseDelegate = isOn;
	}
	
    public static void trackUnityEvent(String EventName, Map<String, String> params) {
		
		// Both lines log at error level on every call, whatever the event; a null EventName prints
		// as "null" here but then throws at the first equals below.
		Log.e("unicloud", ("註冊帳號:" + EventName));
		Log.e("unicloud", ("資料ＯＫ請重新傳送:" + EventName));
		
		if (EventName.equals(AppEventsConstants.LAUNCHAPP)) {
			Log.e("unicloud", ("資料01:" + EventName + params.get("LOGLEVEL") + " : " + params.get("CLIENTINFO_GAMEKEY") + " : " + "Google Play"));
			UCAPI.setChannel("Google Play");
            // As in EVENT, this applies the value the caller sent under LOGLEVEL.
            setLOGLEVEL(params.get(AppEventsConstants.LOGLEVEL));
            // A missing map entry passes null through to launchApp; the stored Activity must
            // already be set by activateApp.
            launchApp(trackActivity, params.get("CLIENTINFO_GAMEKEY"), params.get("LOGLEVEL"),"Google Play",params.get("EV_USER_CUSTOMID"));
			
        } else if (EventName.equals(AppEventsConstants.REGISTRATION)) {
        	
			UCAPI.setUserUUID(params.get("EV_USER_UUID"));
            // Unlike EVENT, numeric entries must be present and parseable. Integer.parseInt("25")
            // gives 25, but a missing key calls parseInt(null), which throws NumberFormatException
            // before UCAPI.trackRegistration runs, although the UUID above has already been set.
            trackRegistration (params.get("EV_USER_UUID"), params.get("EV_USER_ID"), 
								Integer.parseInt(params.get("EV_USER_AGE")), Integer.parseInt(params.get("EV_USER_GENDER")));
        } else if (EventName.equals(AppEventsConstants.ROLECREATE)) {
        	
            trackRoleCreate(params.get("EV_USER_UUID"), params.get("EV_ROLE_ID"), 
								params.get("EV_ROLE_SERVER"), Integer.parseInt(params.get("EV_ROLE_LEVEL")), params.get("EV_USER_NICKNAME"));        
        } else if (EventName.equals(AppEventsConstants.SIGNIN)) {
			UCAPI.setUserUUID(params.get("EV_USER_UUID"));
            trackSignin(params.get("EV_USER_UUID"), params.get("EV_ROLE_ID"), 
						params.get("EV_ROLE_SERVER"), Integer.parseInt(params.get("EV_ROLE_LEVEL")));
        } else if (EventName.equals(AppEventsConstants.LevelUp)) {
        	
            trackLevelUp(Integer.parseInt(params.get("EV_ROLE_LEVEL")));
        } else if (EventName.equals(AppEventsConstants.OBTAIN_COIN)) {
        	
            // Long.parseLong accepts values beyond the int range, such as "3000000000", but a
            // decimal such as "10.5" throws NumberFormatException.
            trackObtainCoin(params.get("EV_GAMECOIN_TYPE"), Long.parseLong(params.get("EV_GAMECOIN_AMOUNT")), 
							Long.parseLong(params.get("EV_GAMECOIN_BALANCE")), params.get("EV_GAMECOIN_ITEM_TYPE"), params.get("EV_GAMECOIN_ITEM"));
        } else if (EventName.equals(AppEventsConstants.CONSUME_COIN)) {
        	
            trackConsumeCoin(params.get("EV_GAMECOIN_TYPE"), Long.parseLong(params.get("EV_GAMECOIN_AMOUNT")), 
							Long.parseLong(params.get("EV_GAMECOIN_BALANCE")), params.get("EV_GAMECOIN_ITEM_TYPE"), params.get("EV_GAMECOIN_ITEM"));
        } else if (EventName.equals(AppEventsConstants.PAYMENT)) {
        	
            // EV_PC_MONEY may hold decimals, so "4.99" parses to 4.99, while EV_PC_COIN must be a
            // whole number that fits in an int.
            trackPayment(params.get("EV_PC_ORDER_NUM"), params.get("EV_PC_ITEM"), 
						Double.parseDouble(params.get("EV_PC_MONEY")), Integer.parseInt(params.get("EV_PC_COIN")), params.get("EV_PC_PROVIDE"), params.get("EV_PC_CURRENCY"));
        } else{
			// Any name not handled above ends here and is only logged; no event is sent.
			Log.e("unicloud", ("資料有問題請認看看，你送得事件名稱是:" + EventName));
		}
		
	}

	/********************************************
	 * Basic 基本資訊
	 *********************************************/

	/**
	 * 設置Game Key
	 * @param gameKey 遊戲金鑰
	 */
	public static void setGameKey(String gameKey) {
		// Forwards only; the GameKey field that getGameKey returns is not updated.
		UCAPI.setGameKey(gameKey);
	}
	/**
	 * 設置Log Level
	 * @param loglevel 等級
	 */
	public static void setLogLevel(IUCLogger.LogLevel loglevel){
		// Takes the level directly rather than as text, and replaces whatever setLOGLEVEL applied
		// before.
		logger.SetLogLevel(loglevel);
	}
	/********************************************
	 * User 使用者資訊
	 *********************************************/
	/**
	 * 設定使用者UUID
	 * 由開發者自行管理
	 * @param userUuId 使用者UUID
	 */
	public static void setUserUUID(String userUuId) {
		UCAPI.setUserUUID(userUuId);
	}

	/**
	 * 設定使用者ID
	 * 遊戲系統管理使用者所分配的id
	 */
	public static void setUserID(String userId){
		UCAPI.setUserID(userId);
	}

	/**
	 * 設置使用者年齡
	 * @param age 年齡
	 */
	public static void setUserAge(int age){
		// The int goes to UCAPI; User_age, which getUserAge returns, stays as it was.
		UCAPI.setUserAge(age);
	}

	/**
	 * 設置使用者性別
	 * @param gender 性別
	 */
	public static void setUserGender(int gender){
		UCAPI.setUserGender(gender);
	}

	/**
	 * 設置使用者暱稱
	 * @param nickName 暱稱
	 */
	public static void setUserNickname(String nickName)
	{
		UCAPI.setUserNickname(nickName);
	}

	public static void setUserChannel(String channel)
	{
		// Forwards the given channel as is, but any later launchApp call resets it to "Google
		// Play".
		UCAPI.setChannel(channel);
	}


	/********************************************
	 * Role 角色資訊
	 *********************************************/
	/**
	 * 設置角色ID
	 * @param roleId 角色ID
	 */
	public static void setRoleID(String roleId){
		UCAPI.setRoleID(roleId);
	}

	/**
	 * 設置角色等級
	 * @param roleLevel 角色等級
	 */
	public static void setRoleLevel(int  roleLevel){
		UCAPI.setRoleLevel(roleLevel);
	}

	/**
	 * 設置角色所在的伺服器
	 * @param roleServer 伺服器名稱
	 */
	public static void setRoleServer(String roleServer){
		UCAPI.setRoleServer(roleServer);
	}

	/********************************************
	 * Payment 金流資訊
	 *********************************************/
	/**
	 * 設置金流訂單號碼
	 * @param payNumber 訂單號碼
	 */
	public static void setPaymentOrderNum(String payNumber){
		UCAPI.setPaymentOrderNum(payNumber);
	}

	/**
	 *設置金流道具名稱
	 *@param payItemName 道具名稱
	 */
	public static void setPaymentItem(String payItemName){
		UCAPI.setPaymentItem(payItemName);
	}

	/**
	 * 設置真實貨幣金額
	 * @param payRealMoney 真實貨幣
	 */
	public static void setPaymentMoney(double payRealMoney)
	{
		UCAPI.setPaymentMoney(payRealMoney);
	}

	/**
	 * 設置購買遊戲幣金額
	 * @param payGameCoin 購買遊戲幣金額
	 */
	public static void setPaymentCoin(int payGameCoin)
	{
		UCAPI.setPaymentCoin(payGameCoin);
	}

	/********************************************
	 * API
	 *********************************************/
	public static void trackLogout(){
		UCAPI.trackLogout();
	}

	public static void trackRegistration(String userUuId, String userId, int UserAge, int UserGender){
		// The UUID goes to UCAPI.trackRegistration first and is then stored through setUserUUID,
		// so it is kept even if the caller never set it beforehand.
		UCAPI.trackRegistration(userUuId, userId, UserAge, UserGender);
		setUserUUID(userUuId);
	}

	public static void trackRoleCreate(String userUuId, String roleId, String roleServer, int roleLevel, String userNickname){
		// roleLevel is not forwarded: the level reported is the literal 1, so a role created at
		// level 5 is sent with level 1.
		UCAPI.trackRoleCreate(userUuId, roleId, roleServer, 1, userNickname);
	}

	public static void trackSignin(String userUuId, String roleId, String roleServer, int roleLevel){
		UCAPI.trackSignin(userUuId, roleId, roleServer, roleLevel);
	}

	public static void trackLevelUp(int roleLevel){
		UCAPI.trackLevelUp(roleLevel);
	}

	public static void trackPayment( String payOrderNum ,  String payItemName , double payRealMoney , int payGameCoin,  String payProvide,  String payCurrency){
		// provider is always reported as Google Play
		UCAPI.trackPayment(payOrderNum,payItemName,payRealMoney,payGameCoin,"Google Play",payCurrency);
	}

	/**
	 * 紀錄遊戲金流幣使用
	 * @param coinType 貨幣類別
	 * @param coinAmount 金額
	 * @param coinBalance 貨幣餘額
	 * @param itemType 道具類型
	 * @param itemName 物品名稱
	 */
	public static void trackConsumeCoin( String coinType, long coinAmount , long coinBalance,  String itemType,  String itemName){
		UCAPI.trackConsumeCoin(coinType,coinAmount,coinBalance,itemType,itemName);
	}
	/**
	 * 紀錄角色遊戲金流幣獲得
	 * @param coinType 貨幣類別
	 * @param coinAmount 金額
	 * @param coinBalance 貨幣餘額
	 * @param itemType 道具類型
	 * @param itemName 物品名稱
	 */
	public static void trackObtainCoin( String coinType, long coinAmount, long coinBalance,  String itemType,  String itemName){
		UCAPI.trackObtainCoin(coinType,coinAmount,coinBalance,itemType,itemName);
	}

	public static void setPaymentProvide(String payProvide){
		// Forwards the provider as given, while the six-argument trackPayment reports its own
		// fixed value instead.
		UCAPI.setPaymentProvide(payProvide);
	}

	public static void setPaymentCurrency(String payCurrency){
		UCAPI.setPaymentCurrency(payCurrency);
	}
	
	
    public static void trackRegisteration(){
    	// Takes no data, so what this event carries depends only on state held inside UCAPI.
    	UCAPI.trackRegisteration();
    }

   
    public static void trackRoleCreate(){
    	// No level is supplied here, so the fixed level 1 used by the five-argument overload plays
    	// no part.
    	UCAPI.trackRoleCreate();
    }

  
    public static void trackSignin(){
    	// Like the other no-argument track methods, sends whatever UCAPI holds at the time of the
    	// call.
    	UCAPI.trackSignin();
    }

  
    public static void trackPayment(){
    	UCAPI.trackPayment();
	}
	
	


    public static void activateApp(Activity activity) {
        Log.e("unicloud", "activateApp");
        // Must run before a LAUNCHAPP event through EVENT or trackUnityEvent, which read this
        // field; a later call replaces the stored activity.
        trackActivity = activity;
    }

	/********************************************
	 * Getter
	 *********************************************/
	public static String getDeviceId(){
		// Returns the static field as is; nothing in this class writes it, so it stays null until
		// outside code does.
		return deviceId;
	}

	public static String getCountry(){
		return country;
	}

	public static String getChannel(){
		return channel;
	}

	public static String getGameVersion(){
		return gameVersion;
	}

	public static String getOsVersion(){
		return osVersion;
	}

	public static String getPlatform(){
		return platform;
	}

	public static String getScreenSize(){
		return screenSize;
	}

	public static String getNetwork(){
		return network;
	}

	public static String getIp(){
		return ip;
	}

	public static String getTelecom(){
		return telecom;
	}

	public static String getUTC(){
		return utc;
	}

	public static String getDeviceType(){
		return deviceType;
	}

	public static String getVersion(){
		return version;
	}

	public static String getUserId(){
		return User_id;
	}

	public static String getUserUuid(){
		return User_uuid;
	}

	/**
	 * Returns a String even though setUserAge takes an int, and it reflects only the User_age
	 * field, not what was sent to UCAPI.
	 */
	public static String getUserAge(){
		return User_age;
	}

	public static String getUserGender(){
		return User_gender;
	}

	public static String getUserNickname(){
		return User_nickname;
	}

	public static String getRoleId(){
		return Role_id;
	}

	public static String getRoleLevel(){
		// Returns the Role_level field, which setRoleLevel does not write.
		return Role_level;
	}

	public static String getRoleServer(){
		return Role_server;
	}

	public static String getGameKey(){
		// Returns the field, not the key passed to setGameKey.
		return GameKey;
	}
}
