/*
 * Abstract base for license compliance reports that can run two queries, one over usage license
 * types and one over install license types, into the same rootResult. preFetchInputParameters
 * reads the inputs, splits the requested license types into a usage list and an install list,
 * prefetches the matching license ids for each kind, and decides which queries are needed.
 * executeQuery then builds the needed statements through the subclass's createTotalQuery and runs
 * them, setting installLicenseTypeProcessing so fetchQueryRecordSet knows which kind it is
 * reading. Finally it sorts the children.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public abstract class QueryLicenseCompliance extends QueryJDBC {
    /**
     * Property indicating the copyright.
     */
    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2005. All rights reserved.";

    /**
     * These two flags are set only in preFetchInputParameters and decide which statements
     * createQueryStatement builds and executeQuery sends.
     */
    private boolean usageQueryNeeded = false;
    private boolean installQueryNeeded = false;
    private String usageQueryStatement = null;
    private String installQueryStatement = null;
    private Long customerId = null;
    private List licenseTypeUsageList = null;
    private List licenseTypeInstallList = null;
    private String componentName = null;
    private String licenseRef = null;
    private Date deliveryStartTime = null;
    private Date deliveryEndTime = null;
    protected Date hwmStartDate = null;
    protected Date reportDate = null;
    private Integer hourRange = null;
    protected Boolean pLicenseReport = null;
    private Short orderType = null;
    private Integer[] licenseTypeList = null;
    /**
     * A null id list means the prefetch hit the size limit; an empty one means no license matched.
     */
    protected Long[] licenseUsageIdList = null;
    protected Long[] licenseInstallIdList = null;
    /**
     * Tells the subclass's fetchQueryRecordSet whether the rows it is reading come from the
     * install query or the usage query.
     */
    private boolean installLicenseTypeProcessing = false;

    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryLicenseCompliance.class);

    protected void createQueryStatement() {

        if (usageQueryNeeded) {
            usageQueryStatement = createTotalQuery(false);
        }

        if (installQueryNeeded) {
            installQueryStatement = createTotalQuery(true);
        }

        tracer.data("Built query: " + queryStatement);
    }

    protected void executeQuery() throws SlmException {
    	 // Both statements are cleared so that a query skipped on this run does not keep a
    	 // statement from an earlier run, which toString would otherwise report.
    	 usageQueryStatement = null;
         installQueryStatement = null;
        createQueryStatement();

        // According to what was built, send the queries
        if (usageQueryNeeded) {
            // The flag is switched just before each executeSQL; usage rows are read first, then
            // install rows, both into the same rootResult.
            installLicenseTypeProcessing = false;
            executeSQL(usageQueryStatement);
        }

        if (installQueryNeeded) {
            installLicenseTypeProcessing = true;
            executeSQL(installQueryStatement);
        }
        /*
         * sorted the rootResult and set the data of children data in ascending or descending order!
         */
        rootResult.sortChildBy(AvailableLicenseData.getComparatorByUse());
        // Children are first sorted with the by-use comparator and reversed only for ascending
        // order. orderType was checked as non-null in preFetchInputParameters, which equals relies
        // on.
        if (orderType.equals(ReportConstants.ORDER_ASCENDING)) {
            rootResult.reverseChildOrder();
        }
    }

    public abstract Class[] getDataLevelTypes();

    protected abstract String createTotalQuery(boolean installProcessing);

    protected abstract void fetchQueryRecordSet(ResultSet rs) throws SQLException;

    /**
     * Builds the query for distinct license ids of one kind. For a procured license report it
     * reads adm.plicense_h alone; otherwise it reads adm.license_h joined to its procured license,
     * and adm.license_h is also filtered on date. The customer, license type, name, reference,
     * delivery and validity filters are then added to the same where buffer.
     */
    protected String createQueryLicense(Date date, boolean installProcessing, boolean plicenseReport) {
        SqlUtility.SqlQuery query = new SqlUtility.SqlQuery();
        StringBuffer where = query.getWhereCondition();

        if (plicenseReport) {
            query = new SqlUtility.SqlQuery("DISTINCT adm.plicense_h.id", "adm.plicense_h", null);
            where = query.getWhereCondition();
        } else {
            query = new SqlUtility.SqlQuery(
                    "DISTINCT adm.license_h.id",
                    "adm.license_h INNER JOIN adm.plicense_h ON adm.license_h.plicense_id = adm.plicense_h.id",
                    null);

            where = query.getWhereCondition();
            // Only the license report filters adm.license_h by its history times; the procured
            // report has no license_h table.
            DbUtility.appendWhere(where, DbUtility.buildGmtBetweenClause("adm.license_h", date, "start_time", "end_time", false, true));
        }

        DbUtility.appendWhere(where, "adm.plicense_h.customer_id = " + customerId);

        if (!installProcessing) {
            // Usage queries use the usage type list and install queries use the install list, both
            // filled by fillLicenseTypeLists.
            DbUtility.appendWhere(where, "adm.plicense_h.license_type" + DbUtility.buildInClause(licenseTypeUsageList));
        } else {
            DbUtility.appendWhere(where, "adm.plicense_h.license_type" + DbUtility.buildInClause(licenseTypeInstallList));
        }

        if (componentName != null) {
            // This is a case-insensitive prefix match: a component name of Data becomes LIKE
            // UPPER('Data%'), and the name passes through SqlUtility.printString first.
            DbUtility.appendWhere(where, "UPPER(adm.plicense_h.software_name) LIKE UPPER('" + SqlUtility.printString(componentName)
                    + "%')");
        }

        if (licenseRef != null) {
            // The reference code is matched on the table that supplies the ids, the procured
            // license or the license.
            String licenseRefctrl = (plicenseReport ? "adm.plicense_h.ref_code" : "adm.license_h.ref_code");
            DbUtility.appendWhere(where, "UPPER(" + licenseRefctrl + ") LIKE UPPER('" + SqlUtility.printString(licenseRef) + "%')");
        }

        // The delivery bounds are optional and inclusive, compared by day.
        if (deliveryStartTime != null) {
            DbUtility.appendWhere(where, "adm.plicense_h.delivery_date>= " + SqlUtility.printDay(deliveryStartTime));
        }

        if (deliveryEndTime != null) {
            DbUtility.appendWhere(where, "adm.plicense_h.delivery_date<= " + SqlUtility.printDay(deliveryEndTime));
        }

        // Only records that are contemporary with the time passed
       DbUtility.appendWhere(where, DbUtility.buildDayBetweenClause("adm.plicense_h", date, "start_date", "expiration_date"));
       // Procured licenses must be valid on date both by their business dates, start_date to
       // expiration_date, and by their history row times.
       DbUtility.appendWhere(where, DbUtility.buildGmtBetweenClause("adm.plicense_h", date, "start_time", "end_time", false, true));

        return query.toString();
    }

    /**
     * Returns false when neither query is needed, for example when both prefetches found zero ids,
     * so nothing is executed.
     */
    protected boolean preFetchInputParameters() throws SlmException {
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        reportDate = (Date) queryParameterMap.get(QueryParameterType.TIME);
        hourRange = (Integer) queryParameterMap.get(QueryParameterType.HOUR_RANGE);

        // Ensure mandatory data are available.
        orderType = (Short) queryParameterMap.get(QueryParameterType.ORDER_TYPE);
        pLicenseReport = (Boolean) queryParameterMap.get(QueryParameterType.PLICENSE_REPORT);
        // These five inputs are mandatory; the reference, delivery range, type list and component
        // name are optional filters.
        if ((customerId == null) || (reportDate == null) || (hourRange == null) || (pLicenseReport == null)
                || (orderType == null)) {
            throwMissingParameterException();
        }

        licenseRef = (String) queryParameterMap.get(QueryParameterType.LICENSE_REF);
        deliveryStartTime = (Date) queryParameterMap.get(QueryParameterType.DELIVERY_START_TIME);
        deliveryEndTime = (Date) queryParameterMap.get(QueryParameterType.DELIVERY_END_TIME);

        licenseTypeList = (Integer[]) queryParameterMap.get(QueryParameterType.LICENSE_TYPE_LIST);
        componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);

        // The offset passed is 24 minus hourRange: hourRange 24 gives 0, so hwmStartDate equals
        // reportDate, and hourRange 72 gives -48.
        hwmStartDate = SqlUtility.addTime(reportDate, 0, -hourRange.intValue() + 24, 0);

        // This must follow the read of licenseTypeList above, since that array decides which types
        // enter each list.
        fillLicenseTypeLists();

        Date mostRecentDate = UsageDwhHandler.getLastDayWithAggregationData();
        compareDates(reportDate, mostRecentDate);

        // Prefetch the install license ids; a null list means too many to prefetch
        if (licenseTypeInstallList != null) {
            licenseInstallIdList = getLicenseIdList(reportDate, true, pLicenseReport.booleanValue());
            // A null list means too many ids to prefetch, so the query still runs; an empty array
            // means no license matched, so it is skipped.
            installQueryNeeded = ((licenseInstallIdList == null) || (licenseInstallIdList.length > 0));
        }

        // Same for the usage license ids
        if (null != licenseTypeUsageList) {
            licenseUsageIdList = getLicenseIdList(reportDate, false, pLicenseReport.booleanValue());
            usageQueryNeeded = ((licenseUsageIdList == null) || (licenseUsageIdList.length > 0));
        }

        // The query is to be executed if at least one of the two have to be run
        return (installQueryNeeded || usageQueryNeeded);
    }

    /**
     * Rebuilds both lists on each call by walking every known license type. With no filter, all
     * types are kept; otherwise only those whose id is in the filter are kept, and each kept type
     * goes to the usage or install list according to isUsage. For example, a filter holding one
     * install type leaves the usage list empty.
     */
    private void fillLicenseTypeLists() {
        licenseTypeUsageList = new ArrayList(LicenseType.USAGE_LICENSE_TYPES.length);
        licenseTypeInstallList = new ArrayList(LicenseType.INSTALL_LICENSE_TYPES.length);

        List list = licenseTypeList == null ? null : Arrays.asList(licenseTypeList);

        for (int i = 0; i < LicenseType.ALL_LICENSE_TYPES.length; ++i) {
            LicenseType lLT = LicenseType.ALL_LICENSE_TYPES[i];

            // The id is boxed so that contains compares it by value against the Integer elements
            // of the filter.
            Integer obj = new Integer(lLT.getId());
            if ((list == null) || list.contains(obj)) {
                if (lLT.isUsage()) {
                    licenseTypeUsageList.add(obj);
                } else {
                    licenseTypeInstallList.add(obj);
                }
            }
        }
    }

    /**
     * Query the database to obtain the id of plicense or license per customer
     */
    private Long[] getLicenseIdList(Date date, boolean installProcessing, boolean plicenseReport) throws SlmException {
        // At most MAX_LIST_SIZE + 1 ids are fetched, one more than the limit, so an oversized
        // result can be detected without reading every row.
        List licenseIdList = getIdList(createQueryLicense(date, installProcessing, plicenseReport), PreFetchQueryUtility.MAX_LIST_SIZE + 1);

        if (PreFetchQueryUtility.isAllowedSize(licenseIdList.size())) {
            Long[] m = new Long[licenseIdList.size()];
            licenseIdList.toArray(m);
            tracer.trace("Number of licenses found: " + licenseIdList.size() + ".");
            return m;
        }

        tracer.trace("Prefetch failed, too many licenses!");
        // A null return tells preFetchInputParameters that the ids could not be prefetched and the
        // full query must run.
        return null;
    }

    public String toString() {
        return (super.toString() + LINE_SEPARATOR + "Query statement for usage licenses: " + usageQueryStatement
                + LINE_SEPARATOR + "Query statement for install licenses: " + installQueryStatement);
    }
}
