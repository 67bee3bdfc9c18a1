/*
 * Fills one page of a DataModel with procured license rows, the same columns as the plain procured
 * license loader plus a column showing whether each license came from an EE. Rows cover positions
 * from through to inclusive in the Result. Each ProcuredLicenseData is loaded first; a failure
 * adds a failed entry and moves on to the next position. The type name and the yes/no text are
 * localized with the page locale.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProcuredLicenseWithEEInfoLoader extends AbstractPageLoader {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. " + "All rights reserved.";

  /**
   * Create a new ProcuredLicenseWithEEInfoLoader
   */
  public ProcuredLicenseWithEEInfoLoader() {
    // Registers ProcuredLicenseData as the entity data class this loader handles.
    super(new Class[] { com.ibm.it.rome.slm.admin.report.ProcuredLicenseData.class });
  }

  public void loadImpl(
  		DataModel model,
      Result result,
      int from,
      int to,
      Locale locale) {
    tracer.entry("loadImpl");
    int currentPosition;
    ProcuredLicenseData procuredLicenseData;
    // Created once per page and reused for every row's license type name.
    LicenseTypeEnumeration licenseTypeEnumeration = new LicenseTypeEnumeration(locale);

    // Inclusive range, so a page from 5 to 5 still produces one entry.
    for (currentPosition = from; currentPosition <= to; currentPosition++) {
      procuredLicenseData = (ProcuredLicenseData) result.getChildAt(currentPosition).getEntityData();
      try {
        procuredLicenseData.load();
      } catch (SlmException e) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      model.newEntry();
      model.addValue("licenseName", this.getValue(procuredLicenseData.getSoftwareName()));
      model.addValue("licenseOwner", this.getValue(procuredLicenseData.getOwner()));
      model.addValue("licenseContractNumber", this.getValue(procuredLicenseData.getContractRef()));
      // The quantity is taken in display form and boxed before getValue formats it.
      model.addValue("totalQuantity", this.getValue(Integer.valueOf(procuredLicenseData.getQuantityToShow())));
      model.addValue("licenseType", licenseTypeEnumeration.getName(Integer.valueOf(procuredLicenseData.getLicenseType())));
      // Chooses the localized "yes" or "no" bundle string according to whether the loaded data
      // reports creation from an EE.
      model.addValue("licenseEECreated", procuredLicenseData.isCreatedFromEE() ? DisplayNamesBundle.getStringFromBundle(locale,"yes") : DisplayNamesBundle.getStringFromBundle(locale, "no"));
    }
    tracer.exit("loadImpl");
  }

  public Object clone() {
    // Returns a fresh loader; no state is copied.
    return new ProcuredLicenseWithEEInfoLoader();
  }

}
