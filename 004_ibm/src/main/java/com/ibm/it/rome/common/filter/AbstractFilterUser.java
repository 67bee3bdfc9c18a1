/*
 * Abstract base for FilterUser implementations that supplies none of the interface methods.
 */
package com.ibm.it.rome.common.filter;

public abstract class AbstractFilterUser implements FilterUser {
   public AbstractFilterUser() {
   }
}
