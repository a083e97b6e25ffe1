package com.cymetec.unicloud.define;

public class Server {
	
	/**
	 * PROTOCOL and PORT are written by UCTransport but requests use getPROTOCOL and getPORT, which
	 * depend only on useHttp.
	 */
	public static String PROTOCOL = "https";
	public static String HOST = "api.service.example";
	public static Integer PORT = 443;
	
	public static final String authorizeUrl = "/getAuthorizeKey";
	public final static String dispatchUrl = "/dispatch";
	public final static String sandboxUrl = "/sandbox/";
	
	public static final String gameKey = "gameKey";
	public static final String uniqKey = "uniqId";
	public static final String reqDataKey = "mobile";
	
	/**
	 * Path used by UCTransport.send; setSandbox switches it.
	 */
	public static String mainUrl = dispatchUrl;
	public static String uniqValue = "";
	public static String gameValue = "";
	public static boolean useHttp = false;
	
	public static void setSandbox(boolean sandbox) {
		if (sandbox) {
			mainUrl = sandboxUrl;
		} else {
			mainUrl = dispatchUrl;
		}
	}
	public static String getPROTOCOL() {
		if (!useHttp) {
			return "https";
		} else {
			return "http";
		}
	}
	/**
	 * 443 for https, 80 when useHttp is true.
	 */
	public static Integer getPORT() {
		if (!useHttp) {
			return 443;
		} else {
			return 80;
		}
	}
}
