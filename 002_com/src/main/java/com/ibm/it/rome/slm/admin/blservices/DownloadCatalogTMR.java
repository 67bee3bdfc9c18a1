package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.CatalogBuilderTMR;
import com.ibm.it.rome.slm.admin.bl.CatalogLocker;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Download catalog service.
 */
public class DownloadCatalogTMR extends BlService {
    private final int THRESHOLD_CATALOG = 500;
    private Date lastDownloadTime;
    private boolean forceFull;
    CatalogBuilderTMR cB;

    /**
     * Create DownloadCatalogTMR object.
     * @param server the server
     */
    public DownloadCatalogTMR(Server server) {
        // The superclass receives 17 as its service identifier together with the service name.
        super(server, 17,
                "download catalog tmr");
        // set invalid date so force full.
        lastDownloadTime = new Date(0);
        forceFull = false;
        cB = new CatalogBuilderTMR();
    }

    /**
     * Set date and time of last download.
     */
    public void setLastDownloadTime(Date lastDownloadTime) {
        this.lastDownloadTime = lastDownloadTime;
    }
    
    /**
     * Get date and time of the last catalog modification.
     */
    public Date getDownloadTime() {
        return cB.getLastCatalogModified();
    }
    
    /**
     * @see com.ibm.it.rome.slm.admin.blservices.BlService#executeService()
     */
    protected boolean executeService() {
        trace.entry("executeService");
        CatalogLocker catLocker = new CatalogLocker();

        // lock the catalog to prevent cat manager start
        try {
            catLocker.lockCatalog();
        } catch (SlmException ex) {
            // This error code is taken to mean the catalog lock is already held, and the service
            // returns -506 instead of the generic failure code 2.
            if (ex.getErrorCode().equals("CODDB2009E")) { // lock compatibility.
                trace
                        .jtrace(
                                "run",
                                "in SWCAT.CONTROL, CATALOG_MODIFICATION_IN_PROGRESS is locked. "
                                        + "Assume the catManager is running so do not execute the service. "
                                        + "Reason: " + ex.getMessage());
                setReturnCode(-506);
            } else { // another type of expetion.
                trace.jerror("run", ex);
                setReturnCode(2);
            }
            return false;
        }

        // Export runs only when the change count is under the threshold; above it, forceFull is
        // set and no delta export happens here, so callers use mustGetFullCatalog.
        try {
            // calculate statistics to determine if full or delta catalog
            // export
            // should be done
            if (!this.thresholdExceeded()) {
                cB.exportCatalog(lastDownloadTime, this.serverId);
            }
        } catch (SlmException e) {
            setReturnCode(2);
            return false;
        } finally {
            // The lock is released on both success and failure, after it was taken above.
            catLocker.unlockCatalog(); // unlock no matter to happen
        }

        trace.exit("executeService");
        // Success depends on the builder's file state, not on whether an export ran in this call.
        if (cB.catalogFileReady()) {
            setReturnCode(0);
            return true;
        } else {
            setReturnCode(2);
            return false;
        }
    }
    
    /** 
     * Get the URI of the catalog file.
     * @param sequenceTime
     * @return catalog URI
     * @pre executeService has been executed
     */
    public String getCatalogFileURI(long sequenceTime) {
        return cB.getCatalogFileURI(sequenceTime);
    }
    
    /** 
     * Get the URI of the full catalog file.
     * @return catalog URI
     */
    public String getFullCatalogFileURI() {
        return cB.getFullCatalogFileURI();
    }
    
    /**
     * Check whether the catalog file is ready to be downloaded.
     * @return true if the catalog file is ready
     * @pre executeService has been executed
     */
    public boolean catalogFileReady() {
        return cB.catalogFileReady();
    }

    /**
     * Count the rows between two timestamps.
     * @param start
     * @param stop
     * @return the components count
     * @throws SlmException
     */
    protected int countCatalogComponents(Timestamp start, Timestamp stop)
            throws SlmException {

        int lines = 0;

        // Timestamps are put into the SQL as text through Timestamp.toString, and both bounds are
        // exclusive.
        String sql = "select count(*) as LINES"
                + " from ADM.COMPONENT where LAST_MODIFIED > '" + start + "'"
                + " and  LAST_MODIFIED < '" + stop + "'";
        lines = countRows(sql);
        return lines;
    }

