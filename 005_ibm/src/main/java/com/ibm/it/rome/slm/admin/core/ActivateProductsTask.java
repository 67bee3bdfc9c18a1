/*
 * Periodic task that, when the activateProductsEnabled property is true, asks a LicenseHandler to
 * activate licensed releases; an SlmException is logged and formatted in US locale, not rethrown.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ActivateProductsTask extends PeriodicTask
{

  private final LicenseHandler myLicenseHandler = new LicenseHandler();
  /**
   * Read once at construction; any value other than true, ignoring case, disables the task.
   */
  private final boolean isEnabled = system.getProperty("activateProductsEnabled").equalsIgnoreCase("true");

  public void run()
  {
    trace.entry("run()");

    if (isEnabled)
    {
      try
      {
        trace.trace("Activating products with accessible use licenses");

        myLicenseHandler.activateLicensedReleases();
      }
      catch (SlmException se)
      {
        trace.log("Slm exception occurred during AdminCore operation: activateProducts");
        se.formatMessages(Locale.US);
      }
    }

    trace.exit("run()");
  }
}
