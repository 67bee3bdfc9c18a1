package com.ibm.it.rome.itam.utils.uuid;

/**
 * A 16 byte globally unique identifier, as GuidFactory makes it. Its text is the 32 lowercase
 * hex digits in the groups 8-4-4-4-12, joined by hyphens, which GuidFactory.createGuidFromHex
 * reads back.
 */
public class Guid {


	private final byte[] octets;

	/** The identifier of the bytes; adopt uses the array itself instead of a copy. */
	public Guid(byte[] octets, boolean adopt) {
		// Without adopt the array is copied, so later changes by the caller do not reach it.
		this.octets = adopt ? octets : octets.clone();
	}

	public byte[] toByteArray() {
		return octets.clone();
	}

	public String toString() {
		StringBuffer sb = new StringBuffer(36);
		for (int i = 0; i < octets.length; i++) {
			// Hyphens before bytes 4, 6, 8 and 10 give the 8-4-4-4-12 digit groups.
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				sb.append('-');
			}
			// The mask drops the sign extension of a negative byte; for example, byte 0xAB gives
			// 'a' then 'b'.
			sb.append(Character.forDigit((octets[i] >> 4) & 0x0F, 16));
			sb.append(Character.forDigit(octets[i] & 0x0F, 16));
		}
		return sb.toString();
	}
}
