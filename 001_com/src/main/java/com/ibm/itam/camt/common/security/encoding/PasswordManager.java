package com.ibm.itam.camt.common.security.encoding;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the passwords that requests carry: AES with the key given, the
 * result written in Base64.
 */
public class PasswordManager {

	/**
	 * The key of the passwords of the requests (16 bytes, an AES-128 key): the system property
	 * itam.camt.requestPasswordKey that the request's client is started with; null when not set.
	 */
	public static final String KEY = System.getProperty("itam.camt.requestPasswordKey");

	private static final String ALGORITHM = "AES";

	public String encryptBase64(String key, String text) throws InvalidKeyException, NoSuchPaddingException,
		NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		// A null key, meaning the system property is not set, fails before any cipher is created.
		if (key == null)
			throw new InvalidKeyException("no key for the request passwords (itam.camt.requestPasswordKey)");
		// Only the algorithm name is given, so mode and padding are the provider's defaults, and
		// the decrypting side must use the same ones.
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		// The key is the UTF-8 bytes of the string, so it must be 16, 24 or 32 bytes long, or init
		// throws InvalidKeyException.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM));
		// The text is encoded as UTF-8 before encryption, and the cipher bytes are returned as
		// Base64.
		return Base64CoderFactory.getInstance().encode(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
