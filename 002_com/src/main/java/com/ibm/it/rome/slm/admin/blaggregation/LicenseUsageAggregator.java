/*
 * Builds one day's license usage summaries. aggregate reads every row of the temporary
 * licensed-event table and hands the result set to BuilderUsageEventList, which returns a
 * LicenseFilterHandler holding high-water-mark filters per license and per license component.
 * Procured and distributed licenses are then turned into four record lists, written for the
 * aggregated day, and the procured filters' properties are stored. Threshold notifications go out
 * afterwards for distributed license records only. cleanStepResults deletes that day's rows from
 * the same four tables, so a day can be rebuilt.
 */
package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * LicenseUsageAggregator
 * 
 * LicenseUsageAggregator is the class with the following responsibilities:
 * -Create usage records in usage_h_lic, usage_h_lic_prod, usage_h_plic and usage_h_plic_prod tables,
 * from the licensed usage events found in TEMP_USAGE_LICENSED_AGG.
 * 
 * Specific to this component is the creation of notifications for License Usage Thresholds:
 * -Send threshold attainment notifications for usage_h_lic records.
 * -Do NOT send threshold attainment notifications for usage_h_plic records.
 */
public class LicenseUsageAggregator extends AbstractAggregator {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * Ties on event_date are broken by event_type in descending order, so the filters receive
     * events of the same instant in a fixed order.
     */
    private final static String SQL_GET_USAGE_LICENSED = "SELECT product_id, agent_id, license_id, event_date, "
            + "event_type FROM adm.TEMP_USAGE_LICENSED_AGG ORDER BY event_date ASC, event_type DESC";

  private static final String SQL_DELETE_USAGE_H_LIC = "delete from adm.usage_h_lic where date_usage = ? ";
  private static final String SQL_DELETE_USAGE_H_PLIC = "delete from adm.usage_h_plic where date_usage = ? ";
  private static final String SQL_DELETE_USAGE_H_LIC_PROD = "delete from adm.usage_h_lic_prod where date_usage = ? ";
  private static final String SQL_DELETE_USAGE_H_PLIC_PROD = "delete from adm.usage_h_plic_prod where date_usage = ? ";

  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(LicenseUsageAggregator.class);

    public LicenseUsageAggregator(int id, DateValue dateToAggregate) {
        super(id, dateToAggregate);
    }

