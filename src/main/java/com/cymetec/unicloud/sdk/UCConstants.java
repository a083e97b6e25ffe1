/*
 * Constants shared across the SDK, grouped into nested interfaces by the part of the SDK that
 * reads them: intent and preference names, manifest meta-data keys, environment names, permission
 * names, package parameter keys, request and response messages, hash and encoding names, service
 * extra keys and time spans. Every field of an interface is implicitly public, static and final,
 * and nested interfaces are implicitly static, so callers read them as UCConstants.Group.NAME
 * without any instance.
 */
package com.cymetec.unicloud.sdk;

/**
 * <b>UCConstants</b><br>
 * General constants
 * <ul>
 * 	<li>Used by UniCloud SDK</li>
 * 	<li>LogTag</li>
 * </ul>
 */
public interface UCConstants {
	// Intent parameters names
	static final String REFERRER = "referrer";
	/**
	 * Action string of the Play Store install-referrer broadcast; the extra that UCBank.onReceive
	 * reads from an intent is named by REFERRER above, and its value is saved under
	 * PREF_REFERRER_KEY.
	 */
	static final String INSTALL_REFERRER_NAME = "com.android.vending.INSTALL_REFERRER";
	static final String NO_SERVICE = "UniCloud service not found";
	static final String NO_HANDLER = "UniCloud handler not found";
	
	// Log tag
	static final String LOGGERTAG = "UniCloud";
	static final String CLIENT_SDK = "SP5 5.3.2";
	
	// SharedPreferences key and state file name
	static final String PREF_REFERRER_KEY = "UniCloudInstallReferrer";
	/**
	 * Name of the current state file, kept apart from the GamePortalStateIO name that UCBackComp
	 * loads, converts to a UCState and then deletes.
	 */
	static final String SESSION_STATE_FILENAME = "UniCloudStateIO";
	/**
	 * <b>Manifest</b><br>
	 * Names of the 'UniCloud' meta-data values in AndroidManifest.xml
	 * 	<ul>
	 * 		<li>environment</li>
	 * 		<li>loglevel</li>
	 * 		<li>gameid</li>
	 * 		<li>drop offline</li>
	 * </ul>
	 */
	static interface Manifest {
		/**
		 * Each value must match the name of a meta-data entry exactly, since keys are compared
		 * case-sensitively.
		 */
		static final String UniCloudEnvironment = "UniCloudEnvironment";
		static final String UniCloudLogLevel = "UniCloudLogLevel";
		static final String UniCloudGameID = "UniCloudGameID";
		static final String UniCloudDropOffline = "UniCloudDropOffline";
	}
	
	/**
	 * <b>Environment</b><br>
	 * String values of the environment
	 */
	static interface Environment {
		// Environment for string comparison
		static final String Production = "production";
		/**
		 * Lower-case strings for comparison; besides the two real environments, Malformed and
		 * Unknown give labels for a value that cannot be used or is not recognised.
		 */
		static final String SandBox = "sandbox";
		static final String Malformed = "malformed";
		static final String Unknown = "unknown";
    }
	
	/**
	 * <b>Permissions</b><br>
	 * Android permissions needed to read device information
	 */
	static interface Permissions {
		/**
		 * Standard Android permission strings, which must keep this exact spelling to match a
		 * permission check or a manifest entry.
		 */
		static final String GET_CONNECTIONTYPE = "android.permission.ACCESS_NETWORK_STATE";
		static final String GET_NETWORK_OPERATOR = "android.permission.READ_PHONE_STATE";
	}
	
	/**
	 * <b>Package</b>
	 * <li>Keys of package parameters</li>
	 */
	static interface Package {
		// Base
		static final int EVENTTOKEN_LENGTH = 6;
		
		// Requirement
		static final String K_APP_TOKEN = "app_token";
		/**
		 * These strings, not the Java names, are the parameter keys inside a package, and the two
		 * can differ: K_MAC_SHORT_MD5 is "mac_md5".
		 */
		static final String K_ENVIRONMENT = "environment";
		
