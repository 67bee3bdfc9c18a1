/*
 * Fills a page of the data model with one row per node in the given result range, showing its tag
 * (or a localized "unassigned" label), hardware platform and location; a node whose data fails to
 * load becomes a failed entry instead.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

public class NodesByDLicenseLoader extends AbstractPageLoader {

  protected void loadImpl(DataModel model, Result result, int fromRow, int toRow, Locale locale) { 
    
    tracer.entry("loadImpl");
    
    // Both bounds are inclusive, so fromRow 0 and toRow 9 load ten rows.
    for(int rowIndex = fromRow; rowIndex <= toRow; rowIndex++) {
      NodeData dn = (NodeData) result.getChildAt(rowIndex).getEntityData();
        
      // load custom data
      try {
        dn.load();
      } catch (SlmException se) {
        // The failed row is marked and skipped, so no values are added for it.
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
          
      model.newEntry();
      model.addValue(
        "tag",
        getValue(dn.isNodeTagUnassigned() ? DisplayNamesBundle.getStringFromBundle(locale, "unassigned") : dn.getTag()));
      model.addValue("hwPlatform", getValue(dn.getHwPlatform()));
      model.addValue("nodeLocation", getValue(dn.getLocation()));
    }
    tracer.exit("loadImpl");
  }

  public Object clone() {
    // Returns a fresh loader rather than copying this one's state.
    return new NodesByDLicenseLoader();
  }
}
