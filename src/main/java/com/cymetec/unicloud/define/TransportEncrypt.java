package com.cymetec.unicloud.define;

import com.google.gson.Gson;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Encrypts one part of the transport data with the authorize key: the part's JSON under AES, with
 * the 128-bit key made from the MD5 of the authorize key, in Base64.
 */
public class TransportEncrypt {

	private final Gson gson = new Gson();

	public String encode(String key, Object part) {
		try {
			// MD5 gives 16 bytes, exactly an AES-128 key, so the same authorize key always gives
			// the same AES key.
			byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
			return Base64.encodeBase64String(cipher.doFinal(gson.toJson(part).getBytes("UTF-8")));
		} catch (Exception e) {
			// Every failure, including a null key, reaches the caller as this exception with its
			// cause.
			throw new IllegalStateException("Failed to encrypt transport data", e);
		}
	}
}
