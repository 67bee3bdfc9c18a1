package com.ibm.itam.camt.common.guid;

import com.ibm.itam.camt.common.CopyRight;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Creates T3Guid instances from names, byte arrays and hex strings.
 */
public class T3GuidFactory {

	private static final String COPYRIGHT = CopyRight.COPYRIGHT;

	/*
	 * Version bits for T3Guid version 3 (using MD5 Hash)
	 */
	public static final byte T3Guid_VERSION_3 = 0x30;

	/*
	 * Version bits for T3Guid version 1
	 */
	@SuppressWarnings("unused")
	private static final short T3Guid_VERSION_1 = 0x10;

	/*
	 * Mask for T3Guid version 1
	 */
	public static final byte T3Guid_VERSION_1_MASK = (byte) 0xFF;

	/*
	 * Mask keeping the bits below the T3Guid version bits
	 */
	public static final byte T3Guid_VERSION_MASK = 0x0F;

	/*
	 * Digest algorithm for T3Guid version 3
	 */
	public static final String T3Guid_VERSION_3_ALGORITHM = "MD5";

	/*
	 * Encoding used to turn names into bytes for T3Guid creation
	 */
	public static final String CHARACTER_SET = "UTF-8";

	/*
	 * MASKS and CONSTANTS for T3Guid reserved bits
	 */
	public static final byte T3Guid_RESERVED = (byte) 0x80;

	/*
	 * MASKS and CONSTANTS for T3Guid reserved bits
	 */
	public static final byte T3Guid_RESERVED_MASK = (byte) 0x3F;

	/*
	 * Characters accepted as hex digits; upper case letters follow the lower case ones
	 */
	public static final String VALID_HEX_CHARACTERS = "0123456789abcdefABCDEF"; //NON-NLS-1$

	/*
	 * Keymaster namespace T3Guid
	 */
	public static final byte[] KEYMASTER_NAMESPACE_T3Guid = new byte[] { (byte) 0x76, (byte) 0x5B, (byte) 0xA6, (byte) 0x11, (byte) 0xA9,
			(byte) 0xA1, (byte) 0x12, (byte) 0x2A, (byte) 0x9A, (byte) 0xE9, (byte) 0x00, (byte) 0x00, (byte) 0xE2, (byte) 0x8C, (byte) 0x78,
			(byte) 0x74 };

	/*
	 * URI scheme namespace T3Guid, used by the default factory
	 */
	public static final byte[] URI_SCHEME_NAME_T3Guid = new byte[] { (byte) 0x11, (byte) 0x35, (byte) 0xE7, (byte) 0xF1, (byte) 0x51, (byte) 0x7B,
			(byte) 0x3A, (byte) 0x73, (byte) 0x86, (byte) 0xFB, (byte) 0x97, (byte) 0xD7, (byte) 0xA6, (byte) 0xF3, (byte) 0x1B, (byte) 0x02 };

	private static final String METHOD_CREATE_T3Guid_STRING_PARAM = "createT3Guid(String)"; //NON-NLS-1$

	private static final String METHOD_CREATE_T3Guid_BYTEARRAY_PARAM = "createT3Guid(byte[])"; //NON-NLS-1$

	private static final String METHOD_CREATE_T3Guid_FROM_HEX = "createT3GuidFromHex(String)"; //NON-NLS-1$

	private static final String METHOD_CREATE_T3Guid_FROM_DB = "createT3GuidFromDB(String)"; //NON-NLS-1$

	private static final String METHOD_PRIMCREATET3Guid_BYTEARRAY_PARAM = "primCreateT3Guid(byte[],boolean)"; //NON-NLS-1$

	private static final String METHOD_PRIMCREATET3Guid_DIGEST_PARAM = "primCreateT3Guid(MessageDigest,String)"; //NON-NLS-1$

	private static final String METHOD_CREATE_NULL_T3Guid = "createNullT3Guid()"; //NON-NLS-1$

	private static final String METHOD_VALIDATE_OCTETS = "validateOctets(byte[])"; //NON-NLS-1$

	private static final String STATIC_INITIALIZER = "Static Initializer"; //NON-NLS-1$

	private static final String METHOD_GET_DEFAULT_T3Guid_FACTORY = "getDefaultT3GuidFactory"; //NON-NLS-1$

	private static final String T3Guid_FACTORY_CONSTRUCTOR = "T3GuidFactory(byte[])"; //NON-NLS-1$

	private static final String HEX_CHAR_INVALID = "Hex character not valid."; //NON-NLS-1$

	private static final String HYPHEN_POS_INVALID = "Hyphens not located in required positions."; //NON-NLS-1$

	private static final String STR_LENGTH_INVALID = "String length not valid."; //NON-NLS-1$

	private static final String BYTE_ARRAY_INVALID = "Byte array null or not 16 bytes long."; //NON-NLS-1$

	private static final String VAR_BITS_INVALID = "Reserved variant bits not valid."; //NON-NLS-1$

	private static final String GUID_BITS_INVALID = "T3Guid version bits not valid."; //NON-NLS-1$

