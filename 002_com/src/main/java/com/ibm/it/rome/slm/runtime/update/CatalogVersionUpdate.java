package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.runtime.core.RuntimeCore;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.scp.client.CatalogVersionUpdateClient;

/**
 * Operate with the admin server to send the agent catalog version.
 */
public class CatalogVersionUpdate {
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private TraceHandler.TraceFeeder trace = null;
	private CatalogVersionUpdateClient client = null;
	private ControlManager control = null;

	/**
	 * Constructor to initialize the resources
	 */
	public CatalogVersionUpdate() {
		trace = new TraceHandler.TraceFeeder(this);
		client = new CatalogVersionUpdateClient();
		control = ControlManager.getInstance();
	}

	/**
	 * Invokes the RPC to send the catalog version to the admin server.
	 */
	public void sendCatalogVersion() {
		int responseCode;

		final String trcMethodName = "sendCatalogVersion";
		trace.jstart(trcMethodName, "Start sending catalog version to admin server");

		// get the catalog version value.
		String catalogVersion = control.getControl("catalogVersion");
		client.setSoftwareCatalogVersion(catalogVersion);

		// Forward the catalog version sending task to the client component
		if (!client.execute()) {
			trace.jdebug(trcMethodName, "Communication error: execute()");
			trace.jstop(trcMethodName, "Stop sending catalog version to admin server with error");
			return;
		}

		responseCode = client.getReturnCode();

		// update RuntimeCore on success
		if (0 == responseCode)
			(RuntimeCore.getInstance()).setUpdateCatalogVersion(false);

		// analyse return code
		logReturnCodeStatus(responseCode);

		trace.jstop(trcMethodName, "Stop sending catalog version to admin server");
	}

	/**
	 * Log the return code received from the catalog version RPC.
	 * 
	 * @param responseCode int
	 */
	private void logReturnCodeStatus(int responseCode) {
		// Traces under the caller's method name so these entries group with sendCatalogVersion.
		final String trMethodName = "sendCatalogVersion";
		switch (responseCode) {
		case 0:
			trace.jtrace(trMethodName, "Catalog version sent successfully");
			break;

		// -501 and -508 force the plug procedure again. The codes -999, -506 and unknown codes are
		// only traced and keep the version pending.
		case -501:
			// Unknown ServerId: the agent forces the plug procedure
			(RuntimeCore.getInstance()).forcePlugin();
			trace.jtrace(trMethodName, "Request refused: unknown server");
			break;

		case -999:
			// Internal error: no actions
			trace.jtrace(trMethodName, "Internal error on admin server");
			break;

		case -506:
			// Admin Server Busy: no actions
			trace.jtrace(trMethodName, "Admin server busy, try again later");
			break;

		case -508:
			// Invalid credentials: the agent forces the plug procedure
			(RuntimeCore.getInstance()).forcePlugin();
			trace.jtrace(trMethodName, "Request refused: invalid credentials");
			break;

		default:
			// Unknown error code: no actions
			trace.jtrace(trMethodName, "Unknown return code: value {0}", responseCode);
			break;
		}
	}

}
