/*
 * Filter that passes every value; subclasses override the overloads that should reject some.
 */
package com.ibm.it.rome.common.filter;

public abstract class PositiveFilter implements Filter {
   public boolean passFilter(Object object) {
      return true;
   }

   public boolean passFilter(int value) {
      return true;
   }

   public boolean passFilter(String text) {
      return true;
   }
}
