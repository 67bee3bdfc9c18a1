/*
 * Maps unique alias strings to OperationContext objects in a TreeMap, so aliases are iterated in
 * ascending string order. put registers an alias only once, getOperationContext resolves an alias
 * to its context, and findOperationContextAliasName does the reverse lookup by scanning.
 * aliasNames and operationContexts walk keys and values in the same sorted order, so their i-th
 * elements belong together.
 */
package com.ibm.it.rome.common.access.entitlement;

import java.io.Serializable;
import java.util.Iterator;
import java.util.SortedMap;
import java.util.TreeMap;

/*******************************************************************************
 * The OperationContextsAliasList class is a table that associates an
 * alias string to each operation context present in a defined operation
 * contexts hierarchy.
 * 
 *@ibm-api 
 */

public class OperationContextsAliasList implements Serializable {
  
  static final String COPYRIGHT   = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; 
 /**SortedMap containing aliases and operation contexts.  */
  private SortedMap table = null;
  /** operation context alias list */
  public static final String OPERATION_CONTEXTS_ALIAS_LIST = "operationContextsAliasList"; 
  /** operation context alias */
  public static final String OPERATION_CONTEXT_ALIAS = "operationContextAlias";  
/***************************************************************************
 * OperationContextsAliasList constructor comment.
 **************************************************************************/
  public OperationContextsAliasList() {
    super();
    // Natural ordering means every alias must be a non-null String; TreeMap throws on a null key.
    this.table = new TreeMap();
  }
/***************************************************************************
 * [OperationContextsAliasList MCO aliasNames()]
 **************************************************************************/
  public Iterator aliasNames() {
    // Ascending order: for example, aliases "b", "a", "c" put in that order come back as a, b, c.
    return this.table.keySet().iterator();
  }
/***************************************************************************
 * [OperationContextsAliasList MCO findOperationContextAlias()]
 **************************************************************************/

  public String findOperationContextAliasName(
      OperationContext operationContext) {

    // Quick rejection before the scan; both steps match contexts by type and value, not by
    // identity.
    if ( !this.table.containsValue(operationContext) ) return null;
    else
      for ( Iterator iterator = this.table.keySet().iterator() ; iterator
          .hasNext() ; ) {

        String string = (String)iterator.next();

        // The first match in sorted order wins: if "x" and "a" both map to equal contexts, "a" is
        // returned.
        if ( operationContext.equals( (OperationContext)this.table.get(string)) ) return string;

      }

    return null;

  }
/***************************************************************************
 * [OperationContextsAliasList MCO getOperationContext()]
 **************************************************************************/
  public OperationContext getOperationContext(String operationContextAlias) {

    // Early null check, because looking up a null key in a TreeMap with natural ordering throws
    // NullPointerException.
    if ( operationContextAlias == null ) return null;

    else return (OperationContext)table.get(operationContextAlias);

  }
/***************************************************************************
 * [OperationContextsAliasList MCO operationContexts()]
 **************************************************************************/
  public Iterator operationContexts() {
    // Iterates the operation contexts in the sorted order of their aliases.
    return this.table.values().iterator();
  }
/***************************************************************************
 * [OperationContextsAliasList MCO put()]
 **************************************************************************/
  public boolean put(String operationContextAlias, OperationContext oper) {

    // An existing alias is never overwritten: a second put of the same alias returns false and
    // leaves the first context in place. A null alias throws here.
    if ( !table.containsKey(operationContextAlias) ) {

      table.put(operationContextAlias, oper);

      return true;

    }

    return false;

  }
  /***************************************************************************
   * [OperationContextsAliasList MCO isEmpty()]
   **************************************************************************/
    public boolean isEmpty() {
      return this.table.isEmpty();
    }
  /***************************************************************************
   * [OperationContextsAliasList MCO size()]
   **************************************************************************/
  public int size() {
    // Counts aliases, so two aliases for equal contexts count twice.
    return this.table.size();
  }
}
