package com.ibm.it.rome.slm.report.export;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * This hashMap is to be used with XmlExport objects. Only the predefined
 * export keys may be put into it, and getting a key whose value has not been
 * put fails.
 */
public class XmlExportMap extends HashMap
{
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /** tool version */
    public static final Integer TOOL_VERSION_KEY = new Integer(0);

    /** catalog version */
    public static final Integer CATALOG_VERSION_KEY = new Integer(1);

    /** report type */
    public static final Integer REPORT_TYPE_KEY = new Integer(2);

    /** report request time */
    public static final Integer REPORT_REQUEST_TIME_KEY = new Integer(3);

    /** report generation time */
    public static final Integer REPORT_GENERATION_TIME_KEY = new Integer(4);

    /** customer name */
    public static final Integer CUSTOMER_NAME_KEY = new Integer(5);

    /** user name */
    public static final Integer USER_NAME_KEY = new Integer(6);

    /** component tree level */
    public static final Integer COMPONENT_TREE_LEVEL_KEY = new Integer(7);

    /** report time */
    public static final Integer REPORT_TIME_KEY = new Integer(8);

    /** report period start date */
    public static final Integer REPORT_START_DATE_KEY = new Integer(9);

    /** report period end date */
    public static final Integer REPORT_END_DATE_KEY = new Integer(10);

    /** administrative server id */
    public static final Integer ADMIN_SERVER_ID_KEY = new Integer(11);

    /** confidence level */
    public static final Integer CONFIDENCE_LEVEL_KEY = new Integer(12);

    /** indicates if the report requested by the user is partial */
    public static final Integer PARTIAL_REPORT_KEY = new Integer(13);

    /**
     * Keys are matched with equals, so any Integer from 0 to 13 is accepted, not only these
     * constant instances.
     */
    private static final List ALL_KEYS = Arrays.asList(
        new Integer[]{TOOL_VERSION_KEY, CATALOG_VERSION_KEY, REPORT_TYPE_KEY, REPORT_REQUEST_TIME_KEY,
                      REPORT_GENERATION_TIME_KEY, CUSTOMER_NAME_KEY, USER_NAME_KEY, COMPONENT_TREE_LEVEL_KEY,
                      REPORT_TIME_KEY, REPORT_START_DATE_KEY, REPORT_END_DATE_KEY, ADMIN_SERVER_ID_KEY,
                      CONFIDENCE_LEVEL_KEY, PARTIAL_REPORT_KEY});

    /**
     * @param key  valid keys are the *_KEY constants of this class.
     *
     * @throws java.lang.IllegalArgumentException  if key is not recognized as an export map key.
     */
    public Object put(Object key, Object value) throws IllegalArgumentException
    {
        // Any other key, including null, is rejected before anything is stored, so the map only
        // ever holds the fourteen export keys.
        if (ALL_KEYS.contains(key))
        {
            return super.put(key, value);
        }
        else
        {
            throw new IllegalArgumentException("Parameter " + key + " is out of range.");
        }
    }

    /**
     * @param key      valid keys are the *_KEY constants of this class.
     *
     * @return object value from XmlExportMap.
     *
     * @throws java.lang.IllegalStateException  if the value has not been previously put into XmlExportMap by key.
     */
    public Object get(Object key) throws IllegalStateException
    {
        Object toReturn = null;

        // A key that was put with a null value reads the same as one never put, so both end in the
        // exception below.
        toReturn = super.get(key);

        if (toReturn == null)
        {
            // Callers must put every key they later read; a missing value fails here at once
            // instead of giving null to the export.
            throw new IllegalStateException("Parameter " + key + " has not been put into export map.");
        }

        return toReturn;
    }
}
