package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 
 * The EncryptionAlgorithm permorms encryption of passwords
 * if the parameter is the MD5 algorithm use the MD5 encryption
 * and if a different parameter is used then call the encrpytion
 * algoritm
 */
public final class EncryptionAlgorithm {
	
	/**
	 * Tracer for this class; no method here writes to it.
	 */
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(EncryptionAlgorithm.class);
	
	/**
	 * MD_5 constant
	 */
	public static final String MD_5 = "MD5";
	/**
	 * BASE_64 constant
	 */
	public static final String BASE_64 = "Base64";
	
	/**
	 * encodeTable maps each byte of standardAlphabet to the byte at the same index in
	 * encodedAlphabet, and decodeTable maps the other way, so the two strings must keep equal
	 * length.
	 */
	private static byte[] standardAlphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-+=".getBytes();
    private static byte[] encodedAlphabet = "+2abcpq<HI>KLM*O5PQs;u[de7f-ghiWX6n:3wx]8z=A4BC%EFG@1klm9TUV!RSYZ".getBytes();
	private static byte[] encodeTable =  new byte[256];
    private static byte[] decodeTable =  new byte[256];
   
	
	static {
		// Every byte not in an alphabet stays -1; encode and decode reject such bytes.
		for(int i=0; i < 256; i++){
			encodeTable[i] = (byte)-1;
		}
		for(int i=0; i < 256; i++){
			decodeTable[i] = (byte)-1;
		}
		for (int i=0;i<standardAlphabet.length;i++){
			  encodeTable[standardAlphabet[i]]=encodedAlphabet[i];
		}
		for (int i=0;i<standardAlphabet.length;i++){
			  decodeTable[encodedAlphabet[i]]=standardAlphabet[i];
		}
	}
	private EncryptionAlgorithm(){
		;
	}
	
	
	/**
	 * decript String password in the agorithm parameter algrithm
	 *
	 * @param password String.
	 * @param algorithm algorithm to use to decrpyt the password
	 * @return the decrpted string, or null for MD5 or if an exception is raised
	 * @see #encrypt(String)
	 */
	public static final String decrypt(String password, String algorithm) {
        // An MD5 digest cannot be reversed, so MD5 decryption always returns null.
        if (algorithm.equals(MD_5)) {
            return null;
        }
        // A wrong character or a too short input throws here, and the caller gets null.
        try {
	        byte[] passwd = decode(password.getBytes());
	        return new String(passwd);
        }catch (Throwable t) {
	        t.printStackTrace();
        }
        return null;
    }
	
	/**
     * Encrypts String password using MD5 algorithm.
     *
     * @param password String to encrypt.
     * @return String encrypted password or null if an exception is raised during the
     *      encryption process. Note that the encrypted password can have a different length
     *      from the password.
     * @see #encrypt(String)
     */
    public static final String encrypt(String password) {
        // The digest is read as a signed BigInteger, so the hex text drops leading zeros and may
        // start with '-'. Its length can therefore differ from 32 characters.
        try {
            MessageDigest m = MessageDigest.getInstance(MD_5);
            m.update(password.getBytes());
            byte digest[] = m.digest();
            return new BigInteger(digest).toString(16);
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }
    
    /**
     * Encrypts the String passwd using algorithm
     *
     * @param password String to encrypt.
     * @param algorithm algorithm to use to encrypt the password
     * @return String the encrypted password using algorithm
     * @see #decrypt(String, String)
     */
    public static final String encrypt(String password, String algorithm) {
        // Any algorithm other than MD5, including BASE_64, uses the table encoding below.
        if (algorithm.equals(MD_5)) {
            return encrypt(password);
        }
        try {
	        byte[] passwd = encode(password.getBytes());
	        return new String(passwd);
        }catch (Throwable t) {
	        t.printStackTrace();
        }
        return null;
    }
       

	/**
	 * Drops the first and last bytes without checking them and maps the rest through decodeTable.
	 * An input shorter than 2 bytes throws.
	 */
	private static byte[] decode(byte[] code) {
	    byte[] tmp = new byte[code.length - 2];
	    
	    for (int i = 0; i < code.length - 2; i++) {
	    	 if(decodeTable[code[i+1]]== -1){
	    	 	throw new Error("Wrong character");
	    	 }else{
	    	 	tmp[i] = decodeTable[code[i+1]];
	    	 }
	      };
    return  tmp;
  };
  /**
   * Output is two bytes longer than the input. For a 3-byte input the first byte is 71 (3 + 68),
   * the last is 117 (120 - 3), and bytes 1 to 3 are the mapped characters.
   */
  private static byte[] encode(byte[] code) {
    byte[] tmp = new byte[code.length + 2];

    tmp[0] = (byte)(code.length + 68);
    tmp[code.length + 1] = (byte)(120 - code.length );
    for (int i = 0; i < code.length; i++) {
      // A byte of 128 or more is negative here and throws an index exception, so non-ASCII input
      // makes encrypt return null.
      if(encodeTable[code[i]]== -1){
        throw new Error("Wrong character "+i+" "+code[i]);
      }else{
        tmp[i+1] = encodeTable[code[i]];
      }
     };

    return  tmp;
  };

}