    public void aggregate() throws SlmException {
        trace.entry("aggregate");

        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        List listDistLicenseRecords = new ArrayList();
        List listProcLicenseRecords = new ArrayList();
        List listDistLicComponentRecords = new ArrayList();
        List listProcLicComponentRecords = new ArrayList();

        try {

            trace.jtrace("aggregate", "Aggregate usage data by license for day: " + dateToAggregate);
            con = SqlUtility.getDirectConnection(this.getClass().getName());
            // get events
            stmt = con.prepareStatement(SQL_GET_USAGE_LICENSED);

            BuilderUsageEventList builder = new BuilderUsageEventList();
            rs = stmt.executeQuery();

            // The builder consumes the whole result set here; the result set is closed and the
            // read committed before any insert, so the writes that follow start a fresh
            // transaction.
            LicenseFilterHandler eventList = builder.buildUsageEventListLicense(rs,
                    dateToAggregate);
            SqlUtility.closeResultSet(rs);
            con.commit();

            if (trace.isTraceable(8))
                trace.jdata("aggregate", "eventList with component=" + eventList);

            // The four lists are filled in place and read again below; listDistLicenseRecords is
            // also used for notifications after the connection is released.
            addEventListLicenseToRecordList(eventList, listProcLicenseRecords, listDistLicenseRecords,
                    listProcLicComponentRecords, listDistLicComponentRecords);

            trace.jtrace("aggregate", "Starting to insert license aggregation records into database");
            // Each list is written with the same GMT date of the aggregated day, which becomes
            // date_usage in every inserted row.
            CommonAggregatorUtility.insertAggregationRecordList(con, listProcLicenseRecords, dateToAggregate
                    .getGmtSqlDate());
            CommonAggregatorUtility.insertAggregationRecordList(con, listDistLicenseRecords, dateToAggregate
                    .getGmtSqlDate());

            CommonAggregatorUtility.insertAggregationRecordList(con, listProcLicComponentRecords, dateToAggregate
                    .getGmtSqlDate());

            CommonAggregatorUtility.insertAggregationRecordList(con, listDistLicComponentRecords, dateToAggregate
                    .getGmtSqlDate());

            // closeStep runs on the same connection before the commit, so it shares a transaction
            // with the four inserts.
            closeStep(con);
            con.commit();

            // insert properties of the procured license filters
            Iterator it = eventList.getAllProcuredLicenseFilters().iterator();
            while (it.hasNext()) {
                AbstractHWMFilter filter = (AbstractHWMFilter) it.next();
                CommonAggregatorUtility.insertProperties(con, filter.getProperties());
            }
            con.commit();

            trace.jtrace("aggregate", "Finishing aggregating license");
        } catch (SQLException sqle) {
            // The rollback can undo only work done since the last commit, so records committed
            // earlier in the method stay in place.
            SqlUtility.rollback(con);
            SqlUtility.traceSQLException(sqle, "Error when aggregating license");
            throw SqlUtility.sqlToSlmException(sqle);
        } finally {
            SqlUtility.closeResultSet(rs);
            SqlUtility.closeStatement(stmt);
            SqlUtility.releaseConnection(con);
        }

        // Runs only when the try block finished without an SQLException and after the connection
        // is released. Only distributed license records are passed, so no notification is ever
        // sent for usage_h_plic rows.
        LicenseNotificationGenerator.sendThresholdEvents(listDistLicenseRecords, dateToAggregate);

        trace.exit("aggregate");
    }

  
  /**
   * Each delete is committed on its own, in order usage_h_lic, usage_h_plic, usage_h_lic_prod,
   * usage_h_plic_prod; if a later delete fails, the earlier ones stay committed and only the
   * failing one is rolled back.
   */
  protected void cleanStepResults() throws SlmException {
    trace.entry("cleanStepResults");

    Connection con = null;
    PreparedStatement stmt = null;
    PreparedStatement delLic = null;
    PreparedStatement delProdLic = null;
    PreparedStatement delProdPlic = null;
    
    try {

        con = SqlUtility.getDirectConnection(this.getClass().getName());

        delLic = con.prepareStatement(SQL_DELETE_USAGE_H_LIC);
        SqlUtility.setGmtSqlDate(delLic, 1, dateToAggregate.getGmtSqlDate());
        delLic.executeUpdate();
        con.commit();

        stmt = con.prepareStatement(SQL_DELETE_USAGE_H_PLIC);
        SqlUtility.setGmtSqlDate(stmt, 1, dateToAggregate.getGmtSqlDate());
        stmt.executeUpdate();
        con.commit();

        delProdLic = con.prepareStatement(SQL_DELETE_USAGE_H_LIC_PROD);
        SqlUtility.setGmtSqlDate(delProdLic, 1, dateToAggregate.getGmtSqlDate());
        delProdLic.executeUpdate();
        con.commit();

        delProdPlic = con.prepareStatement(SQL_DELETE_USAGE_H_PLIC_PROD);
        SqlUtility.setGmtSqlDate(delProdPlic, 1, dateToAggregate.getGmtSqlDate());
        delProdPlic.executeUpdate();
        con.commit();

    } catch (SQLException sqle) {
        SqlUtility.rollback(con);
        SqlUtility.traceSQLException(sqle, "Error when deleting aggregation records");
        throw SqlUtility.sqlToSlmException(sqle);
    } finally {
        // Every statement is closed whether or not it was prepared, since a failure can occur
        // after any of them.
        SqlUtility.closeStatement(delProdLic);
        SqlUtility.closeStatement(delProdPlic);
        SqlUtility.closeStatement(delLic);
        SqlUtility.closeStatement(stmt);
        SqlUtility.releaseConnection(con);
    }

    trace.exit("cleanStepResults");

  }
  
