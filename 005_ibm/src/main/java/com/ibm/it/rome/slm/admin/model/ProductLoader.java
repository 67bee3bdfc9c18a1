/*
 * Fills one page of the data model with product rows. For each index from begin to end inclusive,
 * it loads the ComponentData entity and adds its name, operating system as platform, and vendor. A
 * load that throws SlmException adds a failed entry instead, and this loader writes no entry or
 * exit trace.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class ProductLoader extends AbstractPageLoader {

  public void loadImpl(DataModel model, Result collector, int begin, int end, Locale locale) {
    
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
      model.addValue("productPlatform", getValue(componentData.getOs()));
      model.addValue("productVendor", getValue(componentData.getVendor()));
    }
  }  
    
  public Object clone() {
    return new ProductLoader();
  }
}
