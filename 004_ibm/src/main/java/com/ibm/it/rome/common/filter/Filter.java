/*
 * Predicate contract deciding whether an object, an int or a string passes.
 */
package com.ibm.it.rome.common.filter;

public interface Filter {
   boolean passFilter(Object object);

   boolean passFilter(int value);

   boolean passFilter(String text);
}