    /**
     * Procured licenses are flagged true and go to the plic tables; distributed licenses are
     * flagged false and go to the lic tables. Each license yields one summary record from its full
     * filter plus one record per component entry in its component map.
     */
    private void addEventListLicenseToRecordList(LicenseFilterHandler eventList, List listProcLicenseRecords,
            List listDistLicenseRecords, List listProcLicComponentRecords, List listDistLicComponentRecords) {

        Iterator it = eventList.getAllPLicenses().iterator();
        while (it.hasNext()) {
            ProcuredLicense procLic = (ProcuredLicense) it.next();
            Map map = eventList.getPLicenseComponentMap(procLic);
            List componentLicenseRecords = createLicenseComponentRecordList(map, procLic.getId().longValue(),
                    true);
            listProcLicComponentRecords.addAll(componentLicenseRecords);
            AbstractHWMFilter filter = eventList.getPLicenseFull(procLic);
            listProcLicenseRecords.add(new LicenseUsageRecord(filter, procLic.getId().longValue(), true));
        }

        it = eventList.getAllLicenses().iterator();
        while (it.hasNext()) {
            DistributedLicense distLic = (DistributedLicense) it.next();
            Map map = eventList.getLicenseComponentMap(distLic);
            List componentLicenseRecords = createLicenseComponentRecordList(map, distLic.getId().longValue(),
                    false);
            listDistLicComponentRecords.addAll(componentLicenseRecords);
            AbstractHWMFilter filter = eventList.getLicenseFull(distLic);
            listDistLicenseRecords.add(new LicenseUsageRecord(filter, distLic.getId().longValue(), false));

        }

    }

