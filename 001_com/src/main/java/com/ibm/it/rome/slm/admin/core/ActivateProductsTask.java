/*
 * Periodic task that, when the activateProductsEnabled property reads "true" in any case, asks
 * LicenseHandler to activate licensed releases on each run. The flag is read once at construction,
 * so a changed property only takes effect in a new instance.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ActivateProductsTask extends PeriodicTask {
    private final LicenseHandler myLicenseHandler = new LicenseHandler();
    private final boolean isEnabled;

    public ActivateProductsTask() {
        super();
        this.isEnabled = (system.getProperty("activateProductsEnabled")).equalsIgnoreCase("true");
    }

    public void run() {
        trace.entry("run()");

        if (isEnabled) {
            try {
                trace.trace("Activating products with accessible use licenses");
                myLicenseHandler.activateLicensedReleases();
            }
            catch (SlmException e) {
                trace.log("Slm exception occurred during AdminCore operation: activateProducts");
                // A failed activation is only logged, and run then returns normally.
                e.formatMessages(Locale.US);
            }
        }

        trace.exit("run()");
    }
}
