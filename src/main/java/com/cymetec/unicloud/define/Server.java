package com.cymetec.unicloud.define;

public class Server {
	
	/**
	 * PROTOCOL and PORT are written by UCTransport; requests use getPROTOCOL and getPORT, which
	 * give them unless useHttp is set.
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
			return PROTOCOL;
		} else {
			return "http";
		}
	}
	/**
	 * PORT (443 by default), 80 when useHttp is true.
	 */
	public static Integer getPORT() {
		if (!useHttp) {
			return PORT;
		} else {
			return 80;
		}
	}
}