	/** the default/user specific t3GuidFactory for this JVM */
	private static T3GuidFactory fgDefaultT3GuidFactory;

	private T3Guid fNamespaceT3Guid;

	/**
	 * Creates a factory whose name based T3Guids are derived from the given namespace.
	 */
	public T3GuidFactory(final byte namespace[]) throws NoSuchAlgorithmException {
		super();
		// The namespace bytes are validated, so they must carry version 3 and variant bits or be
		// all zeros.
		fNamespaceT3Guid = this.primCreateT3Guid(namespace, true);
	}

	/**
	 * @throws IllegalArgumentException
	 */
	public T3Guid createT3Guid(final byte[] octets) {

		try {
			// A null array, an array that is not 16 bytes long, or bad variant bits are rejected
			// before anything is built.
			this.validateOctets(octets);
		} catch (final IllegalArgumentException iae) {
			throw iae;
		}
		return this.primCreateT3Guid(octets, false);
	}

	/**
	 * Creates a version 3 T3Guid from the namespace and the given name.
	 */
	public T3Guid createT3Guid(final String location) throws NoSuchAlgorithmException {

		final MessageDigest digest = MessageDigest.getInstance(T3Guid_VERSION_3_ALGORITHM);
		// The namespace goes into the digest first, so the same name gives different T3Guids under
		// different namespaces.
		digest.update(fNamespaceT3Guid.toByteArray());

		return this.primCreateT3Guid(digest, location);
	}

	/**
	 * Creates a T3Guid from a 36 character hyphenated hex string.
	 */
	public T3Guid createT3GuidFromHex(final String str) {

		// 32 hex digits plus 4 hyphens make 36 characters.
		if (str.length() != 36) {
			throw new IllegalArgumentException(STR_LENGTH_INVALID);
		}

		final char octetsChars[] = str.toCharArray();

		// validate Hex characters and hyphen positions in inputString

		int targetIndex = 0;
		int i = 0;
		byte octet;
		final byte[] octets = new byte[16];

		while (i < octets.length) {

			int newDigit = VALID_HEX_CHARACTERS.indexOf(octetsChars[targetIndex]);
			if (newDigit == -1) {
				throw new IllegalArgumentException(HEX_CHAR_INVALID);
			}
			// Upper case letters sit 6 places after their lower case forms in
			// VALID_HEX_CHARACTERS. For example, 'A' is found at index 16, and 16 - 6 = 10.
			if (newDigit > 15) { // account for characters A-F
				newDigit -= 6;
			}
			octet = (byte) (newDigit << 4);
			targetIndex++;
			newDigit = VALID_HEX_CHARACTERS.indexOf(octetsChars[targetIndex]);
			if (newDigit == -1) {
				throw new IllegalArgumentException(HEX_CHAR_INVALID);
			}
			if (newDigit > 15) { // account for characters A-F
				newDigit -= 6;
			}
			octet = (byte) (octet | newDigit);
			octets[i] = octet;

			targetIndex++;
			i++;
			// A hyphen must follow bytes 4, 6, 8 and 10, which puts hyphens at character positions
			// 8, 13, 18 and 23.
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				if (octetsChars[targetIndex] != '-') {
					throw new IllegalArgumentException(HYPHEN_POS_INVALID);
				}
				targetIndex++;
			}
		}

