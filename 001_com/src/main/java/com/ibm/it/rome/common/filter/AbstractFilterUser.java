package com.ibm.it.rome.common.filter;

/**
 * Abstract filterUser
 */
public abstract class AbstractFilterUser implements FilterUser {

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#addFilter(com.ibm.it.rome.common.filter.Filter)
   */
  public abstract void addFilter(Filter f);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#addFilterList(com.ibm.it.rome.common.filter.Filter[])
   */
  public abstract void addFilterList(Filter[] fl);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#setFilter(com.ibm.it.rome.common.filter.Filter)
   */
  public abstract void setFilter(Filter f);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#setFilterList(com.ibm.it.rome.common.filter.Filter[])
   */
  public abstract void setFilterList(Filter[] fl);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#removeFilter(java.lang.Class)
   */
  public abstract void removeFilter(Class c);

  /* (non-Javadoc)
   * @see com.ibm.it.rome.common.filter.FilterUser#removeFilter(java.lang.String)
   */
  public abstract void removeFilter(String s);

}
