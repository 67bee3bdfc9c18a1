package com.ibm.it.rome.slm.admin.report;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Maps that will contains data to be placed in the header of the XML exported document.
 * 
 * Only a group of keys can be used.
 */
public class XmlExportMap extends HashMap {

    /**
     * The export tool version.
     */
    public static final Integer IBM_EXPORT_TOOL_VERSION_KEY = new Integer(0);
  
    /**
     * The catalog version.
     */
    public static final Integer IBM_EXPORT_CATALOG_VERSION_KEY = new Integer(1);
  
    /**
     * The starting date of the report period.
     */
    public static final Integer IBM_EXPORT_REPORT_START_DATE_KEY = new Integer(2);
  
    /**
     * The ending date of the report period.
     */
    public static final Integer IBM_EXPORT_REPORT_END_DATE_KEY = new Integer(3);
  
    /**
     * The date and time of when the reporting tool was run to generate this file.
     */
    public static final Integer IBM_EXPORT_REPORT_GENERATION_TIME_KEY = new Integer(4);
  
    /**
     * The administration server ID
     */
    public static final Integer IBM_EXPORT_ADMIN_SERVER_ID_KEY = new Integer(5);
  
    /**
     * The user who starts the tool.
     */
    public static final Integer IBM_EXPORT_USER_NAME_KEY = new Integer(6);
  
    /**
     * The customer's business name
     */
    public static final Integer IBM_EXPORT_CUSTOMER_NAME_KEY = new Integer(7);
    
    /**
     * A List of all the key of this map.
     */
    private static final List ALL_KEYS = Arrays.asList(new Integer[] {IBM_EXPORT_TOOL_VERSION_KEY, IBM_EXPORT_CATALOG_VERSION_KEY, IBM_EXPORT_REPORT_START_DATE_KEY, IBM_EXPORT_REPORT_END_DATE_KEY, IBM_EXPORT_REPORT_END_DATE_KEY, IBM_EXPORT_REPORT_GENERATION_TIME_KEY, IBM_EXPORT_ADMIN_SERVER_ID_KEY, IBM_EXPORT_USER_NAME_KEY, IBM_EXPORT_CUSTOMER_NAME_KEY });
    
    /**
     * Puts a parameter in the map.
     * 
     * @param key
     *            the key of the parameter
     * @param value
     *            the value of the object
     * 
     * @throws IllegalArgumentException
     *             if the value is null or if the key has not be defined as a valid key
     * 
     * @see java.util.Map#put(Object, Object)
     */
    public Object put(Object key, Object value) {

        // Membership is checked with equals, so any Integer of value 0 to 7 is accepted, not only
        // these constants; the end-date key appears twice in the list, which does not change the
        // result.
        if (!ALL_KEYS.contains(key)) {

            throw new IllegalArgumentException("Parameter is out of range:" + key); //$NON-NLS-1$
        }

        // Null values are rejected, so get returning null always means the key is absent.
        if (value == null) {

            throw new IllegalArgumentException("Parameter's value is null"); //$NON-NLS-1$
        }

        return super.put(key, value);
    }
}
