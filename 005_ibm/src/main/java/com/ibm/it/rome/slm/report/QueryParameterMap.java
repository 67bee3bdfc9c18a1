package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Map that contains all applicable parameter for a query.
 * The type of this parameter can be find into the QueryParameterType.
 */
public class QueryParameterMap extends HashMap {
   /** Copyright */
   private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";  
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryParameterMap.class);

   /**
    * constructor
    */
   public QueryParameterMap() {
       // The initial capacity is small because a query carries only a handful of parameters.
       super(7);
   }
   
   /** 
    * Sanity checks before put into Map
    */
    public Object put(Object key, Object value) {
       //control type
       if (key instanceof Integer) {
            // Keys must be Integer parameter types; each type fixes the exact value class, and
            // subclasses of it are rejected.
            Class classType = QueryParameterType.getClassType((Integer) key);
            // Null is always accepted, so a parameter can be present with no value.
            if (value == null || classType.equals(value.getClass())) {
                return super.put(key, value);
            }
        }
        // Non-Integer keys and values of the wrong class both end here, so the map only ever holds
        // typed entries.
        throw new IllegalArgumentException("Illegal argument: " + key + "," + value);
    }

    /**
     * Obtain a formatted description of QueryParameterMap
     * @return String
     */
    public String toString() {
        Set set = this.entrySet();
        int count=0;  //used for conditional printing
        // A separator is written after every entry except the last; with 3 entries, only counts 0
        // and 1 add ", ".
        int threshold = this.size() - 1;
        
        StringBuffer result = new StringBuffer();
        result.append("{");
        for (Iterator iterator = set.iterator(); iterator.hasNext(); count++) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Integer key = (Integer)entry.getKey();
            Object value = entry.getValue();

            //if value is an array, print all elements
            if (value != null && value.getClass().isArray()) {
                // Arrays are shown element by element instead of as an object reference; this cast
                // assumes an array of objects, not primitives.
                value = Arrays.asList((Object[])value);
            }
            
            //if value is a Date, format it
            if (value != null && value instanceof Date) {
                // Dates are formatted the same way as in SQL text so that traces match the queries
                // built from them.
                value = SqlUtility.formatDate((Date)value);
            }
            
            result.append(QueryParameterType.getDescriptionName(key)).append("(").append(key).append(")")
                     .append("=").append(value);

            //conditional printing
            if (count < threshold) {
                result.append(", ");
            }
        }
        result.append("}");
        
        return result.toString();
    }
    
    /**
     * Validate all parameters that are array, because this kind of parameters can exceed
     * the internal capacity of storage for query.
     * This method send a trace if parameter doesn't pass validation.
     * @param maxArrayLength maximum lengths for all array elements in this map
     * @return true if all all array doesn't exceed maxLenght
     */
    public boolean validateArraysLength(int maxArrayLength) {
        Set entrySet = this.entrySet();
        for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Integer qphKey = (Integer)entry.getKey();
            Object qphValue = entry.getValue();
            
            //if parameter is an array, check its length
            if (qphValue != null && qphValue.getClass().isArray()) {
                Object[] array = (Object[])qphValue;
                // A value counts as too long only when strictly greater than the limit, so a
                // length equal to maxArrayLength passes.
                if (array.length > maxArrayLength) {
                    trace.trace("Parameter " + QueryParameterType.getDescriptionName(qphKey) + "(" + qphKey + ") "
                                  + "exceeed array limit: " + array.length + " instead of " + maxArrayLength);
                    // Only the first offending parameter is traced; any others are not reported.
                    return false;  //first array that doesn't pass validation stops the check
                }
            }
        }
           
        return true;
    }
}
