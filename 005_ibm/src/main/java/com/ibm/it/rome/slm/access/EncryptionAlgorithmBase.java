package com.ibm.it.rome.slm.access;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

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
		return encryptBigLong(source).toString(16);	
	}
	
	/**
	 * @param source
	 * @return the MD5 digest of the source as a signed BigInteger
	 * @throws NoSuchAlgorithmException 
	 */
	public static final BigInteger encryptBigLong( String source ) throws NoSuchAlgorithmException {
		MessageDigest messageDigester = MessageDigest.getInstance(MD_5);
		messageDigester.update(source.getBytes());
		byte[] encryptedBytes = messageDigester.digest();
		BigInteger enc = new BigInteger(encryptedBytes);
		return enc;
	}
	
	/**
	 * Hashes the source mixed with a salt derived from its own hash code.
	 * @param source
	 * @return the salted MD5 digest as a hexadecimal string
	 */
	public static final String encryptSalt( String source ) throws NoSuchAlgorithmException {
		int salt = source.hashCode();
		Random generator = new Random(salt);
		byte[] bytesSalt = new byte[SALT_LENGTH];
		generator.nextBytes(bytesSalt);
		BigInteger encrypted =  new BigInteger(bytesSalt).xor(encryptBigLong(source));
		return encrypt(encrypted.toString(16));
	}

	/**
	 * @param source
	 * @param algorithm
	 * @return the encrypted source
	 */
	public static final String encrypt( String source, String algorithm ) throws NoSuchAlgorithmException {
		
		if (algorithm.equals(MD_5))
		{
			return encrypt(source);		
		}
		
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
	
	private static byte[] codes1 = new byte[256];
	private static byte[] codes2 = new byte[256];

	//Initialization of the vectors
	static {
		for (int i = 0; i < 256; i++) codes1[i] = -1;
		for (int i = 0; i < 256; i++) codes2[i] = -1;

		for (int i = 0; i < alpha1.length; i++ ) codes1[alpha1[i]] = alpha2[i];
		for (int i = 0; i < alpha1.length; i++ ) codes2[alpha2[i]] = alpha1[i];
	}
	
	/**
	 * Encodes by table substitution, wrapping the result between two bytes derived from the length.
	 */
	private static byte[] myEncode(byte[] in) {	
		byte[] out;
		
		out = new byte[in.length + 2];
		out[0] = (byte)(in.length + 68);
		out[in.length + 1] = (byte)(120 - in.length);
		for (int i = 0; i < in.length; i++) {
			
			if (codes1[in[i]] == -1) throw new Error("Wrong character " + i + " " + in[i] );
			out[i+1] = codes1[in[i]];
		}
		return out;			
	}
	

	// Reverses myEncode, dropping the first and last byte.
	private static byte[] myDecode(byte[] in)  {
		byte[] out;

		out = new byte[in.length - 2];
		for (int i = 0; i < in.length - 2; i++) {
			if (codes2[in[i + 1]] == -1) throw new Error("Wrong character");
			out[i] = codes2[in[i + 1]];
		}
		return out;
	}

}
