/*
 * When the activateProductsEnabled property is true, each run asks a LicenseHandler to activate
 * licensed releases; an SlmException is traced and its messages formatted rather than rethrown.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ActivateProductsTask extends PeriodicTask{

	private final LicenseHandler myLicenseHandler = new LicenseHandler();
	/**
	 * Read once when the task is built and compared ignoring case, so later property changes do
	 * not affect this instance.
	 */
	private final boolean isEnabled = system.getProperty("activateProductsEnabled").equalsIgnoreCase("true");

	public void run() {
		trace.entry("run()");

		if(this.isEnabled) {
			try {
				trace.trace("Activating products with accessible use licenses");		
				myLicenseHandler.activateLicensedReleases();
			} catch (SlmException e) {
				trace.log("Slm exception occurred during AdminCore operation: activateProducts");
				e.formatMessages(Locale.US);
			}
		}

		this.trace.exit("run()");
	}
}
