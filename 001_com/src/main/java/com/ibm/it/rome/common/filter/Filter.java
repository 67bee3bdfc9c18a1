/*
 * Declares one acceptance test, overloaded for objects, strings and ints.
 */
package com.ibm.it.rome.common.filter;

/**
 * Filter object
 */
public interface Filter {

  public boolean passFilter(Object o);

  public boolean passFilter(String s);

  public boolean passFilter(int i);

}
