/*
 * Turns a report family name and its query parameters into a batch report type string.
 * getReportType dispatches on the exact family text; installs_snapshot depends on two Boolean
 * parameters and unlicensed_use on one, while the other families map to one fixed type each. An
 * unknown family is logged and rejected with IllegalArgumentException.
 */
package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;

public class BatchReportTypeProvider 
{
    public static final String COPYRIGHT                             = "(C) Copyright Example Vendor 2005. All rights reserved.";
    
    public static final String INSTALLS_SNAPSHOT_BY_PRODUCT_TYPE     = "installs_by_product";
    public static final String INSTALLS_SNAPSHOT_BY_AGENT_TYPE       = "installs_by_agent";
    
    /**
     * Built by suffix, e.g. installs_by_product_full and installs_by_agent_full.
     */
    public static final String INSTALLS_SNAPSHOT_BY_PRODUCT_FULL_TYPE       = INSTALLS_SNAPSHOT_BY_PRODUCT_TYPE+"_full";
    public static final String INSTALLS_SNAPSHOT_BY_AGENT_FULL_TYPE         = INSTALLS_SNAPSHOT_BY_AGENT_TYPE+"_full";
    
    public static final String LICENSE_COMPLIANCE_TYPE                  = "license_compliance";
    public static final String USE_LEVEL_TYPE                           = "use_level";
    public static final String LICENSE_USE_TREND_TYPE                   = "license_use_trend";
    public static final String PRODUCT_USE_TREND_TYPE                   = "product_use_trend";
    public static final String UNLICENSED_SESSIONS_TYPE                 = "unlicensed_sessions";
    
    /**
     * Gives unlicensed_sessions_full.
     */
    public static final String UNLICENSED_SESSIONS_FULL_TYPE            = UNLICENSED_SESSIONS_TYPE+"_full";
    
    public static final String IPLA_LICENSES_TYPE                       = "ipla_licenses";

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(BatchReportTypeProvider.class);
    
    /**
     * family must be non-null, since equals is called on it. Family and type names do not always
     * match: unlicensed_use yields unlicensed_sessions types and installs_snapshot yields
     * installs_by_* types.
     */
    public static final String getReportType(String family, QueryParameterMap params) 
    throws IllegalArgumentException
    {        
        if (family.equals("installs_snapshot"))
            return getInstallsSnapshotReportType(params);
        else if (family.equals("license_compliance"))
            return getLicenseComplianceReportType(params);
        else if (family.equals("use_level"))
            return getUseLevelReportType(params);
        else if (family.equals("license_use_trend"))
            return getLicenseUseTrendReportType(params);
        else if (family.equals("product_use_trend"))
            return getProductUseTrendReportType(params);
        else if (family.equals("unlicensed_use"))
            return getUnlicensedSessionsReportType(params);
        else if (family.equals("ipla_licenses"))
            return getIPLAReportType(params);
        else{
            tracer.log("An attempt to enqueue the request for an illegal batch report family was made.");
            throw new IllegalArgumentException("Family "+family+" of batch reports is not legal.");
        }
    }
    
    /**
     * Both flags must be present in params as Boolean, otherwise a NullPointerException or
     * ClassCastException follows. INVENTORY_BY_COMPONENT true gives the by-product types and false
     * the by-agent types, and INVENTORY_FULL adds _full: e.g. false and true give
     * installs_by_agent_full.
     */
    private static final String getInstallsSnapshotReportType(QueryParameterMap params)
    {
        boolean byComponent = ((Boolean)params.get(QueryParameterType.INVENTORY_BY_COMPONENT)).booleanValue();
        boolean full = ((Boolean)params.get(QueryParameterType.INVENTORY_FULL)).booleanValue();
        
        if (byComponent && full)
            return INSTALLS_SNAPSHOT_BY_PRODUCT_FULL_TYPE;
        else if (!byComponent && full)
            return INSTALLS_SNAPSHOT_BY_AGENT_FULL_TYPE;
        else if (byComponent && !full)
            return INSTALLS_SNAPSHOT_BY_PRODUCT_TYPE; 
        else if (!byComponent && !full)
            return INSTALLS_SNAPSHOT_BY_AGENT_TYPE;
        else //should never occur!
            return INSTALLS_SNAPSHOT_BY_PRODUCT_TYPE;
    }
    
    /**
     * This and the three methods after it ignore params and return one fixed type.
     */
    private static final String getLicenseComplianceReportType(QueryParameterMap params)
    {
        return LICENSE_COMPLIANCE_TYPE;
    }
    
    private static final String getUseLevelReportType(QueryParameterMap params)
    {
        return USE_LEVEL_TYPE;
    }
    
    private static final String getLicenseUseTrendReportType(QueryParameterMap params)
    {
        return LICENSE_USE_TREND_TYPE;
    }
    
    private static final String getProductUseTrendReportType(QueryParameterMap params)
    {
        return PRODUCT_USE_TREND_TYPE;
    }
    
    /**
     * Only INVENTORY_FULL matters here and it must be a Boolean in params; true gives
     * unlicensed_sessions_full, false unlicensed_sessions.
     */
    private static final String getUnlicensedSessionsReportType(QueryParameterMap params)
    {
        boolean full = ((Boolean)params.get(QueryParameterType.INVENTORY_FULL)).booleanValue();
        
        if (full)
            return UNLICENSED_SESSIONS_FULL_TYPE;
        else
            return UNLICENSED_SESSIONS_TYPE;
    }
    
    /**
     * Ignores params; the family name and the type string are the same.
     */
    private static final String getIPLAReportType(QueryParameterMap params)
    {
        return IPLA_LICENSES_TYPE;
    }
    
}
