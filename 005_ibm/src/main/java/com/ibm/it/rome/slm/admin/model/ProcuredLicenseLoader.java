/*
 * Fills one page of the data model with procured-license rows from a report result. For each index
 * from begin to end inclusive, it loads the ProcuredLicenseData entity; a load failure records a
 * failed entry and moves on. Otherwise a new entry gets the reference code, software name, owner,
 * contract reference and shown quantity, plus localized labels for license type and unit type.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProcuredLicenseLoader extends AbstractPageLoader {
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";
  
public ProcuredLicenseLoader(){
	// Hands ProcuredLicenseData.class to the base loader; clone builds its copy through this
	// constructor, so the copy gets the same argument.
	super(new Class[] {ProcuredLicenseData.class});
}
  
  public void loadImpl(DataModel model, Result collector, int begin, int end, Locale locale) {
    tracer.entry( "loadImpl" );
        
    // Both label lookups are built once per call for the requested locale and reused for every
    // row. getName maps an integer type code to its localized label.
    LocalizedEnumeration licenseTypeLabels = new LicenseTypeEnumeration( locale );
    LocalizedEnumeration capacityTypeLabels = new UnitTypeEnumeration( locale );

    for (int i = begin; i <= end; ++i) {
      ProcuredLicenseData licenseData = (ProcuredLicenseData) collector.getChildAt(i).getEntityData();
      // --- Loading data
      try {
        licenseData.load();
      } catch (SlmException cmn) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
        }
      model.newEntry();
      // --- Displaying data
      model.addValue("licenseReference", getValue(licenseData.getRefCode()));
      model.addValue("licenseName", getValue(licenseData.getSoftwareName()));
      model.addValue("licenseOwner",getValue(licenseData.getOwner()));
      model.addValue("licenseContractNumber",getValue(licenseData.getContractRef()));
      model.addValue("totalQuantity",getValue(new Integer(licenseData.getQuantityToShow())));
      // Labels are added directly without getValue, unlike the other columns.
      model.addValue("licenseType", licenseTypeLabels.getName(new Integer(licenseData.getLicenseType())));
      model.addValue("unitType", capacityTypeLabels.getName(new Integer(licenseData.getCapacityType())));
    }
    tracer.exit( "loadImpl");
  } 
  
  public Object clone(){
    return new ProcuredLicenseLoader();
  }
}
