/*
 * Maps the ten batch report type codes to their display names in a given locale. Each constant
 * holds the code string used as a map key, and initEnumeration pairs each code with a label
 * fetched from DisplayNamesBundle under a separate camel-case key.
 */
package com.ibm.it.rome.common.model;

import com.ibm.it.rome.slm.language.DisplayNamesBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class BatchReportTypeEnumeration extends LocalizedEnumeration {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
    
    public static final String INSTALLS_BY_AGENT = "installs_by_agent";
    /**
     * Each _full code is paired below with a Detailed or Full bundle key, for example
     * installs_by_agent_full with installsByAgentDetailed.
     */
    public static final String INSTALLS_BY_AGENT_FULL = "installs_by_agent_full";
    /**
     * The stored code is installs_by_product even though the constant names a component; any
     * lookup or comparison uses this value, so both component constants match product codes.
     */
    public static final String INSTALLS_BY_COMPONENT = "installs_by_product";
    public static final String INSTALLS_BY_COMPONENT_FULL = "installs_by_product_full";
    public static final String LICENSE_COMPLIANCE = "license_compliance";
    public static final String LICENSE_USE_TREND = "license_use_trend";
    public static final String PRODUCT_USE_TREND = "product_use_trend";
    public static final String UNLICENSED_SESSIONS = "unlicensed_sessions";
    public static final String UNLICENSED_SESSIONS_FULL = "unlicensed_sessions_full";
    public static final String USE_LEVEL = "use_level";
    

    public BatchReportTypeEnumeration(Locale l) {
        super(l);
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.common.model.LocalizedEnumeration#initEnumeration(java.util.Locale)
     */
    protected Map initEnumeration(Locale locale) {
        // One entry per constant, keyed by code rather than by bundle key, so callers look up a
        // label by report code; for example USE_LEVEL, holding use_level, maps to the text the
        // bundle holds under useLevel for the locale.
        Map reportTypes = new HashMap();
        reportTypes.put(INSTALLS_BY_AGENT, DisplayNamesBundle.getStringFromBundle(locale, "installsByAgentSummary"));
        reportTypes.put(INSTALLS_BY_AGENT_FULL, DisplayNamesBundle.getStringFromBundle(locale, "installsByAgentDetailed"));
        reportTypes.put(INSTALLS_BY_COMPONENT, DisplayNamesBundle.getStringFromBundle(locale, "installsByComponentSummary"));
        reportTypes.put(INSTALLS_BY_COMPONENT_FULL, DisplayNamesBundle.getStringFromBundle(locale, "installsByComponentDetailed"));
        reportTypes.put(LICENSE_COMPLIANCE, DisplayNamesBundle.getStringFromBundle(locale, "licenseCompliance"));
        reportTypes.put(LICENSE_USE_TREND, DisplayNamesBundle.getStringFromBundle(locale, "licenseUseTrend"));
        reportTypes.put(PRODUCT_USE_TREND, DisplayNamesBundle.getStringFromBundle(locale, "productUseTrend"));
        reportTypes.put(UNLICENSED_SESSIONS, DisplayNamesBundle.getStringFromBundle(locale, "unlicensedSessions"));
        reportTypes.put(UNLICENSED_SESSIONS_FULL, DisplayNamesBundle.getStringFromBundle(locale, "unlicensedSessionsFull"));
        reportTypes.put(USE_LEVEL, DisplayNamesBundle.getStringFromBundle(locale, "useLevel"));
        return reportTypes;
    }
}
