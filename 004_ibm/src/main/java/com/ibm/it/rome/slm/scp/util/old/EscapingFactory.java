/*
 * Chooses the escaping scheme by protocol version. Versions comparing at or above "1.2" use
 * ProtocolEscaping; earlier ones use BaseEscaping, which maps null to a single space and decodes
 * text unchanged.
 */
package com.ibm.it.rome.slm.scp.util.old;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.system.Version;

/**
 * Factory for handling escaping.
 *
 */
public class EscapingFactory {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	
	private EscapingFactory() {
	}

	public final static String encode(String version, Object obj) {
		if ( Version.compareVersion(version,"1.2")>=0 ) {
			return ProtocolEscaping.encode(obj);
		} else {
			return BaseEscaping.encode(obj);
		}
	}

	public final static String decode(String version, String str) {
		if ( Version.compareVersion(version,"1.2")>=0 ) {
			return ProtocolEscaping.decode(str);
		} else {
			return BaseEscaping.decode(str);
		}
	}

}
