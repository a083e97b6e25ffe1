/*
 * Obtains an authorize key once and keeps it, together with the server's unique value, across
 * runs. Construction first loads any saved AuthData. If no key is present, it requests
 * /getAuthorizeKey, splits the reply content at the colon into the unique value and the key, sets
 * Server.uniqValue and saves both. The key fields are static, so every instance shares them. reset
 * clears them and deletes the saved file, so the next construction fetches again.
 */
package com.cymetec.unicloud;

import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.define.Server;
import com.cymetec.unicloud.sdk.UCFileUtils;
import com.cymetec.unicloud.define.HttpRequest;
import com.cymetec.unicloud.util.JsonConverter;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AuthorizeManager {
	
	private static HttpRequest httpRequest = null;
	private static JsonConverter jsonConverter = null;
	private static String enAuthorizeKey = "";
	private static String deAuthorizeKey = "";
	private static Logger _log = Logger.getLogger("UniCloud.Transport");
	
	public AuthorizeManager() throws Exception {
		getEnAuthorizeKey();
	}
	
    private String getEnAuthorizeKey() throws Exception {
		
		loadData();

		// loadData leaves the static field untouched when no file exists, so a key fetched earlier
		// in the same process also skips this request.
		if (enAuthorizeKey.equals("")) {
			URL enAuthUrl = new URL(Server.getPROTOCOL(), Server.HOST, Server.getPORT(), "/getAuthorizeKey");
			// The first request sends only the game value, with an empty unique id and an empty
			// body.
			String res = getHttpRequestInstance().execute(enAuthUrl, Server.gameValue, "", "");

			Result result = (Result) getGsonInstance().jsonToObject(res, Result.class);
			_log.log(Level.INFO, "Response Code: " + result.getCode() + "\n" + "Response Message: " + result.getMessage());

			// content is "<uniqValue>:<authorizeKey>"
			String[] content = result.getContent().split(":");
			// For content "u1:k1" the unique value becomes "u1" and the key "k1". Content without
			// a colon makes content[1] throw, leaving the key empty, and the exception leaves the
			// constructor.
			Server.uniqValue = content[0];
			enAuthorizeKey = content[1];

			AuthData data = new AuthData();
			data.uniqVal = Server.uniqValue;
			data.authKey = enAuthorizeKey;

			saveData(data);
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
		if ( httpRequest == null ) {
			httpRequest = new HttpRequest();
		}
		
		return httpRequest;
	}
	
	private static JsonConverter getGsonInstance() {
		if ( jsonConverter == null ) {
			jsonConverter = new JsonConverter();
		}
		
		return jsonConverter;
	}

	static void reset(){
		enAuthorizeKey = "";
		deAuthorizeKey = "";
		UCFileUtils.deleteFile("UCAuthMgrStoreData");
	}

	private void loadData() {
		// A stored object of any type other than AuthData makes this cast throw.
		AuthData data = (AuthData) UCFileUtils.loadFile("UCAuthMgrStoreData");
		if(data != null) {
			enAuthorizeKey = data.authKey;
			Server.uniqValue = data.uniqVal;
		}
	}

	private void saveData(AuthData data) {
		UCFileUtils.saveFile("UCAuthMgrStoreData", data);
	}
}
