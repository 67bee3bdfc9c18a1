package com.ibm.it.rome.common.filter;

/**
 * Interfaccia per una classe debba usare filtri
 */
public interface FilterUser {

  /**
   * setFilter and setFilterList replace the filters in use, while addFilter and addFilterList
   * extend them.
   */
  public void setFilter(Filter f);

  public void setFilterList(Filter[] fl);

  public void addFilter(Filter f);

  public void addFilterList(Filter[] fl);

  public void removeFilter(String s);

  public void removeFilter(Class c);
  
}
