/*
 * Contract for holders of filters, which are set or added singly or as arrays and removed by name
 * or by class.
 */
package com.ibm.it.rome.common.filter;

public interface FilterUser {
   void setFilter(Filter filter);

   void addFilter(Filter filter);

   void removeFilter(String name);

   void removeFilter(Class filterClass);

   void setFilterList(Filter[] filters);

   void addFilterList(Filter[] filters);
}
