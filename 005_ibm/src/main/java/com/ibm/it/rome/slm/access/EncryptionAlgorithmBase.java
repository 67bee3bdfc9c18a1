package com.ibm.it.rome.slm.access;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.Enumeration;
import java.io.OutputStreamWriter;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PKCS8Generator;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.openssl.jcajce.JcaPKCS8Generator;
import org.bouncycastle.openssl.jcajce.JceOpenSSLPKCS8EncryptorBuilder;
import org.bouncycastle.operator.OperatorException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * EncryptionAlgorithmBase is a class that contains some static methods used for the
 * Slm encryption/decryption processes. 
 * The elements that are encrypted and decrypted are the passwords that are used in 
 * the form of matching between what the user insert at login phase against what there is already on the database 
 * on which the application is configured.
 * The algorithms implemented are two:
 * 1) MD5; 
 * 2) a very simple algorithm based on conversion through tables.
 */
public class EncryptionAlgorithmBase {

	public static final String MD_5 = "MD5";
	public static final String BASE_64 = "Base64";
	public static final int SALT_LENGTH = 16;
	

	/**
	 * EncryptionAlgorithm constructor. 
	 */
	protected EncryptionAlgorithmBase() {
		super();
	} 
	
	/**
	 * @param source
	 * @return the MD5 digest of the source as a hexadecimal string
	 */
	public static final String encrypt( String source ) throws NoSuchAlgorithmException {
		// toString(16) of the signed digest drops leading zeros and puts a minus sign before
		// digests whose first byte is 0x80 or more, so the length varies. Stored values depend on
		// this exact form, so it cannot be swapped for md5HashHexString.
		return encryptBigLong(source).toString(16);	
	}
	
	/**
	 * @param source
	 * @return the MD5 digest of the source as a signed BigInteger
	 * @throws NoSuchAlgorithmException 
	 */
	public static final BigInteger encryptBigLong( String source ) throws NoSuchAlgorithmException {
		MessageDigest messageDigester = MessageDigest.getInstance(MD_5);
		// getBytes() uses the platform default charset, so the hash of non-ASCII text depends on
		// it. digest() below uses UTF-8 instead.
		messageDigester.update(source.getBytes());
		byte[] encryptedBytes = messageDigester.digest();
		return new BigInteger(encryptedBytes);
	}
	
	/**
	 * Hashes the source mixed with a salt derived from its own hash code.
	 * @param source
	 * @return the salted MD5 digest as a hexadecimal string
	 */
	public static final String encryptSalt( String source ) throws NoSuchAlgorithmException {
		// The seed is the source's own hashCode, so equal sources always give the same 16 salt
		// bytes and the same result. The login comparison needs this, because it re-hashes the
		// typed text and compares it with what is stored.
		int salt = source.hashCode();
		Random generator = new Random(salt);
		byte[] bytesSalt = new byte[SALT_LENGTH];
		generator.nextBytes(bytesSalt);
		// Both operands are signed values, and the xor result's hex text, with no padding and a
		// possible minus sign, is what gets hashed again.
		BigInteger encrypted =  new BigInteger(bytesSalt).xor(encryptBigLong(source));
		return encrypt(encrypted.toString(16));
	}

	/**
	 * @return the MD5 digest of the data as a hexadecimal string of 32 digits
	 */
	public static final String md5HashHexString( String data ) {
		// Signum 1 makes the digest unsigned and %032x pads it to 32 digits, so a digest starting
		// with 0x00 still gives 32 characters.
		return String.format("%032x", new BigInteger(1, digest(MD_5, null, data)));
	}

	/**
	 * @return a positive int made of the first four bytes of the MD5 digest of the data
	 */
	public static final int md5HashPositiveInt( String data ) {
		// Shifting the 128-bit digest right by 96 keeps its first four bytes, and the mask clears
		// the sign bit. For example, bytes FF 00 00 01 give 0xFF000001, which becomes 0x7F000001 =
		// 2130706433.
		return new BigInteger(1, digest(MD_5, null, data)).shiftRight(96).intValue() & Integer.MAX_VALUE;
	}

