package com.ibm.it.rome.itam.utils.uuid;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <p>Class containing methods that allow the generation of GUIDs.</p>
 *
 * <p>The implementation of this class is based on the Open Software Foundation's (TM)
 * remote procedure specification document: <i>"DCE 1.1,
 * Remote Procedure Call", Open Group CAE Specification, document number C706, August
 * 1997</i>.</p>
 *
 */

public class GuidFactory {

	/**
	 * Copyright notice - for java documentation reasons.
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";
	/**
	 * 0x30 puts 3 in the high nibble of octet 6, marking an MD5 name-based GUID.
	 */
	public static final byte GUID_VERSION_3 = 0x30;

	/**
	 * The version should be 0x10 for version 1 type GUIDs.  Always use 0xFF.
	 */
	private static final short GUID_VERSION_1 = 0x10;
	public static final byte GUID_VERSION_1_MASK = (byte)0xFF;

	/**
	 * The version should be 0x30 for version 3 type GUIDs. Mask of the
	 * bits kept below the version bits.
	 */
	public static final byte GUID_VERSION_MASK = (byte)0xF;

	/**
	 * MD5 =&gt; Version 3.
	 */
	public static final String GUID_VERSION_3_ALGORITHM = "MD5";

	/**
	 * Character set string for language-independent string.
	 */
	public static final String CHARACTER_SET = "UTF-8";

	/**
	 * Bit 0 of octet 8 reserved.
	 */
	public static final byte GUID_RESERVED = (byte)0x80;
	/**
	 * ~0x3F keeps the top two bits of octet 8, which must read binary 10 (0x80).
	 */
	public static final byte GUID_RESERVED_MASK = (byte)0x3F;

	/**
	 * Valid hex characters.
	 */
	public static final String VALID_HEX_CHARACTERS = "0123456789abcdefABCDEF";

	/**
	 * GUID used as namespace by KeyMaster.
	 */
	public static final byte[] KEYMASTER_NAMESPACE_GUID =
		{0x76, 0x5b, (byte)0xa6, 0x11, (byte)0xa9, (byte)0xa1, 0x12, 0x2a, (byte)0x9a, (byte)0xe9, 0, 0, (byte)0xe2, (byte)0x8c, 0x78, 0x74 };
	
	/**
	 * GUID uses as NAMESPACE and NAME/STRING for creation of a Version3
	 * GUID factory default instance.
	 */
	public static final byte[] URI_SCHEME_NAME_GUID =
		{0x11, 0x35, (byte)0xe7, (byte)0xf1, 0x51, 0x7b, 0x3a, 0x73, (byte)0x86, (byte)0xfb, (byte)0x97, (byte)0xd7, (byte)0xa6, (byte)0xf3, 0x1b, 0x02 };
	
	/** The default GuidFactory instance for easy access. */
	private static GuidFactory fgDefaultGuidFactory;

	/**
	 * The namespace GUID object.
	 */
	private Guid fNamespaceGuid;
	static {
		try {
			// If MD5 is unavailable the default stays null, and getDefaultGuidFactory then throws
			// instead.
			fgDefaultGuidFactory = new GuidFactory(URI_SCHEME_NAME_GUID);
		}
		catch( NoSuchAlgorithmException nsae ) {
			// traced by TracingAspect; the default factory stays null
		}
	}

	/**
	 * Public constructor taking namespace GUID as parameter.
	 * @param namespaceGUID must be 16 octets long denoting a legal GUID.
	 * @throws NoSuchAlgorithmException if the MD5 algorithm does not exist
	 */
	public GuidFactory(byte[] namespaceGUID) throws NoSuchAlgorithmException {
		// The namespace bytes are not passed through validateOctets here.
		fNamespaceGuid = primCreateGuid(namespaceGUID, true);
	}

	/**
	 * Constructs and returns a GUID based on the 16 octets in guidByteArray.
	 * @param guidByteArray the byte array from which to construct the GUID.
	 * @throws IllegalArgumentException if guidByteArray is null, does not contain
	 * exactly sixteen bytes, if any reserved GUID bits are not set correctly,
	 * or if the version bits indicate a version that is not supported by this
	 * method.
	 * @return a Guid object.
	 */
	public Guid createGuid(byte[] guidByteArray) {
		try {
			validateOctets(guidByteArray);
		} catch (IllegalArgumentException ex) {
			throw ex;
		}

		return primCreateGuid(guidByteArray, false);
	}

	/**
	 * If the UTF-8 encoding is not supported when converting the name,
	 * a zeroed out GUID instance is returned.
	 *
	 * @param name the name to use for GUID creation.
	 * @return an instance of a GUID representing the name parameter.
	 * @throws NullPointerException if name is null.
	 */
	public Guid createGuid(String name) throws NoSuchAlgorithmException {
		// A new digest is made on every call, so calls do not share digest state. The namespace
		// bytes are fed before the name, and that order defines the result.
		MessageDigest md5 = MessageDigest.getInstance(GUID_VERSION_3_ALGORITHM);
		md5.update(fNamespaceGuid.toByteArray());
		return primCreateGuid(md5, name);
	}

