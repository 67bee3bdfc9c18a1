/*
 * Fills one page of the data model with per-product tracking counts. For each index from begin to
 * end inclusive, it loads the ComponentData entity and adds its name, vendor and platform. It also
 * adds the installation, uninstallation and total install counts as strings, and a load failure
 * adds a failed entry instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProductTrackingLoader extends AbstractPageLoader {
  private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2002. All rights reserved.";

  public void loadImpl(DataModel model, Result collector, int begin, int end, Locale locale) {
  
    tracer.entry( "loadImpl" );
        
    for (int i = begin; i <= end; ++i) {   
      ComponentData componentData = (ComponentData) collector.getChildAt(i).getEntityData();
      
      // --- Loading data
      try {
        componentData.load();
      } catch (SlmException cmn) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
      model.newEntry();
      // --- Displaying data
      model.addValue("productName", getValue(componentData.getName()));
      model.addValue("productVendor", getValue(componentData.getVendor()));
      model.addValue("productPlatform", getValue(componentData.getOs()));
      // toString is called on each count outside the try block, so a null count throws
      // NullPointerException and aborts the whole page rather than failing one entry.
      model.addValue("installations", getValue(componentData.getInstallationsCount().toString()));
      model.addValue("uninstallations", getValue(componentData.getUninstallationsCount().toString()));
      model.addValue("totalInstalls", getValue(componentData.getInstallCount().toString()));
    }
  tracer.exit( "loadImpl");
  }   
}
