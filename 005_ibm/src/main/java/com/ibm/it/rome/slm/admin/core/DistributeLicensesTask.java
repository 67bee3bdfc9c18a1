/*
 * Periodic task that asks a LicenseHandler to distribute the available licenses; an SlmException
 * is logged and formatted in US locale rather than rethrown. The package-private constructor
 * limits creation to this package, where AdminCore builds it.
 */
package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.LicenseHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class DistributeLicensesTask extends PeriodicTask
{
  private LicenseHandler licenseHandler = new LicenseHandler();

  DistributeLicensesTask()
  {
  }

  /**
   * The method distributes the available licenses
   */
  public void run()
  {
    trace.entry("run()");

    try
    {
      licenseHandler.distributeLicenses();
    }
    catch (SlmException e)
    {
      trace.log("Slm exception occurred during AdminCore operation: distributeLicenses");
      e.formatMessages(Locale.US);
    }

    trace.exit("run()");
  }

}
