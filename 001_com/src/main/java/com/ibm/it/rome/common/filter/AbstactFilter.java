package com.ibm.it.rome.common.filter;

/**
 * Interface for filters with known type
 */
public abstract class AbstactFilter implements Filter {

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.Object)
   */
  public abstract boolean passFilter(Object o);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(java.lang.String)
   */
  public abstract boolean passFilter(String s);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.Filter#passFilter(int)
   */
  public abstract boolean passFilter(int i);

}
