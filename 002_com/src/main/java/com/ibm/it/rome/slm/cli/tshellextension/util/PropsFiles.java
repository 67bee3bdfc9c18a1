package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.system.SlmRoot;

import java.io.File;

/**
 * The server's settings files, system.properties and db.properties, in the configuration
 * folder that SlmRoot names.
 */
public final class PropsFiles {

	private static final String[] FILES = { "system.properties", "db.properties" };

	private PropsFiles() {
	}

	/** Fails when one of the settings files is missing. */
	public static void checkExistence() throws InitializationException {
		String confDir = SlmRoot.getInstance().getConfFileLocation();
		for (int i = 0; i < FILES.length; i++) {
			// A folder of that name does not count. The check stops at the first missing file,
			// testing system.properties first.
			if (!new File(confDir, FILES[i]).isFile())
				throw new InitializationException("Missing settings file " + confDir + FILES[i]);
		}
	}
}
