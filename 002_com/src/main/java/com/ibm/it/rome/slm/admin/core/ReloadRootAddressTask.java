/*
 * Reloads the root address through the log feeder on each scheduled run, tracing any SlmException
 * and formatting its messages instead of throwing it to the caller.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ReloadRootAddressTask extends PeriodicTask {
	
	public void run() {
		trace.entry("run()");

		try {
			log.reloadRootAddress();
		} catch(SlmException e) {
			trace.log("Slm exception occurred during AdminCore operation: reload of root address");
			e.formatMessages(Locale.US);
		}

		trace.exit("run()");
	}
	
}
