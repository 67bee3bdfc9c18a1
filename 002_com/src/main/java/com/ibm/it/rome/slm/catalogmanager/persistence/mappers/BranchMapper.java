/*
 * Maps Branch objects to rows of SWCAT.BRANCH. On insert, the root node is written to PRODUCT_ID,
 * the external node to COMPONENT_ID, and the node list to PATH as space-separated IDs. All SQL is
 * built once from the static column lists when the class loads. Insert takes a fresh key from
 * KeyGenerator, load rebuilds the node list by splitting PATH, and update binds the key last.
 * findByRelease runs the load statement keyed on PRODUCT_ID through a small statement source, and
 * markDeletedBranches flags rows by searching the PATH text.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.BranchFinder;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.ProductComponentRelationType;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Un oggetto (mappa e) serve per mappare 1 o + tabelle su un solo DO.
 */
public class BranchMapper extends AbstractMapper implements BranchFinder {
    final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private final static String TABLE_NAME = "SWCAT.BRANCH";

    private final static String[] COLUMNS = { "ID", "PRODUCT_ID", "COMPONENT_ID", "TYPE", "PATH", "DELETED" };
    /**
     * Leaves out ID because it is the WHERE key; the order here must match positions 1 to 5 in
     * doUpdate.
     */
    private final static String[] UPDATABLE_COLUMNS = {"PRODUCT_ID", "COMPONENT_ID", "TYPE", "PATH", "DELETED"};

    private static String insertStatement = createInsertStatement(COLUMNS, TABLE_NAME);
    private static String loadStatement = createLoadStatement(COLUMNS, TABLE_NAME, "ID");
    /**
     * The same column list selected by PRODUCT_ID instead of ID; used by findByRelease.
     */
    private static String loadByReleaseStatement = createLoadStatement(COLUMNS, TABLE_NAME, "PRODUCT_ID");
    private static String updateStatement = createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
    private static String deleteStatement = createDeleteStatement(TABLE_NAME, "ID");

    /**
     * The release ID is padded with spaces and the path prefixed with one, so 12 matches in " 5 12
     * 40" but not in " 5 120 40"; rows already marked deleted are left alone.
     */
    private static String markDeletedBranchesStatement =
        "UPDATE SWCAT.BRANCH AS B SET DELETED = 1 WHERE " +
        "(LOCATE (' ' || ? || ' ', ' ' || B.path) > 0) AND B.DELETED = 0";

    protected BranchMapper() {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }
    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#createPersistentObject()
     */
    protected PersistentObject createPersistentObject() {
        return new Branch();
    }
    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#insertStatement()
     */
    protected String insertStatement() {
        return insertStatement;
    }
    
    /** 
     * @throws PersistenceException 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doInsert(
     * com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject, PreparedStatement)
     */
    protected void doInsert(PersistentObject obj, PreparedStatement stmt) throws SQLException, PersistenceException {
        // The new key is set on the object itself, so position 1 binds the same value the caller
        // will see afterwards.
        obj.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
        Branch b = (Branch)obj;

        stmt.setLong(1, b.getLocalOID());
        // The root node goes to PRODUCT_ID and the external node to COMPONENT_ID.
        stmt.setLong(2, b.getRootNode());
        stmt.setLong(3, b.getExternalNode());
        stmt.setInt(4, b.getType().getValue());
        stmt.setString(5, b.getPath());
        stmt.setBoolean(6, b.isDeleted());
    }
    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#loadStatement()
     */
    protected String loadStatement() {
        return loadStatement;
    }
    
    /** 
     * @throws PersistenceException 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doLoad(
     * java.sql.ResultSet)
     */
    protected PersistentObject doLoad(ResultSet rs) throws SQLException, PersistenceException {
        // Columns 2 and 3 are not read here; the nodes come only from the PATH tokens.
        Branch b = (Branch) (this.createPersistentObject());
        b.setLocalOID(rs.getLong(1));
        b.setType(ProductComponentRelationType.get(rs.getInt(4)));
        // path
        String path = rs.getString(5);
        // Each space-separated token becomes a Long node in order, so "3 17 42" adds 3, 17 and
        // then 42; a non-numeric token throws NumberFormatException.
        StringTokenizer tok = new StringTokenizer(path, " ");
        while (tok.hasMoreTokens()) {
            b.addNode(new Long(tok.nextToken()));
        }
        b.setDeleted(rs.getBoolean(6));
        return b;
    }
    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#updateStatement()
     */
    protected String updateStatement() {
        return updateStatement;
    }
    
