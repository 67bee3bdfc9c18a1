package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The QueryparameterMap is a generic map which associates the QueryParameterType
 * with its value. The value objects are limited to the one supported from the
 * business logic layer, that each values is linked with its key, and that all
 * arrays of Long or Date have a proper size.
 */
public class QueryParameterMap extends HashMap {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryParameterMap.class);

    public QueryParameterMap() {
     //The key must be an integer key, the value must be null or of the
     //class type associated with the key
        super(7);
    }

    /**
     * Override object method put in order to
     * restrict the usage of keys and class of the value
     * @return Object
     * @exception IllegalArgumentException if the key type or the value class cannot be handled
     * into the QueryParameterMap
     */
    public Object put(Object key, Object value){
        if (!(key instanceof Integer)) {
            throw new IllegalArgumentException("Illegal argument: "+key+"," +value);
          }
      // The value class must equal the registered class exactly; a subclass instance is refused,
      // while null is always accepted.
      Class cls = QueryParameterType.getClassType((Integer) key);
      if(value!=null  && !cls.equals(value.getClass()))
            throw new IllegalArgumentException("Illegal argument: "+key+"," +value);

        return super.put(key, value);
    }


    public String toString(){
      int lastIndex = size()-1;
      int index = 0;
      StringBuffer buffer = new StringBuffer();
      buffer.append("{");

      for(Iterator it = entrySet().iterator(); it.hasNext();){
        Map.Entry entry = (Map.Entry) it.next();
        Integer typeObj = (Integer) entry.getKey();
        Object value = entry.getValue();

        Object outputObject = value;

        if(value!=null && value.getClass().isArray())
          outputObject = Arrays.asList((Object[])value);
        if(value!=null && value instanceof Date)
          outputObject = SqlUtility.formatDate((Date)value);

        buffer.append(QueryParameterType.getDescriptionName(typeObj)).append("(").append(typeObj).append(")=").append(outputObject);

        // The separator goes between entries only, so nothing follows the last one.
        if(index<lastIndex)
          buffer.append(", ");
          index++;
      }

      buffer.append("}");
      return buffer.toString();
    }


    public boolean validateArraysLength(int maxLength){
      for(Iterator it = entrySet().iterator(); it.hasNext();){
        Map.Entry entry = (Map.Entry) it.next();
        Integer typeObj = (Integer) entry.getKey();
        Object value = entry.getValue();

        // Only array values are limited; nulls and single values are skipped.
        if(value==null || !value.getClass().isArray())
          continue;

        Object[] array = (Object[]) value;
        // An array of exactly maxLength passes; one more fails.
        if(array.length>maxLength){
          trace.trace("Parameter "+ QueryParameterType.getDescriptionName(typeObj)+
                      "("+typeObj+") exceeed array limit: "+array.length+" instead of "+maxLength);
          return false;
        }
      }
      return true;
    }
}
