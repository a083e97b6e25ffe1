/*
 * Gathers device, app and network facts on Android and turns game-event parameters into a GpData
 * transport object. ToTransportData reads a UCPackage's parameter map, parses its nested "params"
 * JSON into a flat string map, and fills user, role and event data; depending on the event type it
 * also fills purchase, coin, partner, skill or equipment data. InsertClientInfoTo expects a GpData
 * that already carries a ClientInfo, as ToTransportData builds it, and fills that object's device
 * fields. getUserAgent joins fourteen device fields into one space-separated string. The only
 * shared state is the date formatter that FormatDate builds lazily.
 */
package com.cymetec.unicloud.sdk;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.google.gson.Gson;
import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.Equipment;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GameCoin;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.Partner;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.Role;
import com.cymetec.unicloud.data.Skill;
import com.cymetec.unicloud.data.User;
import com.cymetec.unicloud.sdk.device.UCMacAddressUtil;

import java.io.File;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class UCUtils {

	/**
	 * The pattern puts a literal Z after the seconds, then the numeric zone offset, so a formatted
	 * value ends like "Z+0800".
	 */
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'Z";
	/**
	 * Built on the first FormatDate call and reused by every later call.
	 */
	private static SimpleDateFormat dateFormat;
    /**
     * Builds one string from fourteen fields in a fixed order. Every field except the connection
     * type goes through a sanitizer that strips whitespace, so single spaces only separate fields.
     * The connection type can be null, and TextUtils.join writes that as the text "null".
     */
    protected static String getUserAgent(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        int screenLayout = configuration.screenLayout;

        String[] userAgent = new String[] {
                getPackageName(context),     getAppVersion(context),         getDeviceType(screenLayout),
                getDeviceName(),             getOsName(),                    getOsVersion(),
                getLanguage(locale),         getCountry(locale),             getScreenSize(screenLayout),
                getScreenFormat(screenLayout),
                getScreenDensity(displayMetrics),
                getDisplayWidth(displayMetrics),
                getDisplayHeight(displayMetrics),
                getConnectionType(context),
        };

        return TextUtils.join(" ", userAgent);
    }

    private static String getPackageName(Context context) {
        String packageName = context.getPackageName();
        return sanitizeString(packageName);
    }

    /**
     * Falls back to "unknown" when the package lookup fails; a null versionName also becomes
     * "unknown" through sanitizeString.
     */
    private static String getAppVersion(Context context) {
        String appVersionStr = "unknown";
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo info = packageManager.getPackageInfo(packageName, 0);
            appVersionStr = info.versionName;
            appVersionStr = sanitizeString(appVersionStr);
        } catch (PackageManager.NameNotFoundException e) {}
        return appVersionStr;
    }

    /**
     * Only the size bits of the layout are read. Small and normal count as phone, large and xlarge
     * as tablet, and undefined or any other value as unknown.
     */
    private static String getDeviceType(int screenLayout) {
        int screenSize = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        String deviceType;
        switch(screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                deviceType = "phone"; break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                deviceType = "tablet"; break;
            default:
                deviceType = "unknown"; break;
        }
        return deviceType;
    }

    private static String getDeviceName() {
        String deviceStr = Build.MODEL;
        return sanitizeString(deviceStr);
    }

    private static String getOsName() {
        return "android";
    }

    private static String getOsVersion() {
        // Concatenating with "" turns a null release into the text "null" before sanitizing.
        String osVersionStr = "" + Build.VERSION.RELEASE;
        return sanitizeString(osVersionStr);
    }

    private static String getLanguage(Locale locale) {
        String languageStr = locale.getLanguage();
        // An empty code becomes the short placeholder "zz" instead of "unknown"; getCountry below
        // does the same.
        return sanitizeStringShort(languageStr);
    }

    private static String getCountry(Locale locale) {
        String countryStr = locale.getCountry();
        return sanitizeStringShort(countryStr);
    }

    private static String getScreenSize(int screenLayout) {
        int screenSize = (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
        String screenSizeStr;
        switch (screenSize) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                screenSizeStr = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                screenSizeStr = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                screenSizeStr = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                screenSizeStr = "xlarge";
                break;
            case Configuration.SCREENLAYOUT_SIZE_UNDEFINED:
            default:
                screenSizeStr = "unknown";
                break;
        }
        return screenSizeStr;
    }

    private static String getScreenFormat(int screenLayout) {
        // Reads only the long-format bits of the layout, which are separate from the size bits
        // used by the two methods above.
        int screenFormat = (screenLayout & Configuration.SCREENLAYOUT_LONG_MASK);
        String screenFormatStr;
        switch (screenFormat) {
            case Configuration.SCREENLAYOUT_LONG_YES:
                screenFormatStr = "long";
                break;
            case Configuration.SCREENLAYOUT_LONG_NO:
                screenFormatStr = "normal";
                break;
            case Configuration.SCREENLAYOUT_LONG_UNDEFINED:
            default:
                screenFormatStr = "unknown";
                break;
        }
        return screenFormatStr;
    }

    /**
     * Buckets by dpi with fixed thresholds: 120 gives low, 160 and 200 give medium, 240 gives
     * high, and 0 gives unknown.
     */
    private static String getScreenDensity(DisplayMetrics displayMetrics) {
        int densityDpi = displayMetrics.densityDpi;
        if (densityDpi == 0) {
            return "unknown";
        } else if (densityDpi < 140) {
            return "low";
        } else if (densityDpi > 200) {
            return "high";
        } else {
            return "medium";
        }
    }

    private static String getDisplayWidth(DisplayMetrics displayMetrics) {
        String widthStr = String.valueOf(displayMetrics.widthPixels);
        return sanitizeString(widthStr);
    }

    private static String getDisplayHeight(DisplayMetrics displayMetrics) {
        String heightStr = String.valueOf(displayMetrics.heightPixels);
        return sanitizeString(heightStr);
    }

    /**
     * Returns a new random UUID on each call, as 36 characters with hyphens.
     */
    public static String createUuid() {
        return UUID.randomUUID().toString();
    }

    private static String sanitizeString(String string) {
        return sanitizeString(string, "unknown");
    }

    private static String sanitizeStringShort(String string) {
        return sanitizeString(string, "zz");
    }

    /**
     * Replaces null or empty input with the fallback, then deletes every whitespace character. The
     * second check catches input made only of whitespace. Example: "My Phone" becomes "MyPhone",
     * and "  " becomes the fallback.
     */
    private static String sanitizeString(String string, String replaceBy) {
        String result = string;
        if (TextUtils.isEmpty(result)) {
            result = replaceBy;
        }
        
        result = result.replaceAll("\\s", "");
        if (TextUtils.isEmpty(result)) {
            result = replaceBy;
        }
        
        return result;
    }

    /**
     * Queries one column of a fixed content provider and returns the first row's value. Returns
     * null when the provider yields no cursor, when the cursor has no rows, or when any call
     * throws.
     */
    protected static String getFBAttributionId(Context context) {
        String resultStr = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Uri.parse("content://com.facebook.katana.provider.AttributionIdProvider");
            String columnName = "aid";
            String[] projection = {columnName};
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);
            if (cursor == null) {
                return resultStr;
            }
            if (!cursor.moveToFirst()) {
                cursor.close();
                return resultStr;
            } else {
                resultStr = cursor.getString(cursor.getColumnIndex(columnName));
                cursor.close();
                return resultStr;
            }
        } catch(Exception ex) {
            return resultStr;
        }
    }

	
    // $ANALYSIS-IGNORE
	public static boolean IsPermissionGranted(Context context, String permName) {
		// A null context counts as not granted, so callers need no null check of their own before
		// asking.
		return context != null && context.checkCallingOrSelfPermission(permName) == PackageManager.PERMISSION_GRANTED;
	}
    /**
     * Returns null without the network-state permission, with no active network, or when that
     * network is not connected. Wi-Fi gives "wifi"; every other type is reported as "mobile:" plus
     * the subtype name, for example "mobile:LTE".
     */
    protected static String getConnectionType(Context context) {
        if (!IsPermissionGranted(context, Manifest.permission.ACCESS_NETWORK_STATE)) return null;
        
        NetworkInfo info = getNetworkInfo(context);
        if (info == null) {
            return null;
        }
        if (!info.isConnected()) {
            return null;
        }

        int typeCode = info.getType();
        if (typeCode == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        } else {
            String typeName = "mobile";
            String subtypeName = info.getSubtypeName();
            return typeName + ":" + subtypeName;
        }
    }
    
    /**
     * Performs no permission check; each caller in this class checks ACCESS_NETWORK_STATE before
     * calling it.
     */
    protected static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }
    
    public static boolean IsNetworkAvailable(Context context) {
        boolean isConnected = false;
		if (IsPermissionGranted(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
			NetworkInfo info = getNetworkInfo(context);
		        if(info != null && info.isConnected())
					isConnected = true;
		}
        return isConnected;
    }

	public static String getIPAddress(Context context) {
		String ipAddressName = "0.0.0.0";
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInf = wm.getConnectionInfo();
		long ipLong = wifiInf.getIpAddress();

		if (ipLong != 0) {
			// the Wi-Fi address is stored with its lowest byte first
			ipAddressName = String.format("%d.%d.%d.%d", 0xff & ipLong,
					ipLong >> 8 & 0xff, ipLong >> 16 & 0xff, ipLong >> 24 & 0xff);

		} else {
			try {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							ipAddressName = inetAddress.getHostAddress();
							return ipAddressName;
						}
					}
				}
			} catch (Exception ex) {
			}
		}
		return ipAddressName;
	}

	
	static String getUTCTimeZone() {
		SimpleDateFormat sd = new SimpleDateFormat("Z");
		// The RFC 822 offset (for example "+0800") in force now in the default time zone.
		return sd.format(System.currentTimeMillis());
	}
	
	// $ANALYSIS-IGNORE
	public static String Quote(String s) {
		// Wraps the text in single quotes only when it holds any whitespace: "a b" becomes "'a
		// b'", while "ab" is returned unchanged; null stays null.
		if(s==null){
			return null;
		}else{
			Pattern pattern = Pattern.compile("\\s");

			Matcher matcher = pattern.matcher(s);
			if (matcher.find())
				return String.format("'%s'", s);
			else
				return s;
		}
	}

	/**
	 * Takes epoch milliseconds and formats them in the default time zone, using US-locale digits
	 * and symbols.
	 */
	public static String FormatDate(long date) {
		if(dateFormat==null) dateFormat = new SimpleDateFormat(DATE_FORMAT, Locale.US);
		return dateFormat.format(date);
	}
    
	// $ANALYSIS-IGNORE
	public static JSONObject ToJSONObject(String json){
		// Returns null instead of throwing when the text is not a valid JSON object.
		JSONObject result = null;
		  try {
			result = new JSONObject(json);
		} catch (JSONException e) {
		}
		  return result;
	}

	// $ANALYSIS-IGNORE
	public static String GetNetworkOperator(Context context) {
		if (!IsPermissionGranted(context, Manifest.permission.READ_PHONE_STATE))
			return null;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String carrierName = telephonyManager.getNetworkOperatorName(); // 返回电信运营商
		return carrierName;
	}
	
	/**
	 * Uses the advertising ID when it is non-null and non-empty; otherwise it logs and falls back
	 * to the Android ID.
	 */
	public static String GetDeviceId(Context context) {

		String deviceId = GetPlayAdId(context);
		
		if(deviceId == null || "".equals(deviceId) ){
			UCFactory.GetLogger().Debug("IDFA failed, replace by androidId");
			deviceId = GetAndroidId(context);
		}

		return deviceId;

	}  

	/**
	 * Delegates to UCReflection. GetDeviceId treats a null or empty result from here as missing.
	 */
	public static String GetPlayAdId(Context context)
	{

		return UCReflection.getPlayAdId(context);

	}

	public static Boolean IsPlayTrackingEnabled(Context context)
	{

		return UCReflection.isPlayTrackingEnabled(context);

	}

	public static boolean  IsGooglePlayServicesAvailable(Context context){

		return UCReflection.isGooglePlayServicesAvailable(context);

	}

	// $ANALYSIS-IGNORE
	public static String GetMacAddress(Context context) {
		return UCMacAddressUtil.getMacAddress(context);
	}
	
	// $ANALYSIS-IGNORE
	public static String GetMacSha1(String macAddress) {
		if(macAddress == null) return null;
		
		return  sha1(macAddress);
	}

	// $ANALYSIS-IGNORE
	public static String GetMacShortMd5(String macAddress) {
		// Colons are removed before hashing, so "aa:bb:cc:dd:ee:ff" is hashed as "aabbccddeeff";
		// letter case is kept as given.
		if(macAddress == null) return null;
		String macShort = macAddress.replaceAll (":", "");
		return  md5(macShort);
	}
	
	// $ANALYSIS-IGNORE
	public static String GetAndroidId(Context ctx) {
		return Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	private static String sha1(String s) {
	    return hash(s, "SHA-1");
	}
	private static String md5(String s) {
	    return hash(s, "MD5");
	}
	/**
	 * Hashes the UTF-8 bytes and returns lowercase hex. Any failure, such as an unknown algorithm
	 * name, yields null.
	 */
	private static String hash(String s, String method) {
	    try {
	        byte[] bytes = s.getBytes("UTF-8");
	        MessageDigest digest = MessageDigest.getInstance(method);
	        digest.update(bytes, 0, bytes.length);
	        byte[] hash = digest.digest();
	        return UCUtils.convertToHex(hash);
	    } catch (Exception e) {
	        return null;
	    }
	}
	
	/**
	 * Reads the bytes as one positive number and zero-pads the result to two hex digits per byte,
	 * so leading zero bytes survive. The 20 bytes of a SHA-1 digest give "%040x" and 40
	 * characters; the 16 bytes of an MD5 digest give 32.
	 */
	private static String convertToHex(byte[] bytes) {
	    BigInteger bi = new BigInteger(1, bytes); 
	    String formatString = "%0" + (bytes.length << 1) + "x";
	    return String.format(formatString, bi);
	}	

	
    /**
     * Returns quietly if the data or its ClientInfo is null. The fields written here overwrite
     * earlier values, while channel and custom id set by ToTransportData are left alone.
     */
    static void InsertClientInfoTo( GpData transportData, Context context ) {
   	 

    	if(transportData == null) return;
    	ClientInfo clientInfo = transportData.getClientInfo();
    	if(clientInfo == null)	return;  	
    	 
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        Locale locale = configuration.locale;
        
        clientInfo.setDeviceId( GetDeviceId(context) );
        clientInfo.setCountry( getCountry(locale) );
        clientInfo.setGameVersion( getAppVersion(context) );
        clientInfo.setOsVersion( getOsVersion() );
        clientInfo.setPlatform( getOsName() );
        // Example: a display 1080 by 1920 pixels gives "1080X1920".
        clientInfo.setScreenSize( String.format("%sX%s", getDisplayWidth(displayMetrics), getDisplayHeight(displayMetrics)) );
        clientInfo.setNetwork( getConnectionType(context) );
        clientInfo.setIp( getIPAddress(context) );  
        clientInfo.setTelecom( GetNetworkOperator(context)  );
        clientInfo.setUTC( getUTCTimeZone() );
        // The device type field receives the model name, not the phone or tablet label from
        // getDeviceType.
        clientInfo.setDeviceType( getDeviceName() );
        clientInfo.setVersion("sp5");
          
    }

	// json to map
	static Map<String, String> ToMap(JSONObject json){
		Map<String, String> map =  null;
		if(json==null){
			map = new HashMap<String, String>();
		}else{
			map = new HashMap<String, String>();

			Iterator<String> keys = json.keys();
			while( keys.hasNext() ){
				String key = keys.next();     
				try {
					Object value   = json.get(key);
					map.put(key, value.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}     
			}  
		}

		return map;
	}

	/**
	 * Returns null for null input, unlike the JSONObject overload. The keys match those
	 * ToTransportData reads back from the params map; the overloads below follow the same rule.
	 */
	static Map<String, String> ToMap(PurchaseCoin pc){
		Map<String, String> map =  null;
		if ( pc == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_PC_COIN", pc.getCoin());
			map.put("EV_PC_ITEM", pc.getItem());
			map.put("EV_PC_MONEY", pc.getMoney());
			map.put("EV_PC_ORDER_NUM", pc.getOrderNum());
			map.put("EV_PC_PROVIDE", pc.getProvide());
			map.put("EV_PC_CURRENCY", pc.getCurrency());
		}

		return map;
	}

	static Map<String, String> ToMap(User user){
		Map<String, String> map =  null;
		if ( user == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_USER_ID", user.getId());
			map.put("EV_USER_AGE", user.getAge());
			map.put("EV_USER_UUID", user.getUuid());
			map.put("EV_USER_GENDER", user.getGender());
			map.put("EV_USER_NICKNAME", user.getNickname());
		}

		return map;
	}

	static Map<String, String> ToMap(Role role){
		Map<String, String> map =  null;
		if (role == null){
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_ROLE_ID", role.getId());
			map.put("EV_ROLE_SERVER", role.getServer());
			map.put("EV_ROLE_LEVEL", role.getLevel());
		}

		return map;
	}

	static Map<String, String> ToMap(GameCoin gamecoin){
		Map<String, String> map =  null;
		if ( gamecoin == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_GAMECOIN_TYPE", gamecoin.getType());
			// Amount and balance go through String.valueOf, so they are stored as text.
			map.put("EV_GAMECOIN_AMOUNT", String.valueOf(gamecoin.getAmount()));
			map.put("EV_GAMECOIN_BALANCE", String.valueOf(gamecoin.getBalance()));
			map.put("EV_GAMECOIN_ITEM_TYPE", gamecoin.getItemType());
			map.put("EV_GAMECOIN_ITEM", gamecoin.getItem());
		}

		return map;
	}

	static Map<String, String> ToMap(Partner partner){
		Map<String, String> map =  null;
		if ( partner == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			// The whole partner is serialized by Gson into one JSON string under a single key, the
			// form ToTransportData parses back for partner events; skills and equipment below use
			// the same form.
			map.put("EV_PARTNER", new Gson().toJson(partner));
		}

		return map;
	}

	static Map<String, String> ToMap(Skill skill){
		Map<String, String> map =  null;
		if ( skill == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_SKILL", new Gson().toJson(skill));
		}

		return map;
	}

	static Map<String, String> ToMap(Equipment equipment){
		Map<String, String> map =  null;
		if ( equipment == null ) {
			map = null;

		} else {
			map = new HashMap<String, String> ();

			map.put("EV_EQUIPMENT", new Gson().toJson(equipment));
		}

		return map;
	}

    /**
     * Starts from an initialize event keyed by the SDK app token, then lets the package's
     * parameters override the key and the event. User and Role are always attached, even if empty.
     * The purchase, coin, partner, skill and equipment parts stay null unless the event type
     * selects them.
     */
    public static GpData ToTransportData(UCPackage package_) {
    	GpData transportData = new GpData();
    	
    	User user = new User();
    	Role role = new Role();
    	PurchaseCoin pc = null;
    	ClientInfo clientInfo = new ClientInfo();
    	EventData eventData   = new EventData();
    	GameCoin gamecoin =null;
    	Partner partner = null;
    	Skill skill = null;
    	Equipment equipment = null;

         eventData.setEvent("initialize");
          eventData.setKey(UCInternalAPI.getAppToken());


         Map<String,String> parameters = package_.GetParameters();
         if(parameters!=null){
             String eventType = "initialize";
             if(parameters.containsKey("app_token"))
               eventData.setKey(parameters.get("app_token"));
                  
             if(parameters.containsKey("event_token")){
               eventType=parameters.get("event_token");
               eventData.setEvent(eventType);
             }
             // The created time is seconds since the epoch as text, and is only set when
             // parameters exist.
             long curTime= System.currentTimeMillis()/1000;
             eventData.setCreatedTime(String.valueOf(curTime));
             
             // For game_time, the caller's activation and deactivation times replace the created
             // and update times.
             if("game_time".equalsIgnoreCase(eventType)){
          	   if(parameters.containsKey("EV_ACTIVATE_TIME")){
          		   eventData.setCreatedTime(parameters.get("EV_ACTIVATE_TIME"));  
          	   }
          	   
          	   if(parameters.containsKey("EV_DEACTIVATE_TIME")){
          		 eventData.setUpdateTime(parameters.get("EV_DEACTIVATE_TIME"));   
          	   }
 
             }
              
             // The params value is a JSON string. If it does not parse, ToJSONObject gives null,
             // ToMap turns that into an empty map, and none of the fields below are set.
             if(parameters.containsKey("params")){
               String jsonstr = parameters.get("params").toString();
                 JSONObject params_json = UCUtils.ToJSONObject(jsonstr);
                 Map<String, String> params_in = ToMap(params_json);
                 
                 // Each field is copied only when its key is present with a non-empty value, so an
                 // empty string keeps the default.
                 if(_checkParamsValid(params_in, "EV_EV_COUNT")) {  
                     eventData.setCount(params_in.get("EV_EV_COUNT"));
                 }
                 
                if(_checkParamsValid(params_in, "EV_USER_CHANNEL")) {  
                     clientInfo.setChannel(params_in.get("EV_USER_CHANNEL"));
                }
                
               if(_checkParamsValid(params_in, "EV_USER_UUID")) {  
                     user.setUuid(params_in.get("EV_USER_UUID"));
                 }
                 
               if(_checkParamsValid(params_in, "EV_USER_CUSTOMID")) {  
                   clientInfo.setCustomId(params_in.get("EV_USER_CUSTOMID"));
               }
               
               
               if(_checkParamsValid(params_in, "EV_USER_ID")) {  
                    user.setId(params_in.get("EV_USER_ID"));
               }
              
               if(_checkParamsValid(params_in, "EV_USER_AGE")) {  
                  user.setAge( params_in.get("EV_USER_AGE"));
               }
                 
                if(_checkParamsValid(params_in, "EV_USER_GENDER")) {  
                   user.setGender( params_in.get("EV_USER_GENDER"));
                 }
                 
                if(_checkParamsValid(params_in, "EV_USER_NICKNAME")) {  
                   user.setNickname(params_in.get("EV_USER_NICKNAME"));
                }
              
            if(_checkParamsValid(params_in, "EV_ROLE_ID")) {  
                role.setId(params_in.get("EV_ROLE_ID"));
            }
              
            if(_checkParamsValid(params_in, "EV_ROLE_LEVEL")) {  
                role.setLevel(params_in.get("EV_ROLE_LEVEL"));
            }
               
                if(_checkParamsValid(params_in, "EV_ROLE_SERVER")) {  
                     role.setServer(params_in.get("EV_ROLE_SERVER"));
                 }
                                              
                  // Event names are matched ignoring case, so "Purchase_Coin" also builds a
                  // PurchaseCoin.
                  if("purchase_coin".equalsIgnoreCase(eventType)) {
                    pc = new PurchaseCoin();
                                       
                    if(_checkParamsValid(params_in, "EV_PC_COIN")) {  
                    	pc.setCoin(params_in.get("EV_PC_COIN"));
                    }

                        if(_checkParamsValid(params_in, "EV_PC_ITEM")) {  
                    	pc.setItem(params_in.get("EV_PC_ITEM"));                    	
                     }
                        
                   if(_checkParamsValid(params_in, "EV_PC_MONEY")) {  
                    	pc.setMoney(params_in.get("EV_PC_MONEY"));
                    }
                   
                   if(_checkParamsValid(params_in, "EV_PC_ORDER_NUM")) {  
                    	pc.setOrderNum(params_in.get("EV_PC_ORDER_NUM"));
                  }
                   
                   if(_checkParamsValid(params_in, "EV_PC_PROVIDE")) {  
                    	pc.setProvide(params_in.get("EV_PC_PROVIDE"));
                  }
                   
                   if(_checkParamsValid(params_in, "EV_PC_CURRENCY")) {  
                    	pc.setCurrency(params_in.get("EV_PC_CURRENCY"));
                  }
                } 
                  
                  if("consume_coin".equalsIgnoreCase(eventType) || "obtain_coin".equalsIgnoreCase(eventType)){
                   gamecoin = new GameCoin();                                 

                   if(_checkParamsValid(params_in, "EV_GAMECOIN_TYPE")) {  
                    	gamecoin.setType(params_in.get("EV_GAMECOIN_TYPE"));
                   }


                  if(_checkParamsValid(params_in, "EV_GAMECOIN_AMOUNT")) {
                    	// The value must be a decimal long; any other text is left out, as a missing
                    	// value is.
                    	try {
                    		gamecoin.setAmount(Long.valueOf(params_in.get("EV_GAMECOIN_AMOUNT")));
                    	} catch (NumberFormatException e) {
                    	}
                   }


                  if(_checkParamsValid(params_in, "EV_GAMECOIN_BALANCE")) {
                      try {
                          gamecoin.setBalance(Long.valueOf(params_in.get("EV_GAMECOIN_BALANCE")));
                      } catch (NumberFormatException e) {
                      }
                  }


                   if(_checkParamsValid(params_in, "EV_GAMECOIN_ITEM")) {
                    	gamecoin.setItem(params_in.get("EV_GAMECOIN_ITEM"));
                  }


                   if(_checkParamsValid(params_in, "EV_GAMECOIN_ITEM_TYPE")) {
                    	gamecoin.setItemType(params_in.get("EV_GAMECOIN_ITEM_TYPE"));
                  }
                   
                } 
                  
                  // For these event names the EV_PARTNER value is parsed as JSON with Gson; text
                  // that is not valid JSON makes Gson throw out of this method.
                  if("partner_create".equalsIgnoreCase(eventType)
                  || "partner_advanced".equalsIgnoreCase(eventType)
                  || "partner_levelup".equalsIgnoreCase(eventType)
                  || "partner_strengthen".equalsIgnoreCase(eventType)
                  || "use_partner".equalsIgnoreCase(eventType)){
                   if(_checkParamsValid(params_in, "EV_PARTNER")){
                	    Gson gson = new Gson();
                	    partner = gson.fromJson(params_in.get("EV_PARTNER"), Partner.class);
                   }
                } 
                  
                  // Skill events parse EV_SKILL the same way partner events parse EV_PARTNER.
                  if("learn_skill".equalsIgnoreCase(eventType)
                  || "skill_levelup".equalsIgnoreCase(eventType)
                  || "skill_advanced".equalsIgnoreCase(eventType)
                  || "skill_strengthen".equalsIgnoreCase(eventType)
                  || "use_skill".equalsIgnoreCase(eventType)){
                   if(_checkParamsValid(params_in, "EV_SKILL")){
                	    Gson gson = new Gson();
                	    skill = gson.fromJson(params_in.get("EV_SKILL"), Skill.class);
                   }
                } 
                  
                  // Equipment events parse EV_EQUIPMENT the same way partner events parse
                  // EV_PARTNER.
                  if("abort_equipment".equalsIgnoreCase(eventType)
                  || "equipment_advanced".equalsIgnoreCase(eventType)
                  || "get_equipment".equalsIgnoreCase(eventType)
                  || "equipment_levelup".equalsIgnoreCase(eventType)
                  || "equipment_strengthen".equalsIgnoreCase(eventType)
                  || "use_equipment".equalsIgnoreCase(eventType)){
                   if(_checkParamsValid(params_in, "EV_EQUIPMENT")){
                	    Gson gson = new Gson();
                	    equipment = gson.fromJson(params_in.get("EV_EQUIPMENT"), Equipment.class);
                   }
                }                  
          }
         }

    	// Every part is attached even when null, so readers of the GpData must allow null
    	// purchase, coin, partner, skill and equipment.
    	transportData.setClientInfo(clientInfo);	 
    	transportData.setEventData(eventData);  	 
    	transportData.setPurchaseCoin(pc);
        transportData.setRole(role);
        transportData.setUser(user);
         
        transportData.setGameCoin(gamecoin);

        transportData.setPartner(partner);
        transportData.setSkill(skill);
        transportData.setEquipment(equipment);

        return transportData;
    	
    }


    /**
     * Resolves the name inside the app's private files directory. A null context or a null or
     * empty name gives false.
     */
    static boolean checkFileExists(Context ctx, String filename){
    	boolean result = false;

    	if(ctx==null || filename==null || filename.equals("")) return result;
		File fileFullName =  ctx.getFileStreamPath(filename);
		if(fileFullName!=null && fileFullName.exists()) result = true;

		return result;
    }
    
    /**
     * True only when the map is non-null and non-empty and holds the key with a value other than
     * the empty string. Values from ToMap are never null, and a JSON null arrives as the text
     * "null", which passes.
     */
    private static  boolean _checkParamsValid(Map<String, String> params, String key){
    	boolean   result = false;
    	if(params == null) return result;
    	if(params.isEmpty()) return result;

    	if(!params.containsKey(key)) return result;
    	if(params.get(key).equals(""))  return result;
    	
    	result = true;
    	return result;
    }
}
