package com.ibm.it.rome.slm.scp.util;

import com.ibm.it.rome.slm.system.Version;

/**
 * Encodes and decodes protocol values for the protocol version that the peer speaks: from 1.2
 * on with ProtocolEscaping; older peers get the plain text, where a null value becomes a space.
 */
public class EscapingFactory {

	private EscapingFactory() {
	}

	public final static String encode(String version, Object obj) {
		// A peer at exactly version 1.2 already gets ProtocolEscaping.
		if (Version.compareVersion(version, "1.2") >= 0) {
			return ProtocolEscaping.encode(obj);
		}
		// Older peers get null as a single space, not as the text "null".
		return (obj == null) ? " " : obj.toString();
	}

	public final static String decode(String version, String str) {
		if (Version.compareVersion(version, "1.2") >= 0) {
			return ProtocolEscaping.decode(str);
		}
		// Older peers send plain text, which is returned unchanged.
		return str;
	}
}
