package com.ibm.itam.camt.common.guid;


/**
 * A 16 byte globally unique identifier, as made by T3GuidFactory. Its string
 * form is the 36 character hyphenated hex form that
 * T3GuidFactory.createT3GuidFromHex reads back.
 */
public class T3Guid {


	private final byte[] octets;

	/**
	 * @throws IllegalArgumentException if validateBytes is set and the array is null or not 16 bytes long
	 */
	T3Guid(final byte[] octets, final boolean validateBytes) {
		// With validateBytes false the length is not checked, and toString prints however many
		// bytes are stored.
		if (validateBytes && (octets == null || octets.length != 16)) {
			throw new IllegalArgumentException("Byte array null or not 16 bytes long."); //NON-NLS-1$
		}
		// The bytes are copied on the way in and on the way out, so no caller shares this array.
		this.octets = octets.clone();
	}

	public byte[] toByteArray() {
		return this.octets.clone();
	}

	public String toString() {
		final StringBuffer sb = new StringBuffer(36);
		for (int i = 0; i < this.octets.length; i++) {
			// Hyphens go before bytes 4, 6, 8 and 10, giving groups of 8-4-4-4-12 digits: 32 hex
			// digits plus 4 hyphens make 36 characters.
			if (i == 4 || i == 6 || i == 8 || i == 10) {
				sb.append('-');
			}
			// The high nibble comes first: byte 0x3A prints the characters at index 3, then index
			// 10.
			sb.append(T3GuidFactory.VALID_HEX_CHARACTERS.charAt((this.octets[i] >> 4) & 0x0F));
			sb.append(T3GuidFactory.VALID_HEX_CHARACTERS.charAt(this.octets[i] & 0x0F));
		}
		return sb.toString();
	}

	public boolean equals(final Object obj) {
		return obj instanceof T3Guid && java.util.Arrays.equals(this.octets, ((T3Guid) obj).octets);
	}

	public int hashCode() {
		return java.util.Arrays.hashCode(this.octets);
	}
}
