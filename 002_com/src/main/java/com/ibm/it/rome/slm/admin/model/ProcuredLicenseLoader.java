/*
 * Fills one page of a DataModel with procured license rows taken from a Result, for positions from
 * through until inclusive. Each child's ProcuredLicenseData is loaded first. A load failure adds a
 * failed entry and skips the row, so one bad record does not stop the page. Each loaded row gets
 * name, owner, contract, displayed quantity and a license type name localized for the given
 * locale.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProcuredLicenseLoader extends AbstractPageLoader {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/**
	 * Create a new ProcuredLicenseLoader
	 */
  public ProcuredLicenseLoader() {
    // Registers ProcuredLicenseData as the entity data class this loader handles.
    super(new Class[] { com.ibm.it.rome.slm.admin.report.ProcuredLicenseData.class });
  }

  public void loadImpl(
    DataModel dm,
    Result result,
    int from,
    int until,
    Locale locale) {
    tracer.entry("loadImpl");
    int currentPosition;
    ProcuredLicenseData procuredLicenseData;
    // Built once per page so every row's type name uses the same locale.
    LicenseTypeEnumeration licenseTypeEnumeration = new LicenseTypeEnumeration(locale);

    // Both bounds are inclusive, so from 0 to 9 produces ten entries, failed or not.
    for (currentPosition = from; currentPosition <= until; currentPosition++) {
      procuredLicenseData =
        (ProcuredLicenseData) result.getChildAt(currentPosition).getEntityData();
      try {
        procuredLicenseData.load();
      } catch (SlmException e) {
        dm.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      // A row is opened only after a successful load, so its values belong to that entry.
      dm.newEntry();

      dm.addValue("licenseName", getValue(procuredLicenseData.getSoftwareName()));
      dm.addValue("licenseOwner", getValue(procuredLicenseData.getOwner()));
      dm.addValue(
        "licenseContractNumber",
        getValue(procuredLicenseData.getContractRef()));
      dm.addValue(
        "totalQuantity",
        getValue(Integer.valueOf(procuredLicenseData.getQuantityToShow())));
      dm.addValue(
        "licenseType",
        licenseTypeEnumeration.getName(
          Integer.valueOf(procuredLicenseData.getLicenseType())));
    }
    tracer.exit("loadImpl");

  }

  public Object clone() {
    // Returns a fresh loader; no state is copied.
    return new ProcuredLicenseLoader();
  }

}
