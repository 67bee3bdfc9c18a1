/*
 * A HashMap of query parameters keyed by Integer codes, whose put accepts a value only if it is
 * null or of exactly the class QueryParameterType registers for that code. toString lists entries
 * by description name, expanding arrays and formatting dates for trace output.
 * validateArraysLength rejects a map holding any array longer than a limit.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Parameter set for query.
 */
public class QueryParameterMap extends HashMap
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    static Class queryParameterMapClass;
    /**
     * The class is looked up by name on first use and cached in queryParameterMapClass.
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(queryParameterMapClass == null ? (queryParameterMapClass = classForName("com.ibm.it.rome.slm.report.QueryParameterMap")) : queryParameterMapClass);

    /**
     * map constructor
     */
    public QueryParameterMap()
    {
        // Initial capacity of 7 entries.
        super(7);
    }

    public Object put(Object key, Object value)
    {
        if (key instanceof Integer)
        {
            final Class type = QueryParameterType.getClassType((Integer) key);
    		// Exact class match: a subclass instance is rejected, e.g. a java.sql.Timestamp for a
    		// code whose registered type is java.util.Date.
    		if (value == null || type.equals(value.getClass()))
                return super.put(key, value);
        }    		
		// Both non-Integer keys and type mismatches end here.
		throw new IllegalArgumentException("Illegal argument: " + key+ ","+ value);
    }


    /**
     * Prints Map item by item for trace
     */
    public String toString()
    {
        // Index of the last entry; a separator is added while count is below it, so 3 entries get
        // 2 separators.
        final int size = size() - 1;
        int count = 0;
        final StringBuffer buffer = new StringBuffer();
        buffer.append("{");
        final Iterator iterator = entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Integer parameter = (Integer) entry.getKey();
            final Object value = entry.getValue();
            Object traceValue = value;
            // Arrays are shown element by element instead of by identity.
            if (value != null && value.getClass().isArray())
                traceValue = Arrays.asList((Object[]) value);
            if (value != null && value instanceof Date)
                traceValue = SqlUtility.formatDate((Date)value);
            // appends parameter
            buffer.append(QueryParameterType.getDescriptionName(parameter)).append("(").append(parameter).append(")=").append(traceValue);
            // if it is not the last item appends ","
            if (count < size)
                buffer.append(", ");
            count++;
        }
        buffer.append("}");
        return buffer.toString();
    }

    /**
     * Validates arrays length for parameters
     */
    public boolean validateArraysLength(final int validLength)
    {
        final Iterator iterator = entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final Integer parameter = (Integer) entry.getKey();
            final Object value = entry.getValue();
            // Only array values are checked; e.g. with validLength 100 a 101-element Long[]
            // returns false at once, and HashMap order decides which offender is traced first.
            if (value != null && value.getClass().isArray())
            {
                final Object[] array = (Object[]) value;
                if (array.length > validLength)
                {
                    trace.trace("Parameter " + QueryParameterType.getDescriptionName(parameter) + "(" + parameter + ") exceeed array limit: " + array.length + " instead of " + validLength);
                    return false;
                }
            }
        }
        // An empty map also passes.
        return true;
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            // Turning the checked exception into an error makes the static initializer fail with
            // NoClassDefFoundError when the class cannot be loaded.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
