package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
 * Page loader that fills the model with the nodes data.
 */
public class NodesLoader extends AbstractPageLoader {

  static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";
  
  /**
   * Loads the nodes in the given row range of the result into the model.
   */
  protected void loadImpl(DataModel model, Result result, int fromRow, int toRow, Locale locale) { 
    tracer.entry("loadImpl");
    
    // Both row bounds are inclusive; each row yields either one entry or one failed entry.
    for(int rowIndex = fromRow; rowIndex <= toRow; rowIndex++) {
      NodeData dn = (NodeData) result.getChildAt(rowIndex).getEntityData();
        
      // load custom data
      try {
        dn.load();
      } catch (SlmException se) {
        model.newFailedEntry();
        tracer.debug("Fail to load the Entity Data");
        continue;
      }
          
      model.newEntry();
      model.addValue(
        "tag",
        getValue(dn.isNodeTagUnassigned() ? DisplayNamesBundle.getStringFromBundle(locale, "unassigned") : dn.getTag()));
      // The int and Float overloads below turn zero or negative counts and capacities into "-".
      // For example, a capacity of 0.0 shows "-" and 2.5 shows "2.5".
      model.addValue("nodeName", getValue(dn.getName()));
      model.addValue("nodeCapacity", getValue(dn.getTotalCapacity()));
      model.addValue("hwPlatform", getValue(dn.getHwPlatform()));
      model.addValue("nodeLocation", getValue(dn.getLocation()));
      // A linked agent count of 0 shows "-" rather than "0".
      model.addValue("nodeAgents", getValue(dn.getLinkedAgent()));
    }
    
    tracer.exit("loadImpl");
  }
  
  /**
   * Gets the value of the given parameter as String.
   * If the value is zero or less, get "-".
   * 
   * @param value int
   * @return String
   */
  private String getValue(int value) {
    return value > 0 ? String.valueOf(value) : "-";
  }

  /**
   * Gets the value of the given parameter as String.
   * If the value is null, zero or less, get "-".
   * 
   * @param value Float
   * @return String
   */
  private String getValue(Float value) {
    if (value == null) {
      return "-";
    } else {
      // A capacity of zero or less is treated as not known, so it shows the same as null.
      return value.floatValue() > 0 ? String.valueOf(value.floatValue()) : "-";
    }
  }
  

  /** 
   * @see com.ibm.it.rome.slm.admin.model.PageLoader#clone()
   */
  public Object clone() {
    return new NodesLoader();
  }

}