    /**
     * Count the rows between two timestamps.
     * @param start
     * @param stop
     * @return the signatures count
     * @throws SlmException
     */
    protected int countCatalogSignatures(Timestamp start, Timestamp stop)
            throws SlmException {

        int lines = 0;

        // Signatures are counted distinct because the join gives one row for each related
        // component.
        String sql = "  select count( distinct S.ID )"
                + " LINES "
                + " from   "
                + "ADM.SIGNATURE S left outer join  "
                + " (    "
                + " select C.ID, C.PLATFORM, R.SIGNATURE_ID  "
                + "   from ADM.COMPONENT C, ADM.COMP_SIG_REL R "
                + "    where C.ID=R.COMPONENT_ID   )" + "as CR  "
                + " on S.ID = CR.SIGNATURE_ID " + " where   "
                + "S.LAST_MODIFIED > '" + start + "'" + "  and "
                + "  S.LAST_MODIFIED < '" + stop + "'";

        lines = countRows(sql);
        return lines;
    }

    /**
     * Execute a select count and return the result
     * @param sql the count query
     * @return the count as int, 0 if the query fails
     * @throws SlmException
     */
    protected int countRows(String sql) throws SlmException {

        int lines = 0;
        Statement statement = null;
        ResultSet rs = null;
        Transaction transaction = null;
        try {
            transaction = new Transaction("countRows");
            statement = transaction.getConnection().createStatement();
            trace.jdebug("countRows", sql);

            rs = statement.executeQuery(sql);

            if (rs.next()) {
                lines = rs.getInt("LINES");
            }

            transaction.commit();

        } catch (java.sql.SQLException ex) {
            // The converted exception is not thrown here, so a failed query is rolled back and the
            // count stays 0.
            notifySQLException(ex, trace);
            Transaction.rollbackTransaction(transaction);
        } finally {
            try {
                if (rs != null)
                    rs.close();
                if (statement != null)
                    statement.close();
            } catch (SQLException ex) {
                trace.jerror("countRows", ex);
            }
            Transaction.endTransaction(transaction);
        }
        return lines;
    }

    /**
     * Traces a sql exception and converts it to an slm exception.
     * @param ex the sql exception
     * @throws SlmException
     */
    protected void notifySQLException(SQLException ex, TraceHandler.TraceFeeder trace)
            throws SlmException {
        SqlUtility.traceSQLException(ex, String.valueOf(trace
                .getTraceSourceClass()));
        SqlUtility.sqlToSlmException(ex);
    }

    /**
     * Gets the current database timestamp ad compares the number of records
     * between current date and last catalog export then returns if differences
     * are above the defined threshold or not.
     *
     * @return true is threshold is exceeded.
     * @throws SlmException if a database error occured.
     */
    protected boolean thresholdExceeded() throws SlmException {
        try {
            int changedComponents;
            int changedSignatures;
            // getSeqTime returns 0 on error; the current time then becomes the epoch, the ranges
            // are empty and no threshold is exceeded.
            long currentSequenceTime = getSeqTime();
            cB.setSequenceTimeFromDB(currentSequenceTime);
            Timestamp currentTime = new Timestamp(currentSequenceTime);
            Timestamp lastCatalogDownload = new Timestamp(lastDownloadTime
                    .getTime());


            changedSignatures = countCatalogSignatures(lastCatalogDownload, currentTime);
            trace
                    .jdebug("thresholdExceeded",
                            "num of changed catalog signatures: {0}",
                            changedSignatures);
            // Signatures are checked alone first, so the component count is skipped when they
            // already exceed 500.
            if (changedSignatures > THRESHOLD_CATALOG) {
                forceFull = true;
                return true;
            }
            changedComponents = countCatalogComponents(lastCatalogDownload,
                    currentTime);
            trace.jdebug("thresholdExceeded",
                            "num of changed catalog components: {0}",
                            changedComponents);
            // Example: 300 signatures plus 250 components gives 550, which is over 500, so a full
            // catalog is forced.
            if ((changedComponents + changedSignatures) > THRESHOLD_CATALOG){
                forceFull = true;
                return true;
            }

        } catch (SlmException ex) {
            trace.jerror("thresholdExceeded", ex);
            throw ex;
        }
        trace.jdebug("thresholdExceeded", "The threshold has not been exceeded.");
        return false;
    }
    
    /**
     * Check if the full catalog must be downloaded.
     * @return true if the threshold check required a full catalog
     */
    public boolean mustGetFullCatalog () {
       // Once set true, forceFull stays true for this object; nothing here resets it.
       return forceFull;
    }

    /**
     * Gets the current database sequence time.
     * 
     * @return The current database sequence time in milliseconds, 0 on error.
     */
    private long getSeqTime() {
        long seqTime = 0;
        Transaction transaction = null;
        try {
            transaction = new Transaction("getSeqTime");
            seqTime = cB.getCatSeqTime(transaction);
            transaction.commit();
        } catch (SlmException ex) {
            trace.jerror("getSeqTime", ex);
            Transaction.rollbackTransaction(transaction);
        } finally {
            Transaction.endTransaction(transaction);
        }
        return seqTime;
    }
}
