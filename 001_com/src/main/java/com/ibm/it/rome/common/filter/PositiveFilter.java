package com.ibm.it.rome.common.filter;

/**
 * Base filter for a filter that accepts everything by default.
 * <br>Implement this filter when your filter allows the use of everything except 
 * for certain objects. 
 */
public abstract class PositiveFilter implements Filter {

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.Object)
   */
  public boolean passFilter(Object o) {
    // Acceptance is the default; subclasses override only the overloads they refuse on.
    return true;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.String)
   */
  public boolean passFilter(String s) {
    return true;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(int)
   */
  public boolean passFilter(int i) {
    return true;
  }
}
