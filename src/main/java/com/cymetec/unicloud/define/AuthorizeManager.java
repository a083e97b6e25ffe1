/*
 * Gets the authorize key and Server's uniq value, first from a stored AuthData record and
 * otherwise from the authorize endpoint. Both are kept in static state, so all instances share
 * them. Constructing an instance runs this load-or-fetch, and a fetched pair is saved so later
 * constructions reuse it. reset clears the keys and deletes the record, so the next construction
 * fetches again. isReady and isReceiving report whether a key is held and whether a fetch is
 * running.
 */
package com.cymetec.unicloud.define;

import com.google.gson.Gson;
import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.sdk.UCFileUtils;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AuthorizeManager {
	
	private final static Logger _log = Logger.getLogger("UniCloud.Transport");
	
	private static HttpRequest httpRequest = null;
	private static Gson gson = null;
	
	/**
	 * Static, so a key loaded or fetched through one instance is what getEnKey returns on every
	 * instance; an empty string means no key is held.
	 */
	private static String enAuthorizeKey = "";
	private static String deAuthorizeKey = "";
	/**
	 * True only while a fetch runs; the finally block clears it even when the request or the split
	 * throws.
	 */
	private static boolean isReceivingKey = false;
	
	public AuthorizeManager() throws Exception {
		this.getEnAuthorizeKey();
	}
	
	/**
	 * Loads the stored record first and calls the authorize URL only if that leaves the key empty,
	 * sending gameValue with empty uniq and data arguments.
	 */
	private String getEnAuthorizeKey() throws Exception {
		this.loadData();
		if ( enAuthorizeKey.equals("") ) {
			isReceivingKey = true;
			try {
				URL enAuthUrl = new URL(Server.getPROTOCOL(), Server.HOST, Server.getPORT(), Server.authorizeUrl);
				String res = this.getHttpRequestInstance().execute(enAuthUrl, Server.gameValue, "", "");
				Result result = this.getGsonInstance().fromJson(res, Result.class);
				_log.log(Level.INFO, "Initiated: "+result.getCode()+"\nResponse Message: "+result.getMessage());
				// The response content is expected as "uniq:key"; without a colon content[1] throws,
				// and a failed fetch leaves no key for the next construction to find.
				String[] content = result.getContent().split(":");
				Server.uniqValue = content[0];
				enAuthorizeKey =content[1];
				// Saving the pair lets the next construction find the key in loadData and skip the
				// request.
				AuthData data = new AuthData();
				data.uniqVal = Server.uniqValue;
				data.authKey = enAuthorizeKey;
				this.saveData(data);
			} finally {
				isReceivingKey = false;
			}
		}
		return enAuthorizeKey;
	}
	
	public String getEnKey() {
		return enAuthorizeKey;
	}
	public String getDeKey() {
		return deAuthorizeKey;
	}
	private static HttpRequest getHttpRequestInstance() {
		if ( httpRequest == null )
			httpRequest = new HttpRequest();
		return httpRequest;
	}
	
	private static Gson getGsonInstance() {
		if ( gson == null )
			gson = new Gson();
		return gson;
	}
	
	/**
	 * Clearing the static keys and deleting the record must go together: deleting alone leaves the
	 * key set, and clearing alone lets loadData restore the old key. Server.uniqValue is left as
	 * it is.
	 */
	public static void reset() {
		enAuthorizeKey = "";
		deAuthorizeKey = "";
		UCFileUtils.deleteFile("UCAuthMgrStoreData");
	}
	
	static boolean isReceiving() {
		return isReceivingKey;
	}
	
	/**
	 * Between setting the key and the finally block, the key is non-empty but isReceivingKey is
	 * still true, so this stays false.
	 */
	static boolean isReady() {
		return !enAuthorizeKey.equals("") && !isReceivingKey;
	}

	/**
	 * A null record leaves the current key and Server.uniqValue untouched; a found record
	 * overwrites both.
	 */
	private void loadData() {
		AuthData data = (AuthData) UCFileUtils.loadFile("UCAuthMgrStoreData");
		if (data != null) {
			enAuthorizeKey = data.authKey;
			Server.uniqValue = data.uniqVal;
		}
	}

	private void saveData(AuthData data) {
		UCFileUtils.saveFile("UCAuthMgrStoreData", data);
	}
}
