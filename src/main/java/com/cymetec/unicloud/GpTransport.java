/*
 * Turns a GpData payload into an encoded string and posts it to the server's /dispatch endpoint.
 * The constructors write connection settings and the game value into static Server fields, then
 * build the authorize manager and encryptor, so a transport must be constructed before encode or
 * send. encode encrypts each non-null section with the current key, gathers the results in
 * EncryptData and Base64-encodes its JSON. send posts that string with the game and unique values
 * and parses the Result. The collaborators are static fields, so a second transport replaces them
 * for every instance.
 */
package com.cymetec.unicloud;

import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.EncryptData;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GameCoin;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.data.Role;
import com.cymetec.unicloud.data.User;
import com.cymetec.unicloud.define.AuthorizeManager;
import com.cymetec.unicloud.define.HttpRequest;
import com.cymetec.unicloud.define.Server;
import com.cymetec.unicloud.define.TransportEncrypt;
import com.cymetec.unicloud.util.JsonConverter;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class GpTransport {
	private static AuthorizeManager authorizeManager = null;
	private static TransportEncrypt transportEncrypt = null;
	private static JsonConverter jsonConverter = null;
	private static HttpRequest httpRequest = null;
	private static Logger _log = Logger.getLogger("UniCloud.Transport");
	
	public GpTransport(String protocol, String host, Integer port, String gameValue) {
		Server.gameValue = gameValue;
		setProtocol(protocol);
		setHost(host);
		setPort(port);
		
		// A failed key fetch reaches the caller, instead of a transport that can't encode.
		try {
			authorizeManager = new AuthorizeManager();
			transportEncrypt = new TransportEncrypt();
		} catch (Exception e) {
			throw new IllegalStateException("Failed to get the authorize key", e);
		}
	}
	
	/**
	 * Leaves protocol, host and port as Server already holds them and sets only the game value.
	 */
	public GpTransport(String gameValue) {
		Server.gameValue = gameValue;
		
		try {
			authorizeManager = new AuthorizeManager();
			transportEncrypt = new TransportEncrypt();
		} catch (Exception e) {
			throw new IllegalStateException("Failed to get the authorize key", e);
		}
	}
	
	private void setProtocol (String protocol) {
		Server.PROTOCOL = protocol;
	}
		
	private void setHost (String host) {
		Server.HOST = host;
	}
	
	private void setPort (Integer port) {
		Server.PORT = port;
	}
	
	public String getUniqId() {
		return Server.uniqValue;
	}
	
	public String getKey() {
		return authorizeManager.getEnKey();
	}
	
	/**
	 * The argument must be a GpData; any other type throws ClassCastException at the first cast.
	 * Each of the six sections is encrypted separately with the same key, and a null section
	 * leaves its slot in EncryptData unset.
	 */
	public String encode(Object object) {
		EncryptData encryptData = new EncryptData();
		
		ClientInfo clientInfo = ((GpData)object).getClientInfo();
		if ( clientInfo != null ) {
			encryptData.setClientInfo(transportEncrypt.encode(authorizeManager.getEnKey(), clientInfo));
		}
		
		User user = ((GpData)object).getUser();
		if ( user != null ) {
			encryptData.setUser(transportEncrypt.encode(authorizeManager.getEnKey(), user));
		}
		
		EventData eventData = ((GpData)object).getEventData();
		if ( eventData != null ) {
			encryptData.setEventData(transportEncrypt.encode(authorizeManager.getEnKey(), eventData));
		}
		
		PurchaseCoin purchaseCoin = ((GpData)object).getPurchaseCoin();
		if ( purchaseCoin != null ) {
			encryptData.setPurchaseCoin(transportEncrypt.encode(authorizeManager.getEnKey(), purchaseCoin));
		}
		
		Role role = ((GpData)object).getRole();
		if ( role != null ) {
			encryptData.setRole(transportEncrypt.encode(authorizeManager.getEnKey(), role));
		}
		
		GameCoin gameCoin = ((GpData)object).getGameCoin();
		if ( gameCoin != null ) {
			encryptData.setGameCoin(transportEncrypt.encode(authorizeManager.getEnKey(), gameCoin));
		}
		
		// getBytes with no argument uses the platform default charset before Base64 encoding.
		return Base64.encodeBase64String((getGsonInstance().objectToJson(encryptData.toHashMap()).getBytes()));
	}

	public Result send(String encryptData) throws Exception {

		_log.log(Level.INFO, "Show send: ");

		URL url = new URL(Server.getPROTOCOL(), Server.HOST, Server.getPORT(), "/dispatch");
		// The payload is posted with the current game value and unique id; exceptions from the
		// request or URL propagate to the caller.
		String res = getHttpRequestInstance().execute(url, Server.gameValue, Server.uniqValue, encryptData);

		// A fresh local converter is used here, shadowing the shared static one.
		JsonConverter jsonConverter = new JsonConverter();
		Result result = (Result) jsonConverter.jsonToObject(res, Result.class);

		// a different non-empty content means the server issued a new unique id; refetch the key
		String newUniqValue = result.getContent();
		// For a stored id "a", content "b" switches to "b", while content "a" or "" leaves the id
		// and key as they are.
		if (newUniqValue.equals(Server.uniqValue) == false && newUniqValue.equals("") == false) {
			try {
				// The stored key belongs to the old id, so it is cleared and the manager fetches a
				// new one.
				Server.uniqValue = result.getContent();
				AuthorizeManager.reset();
				authorizeManager = new AuthorizeManager();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		_log.log(Level.INFO, "Response Code: " + result.getCode() + "\n" + "Response Message: " + result.getMessage());
		_log.log(Level.INFO, "Response Data: " + jsonConverter.objectToJson(result));

		return result;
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

	/**
	 * Clears only the stored authorize data; the current authorizeManager instance is not rebuilt.
	 */
	public void reset() {
		AuthorizeManager.reset();
	}
}
