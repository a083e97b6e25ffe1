/*
 * Constants for predefined game events: the event keys, the parameter tags attached to each kind
 * of event, format strings and maximum lengths for building validation messages, and the server
 * connection settings. Alongside the constants, the interface declares one abstract method,
 * Setport, so any class that implements it must define that method, while code that only reads the
 * constants needs no instance. Fields are implicitly public, static and final, and nested
 * interfaces are implicitly static.
 */
package com.cymetec.unicloud.sdk;

/**
 * <b>UCConstantsExtra</b><br>
 * Extra part of <b>UCConstants</b>
 *
 */
public interface UCConstantsExtra {
	/**
	 * Client version
	 */
	static final String clientVersion = "sp5";

	void Setport();

	/**
	 * Event keys of predefined events
	 */
	static interface EventKey{
		/**
		 * The string values, not the constant names, are the event keys, and they often differ:
		 * EV_INSTALL is "initialize" and EV_PAYMENT is "purchase_coin", so matching against stored
		 * or server data must use the values.
		 */
		static final String EV_INSTALL = "initialize";
		static final String EV_ACTIVE_TIME = "game_time";
		static final String EV_CREATE = "role_create";
		static final String EV_LEVELUP = "role_levelup";
		static final String EV_OBTAIN_COIN = "obtain_coin";
		static final String EV_CONSUME_COIN = "consume_coin";
		static final String EV_PAYMENT = "purchase_coin";
		static final String EV_PARTNER_CREATE = "partner_create";
		static final String EV_PARTNER_LEVELUP = "partner_levelup";
		static final String EV_PARTNER_ADVANCED = "partner_advanced";
		static final String EV_PARTNER_STRENGTHEN = "partner_strengthen";
		static final String EV_SKILL_LEARN = "learn_skill";
		static final String EV_SKILL_LEVELUP = "skill_levelup";
		static final String EV_SKILL_USE = "use_skill";
		static final String EV_SKILL_ADVANCED = "skill_advanced";
		static final String EV_SKILL_STRENGTHEN = "skill_strengthen";
		static final String EV_EQUIPMENT_GET = "get_equipment";
		static final String EV_EQUIPMENT_USE = "use_equipment";
		static final String EV_EQUIPMENT_STRENGTHEN = "equipment_strengthen";
		static final String EV_EQUIPMENT_ADVANCED = "equipment_advanced";
		static final String EV_EQUIPMENT_LEVELUP = "equipment_levelup";
		static final String EV_PARTNER_USE = "use_partner";
		static final String EV_REGISTRATION = "registration";
		static final String EV_SIGNIN = "signin";
		static final String EV_LOGOUT = "logout";
		static final String EV_EQUIPMENT_ABORT = "abort_equipment";
	}
	
	/**
	 * <b>Event</b><br>
	 * Parameter tag for special/predefined events
	 */
	static interface Event {
		/**
		 * Parameter tags all begin with EV_, and most groups add their own prefix (EV_PC_,
		 * EV_GAMECOIN_, EV_USER_), which keeps the keys of different groups apart.
		 */
		static final String K_EVENT_COUNT = "EV_EV_COUNT";
	}
	
	/**
	 * <b>Partner</b><br>
	 * Parameter tag for partner predefined events
	 */
	static interface Partner {
		static final String K_PARTNER			= "EV_PARTNER";
	}
	
	/**
	 * <b>Skill</b><br>
	 * Parameter tag for skill predefined events
	 */
	static interface Skill {
		static final String K_SKILL			= "EV_SKILL";
	}
	
	/**
	 * <b>Equipment</b><br>
	 * Parameter tag for equipment predefined events
	 */
	static interface Equipment {
		static final String K_EQUIPMENT			= "EV_EQUIPMENT";
	}

	
	/**
	 * <b>GameCoin</b><br>
	 * Parameter tag for 'Obtain coin, Consume coin' predefined event
	 */
	static interface GameCoin {
        public static final String K_TYPE                = "EV_GAMECOIN_TYPE";
		public static final String K_AMOUNT				= "EV_GAMECOIN_AMOUNT";
		public static final String K_BALANCE				= "EV_GAMECOIN_BALANCE";
		public static final String K_ITEM_TYPE			= "EV_GAMECOIN_ITEM_TYPE";
		public static final String K_VALUETYPE			= "EV_GAMECOIN_VALUE_TYPE";
		public static final String K_ITEM				= "EV_GAMECOIN_ITEM";
	}
	
	/**
	 * PurchaseCoin
	 */
	static interface PurchaseCoin {
        /**
         * Uses the EV_PC_ prefix, so PurchaseCoin.K_ITEM ("EV_PC_ITEM") and GameCoin.K_ITEM
         * ("EV_GAMECOIN_ITEM") are different keys.
         */
        public static final String K_ORDERNUM                = "EV_PC_ORDER_NUM";
		public static final String K_COIN				= "EV_PC_COIN";
		public static final String K_MONEY				= "EV_PC_MONEY";
		public static final String K_CURRENCY			= "EV_PC_CURRENCY";
		public static final String K_ITEM				= "EV_PC_ITEM";
		public static final String K_PROVIDE			= "EV_PC_PROVIDE";
	}
	