		try {
			this.validateOctets(octets);
		} catch (final IllegalArgumentException iae) {
			throw iae;
		}
		return this.primCreateT3Guid(octets, true);
	}

	/**
	 * Create a T3Guid from a 16 byte hex string
	 */
	public T3Guid createT3GuidFromDB(final String str) {

		// Accepts 32 bare hex digits, or 35 characters where three of them are wrapping.
		if (str.length() != 32 && str.length() != 35) {
			throw new IllegalArgumentException(STR_LENGTH_INVALID);
		}

		final char octetsChars[] = str.toCharArray();

		// validate Hex characters in inputString

		int targetIndex = 0;
		int i = 0;
		byte octet;
		final byte[] octets = new byte[16];

		while (i < octets.length) {

			/*
			 * the 35 character form wraps the hex digits: skip the two leading
			 * characters
			 */
			if (str.length() == 35 && (targetIndex == 0 || targetIndex == 1 || targetIndex == 34)) {
				// In the 35 character form, characters 0 and 1 are skipped and digits are read
				// from positions 2 to 33. Character 34 is never read because the loop ends after
				// byte 16, so the three wrapping characters are not checked.
				targetIndex++;
				if (targetIndex == 1 || targetIndex == 34) {
					targetIndex++;
				}
			}

			int newDigit = VALID_HEX_CHARACTERS.indexOf(octetsChars[targetIndex]);
			if (newDigit == -1) {
				throw new IllegalArgumentException(HEX_CHAR_INVALID);
			}
			if (newDigit > 15) { // account for characters A-F
				newDigit -= 6;
			}
			octet = (byte) (newDigit << 4);
			targetIndex++;
			newDigit = VALID_HEX_CHARACTERS.indexOf(octetsChars[targetIndex]);
			if (newDigit == -1) {
				throw new IllegalArgumentException(HEX_CHAR_INVALID);
			}
			if (newDigit > 15) { // account for characters A-F
				newDigit -= 6;
			}
			octet = (byte) (octet | newDigit);
			octets[i] = octet;

			targetIndex++;
			i++;
		}

		try {
			this.validateOctets(octets);
		} catch (final IllegalArgumentException iae) {
			throw iae;
		}
		return this.primCreateT3Guid(octets, true);
	}

	/**
	 * Creates the all zeros T3Guid.
	 */
	public T3Guid createNullT3Guid() {

		final byte[] octets = new byte[16];

		for (int i = 0; i < octets.length; i++) {
			octets[i] = (byte) 0x00;
		}

		return this.primCreateT3Guid(octets, true);
	}
	/*
	 * The following methods are the ONLY actual implementations of the T3Guid factory mechanism.
	 * The other public methods are pass-throughs that promote consistent use of the
	 * implementation methods in this class (i.e. for subclassing/monitoring/statistics)
	 */

	/**
	 * @return T3Guid
	 * @throws IllegalArgumentException
	 */
	protected T3Guid primCreateT3Guid(final byte[] octets, final boolean validateBytes) {

		return new T3Guid(octets, validateBytes);
	}

	/**
	 * Digests the name and sets the reserved and version bits of a version 3 T3Guid.
	 * 
	 * @return T3Guid
	 */
	protected T3Guid primCreateT3Guid(final MessageDigest digest, final String location) throws NoSuchAlgorithmException {

		try {
			// If UTF-8 is not supported, the all zeros T3Guid is returned instead of a hashed one.
			digest.update(location.getBytes(CHARACTER_SET));
		} catch (final UnsupportedEncodingException uee) {
			/*
			 * the encoding is not available: fall back to the all zeros T3Guid
			 */
			final byte[] octets = new byte[16];
			for (int i = 0; i < octets.length; i++) {
				octets[i] = (byte) 0x00;
			}
			return this.primCreateT3Guid(octets, true);

		}

		// The MD5 digest is 16 bytes long, matching the T3Guid size.
		final byte[] octets = digest.digest();

		// set the reserved variant bits
		octets[8] &= T3Guid_RESERVED_MASK;
		octets[8] |= T3Guid_RESERVED;

		// set version bits to say it's a T3Guid version 3
		octets[6] &= T3Guid_VERSION_MASK;
		octets[6] |= T3Guid_VERSION_3;

		return this.primCreateT3Guid(octets, true);
	}

	/**
	 * @throws IllegalArgumentException
	 */
	protected void validateOctets(final byte[] octets) {

		if (octets == null || octets.length != 16) {
			throw new IllegalArgumentException(BYTE_ARRAY_INVALID);
		}
		// don't validate the following bits for all zeros T3Guid
		if ((octets[8] & ~T3Guid_RESERVED_MASK) != T3Guid_RESERVED) { //Takes the octets[8] byte and performs a bitwise AND with the inverse of "00111111" (base2) (0x3F)  and then compares the result to 0x80.
			
			boolean allZerosBits = true;
			for (int i = 0; allZerosBits && i < octets.length; i++) {
				if (octets[i] != (byte) 0x00) {
					allZerosBits = false;
				}
			}
			
			// The all zeros T3Guid is the only array accepted without variant bits, and it skips
			// the version check too.
			if (allZerosBits) {
				return;
			}
			
			throw new IllegalArgumentException(VAR_BITS_INVALID);
		}

		// For example, 0x37 & ~0x0F = 0x30 passes, but a version 1 value such as 0x17 fails.
		if ((octets[6] & ~T3Guid_VERSION_MASK) != T3Guid_VERSION_3) { //Takes the octets[6] byte and performs a bitwise AND with the inverse of "00001111" (base2) (0x0F)  and then compares the result to 0x30.
			throw new IllegalArgumentException(GUID_BITS_INVALID);
		}
	}

	/**
	 * @throws NoSuchAlgorithmException if the default factory could not be created
	 */
	public static T3GuidFactory getDefaultT3GuidFactory() throws NoSuchAlgorithmException {
		// This is null only when the static initializer could not build the default factory, or
		// after it was set to null.
		if( fgDefaultT3GuidFactory == null) {
				throw new NoSuchAlgorithmException(T3Guid_VERSION_3_ALGORITHM);
		}
		return fgDefaultT3GuidFactory;
	}

	public static void setDefaultT3GuidFactory(final T3GuidFactory t3gf) {
		// Replaces the factory used by all later Guid instances created after this call; instances
		// that already cached one are unaffected.
		fgDefaultT3GuidFactory = t3gf;
	}
	
	/**
	 * @return Returns the namespace.
	 */
	public T3Guid getNamespaceT3Guid() {
		return fNamespaceT3Guid;
	}

	static {
		try {
			// Runs at class load. A NoSuchAlgorithmException here leaves the default factory null
			// rather than failing class loading.
			fgDefaultT3GuidFactory = new T3GuidFactory(URI_SCHEME_NAME_T3Guid);
		} catch (final NoSuchAlgorithmException nsae) {
			// the default factory stays null; getDefaultT3GuidFactory reports it
		}
	}
}
