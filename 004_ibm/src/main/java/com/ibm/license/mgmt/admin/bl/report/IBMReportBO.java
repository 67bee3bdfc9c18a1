package com.ibm.license.mgmt.admin.bl.report;

import com.ibm.it.rome.itam.utils.exceptions.OidManagerException;
import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.it.rome.itam.utils.oid.OidManager;
import com.ibm.it.rome.itam.utils.zip.ZipUtility;
import com.ibm.license.mgmt.admin.bl.BOSupport;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * An audit report of a customer, in adm.ibm_report: its period, its generation status (waiting,
 * running, generated), and, once signed, the approver, the comment, the signature date and the
 * signed report (the XML content and its signature, zipped). A report can be signed when it is
 * generated, follows the last signed report with no gap, and every earlier report is signed.
 */
public class IBMReportBO implements Comparable<IBMReportBO> {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IBMReportBO.class);

    private static final int WAITING = 0;
    private static final int RUNNING = 1;
    private static final int GENERATED = 2;

    /**
     * Dividing a time by DAY with floorDiv gives its GMT day number, rounding down even before
     * 1970.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private static final String SELECT = "SELECT id, customer_id, start_date, end_date, signature_date, approver, customer_comment, status "
        + "FROM adm.ibm_report WHERE ";

    private long reportId;
    private long customerId;
    private Date periodBegin;
    private Date periodEnd;
    private Date signatureDate;
    private String approver;
    private String comment;
    private int status;

    public long getReportId() { return reportId; }

    public long getCustomerId() { return customerId; }

    public Date getPeriodBegin() { return periodBegin; }

    public Date getPeriodEnd() { return periodEnd; }

    public Date getSignatureDate() { return signatureDate; }

    public String getApprover() { return approver; }

    public String getComment() { return comment; }

    public boolean isSigned() { return signatureDate != null; }

    public boolean isRunning() { return status == RUNNING; }

    public boolean isWaiting() { return status == WAITING; }

    /**
     * Compares only period begins, so reports with the same begin are equal here; periodBegin must
     * not be null.
     */
    public int compareTo(IBMReportBO other) {
        return periodBegin.compareTo(other.periodBegin);
    }

    /** Reads the report of the id; CODIF8125E when there is none. */
    public IBMReportBO load(long id) throws SlmException {
        return copy(find(SELECT + "id = ?", new Object[] { Long.valueOf(id) }));
    }

    /** Reads the customer's report of the period; CODIF8125E when there is none. */
    public IBMReportBO load(Date begin, Date end, long customer) throws SlmException {
        return copy(find(SELECT + "customer_id = ? AND start_date = ? AND end_date = ?",
            new Object[] { Long.valueOf(customer), new Timestamp(begin.getTime()), new Timestamp(end.getTime()) }));
    }

    /**
     * Takes only the first row.
     */
    private IBMReportBO copy(List<IBMReportBO> l) throws SlmException {
        if (l.isEmpty()) {
            throw new SlmException("CODIF8125E");
        }
        IBMReportBO bo = l.get(0);
        reportId = bo.reportId;
        customerId = bo.customerId;
        periodBegin = bo.periodBegin;
        periodEnd = bo.periodEnd;
        signatureDate = bo.signatureDate;
        approver = bo.approver;
        comment = bo.comment;
        status = bo.status;
        return this;
    }

    public void delete() throws SlmException {
        BOSupport.update("DELETE FROM adm.ibm_report WHERE id = ?", new Object[] { Long.valueOf(reportId) });
    }

    /** Not signed, and a signed report of the customer already covers its beginning. */
    public boolean isViewOnly() throws SlmException {
        IBMReportBO last = getLastSignedReport(customerId);
        // For example, if the last signed report ends on 31 March, a report beginning on 31 March
        // is view only, and one beginning on 1 April is not.
        return !isSigned() && last != null && !last.periodEnd.before(periodBegin);
    }

    /** The report begins the day after the last signed report ends, or no report is signed yet. */
    public boolean isContiguousReport() throws SlmException {
        IBMReportBO last = getLastSignedReport(customerId);
        // Only the GMT days are compared, not the times. A last report ending on day n makes a
        // begin on day n + 1 contiguous, and any gap or overlap does not.
        return last == null || Math.floorDiv(last.periodEnd.getTime(), DAY) + 1 == Math.floorDiv(periodBegin.getTime(), DAY);
    }

    /** Every report of the customer that ends before this one begins is signed. */
    public boolean isPreviousReportSigned() throws SlmException {
        // The comparison is strict, so a report ending exactly when this one begins is not
        // counted.
        return ((Number) BOSupport.queryValue("SELECT COUNT(*) FROM adm.ibm_report WHERE customer_id = ? AND end_date < ? AND signature_date IS NULL",
            new Object[] { Long.valueOf(customerId), new Timestamp(periodBegin.getTime()) })).intValue() == 0;
    }

    public boolean isSigningAvailable() throws SlmException {
        // The status and signature tests run first; each later test runs its own queries.
        return status == GENERATED && !isSigned() && !isViewOnly() && isContiguousReport() && isPreviousReportSigned();
    }

    public byte[] getSignedReportZIP() throws SlmException {
        return (byte[]) BOSupport.queryValue("SELECT signed_zip FROM adm.ibm_report WHERE id = ?", new Object[] { Long.valueOf(reportId) });
    }

    /** Signs the report: stores the approver, the comment, now as the signature date, and the content and signature zipped. */
    public void signReport(String approverName, byte[] xmlContent, byte[] xmlSignature, String approverComment) throws SlmException {
        trace.entry("signReport");
        byte[] zip;
        try {
            // The zip holds report.xml and signature.xml. Any failure becomes CODIF8116E before
            // anything is written.
            zip = new ZipUtility().zip(Arrays.asList(new String[] { "report.xml", "signature.xml" }), new byte[][] { xmlContent, xmlSignature });
        } catch (Exception e) {
            trace.jerror("signReport", e);
            throw new SlmException("CODIF8116E");
        }
        Timestamp now = DB2Utility.getCurrentGmtTimestamp();
        BOSupport.update("UPDATE adm.ibm_report SET approver = ?, customer_comment = ?, signature_date = ?, signed_zip = ? WHERE id = ?",
            new Object[] { approverName, approverComment, now, zip, Long.valueOf(reportId) });
        // The fields change only after the update has returned.
        approver = approverName;
        comment = approverComment;
        signatureDate = now;
        trace.exit("signReport");
    }

    public static List<IBMReportBO> findAll(long customerId) throws SlmException {
        return find(SELECT + "customer_id = ? ORDER BY start_date", new Object[] { Long.valueOf(customerId) });
    }

    /** Creates the customer's report of the period, generated; returns its id. */
    public static long createReport(Date begin, Date end, long customerId) throws SlmException {
        long id;
        try {
            // Oid failures are rethrown with their error code and parameters.
            id = OidManager.getInstance().getNextOid("adm.ibm_report");
        } catch (OidManagerException e) {
            throw new SlmException(e.getErrorCode(), e.getParameters());
        }
        // The report is stored as generated, with regeneration 0 and the GMT generation time that
        // findGeneratedInInterval filters on.
        BOSupport.update("INSERT INTO adm.ibm_report (id, customer_id, start_date, end_date, generation_time, status, regeneration) VALUES (?, ?, ?, ?, ?, ?, 0)",
            new Object[] { Long.valueOf(id), Long.valueOf(customerId), new Timestamp(begin.getTime()), new Timestamp(end.getTime()),
                DB2Utility.getCurrentGmtTimestamp(), Integer.valueOf(GENERATED) });
        return id;
    }

    /** Keeps the report's content (its XML, UTF-8) in its row. */
    public static void setReportContent(long reportId, byte[] xmlContent) throws SlmException {
        // The bytes are decoded as UTF-8; malformed sequences become replacement characters.
        BOSupport.update("UPDATE adm.ibm_report SET report = ? WHERE id = ?",
            new Object[] { new String(xmlContent, java.nio.charset.StandardCharsets.UTF_8), Long.valueOf(reportId) });
    }

    /** The customer's reports generated in the interval (after start, up to end). */
    public static List<IBMReportBO> findGeneratedInInterval(long customerId, Date start, Date end) throws SlmException {
        // The start is exclusive and the end inclusive, so adjacent intervals never return the
        // same report twice.
        return find(SELECT + "customer_id = ? AND status = ? AND generation_time > ? AND generation_time <= ? ORDER BY start_date",
            new Object[] { Long.valueOf(customerId), Integer.valueOf(GENERATED), new Timestamp(start.getTime()), new Timestamp(end.getTime()) });
    }

    /** The signed report of the customer that ends last, or null. */
    public static IBMReportBO getLastSignedReport(long customerId) throws SlmException {
        // Reads every signed report of the customer and keeps the first; the order among reports
        // with the same end date is not fixed.
        List<IBMReportBO> l = find(SELECT + "customer_id = ? AND signature_date IS NOT NULL ORDER BY end_date DESC", new Object[] { Long.valueOf(customerId) });
        return l.isEmpty() ? null : l.get(0);
    }

    /** The day (GMT) after the last signed report of the customer, or null when none is signed. */
    public static Date getFirstNotSignedDate(long customerId) throws SlmException {
        IBMReportBO last = getLastSignedReport(customerId);
        // For example, a last report ending 31 March 14:00 GMT gives 1 April 00:00 GMT.
        return last == null ? null : new Date((Math.floorDiv(last.periodEnd.getTime(), DAY) + 1) * DAY);
    }

    /** The signed reports of the customer that end in the interval: their delta reports can be generated again. */
    public static List<IBMReportBO> findReportsInIntervalEligibleForDelta(Date start, Date end, long customerId) throws SlmException {
        // Both ends of the interval are inclusive.
        return find(SELECT + "customer_id = ? AND end_date >= ? AND end_date <= ? AND signature_date IS NOT NULL",
            new Object[] { Long.valueOf(customerId), new Timestamp(start.getTime()), new Timestamp(end.getTime()) });
    }

    public static void raiseRegenerationFlag(long reportId) throws SlmException {
        BOSupport.update("UPDATE adm.ibm_report SET regeneration = 1 WHERE id = ?", new Object[] { Long.valueOf(reportId) });
    }

    public static void clearRegenerationFlag(long reportId) throws SlmException {
        BOSupport.update("UPDATE adm.ibm_report SET regeneration = 0 WHERE id = ?", new Object[] { Long.valueOf(reportId) });
    }

    /** The regeneration flag of the report when it is raised, else null. */
    public static Object selectRegenerationFlag(long reportId) throws SlmException {
        return BOSupport.queryValue("SELECT regeneration FROM adm.ibm_report WHERE id = ? AND regeneration = 1", new Object[] { Long.valueOf(reportId) });
    }

    /** Whether the aggregated data of the day is still there: no purge of aggregated data went past it. */
    public static boolean isAggregationOutputPresentInDB(Date date) throws SlmException {
        // The purge date of any customer counts, since no customer is selected. The values are
        // compared as strings, so the formatDay text must sort in date order.
        return BOSupport.queryValue("SELECT 1 FROM adm.customer_control WHERE name = ? AND value > ?",
            new Object[] { "AGGREGATION_PURGE_DATE", DB2Utility.formatDay(date) }) == null;
    }

    private static List<IBMReportBO> find(String sql, Object[] parameters) throws SlmException {
        return BOSupport.query(sql, parameters, new BOSupport.RowReader<IBMReportBO>() {
            public IBMReportBO read(ResultSet rs) throws SQLException {
                IBMReportBO bo = new IBMReportBO();
                bo.reportId = rs.getLong(1);
                bo.customerId = rs.getLong(2);
                // These are Timestamps, held where a Date is declared.
                bo.periodBegin = rs.getTimestamp(3);
                bo.periodEnd = rs.getTimestamp(4);
                bo.signatureDate = rs.getTimestamp(5);
                bo.approver = rs.getString(6);
                bo.comment = rs.getString(7);
                bo.status = rs.getInt(8);
                return bo;
            }
        });
    }
}