    /**
     * Turns a map from Component to its filter into one record per entry, all tied to idLicense;
     * an empty map yields an empty list. The flag is passed on as the record's isPLicense and
     * chooses its target table.
     */
    private List createLicenseComponentRecordList(Map map, long idLicense, boolean isAggregatedOnHstWare) {
        List ret = new ArrayList(map.size());
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry entry = (Map.Entry) entries.next();
            // The component id is stored in the product_id column of the insert.
            long idComponent = ((Component) entry.getKey()).getId();
            AbstractHWMFilter filter = (AbstractHWMFilter) entry.getValue();
            ret.add(new LicenseComponentUsageRecord(filter, idLicense, idComponent, isAggregatedOnHstWare));
        }
        if (trace.isTraceable(8))
            trace.jdata("createLicenseComponentRecordList", "product license summary: " + ret.toString());
        return ret;
    }

    /**
     * Snapshot of one license's daily result: the filter's current values are copied at
     * construction, so later events added to the filter do not change the record.
     */
    private static class LicenseUsageRecord implements LicenseRecord {
        private final static String SQL_INSERT_USAGE_H_LIC = "INSERT INTO adm.usage_h_lic "
                + "(id,license_id, date_usage, hwm, hwm_time, awm " + ") VALUES (?,?,?,?,?,?)";

        private final static String SQL_INSERT_USAGE_H_PLIC = "INSERT INTO adm.usage_h_plic "
                + "(id,plicense_id, date_usage, hwm, hwm_time, awm " + ") VALUES (?,?,?,?,?,?)";

        final long licenseId;

        final int hwm;

        final Date hwmDate;

        /**
         * Average usage, narrowed to float from the filter's average.
         */
        final float awm;
        
        /**
         * Selects both the target table and the license-id column: usage_h_plic with plicense_id
         * when true, usage_h_lic with license_id when false.
         */
        final boolean isPLicense;
        
        LicenseUsageRecord(AbstractHWMFilter hwmFilter, long licenseId, boolean isPLicense) {
            this.licenseId = licenseId;
            this.hwm = hwmFilter.getCurrentHwm();
            this.awm = (float) hwmFilter.getCurrentAverage();
            this.hwmDate = hwmFilter.getCurrentHwmDate();
            this.isPLicense=isPLicense;
        }
        public int getHwm() {
            return hwm;
        }
        public long getLicenseId() {
            return licenseId;
        }
        public Date getHwmDate() {
            return hwmDate;
        }
        public String getTableName() {
            return isPLicense ? "adm.usage_h_plic" : "adm.usage_h_lic";
        }
        public String getSqlInsertStatement() {
            return isPLicense ? SQL_INSERT_USAGE_H_PLIC :  SQL_INSERT_USAGE_H_LIC;
        }
        public String toString() {
            return new StringBuffer().append("[licenseId=").append(licenseId).append(", isPlicense=").append(isPLicense).append(", hwm=").append(hwm).append(" at ").append(
                    SqlUtility.formatDate(hwmDate)).append(", awm=").append(awm).append("]").toString();
        }
        /**
         * Parameters are set in the column order of both insert statements: id, license id,
         * date_usage, hwm, hwm_time, awm. hwmDate must be non-null because its milliseconds are
         * read to build the Time.
         */
        public void insertIntoStatement(PreparedStatement insertStmt, java.sql.Date dateToInsert, long recordId) throws java.sql.SQLException {
            Time hwmTime = new Time(hwmDate.getTime());
            int pos=1;
            insertStmt.setLong(pos++, recordId);
            insertStmt.setLong(pos++, licenseId);
            // Only the day goes into date_usage; the time of the peak is stored separately in
            // hwm_time.
            SqlUtility.setGmtSqlDate(insertStmt, pos++, dateToInsert);
            insertStmt.setInt(pos++, hwm);
            SqlUtility.setGmtSqlTime(insertStmt, pos++, hwmTime);
            insertStmt.setFloat(pos++, awm);
        }
    }

    
    
    /**
     * Per-component counterpart of LicenseUsageRecord; it carries no average, matching the insert
     * statements, which have no awm column.
     */
    private static class LicenseComponentUsageRecord implements AggregationRecord {
        private final static String SQL_INSERT_USAGE_H_LIC_PROD = "INSERT INTO adm.usage_h_lic_prod "
                + "(id,license_id, product_id, date_usage, hwm, hwm_time ) VALUES (?,?,?,?,?,?)";

        private final static String SQL_INSERT_USAGE_H_PLIC_PROD = "INSERT INTO adm.usage_h_plic_prod "
                + "(id,plicense_id, product_id, date_usage, hwm, hwm_time ) VALUES (?,?,?,?,?,?)";

        
        
        final long licenseId;

        final long productId;

        final int hwm;

        final Date hwmDate;
        
        final boolean isPLicense;

        /**
         * productId receives the component id chosen by createLicenseComponentRecordList.
         */
        LicenseComponentUsageRecord(AbstractHWMFilter hwmFilter, long licenseId, long productId, boolean isPLicense) {
            this.licenseId = licenseId;
            this.productId = productId;
            this.hwm = hwmFilter.getCurrentHwm();
            this.hwmDate = hwmFilter.getCurrentHwmDate();
            this.isPLicense = isPLicense;
        }

        public String getTableName() {
            return isPLicense ? "adm.usage_h_plic_prod" : "adm.usage_h_lic_prod";
        }

        public String getSqlInsertStatement() {
            return isPLicense ? SQL_INSERT_USAGE_H_PLIC_PROD : SQL_INSERT_USAGE_H_LIC_PROD;
        }

        public String toString() {
            return new StringBuffer().append("[licenseId=").append(licenseId).append(", isPLicense=").append(isPLicense).append(", productId=").append(productId).append(", hwm=").append(hwm).append(
                    " at ").append(SqlUtility.formatDate(hwmDate)).append("]").toString();
        }

        /**
         * Sets the six parameters in column order: id, license id, product id, date_usage, hwm,
         * hwm_time; hwmDate must be non-null.
         */
        public void insertIntoStatement(PreparedStatement insertStmt, java.sql.Date dateToInsert, long nextRecordId) throws java.sql.SQLException {

            Time hwmTime = new Time(hwmDate.getTime());
            int pos = 1;
            insertStmt.setLong(pos++, nextRecordId);
            insertStmt.setLong(pos++, licenseId);

            insertStmt.setLong(pos++, productId);
            SqlUtility.setGmtSqlDate(insertStmt, pos++, dateToInsert);
            insertStmt.setInt(pos++, hwm);
            SqlUtility.setGmtSqlTime(insertStmt, pos++, hwmTime);

        }

    }

}
