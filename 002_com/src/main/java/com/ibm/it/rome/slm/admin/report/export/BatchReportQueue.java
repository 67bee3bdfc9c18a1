package com.ibm.it.rome.slm.admin.report.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.common.io.LOBWriter;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;
import com.ibm.it.rome.slm.util.IOManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Manages batch bulletin report requests.
 */
public abstract class BatchReportQueue {
    /** Copyright string */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /** Status allowed by the application */
    public static final String[] REPORT_STATUS = {"q", "r", "c", "f", "t"};
    /** Class constant pointing to the "q" status */
    public static final int QUEUED = 0;
    /** Class constant pointing to the "r" status */
    public static final int RUNNING = 1;
    /** Class constant pointing to the "c" status */
    public static final int COMPLETED = 2;
    /** Class constant pointing to the "f" status */
    public static final int FAILED = 3;
    /** Class constant pointing to the "t" status */
    public static final int TOO_COMPLEX = 4;

    /** Tracer */
    protected TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());

    /**
     * Standard Constructor.
     *
     * @throws SlmException In case of failures.
     */
    protected BatchReportQueue() throws SlmException {}

    /**
     * Forces removal.
     *
     * @param pId The identifier.
     * @throws SlmException In case of failures.
     */
    protected void forceRemove(long pId) throws SlmException {
        // Unlike remove, this runs no existence or status check, so deleting a missing id is not
        // an error and a running request can be deleted.
        tracer.entry("forceRemove");
        Connection lConn = null;
        PreparedStatement lPstat = null;

        try {
            lConn = SqlUtility.getDirectConnection(getClass().getName());
            lPstat = lConn.prepareStatement("DELETE FROM ADM.BATCH_REPORT WHERE ID = ?");
            SqlUtility.setLong(lPstat, 1, pId);
            SqlUtility.executeUpdate(lPstat);
            lConn.commit();

            tracer.trace("Removed request for batch report with Id {0}.", new Long(pId));

        } catch (SQLException e) {
            SqlUtility.rollback(lConn);

            tracer.log("Could not remove request with Id " + pId + ": " + e.getMessage());
            throw SqlUtility.sqlToSlmException(e);

        } finally {
            SqlUtility.closeStatement(lPstat);
            SqlUtility.releaseConnection(lConn);
        }
    }

    /**
     * Removes the request from the queue.
     *
     * @param pId Request identifier.
     * @throws SlmException In case of failures.
     */
    public void remove(long pId) throws SlmException {
        tracer.entry("remove");

        // Every public operation on a single request first checks existence, so an unknown id
        // fails with CODDB2002E before any other work is done.
        checkExistence(pId);

        // A running request cannot be removed, because the worker that owns it would later call
        // complete on a row that no longer exists; queued, completed, failed and too complex
        // requests can be removed.
        if (getStatus(pId).equalsIgnoreCase(REPORT_STATUS[BatchReportQueue.RUNNING])) {
            throw new SlmException("CODDB2116E", new Object[] {new Long(pId), getStatus(pId)});
        }

        forceRemove(pId);
    }

    /**
     * Archives the data, stores it in the database, sets the status to completed and adds generation time.
     *
     * @param pId Request identifier.
     * @param pDataFile File with data.
     * @param pGenerationTime Generation time.
     * @throws SlmException In case of failures.
     */
    public void complete(long pId, File pDataFile, Date pGenerationTime) throws SlmException {
        tracer.entry("complete");

        checkExistence(pId);

        Connection lConn = null;
        PreparedStatement lPstat = null;
        FileInputStream lStream = null;

        File lZipFile = null;
        File lDataFile = null;

        // Only a request in the running state may be completed, so setStatusToRunning must have
        // been called first; any other status fails with the current status in the message.
        if (!getStatus(pId).equalsIgnoreCase(REPORT_STATUS[BatchReportQueue.RUNNING])) {
            throw new SlmException("CODDB2116E", new Object[] {new Long(pId), getStatus(pId)});
        }

        String lNewFileName = null;

        try {
            // The data file is renamed to "<type>_<id>.xml" so the entry inside the archive
            // carries the report type and request id, for example "inventory_42.xml" for request
            // 42.
            lNewFileName = getType(pId).concat("_").concat(Long.toString(pId)).concat(".xml");
            lDataFile = FileUtils.renameFile(pDataFile, lNewFileName);
            // lZipFile is still null here, so the archive location is left to
            // FileUtils.createArchive; the data file is renamed before archiving so the archive
            // gets the new name.
            lZipFile = FileUtils.createArchive(lZipFile, lDataFile, true);

            lConn = SqlUtility.getDirectConnection(getClass().getName());
            lPstat = lConn.prepareStatement(
                    "UPDATE ADM.BATCH_REPORT " +
                    "SET GENERATION_TIME = ?, " +
                    	"STATUS = 'c', " +
                    	"REPORT_DATA = ? " +
                    "WHERE ID = ?");
            // The stream is opened only after the statement is prepared and is closed in the
            // finally block, after the update has run and the transaction has been committed or
            // rolled back.
            lStream = new FileInputStream(lZipFile);

            SqlUtility.setDateTime(lPstat, 1, pGenerationTime);
            SqlUtility.setBlob(lPstat, 2, lStream);
            SqlUtility.setLong(lPstat, 3, pId);
            SqlUtility.executeUpdate(lPstat);
            lConn.commit();

            tracer.trace("Completed request for batch report with Id {0}.", new Long(pId));

        } catch (SQLException e) {
            tracer.log("Could not complete request for batch report with Id " + pId + ": " + e.getMessage());
            SqlUtility.rollback(lConn);
            throw SqlUtility.sqlToSlmException(e);

        } catch (IOException e) {
            tracer.log("Could not complete request for batch report with Id " + pId + ": " + e.getMessage());
            tracer.error(e);
            SqlUtility.rollback(lConn);
            throw new SlmException("CODIF1501E");

        } finally {
            FileUtils.closeStream(lStream);
            SqlUtility.closeStatement(lPstat);
            SqlUtility.releaseConnection(lConn);
        }

        // This runs only after the commit has succeeded, so a failed delete raises an error even
        // though the report is already stored in the database as completed.
        if (!lZipFile.delete()) {
            tracer.log("Could not delete zip file " + lZipFile.getName() + " of request with Id " + pId + ".");
            throw new SlmException("CODIF1501E");
        }

        // Leaving the renamed XML file on disk only costs space, so this failure is logged and not
        // thrown.
        if (!lDataFile.delete()) {
            tracer.log("Unable to delete report temporary file for request id: " + pId);
        }
    }

    /**
     * Gets the customer identifier of a request.
     *
     * @param pId Request identifier.
     * @return Customer identifier.
     * @throws SlmException In case of failures.
     */
    public abstract long getCustomerId(long pId) throws SlmException;

    /**
     * Gets the type of a request.
     *
     * @param pId Request identifier.
     * @return Type.
     * @throws SlmException In case of failures.
     */
    public abstract String getType(long pId) throws SlmException;

    /**
     * Gets the request time of a request.
     *
     * @param pId Request identifier.
     * @return Request time.
     * @throws SlmException In case of failures.
     */
    public abstract Date getRequestTime(long pId) throws SlmException;

    /**
     * Gets the request generation time of a request.
     *
     * @param pId Request identifier.
     * @return Request generation time
     * @throws SlmException In case of failures.
     */
    public abstract Date getReportGenerationTime(long pId) throws SlmException;

    /**
     * Gets the report parameters, deserialized from the database and cast to <code>QueryParameterMap</code>.
     * If the serialized object cannot be deserialized, the request is removed.
     *
     * @param pId Request identifier.
     * @return Params of a request.
     * @throws CmnException In case of failures.
     */
    public final QueryParameterMap getParams(long pId) throws CmnException {
        tracer.entry("getParams");
        checkExistence(pId);

        Connection lConn = null;
        ObjectInputStream lObjStream = null;
        InputStream lInputStream = null;
        QueryParameterMap lParams = null;
        Blob lBlobbo = null;

        try {
            lConn = SqlUtility.getDirectConnection(getClass().getName());

            lBlobbo = getParamsBlob(lConn, pId);
            lInputStream = lBlobbo.getBinaryStream();

            lObjStream = new ObjectInputStream(lInputStream);
            lParams = (QueryParameterMap)lObjStream.readObject();

            tracer.jtrace("getParams", "Params object of request with Id {0} deserialized from database.", new Long(pId));
            tracer.jdata("getParams", "Request paremeters: {0}.", lParams);

            // The object stream is closed and set to null before the commit so the finally block
            // does not close it a second time; closing it also closes the blob stream it wraps.
            FileUtils.closeStream(lObjStream);
            lObjStream = null;

            lConn.commit();

        } catch (SQLException sqle) {
            tracer.jlog("getParams", "Could not deserialize params object of request with Id " + pId + ": " + sqle.getMessage());
            SqlUtility.rollback(lConn);
            throw SqlUtility.sqlToSlmException(sqle);

        } catch (IOException ioe) {
            tracer.jlog("getParams", "Could not deserialize params object of request with Id " + pId + ": " + ioe.getMessage());
            tracer.error(ioe);
            SqlUtility.rollback(lConn);
            throw new SlmException("CODIF1501E");

        } catch (ClassNotFoundException cnfe) {
            tracer.jlog("getParams", "Could not deserialize params object of request with Id " + pId + ": " + cnfe.getMessage());
            tracer.jlog("getParams", "Request with Id {0} will be deleted from database since its serialized params object is not aligned " +
                                     "with current code.");
            tracer.error(cnfe);
            // The rollback happens before forceRemove so this connection holds no open work while
            // the row is deleted through a second connection.
            SqlUtility.rollback(lConn);
            forceRemove(pId);
            throw new CmnException("CODIF1503E");

        } finally {
            FileUtils.closeStream(lObjStream);
            SqlUtility.releaseConnection(lConn);
        }

        tracer.exit("getParams");

        return lParams;
    }

    /**
     * Gets the blob which represents the serialized params of the report.
     * Uses the input connection. It doesn't manage exceptions of any kind.
     *
     * @param pConn Connection towards database.
     * @param pId Request identifier.
     * @return The blob.
     * @throws SQLException In case of failures.
     */
    protected Blob getParamsBlob(Connection pConn, long pId) throws SQLException {
        PreparedStatement lPstat = null;
        ResultSet lRslt = null;
        Blob lBlb = null;

        try {
            lPstat = pConn.prepareStatement("SELECT STATUS, PARAMETERS FROM ADM.BATCH_REPORT WHERE ID = ?");
            SqlUtility.setLong(lPstat, 1, pId);
            lRslt = lPstat.executeQuery();

            // STATUS is read but its value is discarded; only the PARAMETERS blob is returned. The
            // blob is read from the caller's connection, and the caller is responsible for commit,
            // rollback and release.
            SqlUtility.forceNextResultSet(lRslt);
            SqlUtility.getString(lRslt, 1);
            // getOptBlob may return null, so a caller that reads the blob's stream must be ready
            // for a request stored without parameters.
            lBlb = SqlUtility.getOptBlob(lRslt, 2);

            tracer.trace("Blob of params of request with Id {0} retrieved.", new Long(pId));

            return lBlb;

        } finally {
            SqlUtility.closeStatement(lPstat);
            SqlUtility.closeResultSet(lRslt);
        }
    }

    /**
     * Method used to set directly the status;
     * NOTE: the status parameter is not checked.
     *
     * @param pId The request identifier.
     * @param pStatus The new status.
     * @throws SlmException In case of failures.
     */
     protected void forceStatus(long pId, String pStatus) throws SlmException {
         tracer.entry("forceStatus");

         checkExistence(pId);

         Connection lConn = null;
         PreparedStatement lPstat = null;

         try {
             lConn = SqlUtility.getDirectConnection(getClass().getName());
             // No check is made that pStatus is one of REPORT_STATUS, so any string the column
             // accepts can be written; callers should pass a value from that array.
             lPstat = lConn.prepareStatement("UPDATE ADM.BATCH_REPORT SET STATUS = ? WHERE ID = ?");
             SqlUtility.setString(lPstat, 1, pStatus);
             SqlUtility.setLong(lPstat, 2, pId);
             SqlUtility.executeUpdate(lPstat);
             lConn.commit();

         } catch (SQLException e) {
             SqlUtility.rollback(lConn);
             tracer.log("Could not force status of request wth Id " + pId + ": " + e.getMessage());
             throw SqlUtility.sqlToSlmException(e);

         } finally {
             SqlUtility.closeStatement(lPstat);
             SqlUtility.releaseConnection(lConn);
         }
     }

     /**
      * Sets the status of the request to running.
      *
      * @param pId The request identifier.
      * @throws SlmException In case of failures.
      */
    public final void setStatusToRunning(long pId) throws SlmException {
        // The move to running is not guarded by the current status, so a completed or failed
        // request can be sent back to running.
        forceStatus(pId, REPORT_STATUS[RUNNING]);
    }

    /**
     * Enqueues a new request.
     *
     * @param pUser The user who sent the request;
     * @param pType Requested report type.
     * @param pParams Parameters of the query.
     * @return The request identifier
     * @throws SlmException In case of failures.
     */
    public abstract long enqueue(String pUser, String pType, QueryParameterMap pParams) throws SlmException;

    /**
     * Gets the status of a request.
     *
     * @param pId Request identifier.
     * @return Status.
     * @throws SlmException In case of failures.
     */
    public abstract String getStatus(long pId) throws SlmException;

    /**
     * Extracts a zip file containing the report as XML file from database.
     *
     * @param pId Request identifier.
     * @param pUserSess User session object.
     * @return Zipped report.
     * @throws SlmException In case of failures.
     */
    public final File getDataZipFile(long pId, UserSession pUserSess) throws SlmException {
        tracer.entry("getDataZipFile");

        long lStartTime = System.currentTimeMillis();

        checkExistence(pId);

        // Data exists only after complete has run, so download is allowed only in the completed
        // state.
        if (!getStatus(pId).equalsIgnoreCase(REPORT_STATUS[COMPLETED])) {
            throw new SlmException("CODDB2116E", new Object[] {new Long(pId), getStatus(pId)});
        }

        Connection lConn = null;
        OutputStream lOut = null;
        File lFile = null;

        try {
            lConn = SqlUtility.getDirectConnection(getClass().getName());
            Blob lBlob = getReportBlob(pId, lConn);

            // A completed request with no REPORT_DATA is reported with the same error code as a
            // wrong status, so callers cannot tell these two cases apart.
            if (lBlob == null) {
                tracer.log("Report blob of request with Id " + pId + " is null!");
                SqlUtility.rollback(lConn);
                throw new SlmException("CODDB2116E", new Object[] {new Long(pId), getStatus(pId)});
            }

            IOManager lIoManager = IOManager.getInstance();
            String lJavaTmpDir = System.getProperty("java.io.tmpdir");

            tracer.debug("Java temp directory is : " + lJavaTmpDir + ".");

            // A temporary directory is required because the zip is written to a per-session file
            // under it; an unset or empty java.io.tmpdir stops the download before any file is
            // created.
            if ((lJavaTmpDir == null) || lJavaTmpDir.equals("")) {
                throw new SlmException("CODIF1501E");
            }

            File lTmpDir = lIoManager.createTmpDir(lJavaTmpDir);
            lFile = lIoManager.createFile(pUserSess, lTmpDir, getType(pId) + "_", "zip");

            lOut = new FileOutputStream(lFile);
            // lOut is replaced by the stream that LOBWriter returns, so the finally block closes
            // whatever stream LOBWriter wrote to.
            lOut = LOBWriter.writeBlobToOutputStream(lOut, lBlob);

            // The commit ends the read-only transaction that kept the blob readable; the flush
            // runs after it, and the stream is closed in finally.
            lConn.commit();
            lOut.flush();

        } catch (IOException e) {
            tracer.log("Could not instantiate file outputstream: " + e.getMessage());
            tracer.error(e);
            SqlUtility.rollback(lConn);
            throw new SlmException("CODIF1501E");

        } catch (SQLException e) {
            tracer.log("Could not get connection to database: " + e.getMessage());
            tracer.error(e);
            SqlUtility.rollback(lConn);
            throw SqlUtility.sqlToSlmException(e);

        } finally {
            FileUtils.closeStream(lOut);
            SqlUtility.releaseConnection(lConn);
        }

        // Integer division truncates the elapsed time, so 2500 ms is logged as 2 secs and anything
        // under one second as 0.
        tracer.log("Report zip file generated in " + ((System.currentTimeMillis() - lStartTime) / 1000) + "secs.");

        tracer.exit("getDataZipFile");
        return lFile;
    }

    /**
     * Extracts the report as XML file: the zip stored in the database (see complete) holds
     * one entry, the XML data file, which is unpacked into a file of the session's temporary
     * folder, named after the zip (e.g. "use_level_1234567.xml").
     *
     * @param pId Request identifier.
     * @param pUserSess User session object.
     * @return Report XML file.
     * @throws SlmException In case of failures (same codes as getDataZipFile).
     */
    public final File getDataXmlFile(long pId, UserSession pUserSess) throws SlmException {
        tracer.entry("getDataXmlFile");

        File lZipFile = getDataZipFile(pId, pUserSess);
        File lXmlFile = null;
        java.util.zip.ZipInputStream lIn = null;
        OutputStream lOut = null;

        try {
            lIn = new java.util.zip.ZipInputStream(new FileInputStream(lZipFile));
            java.util.zip.ZipEntry lEntry = lIn.getNextEntry();
            while (lEntry != null && lEntry.isDirectory()) {
                lEntry = lIn.getNextEntry();
            }
            if (lEntry == null) {
                tracer.log("Report zip file of request with Id " + pId + " holds no data file.");
                throw new SlmException("CODDB2116E", new Object[] {new Long(pId), getStatus(pId)});
            }

            String lZipName = lZipFile.getName();
            lXmlFile = new File(lZipFile.getParentFile(), lZipName.substring(0, lZipName.lastIndexOf('.')) + ".xml");
            IOManager.getInstance().getIOList(pUserSess).add(lXmlFile);
            lOut = new FileOutputStream(lXmlFile);

            byte[] lBuffer = new byte[8192];
            int lRead;
            while ((lRead = lIn.read(lBuffer)) != -1) {
                lOut.write(lBuffer, 0, lRead);
            }
            lOut.flush();

        } catch (IOException e) {
            tracer.log("Could not extract the XML report of request with Id " + pId + ": " + e.getMessage());
            tracer.error(e);
            throw new SlmException("CODIF1501E");

        } finally {
            FileUtils.closeStream(lOut);
            FileUtils.closeStream(lIn);
            lZipFile.delete();
        }

        tracer.exit("getDataXmlFile");
        return lXmlFile;
    }

    /**
     * Gets the blob storing report data.
     *
     * @param pId Request identifier.
     * @param pConn Connection to use for the query.
     * @return Report data.
     * @throws SQLException In case of failures.
     */
    private final Blob getReportBlob(long pId, Connection pConn) throws SQLException {
        tracer.entry("getReportBlob");

        PreparedStatement lPstat = null;
        ResultSet lRslt = null;

        Blob lBlob = null;

        try {
            lPstat = pConn.prepareStatement("SELECT STATUS, REPORT_DATA FROM ADM.BATCH_REPORT WHERE ID = ?");
            SqlUtility.setLong(lPstat, 1, pId);

            lRslt = lPstat.executeQuery();
            SqlUtility.forceNextResultSet(lRslt);
            SqlUtility.getString(lRslt, 1);
            lBlob = SqlUtility.getOptBlob(lRslt, 2);

            tracer.trace("Got data blob of request for batch report with Id {0}.", new Long(pId));

        } finally {
            SqlUtility.closeResultSet(lRslt);
            SqlUtility.closeStatement(lPstat);
        }

        tracer.exit("getReportBlob");
        return lBlob;
    }

    /**
     * Gets the user who requested the report.
     *
     * @param pId Request identifier.
     * @return The user who made the request.
     * @throws SlmException In case of failures.
     */
    public abstract String getUser(long pId) throws SlmException;

    /**
     * Gets the first request to complete.
     *
     * @return The request.
     * @throws SlmException In case of failures.
     */
    public abstract Long getFirstToComplete() throws SlmException;

    /**
     * Whether there is any request to complete.
     *
     * @return Outcome.
     * @throws SlmException In case of failures.
     */
    public abstract boolean isAnyToComplete() throws SlmException;

    /**
     * Whether there is any running request.
     *
     * @return Outcome.
     * @throws SlmException In case of failures.
     */
    public abstract boolean isAnyRunning() throws SlmException;

    /**
     * Resets all running requests in order to let them run again.
     *
     * @throws SlmException In case of failures.
     */
    protected void resetRunningRequests() throws SlmException {
        tracer.entry("resetRunningRequests");

        // The update runs only when isAnyRunning reports running rows, which avoids opening a
        // connection when there is nothing to reset.
        if (isAnyRunning()) {
            Connection lConn = null;

            try {
                lConn = SqlUtility.getDirectConnection(getClass().getName());
                // Every request left in the running state goes back to queued so it is picked up
                // again; nothing is checked about whether a worker is still processing it.
                SqlUtility.executeStatement(lConn, "UPDATE ADM.BATCH_REPORT SET STATUS = 'q' WHERE STATUS = 'r'");
                lConn.commit();

                tracer.trace("Running requests reset.");

            } catch (SQLException e) {
                SqlUtility.rollback(lConn);
                tracer.log("Could not reset running requests: " + e.getMessage());
                throw SqlUtility.sqlToSlmException(e);

            } finally {
                SqlUtility.releaseConnection(lConn);
            }
        } else {
            tracer.trace("No running requests have been found.");
        }
    }

    /**
     * Clears the queue.
     *
     * @throws SlmException In case of failures.
     */
    public void clear() throws SlmException {
        tracer.entry("clear");

        Connection lConn = null;

        try {
            lConn = SqlUtility.getDirectConnection(getClass().getName());
            // All rows are deleted whatever their status, including running requests, which remove
            // would refuse.
            SqlUtility.executeStatement(lConn, "DELETE FROM ADM.BATCH_REPORT");

            lConn.commit();

        } catch (SQLException e) {
            SqlUtility.rollback(lConn);
            tracer.log("Could not clear queue: " + e.getMessage());
            throw SqlUtility.sqlToSlmException(e);

        } finally {
            SqlUtility.releaseConnection(lConn);
        }
    }

    /**
     * Returns the number of active requests.
     *
     * @return Pending requests.
     * @throws SlmException In case of failures.
     */
    public abstract int size() throws SlmException;

    /**
     * Checks whether there is any active request.
     *
     * @return The outcome
     * @throws SlmException In case of failures.
     */
    public abstract boolean isEmpty() throws SlmException;

    /**
     * Checks whether the queue contains a given request.
     *
     * @param pId Request identifier.
     * @return The outcome
     * @throws SlmException In case of failures.
     */
    public abstract boolean contains(long pId) throws SlmException;

     /**
      * Whether the input request identifier is contained in the queue, otherwise throws an exception.
      *
      * @param pId The requested identifier.
      * @throws SlmException If the identifier is not in the queue.
      */
     protected void checkExistence(long pId) throws SlmException {
       if (!contains(pId)) {
          throw new SlmException("CODDB2002E");
       }
     }

     /**
      * Returns a serialized version of the input parameters map inside a <code>ByteArrayInputStream</code>
      *
      * @param pParams Parameters of the query.
      * @return The inputstream.
      * @throws SlmException In case of failures.
      */
     protected final InputStream getParamsObjectInputStream(QueryParameterMap pParams) throws SlmException {
         tracer.entry("getParamsObjectInputStream");

         ObjectOutputStream lOos = null;
         ByteArrayOutputStream lBaos = new ByteArrayOutputStream();

         try {
             lOos = new ObjectOutputStream(lBaos);
             lOos.writeObject(pParams);
             // The object stream is closed before toByteArray is called so any buffered serialized
             // bytes reach the byte array; reading the array earlier could give a truncated
             // object.
             FileUtils.closeStream(lOos);

             tracer.trace("Params object written to objectoutputstream.");

         } catch (IOException e) {
             tracer.log("Could not write params object to objectoutputstream: " + e.getMessage());
             tracer.error(e);
             FileUtils.closeStream(lOos);
             throw new SlmException("CODIF1501E");
         }

         // The returned stream reads from a copy of the buffer in memory, so it needs no closing
         // and can be passed straight to a blob setter.
         InputStream lIn = new ByteArrayInputStream(lBaos.toByteArray());

         tracer.exit("getParamsObjectInputStream");
         return lIn;
     }

     /**
      * Retrieve the customer Id from request parameters.
      *
      * @param pParams Request parameters.
      * @return The customer identifier.
      * @throws IllegalStateException If the map of parameters doesn't contain a customer identifier.
      */
     protected final long retrieveCustomerId(QueryParameterMap pParams) throws IllegalStateException {
         Object lObj = pParams.get(QueryParameterType.CUSTOMER_ID);

         if (lObj == null) {
             throw new IllegalStateException("Customer id is not in the map of query parameters.");
         }

         // A value that is not a Long throws a ClassCastException here, and a missing value throws
         // IllegalStateException.
         return ((Long)lObj).longValue();
     }

     /**
      * Whether a given status is a valid one.
      *
      * @param pStatus The status to check.
      * @return Whether the status is valid.
      */
     protected boolean isStatusValid(String pStatus) {
         boolean lOutcome = false;

         // A null status is invalid, and the comparison ignores case, so "Q" and "q" are both
         // accepted.
         if (pStatus != null) {
             for (int i = 0; i < REPORT_STATUS.length; i++) {
                 if (pStatus.equalsIgnoreCase(REPORT_STATUS[i])) {
                     lOutcome = true;
                     break;
                 }
             }
         }

         return lOutcome;
     }

     /**
      * Overriding of <code>toString</code> method.
      *
      * @return The string representation of the object.
      * @see java.lang.Object#toString()
      */
      public abstract String toString();
}
