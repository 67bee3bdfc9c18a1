/*
 * Maps each numeric license type code to a display name in the language of a given locale, by
 * overriding the lookup-table hook of LocalizedEnumeration. The codes fall into two ranges: usage
 * types are below 100 and install types are above 100.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LicenseTypeEnumeration
    extends LocalizedEnumeration {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2005. All rights reserved.";

    //Usage types
    public static final Integer LICENSE_TYPE_USAGE_CONCURRENT_SESSION = new Integer(1);
    /**
     * Usage codes are not contiguous: the processor variants take 3 and 4, while the capacity
     * variants take 13 and 14.
     */
    public static final Integer LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK = new Integer(2);
    public static final Integer LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY = new Integer(13);
    public static final Integer LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY = new Integer(14);
    public static final Integer LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY_PROC = new Integer(3);
    public static final Integer LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY_PROC = new Integer(4);
    
    //Install types
    public static final Integer LICENSE_TYPE_INSTALL_INSTANCE = new Integer(101);
    /**
     * Install capacity codes are not the usage codes plus 100: usage 13 pairs with install 112,
     * and usage 14 with 113.
     */
    public static final Integer LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY = new Integer(112);
    public static final Integer LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY = new Integer(113);
    public static final Integer LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY_PROC = new Integer(102);
    public static final Integer LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY_PROC = new Integer(103);
    


    /**
     * Only passes the locale to the superclass; the name table itself is built in initEnumeration.
     */
    public LicenseTypeEnumeration(Locale locale) {
        super(locale);
    }

    /**
     * @see com.ibm.it.rome.common.model.LocalizedEnumeration#initEnumeration(java.util.Locale)
     */
    protected Map initEnumeration(Locale locale) {
        // A HashMap keeps no order, so iterating the result does not follow the code values.
        // Lookups compare Integer values, so any Integer equal to a constant finds its entry, not
        // just that same instance.
        Map map = new HashMap();
        
        // Each of the eleven constants is put once, so the map holds eleven entries. Every name is
        // read from DisplayNamesBundle for the given locale when the map is built.
        map.put(LICENSE_TYPE_USAGE_CONCURRENT_SESSION, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUsageConcurrentSession"));
        map.put(LICENSE_TYPE_USAGE_CONCURRENT_NODELOCK, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUsageConcurrentNodelock"));
        map.put(LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeIplaSubCapacity"));
        map.put(LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUsageIplaFullCapacity"));
        map.put(LICENSE_TYPE_INSTALL_INSTANCE, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstallInstance"));
        map.put(LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstallIplaSubCapacity"));
        map.put(LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstallIplaFullCapacity"));
        map.put(LICENSE_TYPE_USAGE_IPLA_SUB_CAPACITY_PROC, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeIplaSubCapacityProc"));
        map.put(LICENSE_TYPE_USAGE_IPLA_FULL_CAPACITY_PROC, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeUsageIplaFullCapacityProc"));
        map.put(LICENSE_TYPE_INSTALL_IPLA_SUB_CAPACITY_PROC, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstallIplaSubCapacityProc"));
        map.put(LICENSE_TYPE_INSTALL_IPLA_FULL_CAPACITY_PROC, DisplayNamesBundle.getStringFromBundle(locale, "licenseTypeInstallIplaFullCapacityProc"));
        
        return map;
    }

}
