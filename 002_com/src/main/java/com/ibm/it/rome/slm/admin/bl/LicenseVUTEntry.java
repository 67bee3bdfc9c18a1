/*
 * Holds one link between a VUTEntry and a procured license id, with that link's creation date, as
 * stored in ADM.VUT_PLIC_REL. The static create methods hand out SQL text, which callers prepare.
 * The instance methods insert, delete and backup, and the static update, only bind parameters and
 * add them to the batch, leaving execution and commit to the caller. load fills the object from a
 * row of any of the load queries. All of them return the same thirteen columns, with the procured
 * license id and date last.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.LicenseType;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class LicenseVUTEntry {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2006. All rights reserved.";

    /**
     * Three placeholders: VUT id, procured license id and creation date, bound in that order by
     * insert.
     */
    private static final String SQL_INSERT = "insert into ADM.VUT_PLIC_REL ( "
            + " VUT_ID, " + " PLICENSE_ID, "
            + "CREATION_DATE)  values ( ?, ?, ?)";

    private static final String SQL_LOAD = " select  "
            + "V.ID, P.VENDOR_INT_VALUE, P.BRAND_INT_VALUE, P.TYPE_INT_VALUE, P.MODEL_INT_VALUE, V.VALUE_UNITS, V.TOOL_VERSION, V.START_DATE, V.END_DATE, V.CREATION_TIME, V.PAST_REPLACED, "
            + "L.PLICENSE_ID, L.CREATION_DATE " + "from " + "ADM.VUT V, ADM.PROCESSOR_TYPE P, ADM.VUT_PLIC_REL L "
            + " where " + "V.ID = L.VUT_ID and V.PROCESSOR_TYPE_ID=P.ID " + "and L.PLICENSE_ID = ?";

    /**
     * Pairs each VUT listed in ADM.VUTID with every procured license of an IPLA type whose
     * VUT_REF_DATE falls in [START_DATE, END_DATE); a reference date equal to END_DATE is
     * excluded. Columns 12 and 13 here are the license id and VUT_REF_DATE, which load stores as
     * plicenseID and creationDate.
     */
    private static final String SQL_LOAD_BY_TEMPORARY_TABLE = " select  "
            + "V.ID, PR.VENDOR_INT_VALUE, PR.BRAND_INT_VALUE, PR.TYPE_INT_VALUE, PR.MODEL_INT_VALUE, V.VALUE_UNITS, V.TOOL_VERSION, V.START_DATE, V.END_DATE, V.CREATION_TIME, V.PAST_REPLACED, "
            + "PL.ID, PL.VUT_REF_DATE " + "from " + "ADM.VUT V, ADM.VUTID TV, ADM.PROCESSOR_TYPE PR, ADM.PLICENSE PL "
            + " where " + "V.ID = TV.ID and  V.PROCESSOR_TYPE_ID=PR.ID " + "and  PL.LICENSE_TYPE "
            + DbUtility.buildInClause(LicenseType.IPLA_LICENSE_TYPES_ID) + " and "
            + " PL.VUT_REF_DATE >= V.START_DATE and" + " PL.VUT_REF_DATE < V.END_DATE";
    // ------------ load_full-----------------
    private static final String SQL_LOAD_BY_TEMPORARY_TABLE_FULL = " select  "
            + "V.ID, PR.VENDOR_INT_VALUE, PR.BRAND_INT_VALUE, PR.TYPE_INT_VALUE, PR.MODEL_INT_VALUE, V.VALUE_UNITS, V.TOOL_VERSION, V.START_DATE, V.END_DATE, V.CREATION_TIME, V.PAST_REPLACED, "
            + "L.PLICENSE_ID, L.CREATION_DATE " + "from " + "ADM.VUT V, ADM.VUTID TV, ADM.PROCESSOR_TYPE PR, ADM.VUT_PLIC_REL L "
            + " where " + "V.ID = L.VUT_ID and  V.ID = TV.ID " + "and V.PROCESSOR_TYPE_ID=PR.ID ";

    /**
     * A link is identified by the pair of VUT id and procured license id, bound in that order by
     * delete.
     */
    private static final String SQL_DELETE = " delete from ADM.VUT_PLIC_REL" + " where "
            + "VUT_ID" + "= ? and " + "PLICENSE_ID" + " = ?";

    private static final String SQL_UPDATE = "update ADM.VUT_PLIC_REL" + " set "
            + "CREATION_DATE" + " = ? " + "where " + "PLICENSE_ID" + " = ? and "
            + "VUT_ID" + " = ? ";

    /**
     * Fourteen placeholders, filled positionally by backup; the column order and the binding order
     * must change together.
     */
    private static final String SQL_BACKUP = " insert into ADM.MASTER_VUT_H_PLIC_REL ( PLICENSE_ID, "
            + " VENDOR_INT_VALUE, " + " BRAND_INT_VALUE, " + " TYPE_INT_VALUE, " + " MODEL_INT_VALUE,"
            + " VALUE_UNITS," + " TOOL_VERSION, " + " START_DATE, " + " END_DATE, " + " VUT_CREATION_TIME, "
            + " PLIC_CREATION_DATE, " + " PAST_REPLACED, " + " VUT_VERSION, " + " DELETED_TIME ) "
            + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Starts as an empty VUTEntry so that the setters work before any load; load replaces it with
     * a fresh instance.
     */
    private VUTEntry intVUTEntry = new VUTEntry();
    private Date creationDate;
    private long plicenseID;

    // ---------- setter del bean interno
    public void setVendorInternalValue(String vendorInternalValue) {
        intVUTEntry.setVendorInternalValue(vendorInternalValue);
    }

    public void setBrandInternalValue(String brandInternalValue) {
        intVUTEntry.setBrandInternalValue(brandInternalValue);
    }

    public void setTypeInternalValue(String typeInternalValue) {
        intVUTEntry.setTypeInternalValue(typeInternalValue);
    }

    public void setModelInternalValue(String modelInternalValue) {
        intVUTEntry.setModelInternalValue(modelInternalValue);
    }

    public void setStartDate(Date startDate) {
        intVUTEntry.setStartDate(startDate);
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setVUTID(long vutid) {
        // Writes the oid field of the inner entry directly.
        intVUTEntry.oid = vutid;
    }

    public void setPlicenseId(long plicenseId) {
        this.plicenseID = plicenseId;
    }

    // -------- getter dal bean interno---------
    public VUTEntry getVUTEntry() {
        return intVUTEntry;
    }

    public Date getStartDate() {
        return intVUTEntry.getStartDate();
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public String getVendorInternalValue() {
        // These getters read from the inner entry's processor type, where the matching setters
        // store their values.
        return intVUTEntry.getProcessorType().getVendorInternalValue();
    }

    public String getBrandInternalValue() {
        return intVUTEntry.getProcessorType().getBrandInternalValue();
    }

    public String getTypeInternalValue() {
        return intVUTEntry.getProcessorType().getTypeInternalValue();
    }

    public String getModelInternalValue() {
        return intVUTEntry.getProcessorType().getModelInternalValue();
    }

    public long getVUTID() {
        return intVUTEntry.getOid();
    }

    public long getPlicenseId() {
        return plicenseID;
    }

    static String createLoadStatement() {
        return SQL_LOAD;
    }

    static String createDeleteStatement() {
        return SQL_DELETE;
    }

    static String createBackupStatement() {
        return SQL_BACKUP;
    }

    static String createInsertStatement() {
        return SQL_INSERT;
    }

    static String createUpdateStatement() {
        return SQL_UPDATE;
    }

    static String createLoadByTempStatement() {
        return SQL_LOAD_BY_TEMPORARY_TABLE;
    }

    static String createLoadByTempFullStatement() {
        return SQL_LOAD_BY_TEMPORARY_TABLE_FULL;
    }

    /**
     * Reads by column position, so all the load queries must keep this column order. Columns 4 and
     * 5 are read as optional strings, 8, 9 and 13 as days, and 10 as a GMT timestamp.
     */
    void load(ResultSet rs) throws SQLException {
        intVUTEntry = new VUTEntry(rs.getLong(1));
        intVUTEntry.setVendorInternalValue(rs.getString(2));
        intVUTEntry.setBrandInternalValue(rs.getString(3));
        intVUTEntry.setTypeInternalValue(SqlUtility.getOptString(rs, 4));
        intVUTEntry.setModelInternalValue(SqlUtility.getOptString(rs, 5));
        intVUTEntry.setValueUnits(rs.getLong(6));
        intVUTEntry.setVersion(rs.getString(7));
        intVUTEntry.setStartDate(SqlUtility.getDay(rs, 8));
        intVUTEntry.setEndDate(SqlUtility.getDay(rs, 9));
        intVUTEntry.setCreationTime(SqlUtility.getGmtTimestamp(rs, 10));
        intVUTEntry.setPastReplaced(SqlUtility.getBoolean(rs, 11));

        this.plicenseID = rs.getLong(12);
        this.creationDate = SqlUtility.getDay(rs, 13);

    }

    /**
     * Binds the key and adds one batch entry; the caller executes the batch.
     */
    void delete(PreparedStatement deleteStmt) throws SQLException {
        deleteStmt.setLong(1, intVUTEntry.getOid()); // VUT_ID
        deleteStmt.setLong(2, plicenseID); // PLICENSE_ID
        deleteStmt.addBatch();
    }

    /**
     * Adds one batch entry per Long in the list, all with the same creation date; an empty list
     * adds nothing.
     */
    static void update(PreparedStatement updateStmt, long vutid, Date creation, List pLicenseIDs) throws SQLException {
        Iterator i = pLicenseIDs.iterator();
        while (i.hasNext()) {
            Long id = (Long) i.next();
            SqlUtility.setDay(updateStmt, 1, creation);
            updateStmt.setLong(2, vutid);
            updateStmt.setLong(3, id.longValue());
            updateStmt.addBatch();
        }
    }

    /**
     * Copies every field of the entry into the history insert. The inner entry's version goes to
     * position 7, delDate is written as a formatted day string at position 13, and deletedTime as
     * a GMT timestamp at position 14.
     */
    void backup(PreparedStatement backupStmt, Date delDate, Timestamp deletedTime) throws SQLException {
        backupStmt.setLong(1, this.plicenseID); // PLICENSE_ID
        backupStmt.setString(2, intVUTEntry.getProcessorType().getVendorInternalValue()); // VENDOR_INT_VALUE
        backupStmt.setString(3, intVUTEntry.getProcessorType().getBrandInternalValue()); // BRAND_INT_VALUE
        SqlUtility.setOptString(backupStmt, 4, intVUTEntry.getProcessorType().getTypeInternalValue());
        SqlUtility.setOptString(backupStmt, 5, intVUTEntry.getProcessorType().getModelInternalValue());
        backupStmt.setLong(6, intVUTEntry.getValueUnits());
        backupStmt.setString(7, intVUTEntry.getVersion());
        SqlUtility.setDay(backupStmt, 8, intVUTEntry.getStartDate());
        SqlUtility.setDay(backupStmt, 9, intVUTEntry.getEndDate());
        SqlUtility.setGmtTimestamp(backupStmt, 10, intVUTEntry.getCreationTime());
        SqlUtility.setDay(backupStmt, 11, creationDate);
        SqlUtility.setBoolean(backupStmt, 12, intVUTEntry.isPastReplaced());
        backupStmt.setString(13, SqlUtility.formatDay(delDate));
        SqlUtility.setGmtTimestamp(backupStmt, 14, deletedTime);
        backupStmt.addBatch();
    }

    /**
     * Binds the VUT id, the procured license id and the creation date as a day, then adds the row
     * to the batch.
     */
    void insert(PreparedStatement insertStmt) throws SQLException {
        insertStmt.setLong(1, intVUTEntry.getOid()); // VUT_ID
        insertStmt.setLong(2, plicenseID); // PLICENSE_ID
        SqlUtility.setDay(insertStmt, 3, creationDate);
        insertStmt.addBatch();
    }
}
