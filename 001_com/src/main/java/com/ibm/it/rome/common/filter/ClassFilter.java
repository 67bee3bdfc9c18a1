package com.ibm.it.rome.common.filter;

import java.util.Properties;

/**
 * Class filter object<br>
 */
public class ClassFilter extends NegativeFilter {

  private String onString;

  private Properties propertyList;

  public ClassFilter(Properties p, String s) {
    propertyList = p;
    // Trimmed once here, and each property value is trimmed before comparing, so surrounding
    // whitespace on either side never affects the match.
    onString = s.trim();
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.Object)
   */
  public boolean passFilter(Object o) {
    Class objClass = o.getClass();
    // Walk up the class hierarchy of o until a class listed in the
    // passed properties list is found
    Class subClass = objClass;
    // The nearest listed class wins: a subclass entry hides its superclass's. An object with no
    // listed class in its hierarchy is refused.
    while (subClass != null) {
      String fs = propertyList.getProperty(subClass.getName());
      if (fs != null)
        return fs.trim().equals(onString);
      subClass = subClass.getSuperclass();
    }
    return false;
  }

}