	/**
	 * User
	 */
	static interface User {
        public static final String K_ID                  = "EV_USER_ID";
		public static final String K_NICKNAME			= "EV_USER_NICKNAME";
		public static final String K_AGE				= "EV_USER_AGE";
		public static final String K_GENDER				= "EV_USER_GENDER";
		public static final String K_CHANNEL			= "EV_USER_CHANNEL";
		public static final String K_CUSTOMID			= "EV_USER_CUSTOMID";
		public static final String K_UUID               = "EV_USER_UUID";
	}
	
	/**
	 * Role
	 */
	static interface Role {
        public static final String K_ROLE_ID             = "EV_ROLE_ID";
		public static final String K_ROLE_LEVEL			= "EV_ROLE_LEVEL";
		public static final String K_ROLE_SERVER			= "EV_ROLE_SERVER";
	}
	
	/**
	 * ActiveTime
	 */
	static interface ActiveTime {
        public static final String K_ACTIVATE_TIME       = "EV_ACTIVATE_TIME";
		public static final String K_DEACTIVATE_TIME		= "EV_DEACTIVATE_TIME";
	}
	
	/**
	 * ErrorCheck<br>
	 * Format,max length. 
	 */
	static interface ErrorCheck {
		/**
		 * IS_TOO_LONG takes a maximum length; for example, String.format(IS_TOO_LONG, ML_CHANNEL)
		 * gives "length is longer than '32' characters", and formatting F_CHANNEL with that result
		 * gives "Channel length is longer than '32' characters".
		 */
		static final String IS_EMPTY			= "is empty";
		static final String IS_TOO_LONG			= "length is longer than '%s' characters";
		/**
		 * Each message begins with a newline and four spaces, so messages appended one after
		 * another each land on their own indented line.
		 */
		static final String INVALID_TPTDATA     = "\n    Invalid transport data";
		static final String F_PC_CURRENCY		= "\n    Payment 'currency' %s";
		static final String F_GC_COINTYPE		= "\n    'coinType' %s";
		static final String F_GC_ITEMTYPE		= "\n    'itemType' %s";
		static final String F_GC_ITEM			= "\n    'item' %s";
		static final String F_PC_ITEM			= "\n    Payment 'item' %s";
		static final String F_PC_PROVIDE		= "\n    Payment 'provide' %s";
		/**
		 * These two have no %s, so they are complete as they stand; String.format ignores any
		 * extra argument passed with them.
		 */
		static final String F_PC_MONEY			= "\n    Payment 'money' invalid";
		static final String F_PC_COIN			= "\n    Payment 'coin' invalid";
		static final String F_CHANNEL			= "\n    Channel %s";
		static final String F_UUID				= "\n    UUID %s";
		static final String F_PC_ORDERNUM		= "\n    Payment 'orderNum' %s";
		static final String F_TRACKSIGNIN_FIRST	= "\n    Use 'trackSignin' before trackEvent '%s'";
		static final String F_INVALID_TPTDATA_FIELD = "\n    Invalid transport data field '%s'";
		
		/**
		 * Field names for F_INVALID_TPTDATA_FIELD; for example, formatting it with
		 * TPTDATA_FIELD__GC gives "Invalid transport data field 'gamecoin'" on its own indented
		 * line.
		 */
		static final String TPTDATA_FIELD__USER = "user";
		static final String TPTDATA_FIELD__GC   = "gamecoin";
		static final String TPTDATA_FIELD__PC   = "purchasecoin";
		static final String TPTDATA_FIELD__EVENT =	"eventdata";
		/**
		 * Maximum lengths in characters, of the kind shown in IS_TOO_LONG: provide, channel and
		 * UUID allow 32 and the order number allows 64.
		 */
		static final int ML_PC_PROVIDE           = 32;
        public static final int ML_CHANNEL   = 32;
		public static final int ML_PC_ORDERNUM   = 64;
        public static final int ML_UUID      = 32;
	}
	
	/**
	 * Settings, server connection
	 */
	static interface Settings {
		/**
		 * Protocol and port come in pairs: http with 80 and HttpsProtocol with 443, the standard
		 * default port for each scheme.
		 */
		static final String protocol             = "http";
		public static final String host = "api.analytics.example";
		        public static final int port = 80;
		        /**
		         * 403 is the HTTP Forbidden status code, held as an int so that it compares
		         * directly with a response status.
		         */
		        public static final int reset_status = 403;
		static final String HttpsProtocol		 = "https";
		static final int HttpsPort				 = 443;
	}
}