    /** 
     * @throws PersistenceException 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doUpdate(
     * com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject, PreparedStatement)
     */
    protected void doUpdate(PersistentObject obj, PreparedStatement stmt) throws SQLException, PersistenceException {
        Branch b = (Branch)obj;
        stmt.setLong(1, b.getRootNode());
        stmt.setLong(2, b.getExternalNode());
        stmt.setInt(3, b.getType().getValue());
        stmt.setString(4, b.getPath());
        stmt.setBoolean(5, b.isDeleted());
        // The key is bound last to match the ID condition that follows the five updatable columns.
        stmt.setLong(6, b.getLocalOID());
    }
    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#deleteStatement()
     */
    protected String deleteStatement() {
        return deleteStatement;
    }

    /**
     * Marks as deleted all not yet deleted branches whose path contains the given release.
     */
    void markDeletedBranches(Long releaseLocalOID, Connection conn) throws PersistenceException {
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement(markDeletedBranchesStatement);
            // The release ID is bound once; the padding is done inside the SQL text.
            stmt.setLong(1, releaseLocalOID.longValue());
            stmt.execute();
        } catch (SQLException e) {
            throw new PersistenceException(("Unable to mark branches as deleted for release (" + releaseLocalOID + ")."), e);
        } finally {
            // Closes the statement whether or not execution failed; the caller's connection is not
            // closed here.
            DatabaseManager.cleanUp(stmt);
        }
    }

    /**
     * Loads a Branch object.
     * @param branchLocalOID Local OID of branch
     */
    public Branch findByLocalOID(long branchLocalOID) {
        // Boxes the primitive and delegates to the Long overload.
        return findByLocalOID(new Long(branchLocalOID));
    }

    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.domain.algorithms.BranchFinder#findByLocalOID(Long)
     */
    public Branch findByLocalOID(Long branchLocalOID) {
        Branch rc = null;
        try {
            // On failure the error and its embedded cause are traced and null is returned.
            rc = (Branch)load(branchLocalOID);
        } catch (PersistenceException e) {
            trace.jerror("findByLocalOID", e);
            trace.jerror("findByLocalOID:embeddedEx", e.getException());
        }
        return rc;
    }

    
    /** 
     * @see com.ibm.it.rome.slm.catalogmanager.domain.algorithms.BranchFinder#findByRelease(long)
     */
    public List findByRelease(long releaseLocalOID) {
        return findByRelease(new Long(releaseLocalOID));
    }

    /**
     * Returns all branches owned by the release.
     * @return List of branch objects.
     */
    public List findByRelease(Long releaseLocalOID) {
        List rc = null;
        try {
            // Returns every branch whose PRODUCT_ID equals the given ID, or null if the query
            // fails.
            rc = abstractFindMultiple(new FindByRelease(releaseLocalOID));
        } catch (PersistenceException e) {
            trace.jerror("findByRelease", e);
            trace.jerror("findByRelease:embeddedEx", e.getException());
        }
        return rc;
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.intfc.IMapper#load(
     * com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject)
     */
    public PersistentObject load(PersistentObject source) throws PersistenceException {
        return null;
    }

    static private class FindByRelease implements IStatementSource {
        private Long releaseLocalOID = null;

        public FindByRelease(Long value) {
            releaseLocalOID = value;
        }

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
         */
        public String sqlStatement() {
            return BranchMapper.loadByReleaseStatement;
        }

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
         */
        public Object[] parameters() {
            // The single value binds the PRODUCT_ID placeholder of loadByReleaseStatement.
            return(new Object[] {
                releaseLocalOID
            });
        }
    }
}
