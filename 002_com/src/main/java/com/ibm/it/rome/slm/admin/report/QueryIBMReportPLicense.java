/*
 * Produces the IPLA export of IBM procured licenses for a customer and a day range. The main
 * statement returns license and product pairs, ordered for output. For each license, three fill
 * statements with a "?" placeholder for the license id fetch usage peaks, inventory peaks and IPLA
 * processor aggregation data, and fillWithRecordSet stores those results on the
 * ProcuredLicenseData. ComponentData entries take no query; they copy pid and ccid from their
 * parent license. preFetchInputParameters must run first because it sets the dates and customer
 * that both statement builders read.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.UsageDwhHandler;
import com.ibm.it.rome.slm.admin.blaggregation.AggregationProperty;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.ProcessorTypeValues;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class QueryIBMReportPLicense extends QueryJDBCFill

{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryIBMReportPLicense.class);

    /**
     * Three fill steps belong to the first data level, ProcuredLicenseData, which matches the
     * three statements in queryFillStatement[0]; ComponentData, the second level, has none.
     */
    private static final int[] NUMBER_OF_STEPS = { 3, 0 };

    private static final Class[] dataLevelTypes = {
                ProcuredLicenseData.class, ComponentData.class };

    private Date startDay = null;

    private Date endDay = null;

    private Long customerId = null;

    /**
     * Create JDBCFillQuery with NUMBER_OF_STEPS steps
     */
    public QueryIBMReportPLicense() {
        super(NUMBER_OF_STEPS);
    }

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

    protected boolean preFetchInputParameters() throws SlmException {
        // Gets the values from the input parameter map
        customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
        startDay = (Date) queryParameterMap.get(QueryParameterType.START_TIME);
        endDay = (Date) queryParameterMap.get(QueryParameterType.END_TIME);
        if (customerId == null || startDay == null || endDay == null) {
            throwMissingParameterException();
        }

        // necessario: se le date sono avanzate rispetto al 
        // giorno di aggregazione si deve segnalare il problema
        Boolean partialIpla = (Boolean) queryParameterMap.get(QueryParameterType.PARTIAL_IPLA);
        // The end day is compared with the last day that has aggregation data, and the range is
        // checked, only when PARTIAL_IPLA is absent or false; a true value skips both checks.
        if (partialIpla == null || !partialIpla.booleanValue()) {
            Date lastDayWithAggregationData = UsageDwhHandler.getLastDayWithAggregationData();
            compareDates(endDay, lastDayWithAggregationData);
            checkDates(startDay, endDay, false);
        }

        // The report is taken as of the end day and runs in batch mode.
        this.historicalTime = endDay;
        this.setBatch(true);

        return true;
    }

    protected void createQueryStatement() {
        // The start is floored to the beginning of its day and the end is ceiled by SqlUtility, so
        // the GMT history filters below cover whole days.
        Date beginOfDay = SqlUtility.beginOfDay(startDay);
        Date endOfDay = SqlUtility.ceilToMidnigth(endDay);

        // The rows are limited to the customer's IPLA export license types and IBM products. Both
        // the relation history and the license history must overlap the range, and the license
        // start and expiration days must overlap it too. Relation rows that start and end on the
        // same day are dropped.
        this.queryStatement =

                new StringBuffer().append("SELECT phrel.plicense_id, phrel.product_id")
                        // from
                        .append(" FROM adm.plic_prod_hrel phrel, adm.plicense_h ph, adm.swproduct")
                        // inner join
                        // | plicense_id |product_id |start_date |id |customer_id |software_name |ref_code |description |serial_number |entitlement |
                        // license_type |start_time |end_time |
                        .append(" WHERE phrel.plicense_id = ph.id ")
                        .append(" AND phrel.product_id = adm.swproduct.id ")
                        .append(" AND ph.customer_id = ")
                        .append(customerId.longValue())
                        // Export filter on ipla license type
                        .append(" AND ph.license_type ")
                        .append(DbUtility.buildInClause(LicenseType.EXPORT_IPLA_LICENSE_TYPES_ID))
                        .append(" AND adm.swproduct.is_ibm = ")
                        .append(DbUtility.booleanToShort(true))
                        .append(" AND ")
                        .append(
                                DbUtility.buildGmtExtendedBetweenClause("phrel", "start_time", "end_time", beginOfDay, endOfDay, false, false)
                                ).append(" AND ").append(DbUtility.buildGmtExtendedBetweenClause("ph", "start_time", "end_time", beginOfDay, endOfDay, false, false))
                        // the clause has to be expanded
                        .append(" AND ").append(
                                DbUtility.buildDayExtendedBetweenClause("ph", "start_date", "expiration_date", startDay, endDay))
                        .append(" AND DATE(phrel.start_time) <> DATE (phrel.end_time) ")
                        .append(" ORDER BY ph.software_name, ph.ref_code, adm.swproduct.name, adm.swproduct.version").toString();
    }

    /**
     * Fills the procured license data with the IPLA processor data (step 2) or with the peaks.
     */

    protected void fillWithRecordSet(ResultSet rs, EntityData data, int step) throws SQLException {

        // Step 2 reads the two columns of the aggregation statement into IPLA processor entries.
        // Steps 0 and 1 both return a day and a high-water mark. Peaks are set only while the list
        // is still null or empty, so usage peaks from step 0 win and inventory peaks from step 1
        // are used only when step 0 produced none.
        trace.entry("fillWithRecordSet");

        ProcuredLicenseData procuredLicenseData = (ProcuredLicenseData) data;

        if (2 == step) {
            ArrayList productionList = new ArrayList();
            while (rs.next()) {
                Float procMax = new Float(rs.getFloat(1));
                String usage = rs.getString(2);
                IPLAProcessorData ipla = decodeIPLAProperty(usage, procMax);
                productionList.add(ipla);
            }
            procuredLicenseData.setIPLAprocList(productionList);
        }

        else {
            List peaks = procuredLicenseData.getPeaks();

            if (peaks == null || peaks.isEmpty()) {

                ArrayList peaksList = new ArrayList();
                Peak peak = null;
                Date day = null;
                while (rs.next()) {
                    day = SqlUtility.getDay(rs, 1);
                    int maxValue = rs.getInt(2);
                    peak = new Peak(day, maxValue);
                    peaksList.add(peak);
                }
                // An empty result still sets an empty list here, which leaves room for the next
                // peak step to fill it.
                procuredLicenseData.setPeaks(peaksList);
            }
        }
        trace.exit("fillWithRecordSet");
    }

    /**
     * Only the first two tokens are used. The first token, trimmed, must be an integer, and a
     * missing or non-numeric first token makes Integer.valueOf throw NumberFormatException. The
     * second token becomes the type, or "" if absent. For example, tokens " 4" and "TypeA" with
     * procMax 7.9 give type "TypeA", value 4.0 and max 7, since intValue truncates.
     */
    private IPLAProcessorData decodeIPLAProperty(String usage, Float procMax) {
        // Decode IPla property "<processoreNumer> <processoreName>"
        StringTokenizer st = new StringTokenizer(usage, ProcessorTypeValues.AGGREGATION_PROC_VALUE_SEPARETOR);
        Integer procValue =  Integer.valueOf((st.hasMoreTokens() ? st.nextToken() : "").trim());
        String procType = st.hasMoreTokens() ? st.nextToken() : "";
        IPLAProcessorData ipla = new IPLAProcessorData(procType, new Float(procValue.floatValue()), new Integer(procMax.intValue()));
        return ipla;
    }

    /**
     * Only ComponentData is filled. Its container result's parent holds the ProcuredLicenseData,
     * whose pid and ccid are copied; any other data type is left unchanged.
     */
    protected void fillWithoutRecordSet(EntityData data) throws SlmException {
        if (data instanceof ComponentData) {
            ComponentData componentData = (ComponentData) data;
            ProcuredLicenseData procuredLicenseData = (ProcuredLicenseData) componentData.getContainerResult().getParent().getEntityData();
            componentData.setPid(procuredLicenseData.getPid());
            componentData.setCcid(procuredLicenseData.getCcid());

        }
    }

    /**
     * The peak statements filter date_usage with an inclusive day BETWEEN and order by day. The
     * aggregation statement filters on the IPLA-by-processor type, the license id and start_time
     * between the start and end timestamps. It groups rows by value_str from its tenth character
     * on, so each group yields one row holding the maximum value_num and value_str.
     */
    protected void createQueryFillStatement() {
        trace.entry("createQueryFillStatement");

        // usage history peak
        this.queryFillStatement[0][0] = new StringBuffer().append(
                "SELECT uhp.date_usage, uhp.hwm")
                // from
                .append(" FROM adm.usage_h_plic uhp")
                // where
                .append(" WHERE uhp.plicense_id = ? ")
                // filter on day
                .append(" AND uhp.date_usage BETWEEN ").append(SqlUtility.printDay(startDay)).append(" AND ").append(SqlUtility.printDay(endDay)).append(" ")
                // order by
                .append(" ORDER BY uhp.date_usage").toString();

        // inventory history peak
        this.queryFillStatement[0][1] = new StringBuffer().append(
                "SELECT ihp.date_usage, ihp.hwm")
                // from
                .append(" FROM adm.inv_h_plic ihp")
                // where
                .append(" WHERE ihp.plicense_id = ? ")
                // filter on day
                .append(" AND ihp.date_usage BETWEEN ").append(SqlUtility.printDay(startDay)).append(" AND ").append(SqlUtility.printDay(endDay)).append(" ")
                // order by
                .append(" ORDER BY ihp.date_usage").toString();

        // Query to search IPLA properties (aggregation)
        this.queryFillStatement[0][2] = new StringBuffer().append(
                " SELECT  max(A.value_num),  max(A.value_str)")
                .append(" FROM adm.aggregation_property A")
                // Where only Aggregation_by_processor_ipla and license id
                .append(" WHERE  type = ").append(AggregationProperty.IPLA_AGENTS_BY_PROCESSOR_PLICENSE)
                .append(" AND ")
                .append(" ref_id = ? ")
                .append(" AND ")
                //filter on day
                .append(" start_time BETWEEN ")
                .append(SqlUtility.printTimestamp(SqlUtility.getDbTimestamp(startDay))).append(" AND ")
                .append(SqlUtility.printTimestamp(SqlUtility.getDbTimestamp(endDay)))
                // group by
                .append(" GROUP BY")
                // Start index one based
                .append(" SUBSTR(value_str,").append("" + 10).append(")").toString();

        trace.exit("createQueryFillStatement");

    }

}
