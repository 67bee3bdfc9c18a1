package com.ibm.it.rome.slm.cli.tshellextension.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.cli.tshellextension.util.ITLMServerCLIDefs;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.tlcm.actions.server.KeyStoreUpdateAction;

import java.util.ResourceBundle;

/**
 * The kstoreupdate command: runs KeyStoreUpdateAction, which replaces the keys of the key store
 * (keys.jks) that encrypt the database passwords with new random keys and re-encrypts the
 * passwords of passwd.properties with them, and prints its result. The action traces through
 * the server's log manager, which run() starts for it, and needs no database, so it runs
 * without a transaction.
 */
public class KeyStoreUpdate implements ITLMServerCLIDefs {

	private final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(KeyStoreUpdate.class);
	private final ResourceBundle resourceBundle;

	public KeyStoreUpdate(int componentId, String resourceBundle) {
		this.resourceBundle = ResourceBundle.getBundle(resourceBundle);
	}

	public int run() {
		trace.entry("run");
		try {
			// The log manager must exist before the action runs. Trace and message files go under
			// the server's log folder.
			ItlmLogManager.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace",
				SlmRoot.getInstance().getLogFileLocation() + "message", SlmRoot.getInstance().getConfFileLocation(), 0, null);
			new KeyStoreUpdateAction().executeNoTransaction();
		} catch (Exception e) {
			trace.jerror("run", e);
			System.out.println(resourceBundle.getString("kstoreupdate.error"));
			return 1;
		}
		// Printed only when the action returned without throwing.
		System.out.println(resourceBundle.getString("kstoreupdate.success"));
		trace.exit("run");
		return 0;
	}
}
