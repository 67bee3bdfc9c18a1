/*
 * Filter that rejects every value; subclasses override the overloads they want to pass.
 */
package com.ibm.it.rome.common.filter;

public abstract class NegativeFilter implements Filter {
   public boolean passFilter(Object object) {
      return false;
   }

   public boolean passFilter(int value) {
      return false;
   }

   public boolean passFilter(String text) {
      return false;
   }
}