		// Package
		static final String K_FB_ID = "fb_id";
		static final String K_MAC_SHORT_MD5 = "mac_md5";
		static final String K_ANDROID_ID = "android_id";
		static final String K_MAC_SHA1 = "mac_sha1";
		static final String K_GPS_AD_ID = "gps_ad_id";
		static final String K_ANDROID_UUID = "android_uuid";
		static final String K_DEFAULT_TRACKER = "default_tracker";
		static final String K_EVENT_TOKEN = "event_token";
		static final String K_CREATED_AT = "created_at";
		static final String K_LAST_INTERVAL = "last_interval";
		static final String K_PARAMETERS = "params"; 
		static final String K_REATTRIBUTE = "reattributions";
		// Optional
		static final String K_REVENUE = "revenue";
		static final String K_EVENT_COUNT = "event_count";
		static final String K_SESSION_COUNT = "session_count";
		static final String K_SESSION_LENGTH = "session_length";
		static final String K_SUBSESSION_COUNT = "subsession_count";
		static final String K_TIME_SPENT = "time_spent";
		// Device info
		static final String K_NETWORK_OPERATOR = "network_operator";
		/**
		 * Shares the string "referrer" with the top-level REFERRER intent extra but is a separate
		 * constant, so changing one leaves the other as it is.
		 */
		static final String K_REFERRER = "referrer";
		static final String K_TRACKING = "tracking_enabled";
	}
	
	/**
	 * <b>PackageHandler</b><br>
	 * Package queue file name and keys
	 */
	static interface PackageHandler {
		/**
		 * Name of the current package queue file; UCBackComp separately reads the
		 * GamePortalPackageQueue file, deletes it and converts each of its entries to a UCPackage.
		 */
		static final String PACKAGE_QUEUE_FILENAME       = "UniCloudPackageQueue";
		static final String JSK_INTENT_INFO              = "intentInfo";
	}
	
	/**
	 * <b>RequestHandler</b><br>
	 * Request messages and keys
	 */
	static interface RequestHandler {

		/**
		 * Fixed failure messages; the TPT_ ones describe states of the transporter rather than
		 * network errors.
		 */
		static final String NETWORK_NOT_AVAILABLE        = "Network unavailable";
		static final String REQUEST_FAILURE              = "Request failure";
		static final String ENCODING_FAILURE             = "Failed encoding parameters";
		static final String CLIENT_PROTOCOL_FAILURE      = "Client protocol error";
		static final String REQUEST_TIMED_OUT            = "Request timed out";
		static final String PARSING_RESPONSE_FAILURE     = "Parsing response failure";
		static final String RUNTIME_ERROR                = "Runtime exception";
		static final String SENT_AT                      = "sent_at";
		static final String TPT_NOT_READY				 = "Transporter is not ready";
		static final String TPT_REQUEST_ERROR			 = "Transporter request error";
		static final String TPT_INITIALIZING			 = "Transporter is initializing";
		static final String TPT_RESTART					 = "Transporter restart";
	}
	
	/**
	 * <b>ResponseData</b><br>
	 * Keys of response data
	 */
	static interface ResponseData {
		
		// response-related
		static final String ERROR                        = "error";
		static final String TRACKER_TOKEN                = "tracker_token";
		static final String TRACKER_NAME                 = "tracker_name";
		static final String CAMPAIGN                     = "campaign";
		static final String ADGROUP                   	 = "adgroup";
		static final String CREATIVE                     = "creative";
		static final String NETWORK                      = "network";
	}
	
	
	static interface Utils {
		/**
		 * MD5 and SHA-1 are standard MessageDigest algorithm names and UTF-8 a standard charset
		 * name, so these strings must keep this exact spelling.
		 */
		static final String MD5                          = "MD5";
		static final String SHA1                         = "SHA-1";
		static final String ENCODING                     = "UTF-8";
		/**
		 * Lower-case labels; UNKNOWN has the same string as Environment.Unknown but is a separate
		 * constant.
		 */
		static final String LOW                          = "low";
		static final String NORMAL                       = "normal";
		static final String LONG                         = "long";
		static final String LARGE                        = "large";
		static final String XLARGE                       = "xlarge";
		static final String MEDIUM                       = "medium";
		static final String HIGH                         = "high";
		static final String SMALL                        = "small";
		static final String UNKNOWN                      = "unknown";
	}
	
	static interface Service {
		/**
		 * Extra keys for the service; K_Environment shares the string "environment" with
		 * Package.K_ENVIRONMENT.
		 */
		static final String K_AppToken                   = "appToken";
		static final String K_LogLevel					 = "logLevel";
		static final String K_Environment				 = "environment";
		static final String K_LaunchParams				 = "launchParams";
	}
	
	// Milliseconds
	static interface Time {
        static final int SECOND                      = 1000;
        static final int MINUTE                      = 60 * SECOND;
        /**
         * 30 * 60 * 1000 = 1,800,000 ms, which fits in an int, but int arithmetic on these values
         * can overflow: 1,200 * THIRTY_MINUTES = 2,160,000,000 exceeds Integer.MAX_VALUE
         * (2,147,483,647), so larger spans need long math.
         */
        static final int THIRTY_MINUTES              = 30 * MINUTE;
	}
}
