/*
 * Fills one page of a DataModel with value unit table rows for a license, for positions from
 * through until inclusive in the Result. Each child's LicenseVUTableData is loaded first; a load
 * failure adds a failed entry and skips that row. Each loaded row gets manufacturer, family, type,
 * model, the numeric value as text, and the link date formatted for the given locale.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.LicenseVUTableData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProcuredLicenseVUTLoader extends AbstractPageLoader {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

	/**
	 * Create a new ProcuredLicenseVUTLoader
	 */
  public ProcuredLicenseVUTLoader() {
    // Registers LicenseVUTableData as the entity data class this loader handles.
    super(new Class[] { LicenseVUTableData.class });
  }

  public void loadImpl(
  		DataModel dm,
      Result result,
      int from,
      int until,
      Locale locale) {
    tracer.entry("loadImpl");
    int currentPosition;
    LicenseVUTableData procuredLicenseDataVUT;

    // Both bounds are inclusive, so every position from from to until yields exactly one entry or
    // failed entry.
    for (currentPosition = from; currentPosition <= until; currentPosition++) {
      procuredLicenseDataVUT =
        (LicenseVUTableData) result.getChildAt(currentPosition).getEntityData();
      try {
        procuredLicenseDataVUT.load();
      } catch (SlmException e) {
        dm.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      dm.newEntry();

      dm.addValue("manufacturer",getValue(procuredLicenseDataVUT.getManufacturer()));
      dm.addValue("family",getValue(procuredLicenseDataVUT.getFamily()));
      dm.addValue("type",getValue(procuredLicenseDataVUT.getType()));
      dm.addValue("model",getValue(procuredLicenseDataVUT.getModel()));
      // The value is converted with String.valueOf directly instead of going through getValue like
      // the other columns.
      dm.addValue("licenseValue",  String.valueOf(procuredLicenseDataVUT.getValue()));
      // The date is formatted according to the page locale.
      dm.addValue("dateLinkedToLicense",getDateValue(procuredLicenseDataVUT.getDate(),locale));
    }
        
    tracer.exit("loadImpl");
  }

  public Object clone() {
    // Returns a fresh loader; no state is copied.
    return new ProcuredLicenseVUTLoader();
  }

}
