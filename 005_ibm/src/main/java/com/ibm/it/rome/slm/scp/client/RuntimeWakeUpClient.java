/*
 * Contacts a given host through the RuntimeWakeUp service without exchanging any data, so both
 * send and receive report success at once.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.scp.util.VersionTranslator;

/** Client for Runtime Wake Up Service.
 */
public class RuntimeWakeUpClient extends ClientSkeleton {

	/**
	 * Turns the product version into the SCP version with VersionTranslator before the private
	 * constructor passes everything to the base client.
	 */
	public RuntimeWakeUpClient(String destHost, int destSocketPort, int destAuthPort, boolean ipCheck, String scpVersion, String scpCustomer) {
		this(VersionTranslator.getScpVersionByProductVersion(scpVersion), destHost, destSocketPort, destAuthPort, ipCheck, scpCustomer);

	}

	private RuntimeWakeUpClient(String version, String destHost, int destSocketPort, int destAuthPort, boolean ipCheck, String scpCustomer) {
		super ("RuntimeWakeUp", version, destHost, destSocketPort, destAuthPort, ipCheck, scpCustomer);
	}
	protected int sendServiceData() {
		return 0;
	}

	protected int receiveServiceData() {
		return 0;
    }
}