	/**
	 * Creates a Guid object from the given hex string. The string must match
	 * the toString method of the Guid class. The only difference allowed is that
	 * the hex characters can be upper or lower case.
	 *
	 * @param guidHexString String containing hex string as displayed by
	 * the toString() method for the Guid class.
	 * @throws NullPointerException if guidHexString is null.
	 * @throws IllegalArgumentException if string length is invalid or the string
	 * does not conform to the format outlined in the toString() method for Guid
	 * objects.
	 * @return a Guid object built from the given string.
	 */
	public Guid createGuidFromHex(String guidHexString) {
		if (guidHexString.length() != 36) {
			throw new IllegalArgumentException("String length not valid.");
		}
		char[] buffer = guidHexString.toCharArray();
		int pos = 0;
		int hexCharIndex = 0;
		byte[] octets = new byte[16];
		for (int i = 0; i < octets.length; i++) {
			// indexOf returns 0-15 for digits and lowercase letters and 16-21 for 'A'-'F'.
			// Subtracting 6 maps 'A' (16) to 10.
			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if (hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if (hexCharIndex > 15) {
				hexCharIndex = hexCharIndex - 6;
			}
			octets[i] = (byte)(hexCharIndex << 4);
			pos++;

			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if (hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if (hexCharIndex > 15) {
				hexCharIndex = hexCharIndex - 6;
			}
			octets[i] |= (byte)(hexCharIndex);
			pos++;

			// These pos values are checked after each byte is read. 32 hex digits plus hyphens at
			// indexes 8, 13, 18 and 23 give the 36 characters required above.
			if (pos == 8 || pos == 13 || pos == 18 || pos == 23) {
				if (buffer[pos] != '-') {
					throw new IllegalArgumentException("Hyphens not located in required positions.");
				} else {
					pos++;
				}
			}
		}

		try {
			validateOctets(octets);
		} catch (IllegalArgumentException ex) {
			throw ex;
		}

		return primCreateGuid(octets, true);
	}

	/**
	 * Creates a Guid object from the given hex string. The string must match
	 * the getDbString method of the Guid class with an optional 0x in front of this
	 * string(so length of this string can be 32 characters or 35).
	 * The only difference allowed is that the hex characters can be upper
	 * or lower case.
	 *
	 * @param guidHexString String containing hex string as displayed by
	 * the getDbString() method for the Guid class.
	 * @throws NullPointerException if guidHexString is null.
	 * @throws IllegalArgumentException if string length is invalid or the string
	 * does not conform to the format outlined in the toString() method for Guid
	 * objects.
	 * @return a Guid object built from the given string.
	 */
	public Guid createGuidFromDB(String guidHexString) {
		if (guidHexString.length() != 32 && guidHexString.length() != 35) {
			throw new IllegalArgumentException("String length not valid.");
		}

		char[] buffer = guidHexString.toCharArray();
		int pos = 0;
		int hexCharIndex = 0;
		byte[] octets = new byte[16];
		for (int i = 0; i < octets.length; i++) {
			// With 35 characters the first two are skipped, hex is read from indexes 2 to 33, and
			// index 34 is never examined.
			if (guidHexString.length() == 35 && (pos == 0 || pos == 1 || pos == 34)){
				pos++;
				if (guidHexString.length() == 35 && (pos == 1 || pos == 34)){
					pos++;
				}
			}

			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if (hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if (hexCharIndex > 15) {
				hexCharIndex = hexCharIndex - 6;
			}
			octets[i] = (byte)(hexCharIndex << 4);
			pos++;

			hexCharIndex = VALID_HEX_CHARACTERS.indexOf(buffer[pos]);
			if (hexCharIndex == -1) {
				throw new IllegalArgumentException("Hex character not valid.");
			}
			if (hexCharIndex > 15) {
				hexCharIndex = hexCharIndex - 6;
			}
			octets[i] |= (byte)(hexCharIndex);
			pos++;
		}

		try {
			validateOctets(octets);
		} catch (IllegalArgumentException ex) {
			throw ex;
		}

		return primCreateGuid(octets, true);
	}

	/**
	 * Returns a null GUID instance. The null GUID simply refers to the
	 * 00000000-0000-0000-0000-000000000000 value. This value has no reserved
	 * or version bits set, but is accepted by validateOctets.
	 *
	 * @return a null GUID.
	 */
	public Guid createNullGuid() {
		byte[] octets = new byte[16];
		for (int i = 0; i < octets.length; i++) {
			octets[i] = 0;
		}
		return primCreateGuid(octets, true);
	}

	/**
	 * The primary method for GUID creation (for this GuidFactory).  Must be
	 * used by all GuidFactory instances to create a GUID object.
	 *
	 * @param guidByteArray the byte array of GUID elements that will be used
	 * in the internal octet byte array of the Guid object.
	 * @return the Guid object based on the contents of guidByteArray.
	 */
	protected Guid primCreateGuid(byte[] guidByteArray, boolean adopt) {
		return new Guid(guidByteArray, adopt);
	}

	/**
	 * One method for creating Version 3 GUIDs. This version uses MD5 and constructs
	 * a GUID based on a namespace GUID and a string.
	 * @param md5 is a MessageDigest object set up with an internal byte array
	 * based on the way normal Version 3 GUIDs are created.
	 * @param name used in combination with the namespace for Version 3 GUID
	 * creation.
	 * @throws NullPointerException if name is null.
	 * @return the Guid object built from the MessageDigest object and the given
	 * string.
	 */
	protected Guid primCreateGuid(MessageDigest md5, String name)
			throws NoSuchAlgorithmException {
		try {
			md5.update(name.getBytes(CHARACTER_SET));
		} catch (UnsupportedEncodingException ex) {
			// Should not happen. If it does, return zeroed out guid instance.
			byte[] octets = new byte[16];
			for (int i = 0; i < octets.length; i++) {
				octets[i] = 0;
			}
			return primCreateGuid(octets, true);
		}
		byte[] generatedDigest = md5.digest();

		// The six bit fields based 0x3F represent the reserved bits.
		// And the single bit value of 0x80 represnts bit 0 of octet 8 set.
		generatedDigest[8] = (byte) (generatedDigest[8] & GUID_RESERVED_MASK);
		generatedDigest[8] = (byte) (generatedDigest[8] | GUID_RESERVED);

		// The four bit fields based 0x0F represent the version 3 bits.
		// And the single bit value of 0x30 represents the version.
		generatedDigest[6] = (byte) (generatedDigest[6] & GUID_VERSION_MASK);
		generatedDigest[6] = (byte) (generatedDigest[6] | GUID_VERSION_3);

		return primCreateGuid(generatedDigest, true);
	}

	/**
	 * Validates the given octet array and throws an IllegalArgumentException
	 * if there is a problem. The null GUID is accepted.
	 *
	 * @throws IllegalArgumentException if guidByteArray is null, does not contain
	 * exactly sixteen bytes or if any of the GUID bits are not set correctly.
	 */
	protected void validateOctets(byte[] octets) {
		if (octets == null || octets.length != 16) {
			throw new IllegalArgumentException("Byte array null or not 16 bytes long.");
		}
		// Both sides are sign-extended bytes, so a valid octet compares -128 with -128. An
		// all-zero array returns early and skips the version check.
		if ((octets[8] & ~GUID_RESERVED_MASK) != GUID_RESERVED) {
			boolean isNull = true;
			for (int i = 0; isNull && i < octets.length; i++) {
				if (octets[i] != 0) {
					isNull = false;
				}
			}
			if (!isNull) {
				throw new IllegalArgumentException("Reserved variant bits not valid.");
			}
			return;
		}
		// Only version 3 is accepted, so GUIDs from other versions are rejected here.
		if ((octets[6] & ~GUID_VERSION_MASK) != GUID_VERSION_3) {
			throw new IllegalArgumentException("Guid version bits not valid.");
		}
	}

	/**
	 * Provides access to a static instance of a GuidFactory.
	 *
	 * @throws NoSuchAlgorithmException if the default factory could not be created.
	 * @return the static instance of a GuidFactory.
	 */
	public static GuidFactory getDefaultGuidFactory() throws NoSuchAlgorithmException {
		if (fgDefaultGuidFactory == null) {
			throw new NoSuchAlgorithmException(GUID_VERSION_3_ALGORITHM);
		} else {
			return fgDefaultGuidFactory;
		}
	}

	/**
	 * Sets the default guid factory.
	 * @param defaultGuidFactory the guid factory
	 */
	public static void setDefaultGuidFactory(GuidFactory defaultGuidFactory) {
		// Passing null makes later getDefaultGuidFactory calls throw NoSuchAlgorithmException.
		fgDefaultGuidFactory = defaultGuidFactory;
	}
	
	/**
	 * Returns the GUID that will be used as the namespace for Version 3 GUID
	 * creation. Currently if this GUID is changed, then the method
	 * <code>createGuid(String name)</code> must also be changed to take into
	 * account how GUIDs are attached as a namespace.
	 *
	 * @return the GUID that will be used as the namespace for Version 3 GUID
	 * creation.
	 */
	public Guid getNamespaceGuid() {
		return fNamespaceGuid;
	}

}