	/**
	 * Hashes the value preceded by a salt derived from its own hash code, so that equal values
	 * give equal hashes.
	 * @return the salted MD5 digest as a hexadecimal string of 32 digits
	 */
	public static final String md5HashWithSaltHexString( String value ) {
		// The salt bytes are fed to the digest before the value bytes.
		return String.format("%032x", new BigInteger(1, digest(MD_5, salt(value), value)));
	}

	private static byte[] salt( String value ) {
		byte[] bytesSalt = new byte[SALT_LENGTH];
		// java.util.Random has a specified algorithm, so the same hashCode gives the same bytes on
		// every JVM.
		new Random(value.hashCode()).nextBytes(bytesSalt);
		return bytesSalt;
	}

	private static byte[] digest( String algorithm, byte[] salt, String value ) {
		try {
			MessageDigest messageDigester = MessageDigest.getInstance(algorithm);
			if (salt != null) {
				messageDigester.update(salt);
			}
			messageDigester.update(value.getBytes("UTF-8"));
			return messageDigester.digest();
		} catch (Exception e) {
			// MD5, SHA-1 and UTF-8 are always present in the Java platform
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Hashes the value preceded by a salt derived from its own hash code, so that equal values
	 * give equal hashes.
	 * @param value
	 * @return the salted SHA-1 digest as a hexadecimal string of 40 digits
	 */
	public static final String sha1HashWithSaltHexString( String value ) {
		// SHA-1 gives 160 bits, hence 40 padded hex digits.
		return String.format("%040x", new BigInteger(1, digest("SHA-1", salt(value), value)));
	}

	/**
	 * @param source
	 * @param algorithm
	 * @return the encrypted source
	 */
	public static final String encrypt( String source, String algorithm ) {
		
		// Every name other than MD_5, BASE_64 included, falls through to the table substitution. A
		// null algorithm throws NullPointerException.
		if (algorithm.equals(MD_5))
		{
			try {
				return encrypt(source);
			} catch (NoSuchAlgorithmException e) {
				// MD5 is always present in the Java platform
				throw new IllegalStateException(e.toString());
			}
		}
		
		// Each byte of the source must appear in alpha1, or myEncode raises an Error.
		byte[] bytes = myEncode(source.getBytes());
		return new String(bytes);	
		
	}

	/**
	 * @param encrypted
	 * @param algorithm
	 * @return the decrypted text, or null for MD5
	 */
	public static final String decrypt( String encrypted, String algorithm )  {
		
		if (algorithm.equals(MD_5))
		{
			// The MD5 form cannot be reversed, so null is returned.
			return null;       	  // Not possible to decript
		}	  
		
		byte[] bytes = myDecode(encrypted.getBytes());
		return new String(bytes);	
	}

	//Tables: the index is the decimal ASCII code and the value is code converted
	
	//Plain alphabet.  
	private static byte[] alpha1 = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-+=".getBytes();

	//Substitution alphabet, matched position by position with alpha1.
	private static byte[] alpha2 = "+2abcpq<HI>KLM*O5PQs;u[de7f-ghiWX6n:3wx]8z=A4BC%EFG@1klm9TUV!RSYZ".getBytes();
	
	/**
	 * Lookup tables indexed by byte value: codes1 encodes and codes2 decodes. A value of -1 marks
	 * a byte with no mapping.
	 */
	private static byte[] codes1 = new byte[256];
	private static byte[] codes2 = new byte[256];

	//Initialization of the vectors
	static {
		for (int i = 0; i < 256; i++) codes1[i] = -1;
		for (int i = 0; i < 256; i++) codes2[i] = -1;

		// Each alpha1 byte maps to the alpha2 byte at the same position, and back again. The two
		// strings must have the same length and no repeated byte, or decoding is no longer the
		// inverse of encoding.
		for (int i = 0; i < alpha1.length; i++ ) codes1[alpha1[i]] = alpha2[i];
		for (int i = 0; i < alpha1.length; i++ ) codes2[alpha2[i]] = alpha1[i];
	}
	
	/**
	 * Encodes by table substitution, wrapping the result between two bytes derived from the length.
	 */
	private static byte[] myEncode(byte[] in) {	
		byte[] out;
		
		// The output is two bytes longer than the input. For "ab" it is 70, the two substituted
		// bytes, then 118. myDecode drops these wrapper bytes without checking them.
		out = new byte[in.length + 2];
		out[0] = (byte)(in.length + 68);
		out[in.length + 1] = (byte)(120 - in.length);
		for (int i = 0; i < in.length; i++) {
			
			// Error is not an Exception, so the catch blocks in EncryptionAlgorithm let it
			// through.
			if (codes1[in[i]] == -1) throw new Error("Wrong character " + i + " " + in[i] );
			out[i+1] = codes1[in[i]];
		}
		return out;			
	}
	

	// Reverses myEncode, dropping the first and last byte.
	private static byte[] myDecode(byte[] in)  {
		byte[] out;

		// The input needs at least the two wrapper bytes; a shorter array gives a negative size
		// here.
		out = new byte[in.length - 2];
		for (int i = 0; i < in.length - 2; i++) {
			if (codes2[in[i + 1]] == -1) throw new Error("Wrong character");
			out[i] = codes2[in[i + 1]];
		}
		return out;
	}

	// ------------------------------------------------------------------------------------------
	// Symmetric encryption of the passwords of the servers, with the AES keys of the key store
	// "keys.jks" of their conf directories. A key has the label of the password that it encrypts,
	// which is also its name in passwd.properties.
	// ------------------------------------------------------------------------------------------

	/** Substrings of the conf directory that tell the administration server from the runtime server */
	public static final String ADMIN_SUBSTRING = "admin";
	public static final String RUNTIME_SUBSTRING = "runtime";

	/** Components whose key store is used: the administration and the runtime server */
	public static final int ADMIN_COMPONENT = 0;
	public static final int RUNTIME_COMPONENT = 1;

	public static final String KEY_STORE_NAME = "keys.jks";
	/**
	 * JCEKS is used because it can hold secret-key entries, which the plain JKS type cannot.
	 */
	private static final String KEY_STORE_TYPE = "JCEKS";
	/**
	 * The same store password loads and writes every keys.jks, so files written by generateKey
	 * load in loadKeyStore.
	 */
	private static final String KEY_STORE_PWD = "slmKeyStore";

	public static final String SYMM_ALGORITHM = "AES";
	private static final String SYMM_TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int SYMM_KEY_SIZE = 128;
	/**
	 * 16 bytes, one AES block, as CBC needs.
	 */
	private static final int IV_LENGTH = 16;

	public static final String dbPasswordKeyLabel = "dbPassword";
	public static final String dbTLMHWPasswordKeyLabel = "dbTLMHWPassword";
	public static final String runtimePasswordKeyLabel = "runtimePassword";
	public static final String trustStorePasswordKeyLabel = "trustStorePassword";

	/** Passwords of the key entries */
	public static final String dbPasswordKeyAccessCode = "slmDbPasswordKey";
	public static final String dbTLMHWPasswordKeyAccessCode = "slmDbTLMHWPasswordKey";
	private static final String otherKeyAccessCode = "slmPasswordKey";

	/**
	 * The labels that generateKey makes sure have a key.
	 */
	private static final String[] KEY_LABELS = {dbPasswordKeyLabel, dbTLMHWPasswordKeyLabel, runtimePasswordKeyLabel, trustStorePasswordKeyLabel};

	/** The conf directories given to init, by component, and their key stores */
	private static final String[] confDirectories = new String[2];
	private static final KeyStore[] keyStores = new KeyStore[2];

	public static String getKEY_STORE_PWD() {
		return KEY_STORE_PWD;
	}

	/**
	 * The entry password used when storing a label's key and when reading it must be the same.
	 * Labels without a code of their own share otherKeyAccessCode.
	 */
	private static String accessCode( String label ) {
		if (dbPasswordKeyLabel.equals(label)) return dbPasswordKeyAccessCode;
		if (dbTLMHWPasswordKeyLabel.equals(label)) return dbTLMHWPasswordKeyAccessCode;
		return otherKeyAccessCode;
	}

	/**
	 * Nothing to initialize: the key stores are handled with the JCE of the Java platform.
	 */
	public static void initKmJni() {
	}

	/**
	 * Loads the key stores of the conf directories given, the administration one or the runtime
	 * one (the other is null). The encryption uses the JCE provider of the Java platform in both
	 * modes, since AES is an approved algorithm.
	 */
	public static synchronized void init( boolean useFips, String adminConfDirectory, String runtimeConfDirectory )
		throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// Either directory may be null; that component then has no key store.
		confDirectories[ADMIN_COMPONENT] = adminConfDirectory;
		confDirectories[RUNTIME_COMPONENT] = runtimeConfDirectory;
		reloadKeys(0);
	}

	/**
	 * Loads again the key stores of the conf directories given to init.
	 */
	public static synchronized void reloadKeys( int unused )
		throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		for (int i = 0; i < confDirectories.length; i++) {
			// The stores are replaced in order, so if the runtime store fails to load, the admin
			// store has already been reloaded.
			keyStores[i] = (confDirectories[i] == null) ? null : loadKeyStore(new File(confDirectories[i], KEY_STORE_NAME).getPath());
		}
	}

