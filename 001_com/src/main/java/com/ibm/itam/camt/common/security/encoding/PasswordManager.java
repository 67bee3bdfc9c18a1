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

	/** The key of the passwords of the requests (16 bytes, an AES-128 key). */
	public static final String KEY = "ITAMrequestPwdK1";

	private static final String ALGORITHM = "AES";

	public String encryptBase64(String key, String text) throws InvalidKeyException, NoSuchPaddingException,
		NoSuchAlgorithmException, UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), ALGORITHM));
		return Base64CoderFactory.getInstance().encode(cipher.doFinal(text.getBytes("UTF-8")));
	}
}
