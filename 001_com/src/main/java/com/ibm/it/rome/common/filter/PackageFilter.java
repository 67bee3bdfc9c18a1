package com.ibm.it.rome.common.filter;

import java.util.Properties;

/**
 * Package filter object
 */
public class PackageFilter extends NegativeFilter {

  private String onString;

  private Properties propertyList;

  public PackageFilter(Properties p, String s) {
    propertyList = p;
    onString = s.trim();

  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.AbstactFilter#passFilter(java.lang.Object)
   */
  public boolean passFilter(Object o) {
    // Check the package to trace
    String fs = propertyList.getProperty(o.getClass().getPackage().getName());
    // If is not found into the file then return always false
    if (fs != null)
      return fs.trim().equals(onString);
    // A package absent from the properties is always refused.
    return false;
  }

}