	private static KeyStore loadKeyStore( String fileName )
		throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
		InputStream in = new FileInputStream(fileName);
		try {
			keyStore.load(in, KEY_STORE_PWD.toCharArray());
		} finally {
			in.close();
		}
		return keyStore;
	}

	/**
	 * Writes the key store file with a new key of the given size for each password, keeping the
	 * keys that the file already has.
	 */
	public static void generateKey( String fileName, int keysize )
		throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		KeyStore keyStore = KeyStore.getInstance(KEY_STORE_TYPE);
		File file = new File(fileName);
		if (file.exists()) {
			InputStream in = new FileInputStream(file);
			try {
				keyStore.load(in, KEY_STORE_PWD.toCharArray());
			} finally {
				in.close();
			}
		} else {
			// Loading from null creates an empty store; a KeyStore cannot be used before load.
			keyStore.load(null, null);
		}
		KeyGenerator generator = KeyGenerator.getInstance(SYMM_ALGORITHM);
		generator.init(keysize);
		for (int i = 0; i < KEY_LABELS.length; i++) {
			// Existing aliases are kept, so running this again does not replace keys that already
			// encrypt stored passwords.
			if (!keyStore.containsAlias(KEY_LABELS[i])) {
				addKey(new SecretKeySpec(generator.generateKey().getEncoded(), SYMM_ALGORITHM), KEY_LABELS[i], keyStore, accessCode(KEY_LABELS[i]));
			}
		}
		// The whole file is rewritten with the merged store.
		OutputStream out = new FileOutputStream(file);
		try {
			keyStore.store(out, KEY_STORE_PWD.toCharArray());
		} finally {
			out.close();
		}
	}

	public static SecretKeySpec generateRandomKeySpec() throws NoSuchAlgorithmException {
		KeyGenerator generator = KeyGenerator.getInstance(SYMM_ALGORITHM);
		generator.init(SYMM_KEY_SIZE);
		return new SecretKeySpec(generator.generateKey().getEncoded(), SYMM_ALGORITHM);
	}

	public static void addKey( Key key, String label, KeyStore keyStore, String accessCode ) throws KeyStoreException {
		// A null certificate chain is accepted for secret-key entries.
		keyStore.setKeyEntry(label, key, accessCode.toCharArray(), null);
	}

	public static void deleteKey( String label, KeyStore keyStore ) throws KeyStoreException {
		if (keyStore.containsAlias(label)) {
			keyStore.deleteEntry(label);
		}
	}

	/**
	 * Returns the name of the JCE provider that does the symmetric encryption.
	 */
	public static String getCurrentJceProvider() {
		try {
			return Cipher.getInstance(SYMM_TRANSFORMATION).getProvider().getName();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Returns the key of the label from the key store of the component, or from the other key
	 * store loaded if the component has none.
	 */
	private static synchronized Key getKey( String label, int component ) {
		// Any component other than RUNTIME_COMPONENT uses the admin store. If that store is not
		// loaded, the other one is used. With neither loaded, an IllegalStateException is thrown.
		KeyStore keyStore = keyStores[component == RUNTIME_COMPONENT ? RUNTIME_COMPONENT : ADMIN_COMPONENT];
		if (keyStore == null) {
			keyStore = keyStores[component == RUNTIME_COMPONENT ? ADMIN_COMPONENT : RUNTIME_COMPONENT];
		}
		try {
			Key key = (keyStore == null) ? null : keyStore.getKey(label, accessCode(label).toCharArray());
			if (key == null) {
				throw new IllegalStateException("No key " + label + " in " + KEY_STORE_NAME);
			}
			return key;
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Encrypts the data with the key; the result is the Base64 text of a random IV followed by
	 * the encrypted UTF-8 bytes of the data.
	 */
	public static String encryptSymmetricWithKey( String data, String label, Key key ) {
		try {
			byte[] iv = new byte[IV_LENGTH];
			// A new IV on every call means the same data encrypts to different text. Decryption
			// reads the IV back from the first 16 bytes.
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance(SYMM_TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
			byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
			// Layout is the IV followed by the ciphertext. For example, 5 bytes of data pad to 16,
			// making 32 bytes in all and 44 Base64 characters.
			byte[] out = new byte[iv.length + encrypted.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException | IOException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	private static byte[] decryptSymmetricWithKey( String data, Key key ) {
		try {
			// Surrounding whitespace is ignored. Input that decodes to fewer than 16 bytes fails
			// when the IV is built.
			byte[] in = Base64.getDecoder().decode(data.trim());
			Cipher cipher = Cipher.getInstance(SYMM_TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, IV_LENGTH));
			return cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e.toString());
		}
	}

	/**
	 * Encrypts the data with the key of the label from the key store of the component.
	 */
	public static String symmEncrypt( String data, String label, int component ) {
		return encryptSymmetricWithKey(data, label, getKey(label, component));
	}

	/**
	 * Decrypts what symmEncrypt gave for the same label and component.
	 * @return the UTF-8 bytes of the data
	 */
	public static byte[] symmDecrypt( String data, String label, int component ) {
		// Returns the raw UTF-8 bytes; callers must decode them.
		return decryptSymmetricWithKey(data, getKey(label, component));
	}

	/**
	 * Admin and runtime DB passwords share a label but use different stores, so each must be
	 * decrypted with the same component it was encrypted with.
	 */
	public static String encryptAdmDbPassword( String data ) { return symmEncrypt(data, dbPasswordKeyLabel, ADMIN_COMPONENT); }
	public static String encryptRtmDbPassword( String data ) { return symmEncrypt(data, dbPasswordKeyLabel, RUNTIME_COMPONENT); }
	public static String encryptDbTLMHWPassword( String data ) { return symmEncrypt(data, dbTLMHWPasswordKeyLabel, ADMIN_COMPONENT); }
	public static String encryptRuntimePassword( String data ) { return symmEncrypt(data, runtimePasswordKeyLabel, RUNTIME_COMPONENT); }
	public static String encryptTrustStorePassword( String data ) { return symmEncrypt(data, trustStorePasswordKeyLabel, RUNTIME_COMPONENT); }

	public static byte[] decryptAdmDbPassword( String data ) { return symmDecrypt(data, dbPasswordKeyLabel, ADMIN_COMPONENT); }
	public static byte[] decryptRtmDbPassword( String data ) { return symmDecrypt(data, dbPasswordKeyLabel, RUNTIME_COMPONENT); }
	public static byte[] decryptDbTLMHWPassword( String data ) { return symmDecrypt(data, dbTLMHWPasswordKeyLabel, ADMIN_COMPONENT); }
	public static byte[] decryptRuntimePassword( String data ) { return symmDecrypt(data, runtimePasswordKeyLabel, RUNTIME_COMPONENT); }
	public static byte[] decryptTrustStorePassword( String data ) { return symmDecrypt(data, trustStorePasswordKeyLabel, RUNTIME_COMPONENT); }

	/**
	 * Writes the keys and certificates of the PKCS#12 file again, protected by the output
	 * password, in the PKCS#12 format that the agents read.
	 */
	public static void convertP12( String inputP12Path, String p12Password, String outputPath, String outPassword, boolean os400 )
		throws IOException, GeneralSecurityException {
		KeyStore in = KeyStore.getInstance("PKCS12");
		InputStream input = new FileInputStream(inputP12Path);
		try {
			in.load(input, p12Password.toCharArray());
		} finally {
			input.close();
		}
		KeyStore out = KeyStore.getInstance("PKCS12");
		out.load(null, null);
		for (Enumeration aliases = in.aliases(); aliases.hasMoreElements();) {
			String alias = (String) aliases.nextElement();
			if (in.isKeyEntry(alias)) {
				// Each key entry must be protected by p12Password, the same password as the input
				// file. It is re-protected with outPassword.
				out.setKeyEntry(alias, in.getKey(alias, p12Password.toCharArray()), outPassword.toCharArray(), in.getCertificateChain(alias));
			} else {
				out.setCertificateEntry(alias, in.getCertificate(alias));
			}
		}
		OutputStream output = new FileOutputStream(outputPath);
		try {
			out.store(output, outPassword.toCharArray());
		} finally {
			output.close();
		}
	}

	// ------------------------------------------------------------------------------------------
	// Certificate signing requests of the agents
	// ------------------------------------------------------------------------------------------

	/**
	 * Creates an RSA key pair and writes, in PEM form, the PKCS#10 certificate signing request of
	 * the subject C=country, O=organization, OU=organizationUnit, CN=commonName, signed with
	 * SHA-256, to the CSR file, and the private key, encrypted with the password (PKCS#8), to the
	 * key file.
	 */
	public static void createCertificateSigningRequestAndKeys( String csrFile, String keyFile, String password,
		String commonName, String organizationUnit, String organization, String country )
		throws IOException, GeneralSecurityException {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// 2048-bit RSA key pair.
		generator.initialize(2048);
		KeyPair keys = generator.generateKeyPair();
		// The RDNs are added in the order C, O, OU, CN, which fixes the subject's encoded order.
		X500Name subject = new X500NameBuilder(BCStyle.INSTANCE).addRDN(BCStyle.C, country).addRDN(BCStyle.O, organization)
			.addRDN(BCStyle.OU, organizationUnit).addRDN(BCStyle.CN, commonName).build();
		try {
			writePem(csrFile, new JcaPKCS10CertificationRequestBuilder(subject, keys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
			// The private key file is encrypted PKCS#8 using AES-128-CBC with an HMAC-SHA256 PRF,
			// built with the BouncyCastle provider.
			writePem(keyFile, new JcaPKCS8Generator(keys.getPrivate(), new JceOpenSSLPKCS8EncryptorBuilder(PKCS8Generator.AES_128_CBC)
				.setProvider(new BouncyCastleProvider()).setPRF(PKCS8Generator.PRF_HMACSHA256).setPassword(password.toCharArray()).build()));
		} catch (OperatorException e) {
			// Wrapped so callers only deal with GeneralSecurityException and IOException.
			throw new GeneralSecurityException(e);
		}
	}

	private static void writePem( String fileName, Object data ) throws IOException {
		// PEM text is plain ASCII.
		JcaPEMWriter out = new JcaPEMWriter(new OutputStreamWriter(new FileOutputStream(fileName), "US-ASCII"));
		try {
			out.writeObject(data);
		} finally {
			out.close();
		}
	}
}
