/*
 * Sets up the server connection and sends game data to it. Each constructor writes the game key
 * into Server's static fields; the four-argument form also writes protocol, host and port. It then
 * creates the AuthorizeManager and TransportEncrypt, printing any failure instead of throwing it.
 * encode turns a GpData into a Base64 string, and send delivers such a string to Server.mainUrl
 * and parses the Result. When the server reports a new uniq value, send resets the authorization
 * and fetches a new key. All state lives in static fields, so every instance shares it.
 */
package com.cymetec.unicloud.define;

import com.google.gson.Gson;
import com.cymetec.unicloud.data.ClientInfo;
import com.cymetec.unicloud.data.EncryptData;
import com.cymetec.unicloud.data.Equipment;
import com.cymetec.unicloud.data.EventData;
import com.cymetec.unicloud.data.GameCoin;
import com.cymetec.unicloud.data.GpData;
import com.cymetec.unicloud.data.Partner;
import com.cymetec.unicloud.data.PurchaseCoin;
import com.cymetec.unicloud.data.Result;
import com.cymetec.unicloud.data.Role;
import com.cymetec.unicloud.data.Skill;
import com.cymetec.unicloud.data.User;

import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.codec.binary.Base64;

public class UCTransport {
	
	private final static Logger _log = Logger.getLogger("UniCloud.Transport");
	
	private static AuthorizeManager authorizeManager = null;
	private static TransportEncrypt transportEncrypt = null;
	private static Gson gson = null;
	private static HttpRequest httpRequest = null;
	private static boolean isInitializing = false;
	/**
	 * isInitializing is true only while this constructor runs and is cleared after the try/catch,
	 * so it ends false even when authorization fails.
	 */
	public UCTransport(String protocol, String host, Integer port, String gameKey) {
		isInitializing = true;
		Server.gameValue = gameKey;
		// Server fields must be set before AuthorizeManager is created, because its constructor
		// builds the authorize URL from them.
		this.setProtocol(protocol);
		this.setHost(host);
		this.setPort(port);
		try{
			// A failure here is only printed. authorizeManager and transportEncrypt then keep
			// their earlier values, which may be null, and isReady reports false while no key is
			// held.
			authorizeManager = new AuthorizeManager();
			transportEncrypt = new TransportEncrypt();
		}catch( Exception e ) {
			e.printStackTrace();
		}
		isInitializing = false;
	}
	
	/**
	 * Keeps the protocol, host and port already in Server and leaves isInitializing untouched.
	 */
	public UCTransport(String gameKey) {
		Server.gameValue = gameKey;
		try{
			authorizeManager = new AuthorizeManager();
			transportEncrypt = new TransportEncrypt();
		}catch( Exception e ) {
			e.printStackTrace();
		}
		
	}
	
	private void setProtocol(String protocol) {
		Server.PROTOCOL = protocol;
	}
	
	private void setHost(String host) {
		Server.HOST = host;
	}
	
	private void setPort(Integer port) {
		Server.PORT = port;
	}
	
	public String getUniqId() {
		return Server.uniqValue;
	}
	
	public boolean isReady() {
		return AuthorizeManager.isReady();
	}
	
	public static boolean isInitializing() {
		return isInitializing;
	}
	
	/**
	 * The argument must be a GpData, or the cast throws ClassCastException. Each non-null section
	 * is turned into JSON and Base64-encoded on its own, using getBytes with the platform default
	 * charset; null sections stay unset. The whole EncryptData map is then turned into JSON and
	 * Base64-encoded again, so each section is encoded twice.
	 */
	public String encode(Object object) {
		EncryptData encryptData = new EncryptData();
		GpData transportData = (GpData) object;
		ClientInfo clientInfo = transportData.getClientInfo();
		if(clientInfo != null)
			encryptData.setClientInfo(Base64.encodeBase64String(this.getGsonInstance().toJson(clientInfo).getBytes()));
		User user = transportData.getUser();
		if(user != null)
			encryptData.setUser(Base64.encodeBase64String(this.getGsonInstance().toJson(user).getBytes()));
		EventData eventData = transportData.getEventData();
		if(eventData != null)
			encryptData.setEventData(Base64.encodeBase64String(this.getGsonInstance().toJson(eventData).getBytes()));
		PurchaseCoin purchaseCoin = transportData.getPurchaseCoin();
		if(purchaseCoin != null)
			encryptData.setPurchaseCoin(Base64.encodeBase64String(this.getGsonInstance().toJson(purchaseCoin).getBytes()));
		Role role = transportData.getRole();
		if(role != null)
			encryptData.setRole(Base64.encodeBase64String(this.getGsonInstance().toJson(role).getBytes()));
		GameCoin gameCoin = transportData.getGameCoin();
		if(gameCoin != null)
			encryptData.setGameCoin(Base64.encodeBase64String(this.getGsonInstance().toJson(gameCoin).getBytes()));
		Partner partner = transportData.getPartner();
		if(partner != null)
			encryptData.setPartner(Base64.encodeBase64String(this.getGsonInstance().toJson(partner).getBytes()));
		Skill skill = transportData.getSkill();
		if(skill != null)
			encryptData.setSkill(Base64.encodeBase64String(this.getGsonInstance().toJson(skill).getBytes()));
		Equipment equipment = transportData.getEquipment();
		if(equipment != null)
			encryptData.setEquipment(Base64.encodeBase64String(this.getGsonInstance().toJson(equipment).getBytes()));
		return Base64.encodeBase64String(this.getGsonInstance().toJson(encryptData.toHashMap()).getBytes());
	}

	/**
	 * Throws when the URL or the request fails. The response must have a non-null content, because
	 * it is compared with the current Server.uniqValue.
	 */
	public Result send(String encryptData) throws Exception {
		URL url = new URL(Server.getPROTOCOL(), Server.HOST, Server.getPORT(), Server.mainUrl);
		String res = this.getHttpRequestInstance().execute(url, Server.gameValue, Server.uniqValue, encryptData);
		Gson gson = new Gson();
		Result result = gson.fromJson(res, Result.class);
		String newUniqValue = result.getContent();
		// A non-empty content differing from uniqValue is taken as a new id; the stored key is
		// cleared and AuthorizeManager fetches a new one.
		if ( !newUniqValue.equals(Server.uniqValue) && !newUniqValue.equals("") ) { 
			try{
				Server.uniqValue = result.getContent();
				// reset runs before the new AuthorizeManager, so loadData finds no record and a
				// new key is requested. The uniqValue set just above survives reset, but a
				// successful fetch replaces it with the value the authorize endpoint returns.
				AuthorizeManager.reset();
				authorizeManager = new AuthorizeManager();
			}catch( Exception e ) {
				e.printStackTrace();
			}
		}
		_log.log(Level.INFO, "Response Code: "+result.getCode()+"\nResponse Message: "+ gson.toJson(result.getMessage()));
		return result;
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
	 * Clears only the authorization state; Server fields and the static managers stay as they are.
	 * The next AuthorizeManager construction, from a constructor or from send, fetches a new key.
	 */
	public void reset() {
		AuthorizeManager.reset();
	}
}
