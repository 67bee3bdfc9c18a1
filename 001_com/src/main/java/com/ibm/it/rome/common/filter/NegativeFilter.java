package com.ibm.it.rome.common.filter;

/**
 * Base filter for a filter that refuses everything by default.
 * <br>Implement this filter when your filter allows only a certain objects. 
 */
public abstract class NegativeFilter implements Filter {

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.Object)
   */
  public boolean passFilter(Object o) {
    // Refusal is the default; subclasses override only the overloads they accept on.
    return false;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.String)
   */
  public boolean passFilter(String s) {
    return false;
  }

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(int)
   */
  public boolean passFilter(int i) {
    return false;
  }

}
