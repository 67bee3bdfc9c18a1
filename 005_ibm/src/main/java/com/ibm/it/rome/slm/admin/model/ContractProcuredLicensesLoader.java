/*
 * Fills a page of a table model with one row per procured license taken from a report result. For
 * each index in the requested range it loads the ProcuredLicenseData bean, then writes reference,
 * name, owner, quantity, and localized license and unit type names under fixed column keys. A bean
 * that fails to load adds a failed entry instead, so each index still yields exactly one entry.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.model.LicenseTypeEnumeration;
import com.ibm.it.rome.common.model.LocalizedEnumeration;
import com.ibm.it.rome.common.model.UnitTypeEnumeration;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ContractProcuredLicensesLoader extends AbstractPageLoader {
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2002. All rights reserved.";

  public void loadImpl(DataModel myTable, Result data, int firstRow, int lastRow, Locale locale) {
    tracer.entry("loadImpl");
    String value; // (the built AbstractPageLoader.getValue gives the display String)
    ProcuredLicenseData entityData;
    // Both enumerations are built once per call with the caller's locale and reused for every row.
    LocalizedEnumeration licenseTypeEnumeration = new LicenseTypeEnumeration(locale);
    LocalizedEnumeration unitTypeEnumeration = new UnitTypeEnumeration(locale);

    // The bounds are inclusive: firstRow 0 and lastRow 9 process ten rows.
    for (int i = firstRow; i <= lastRow; ++i) {
      entityData = (ProcuredLicenseData)data.getChildAt(i).getEntityData();

      // Load the result bean
      try {
        entityData.load();
      }
      catch (SlmException e) {
        // A failed load still adds one entry, then skips all value columns for that row.
        myTable.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }

      myTable.newEntry();
      // License
      value = getValue(entityData.getRefCode());
      myTable.addValue("licenseReference", value);
      value = getValue(entityData.getSoftwareName());
      myTable.addValue("licenseName", value);
      value = getValue(entityData.getOwner());
      myTable.addValue("licenseOwner", value);
      value = getValue(new Integer(entityData.getQuantityToShow()));
      myTable.addValue("totalQuantity", value);
        
        
    	// The int license type is boxed to an Integer key for the localized name lookup.
    	myTable.addValue("licenseType", licenseTypeEnumeration.getName( new Integer(entityData.getLicenseType())));

    	
    	myTable.addValue("unitType", unitTypeEnumeration.getName( new Integer(entityData.getCapacityType()) ) );

      
    }
    tracer.exit("loadImpl");
  }
  
  public Object clone(){
    // Returns a new loader rather than a copy, so no field of this instance is carried over.
    return new ContractProcuredLicensesLoader();
  }

}
