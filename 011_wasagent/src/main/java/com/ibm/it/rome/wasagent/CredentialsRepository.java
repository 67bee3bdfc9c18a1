/*
 * Keeps user-name and password pairs per key, both in memory and in credentials.properties under
 * the agent's wasagent folder, encrypting passwords with an AES key built from the agent id.
 * initialize must run first: it reads the agent id, builds the key, loads the file, then rewrites
 * it. Stored values have the form "user,password", where the password is either Base64 AES
 * ciphertext or text after a {base64} prefix, which is used as the password as is. Entries that
 * fail to decrypt are set aside in their stored form and written back unchanged, so later saves
 * keep them. All state is static and shared.
 */
package com.ibm.it.rome.wasagent;

import com.ibm.it.rome.wasagent.kb.SecurityCredential;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CredentialsRepository {
	private static final int KEY_LENGTH = 16;
	private static final String SYMMETRIC_ALGORITHM = "AES";
	private static final String REPO_NAME = "credentials.properties";
	
	private static long agentid;
	private static Key simmKey;
    private static Base64.Encoder encoder = Base64.getEncoder();
    private static Base64.Decoder decoder = Base64.getMimeDecoder();
    /**
     * Read once at class load; loadRepository and persist build their file paths from it.
     */
    private static String agentDir = System.getProperty("itlm.agent.dir");
	private static File wasagentDir = new File(agentDir, "wasagent");
	/**
	 * Holds decrypted credentials by key, while unreadable holds the lines that failed to decrypt,
	 * in their stored form.
	 */
	private static Map<String, SecurityCredential> credentials = new HashMap<String, SecurityCredential>();
	private static Map<String, String> unreadable = new HashMap<String, String>();
    public static PDLogger logger = null;

	
	/**
	 * Fills both 8-byte halves of the 16-byte key with the agent id's bytes, low byte first; e.g.
	 * agentid 258 gives 02 01 and then six zero bytes, and that pattern repeats in the second
	 * half.
	 */
	private static byte[] getRawKey(long agentid) {
		byte[] raw = new byte[KEY_LENGTH];
		byte tmp;
		for (int i=0; i<8; i++) {
			tmp = (byte)((agentid >> (i * 8)));
			raw[i + 8] = tmp;
			raw[i] = tmp;
		}
		return raw;
	}
	
	/**
	 * Must run before loadRepository or persist, because encrypt and decrypt both use the key set
	 * here.
	 */
	private static void initCrypto() {
		byte[] raw = getRawKey(agentid);
		simmKey = new SecretKeySpec(raw, SYMMETRIC_ALGORITHM);
	}
	
	/**
	 * Splits at the first comma, so a user name cannot contain a comma but a password can; returns
	 * null when the line has no comma. Decryption failures propagate so the caller can set the
	 * line aside.
	 */
	private static SecurityCredential parseCredential(String line)
	throws IOException, GeneralSecurityException {
		SecurityCredential ret = null;
		int commaIndex = line.indexOf(',');
		if (commaIndex != -1) {
			String userName = line.substring(0, commaIndex);
			String pwd = line.substring(commaIndex + 1);
			// A {base64} password is kept as the text after the prefix, without decoding, and
			// becomes ciphertext on the next persist.
			if (pwd.startsWith("{base64}")) {
				ret = new SecurityCredential(userName, pwd.substring("{base64}".length()));
			} else {
				ret = new SecurityCredential(userName, CredentialsRepository.decrypt(pwd));
			}
		}
		return ret;
	}
	
	private static void loadRepository() throws GeneralSecurityException, IOException {	
		File wasAgentBaseFolder = new File(agentDir, "wasagent");
		Properties p = new Properties();
		File f = new File(wasAgentBaseFolder, REPO_NAME);
		// Creates an empty file on first run so the load below has something to read; the wasagent
		// folder itself must already exist.
		f.createNewFile();
		FileInputStream fin = new FileInputStream(f);
		p.load(fin);
		// Clearing both maps first means a reload replaces earlier contents instead of merging
		// with them.
		credentials.clear();
		unreadable.clear();
		for (Iterator it = p.keySet().iterator(); it.hasNext();) {
			String key = (String)it.next();
			String credentialLine = (String)p.get(key);
			try {
				SecurityCredential c = parseCredential(credentialLine);
				credentials.put(key, c);
			} catch (GeneralSecurityException e) {
				unreadable.put(key, credentialLine);
			}
		}
		fin.close();
	}
	
	/**
	 * Rewrites the whole file from both maps; any failure, including one during encryption,
	 * surfaces as PersistenceException with the cause kept.
	 */
	private static void persist() throws PersistenceException {
		Properties p = new Properties();
		// Unreadable entries are added first, so a readable credential stored under the same key
		// overwrites them.
		p.putAll(unreadable);
		Set<String> keys = credentials.keySet();
		FileOutputStream fout = null;
		try {
			for (String s : keys) {
				SecurityCredential c = credentials.get(s);
				// Every readable password is re-encrypted here, which turns {base64} entries into
				// ciphertext.
				p.put(s, new StringBuffer().append(c.getUserName()).append(",").append(encrypt(c.getPwd())).toString());
			}
			fout = new FileOutputStream(new File(wasagentDir, REPO_NAME));
			p.store(fout, "");
			fout.close();
		} catch (Exception e) {
			throw new PersistenceException(e);
		}
	}
	
	/**
	 * Encrypts the UTF-8 bytes with simmKey and returns the ciphertext as single-line Base64.
	 */
	private static String encrypt(String clearText)
	throws NoSuchAlgorithmException, NoSuchPaddingException,
	InvalidKeyException, BadPaddingException, UnsupportedEncodingException, IllegalBlockSizeException {
		Cipher c = Cipher.getInstance(SYMMETRIC_ALGORITHM);
		c.init(Cipher.ENCRYPT_MODE, simmKey);
		byte[] ret = c.doFinal(clearText.getBytes("UTF8"));
		return encoder.encodeToString(ret);
	}
	
	/**
	 * Reverses encrypt; the MIME decoder also accepts Base64 split across lines. A wrong key or
	 * damaged ciphertext raises a GeneralSecurityException subtype.
	 */
	private static String decrypt(String toDecrypt)
	throws IOException, NoSuchAlgorithmException, NoSuchPaddingException,
	InvalidKeyException, BadPaddingException, UnsupportedEncodingException, IllegalBlockSizeException {
		Cipher c = Cipher.getInstance(SYMMETRIC_ALGORITHM);
		c.init(Cipher.DECRYPT_MODE, simmKey);
		byte[] ret = c.doFinal(decoder.decode(toDecrypt));
		return new String(ret, "UTF8");
	}
	
	/**
	 * Reads agentid from tlmagent.ini in the itlm.config.dir folder, then runs initCrypto,
	 * loadRepository and persist in that order, since decryption needs the key. Each failure maps
	 * to an InitializationException message without its cause.
	 */
	public static void initialize() throws InitializationException {
		try {
			File wasAgentBaseFolder = new File(System.getProperty("itlm.config.dir") , "tlmagent.ini");
			Properties p = new Properties();
			FileInputStream fis = new FileInputStream(wasAgentBaseFolder);
			p.load(fis);
			String agentidStr = p.getProperty("agentid");
			if (agentidStr == null) {
				throw new InitializationException("Agent configuration file corrupted, not agentid property available");
			}
			logger = WASAgentLogger.getTraceLogger();
			if (logger.isLoggable(Level.DEBUG_MIN)) {		
				logger.entry(Level.DEBUG_MIN, CredentialsRepository.class.getName(), "agentid from ini file is " + agentidStr.trim());
			}
			// The value is trimmed before parsing, so spaces around it in the ini file are
			// allowed.
			try {
				agentid = Long.parseLong(agentidStr.trim());
			} catch (NumberFormatException e) {
				agentid = Integer.parseInt(agentidStr.trim());
			}
			initCrypto();
			loadRepository();
			persist();
		} catch (PersistenceException e) {
			throw new InitializationException("Cannot persist the credentials repository");
		} catch (GeneralSecurityException e) {
			throw new InitializationException("General security exception loading the repository");
		} catch (FileNotFoundException e) {
			throw new InitializationException("Agent configuration file not found");
		} catch (IOException e) {
			throw new InitializationException("Agent configuration file corrupted");
		} catch (NumberFormatException e) {
			throw new InitializationException("Agentid found is neither a long nor an integer");
		}  
	}
	
	/**
	 * Returns null for an unknown key, or for an entry that was set aside as unreadable.
	 */
	public static SecurityCredential getCredential(String aid) {
		return credentials.get(aid);
	}
	
	
	/**
	 * The map is updated before saving, so if persist fails the new credential stays in memory but
	 * not on disk.
	 */
	public static void setCredential(String aid, SecurityCredential cred) throws PersistenceException {
		credentials.put(aid, cred);
		persist();
	}
}
