/*
 * Persists external signatures as a master row in SWCAT.SIGNATURE and a body row in
 * SWCAT.INVENTORY_SIG that shares the same ID. The inherited insert and update paths call doInsert
 * or doUpdate to fill this type's parameter slots, and insertDependents or updateDependents to
 * write the body. doLoad reads the master columns from the current row, then opens its own
 * connection and calls loadDependents to fetch the body. The finders log a PersistenceException
 * and return null instead of throwing it.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.ExtSigSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * External signature mapper.
 */
public final class ExtSigSignatureMapper extends AbstractSignatureMapper {
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
    /**
     * Holds a single type code, 400, which is written into the type slot on insert and update and
     * is inlined into FindAll's WHERE clause.
     */
    public static final int[] TYPE_CODES = new int[] {
                                               400
                                           };
    public static final String SIGNATURE_TYPE = "ExtSig";
    private static final String MASTER_TABLE_NAME = "SWCAT.SIGNATURE";
    private static final String SLAVE_TABLE_NAME = "SWCAT.INVENTORY_SIG";
    private static final String [] SLAVE_TABLE_COLUMNS =
                                       new String[] { "ID",
                                                      "BODY"
                                                    };
    private static final String [] SLAVE_TABLE_UPDATABABLE_COLUMNS =
                                       new String[] { "BODY"
                                                    };
    /**
     * Both body statements are built once in the constructor and reused on every call; the update
     * statement binds BODY as parameter 1 and ID as parameter 2.
     */
    private final String updateBodyStatement;
    private final String loadBodyStatement;

    protected ExtSigSignatureMapper() {
        super();

        this.updateBodyStatement = this.createUpdateStatement(SLAVE_TABLE_UPDATABABLE_COLUMNS, SLAVE_TABLE_NAME, "ID");
        this.loadBodyStatement = this.createLoadStatement(SLAVE_TABLE_COLUMNS, SLAVE_TABLE_NAME, "ID");
        trace = new TraceHandler.TraceFeeder(this);
    }

    protected String getSignatureType() {
        return SIGNATURE_TYPE;
    }

    protected int[] getTypeCodes() {
        return TYPE_CODES;
    }

    /**
     * After the superclass call, slots 5 to 9 are filled: 5 the key, 6 always NULL, 7 the scope's
     * int value, 8 type code 400 and 9 a constant 0.
     */
    protected void doInsert(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        super.doInsert(obj, stmt);
        ExtSigSignature signature = (ExtSigSignature)obj;
        stmt.setString(5, signature.getKey());
        stmt.setNull(6, Types.VARCHAR);
        stmt.setInt(7, signature.getScope().getValue());
        stmt.setInt(8, TYPE_CODES[0]);
        stmt.setLong(9, 0);
    }

    /**
     * Loads the body row whose ID equals the object's local OID. Any SQLException is replaced by
     * one that carries only a fixed message and the original SQL state.
     */
    protected void loadDependents(Connection cncn, PersistentObject obj) throws SQLException {
        ExtSigSignature signature = (ExtSigSignature) obj;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            stmt = cncn.prepareStatement(this.loadBodyStatement);
            stmt.setLong(1, obj.getLocalOID());
            rs = stmt.executeQuery();
            rs.next();
            // Column 2 is BODY, the second entry of SLAVE_TABLE_COLUMNS; the whole CLOB is read as
            // a string from position 1, since JDBC CLOB positions start at 1.
            Clob clob = rs.getClob(2);
            signature.setBody(clob.getSubString(1, (int)clob.length()));
        } catch (SQLException sqlEx) {
            throw new SQLException("Unable to load body.", sqlEx.getSQLState());
        } finally {
            DatabaseManager.cleanUp(rs);
            DatabaseManager.cleanUp(stmt);
        }
    }

    protected void insertDependents(Connection cncn, PersistentObject obj) throws SQLException {
        // Builds the insert SQL on each call, unlike the cached load and update statements;
        // parameter 1 is the ID and parameter 2 the body.
        final String sql = this.createInsertStatement(SLAVE_TABLE_COLUMNS, SLAVE_TABLE_NAME);
        PreparedStatement stmt = null;
        try {
            stmt = cncn.prepareStatement(sql);
            stmt.setLong(1, obj.getLocalOID());
            stmt.setString(2, ((ExtSigSignature)obj).getBody());
            stmt.execute();
        } catch (SQLException sqlEx) {
            throw new SQLException("Unable to store body.", sqlEx.getSQLState());
        } finally {
            DatabaseManager.cleanUp(stmt);
            stmt = null;
        }
    }

    /**
     * The master row yields the key from column 5 and the scope from column 7; the body then costs
     * one extra query on a separate connection for each loaded row.
     */
    protected PersistentObject doLoad(ResultSet rs) throws SQLException {
        PersistentObject obj = super.doLoad(rs);
        ExtSigSignature sig = (ExtSigSignature)obj;
        sig.setKey(rs.getString(5));
        sig.setScope(SignatureScopeType.get(rs.getInt(7)));

        Connection cncn = null;

        try {
            cncn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(cncn);
            loadDependents(cncn, obj);
        } finally {
            // Runs in finally, so auto-commit is restored and the connection is released even when
            // loading the body fails.
            DatabaseManager.setAutoCommit(cncn);
            DatabaseManager.cleanUp(cncn);
            cncn = null;
        }

        return sig;
    }

    /**
     * Uses the same values as doInsert, but each slot is one lower: 4 the key, 5 NULL, 6 scope, 7
     * type code, 8 constant 0.
     */
    protected void doUpdate(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        super.doUpdate(obj, stmt);
        ExtSigSignature signature = (ExtSigSignature)obj;

        stmt.setString(4, signature.getKey());
        stmt.setNull(5, Types.VARCHAR);
        stmt.setInt(6, signature.getScope().getValue());
        stmt.setInt(7, TYPE_CODES[0]);
        stmt.setLong(8, 0);
    }

    protected void updateDependents(Connection cncn, PersistentObject obj) throws SQLException, PersistenceException {
        super.updateDependents(cncn, obj);
        ExtSigSignature signature = (ExtSigSignature) obj;

        // Writes the body only when the signature reports it changed; the superclass update above
        // runs either way.
        if (!signature.isBodyChanged()) {
            return;
        }

        PreparedStatement stmt = null;
        try {
            stmt = cncn.prepareStatement(this.updateBodyStatement);
            stmt.setString(1, signature.getBody());
            stmt.setLong(2, signature.getLocalOID());
            stmt.execute();
        } catch (SQLException sqlEx) {
            throw new SQLException("Unable to update body.", sqlEx.getSQLState());
        } finally {
            DatabaseManager.cleanUp(stmt);
            stmt = null;
        }
    }

    /**
     * Find signature by OID.
     */
    public ExtSigSignature findByLocalOID(long localOID) {
        return findByLocalOID(new Long(localOID));
    }

    /**
     * Find signature by OID.
     */
    public ExtSigSignature findByLocalOID(Long localOID) {
        // Stays null when load fails, so callers must check for null; both the exception and its
        // embedded exception are traced.
        ExtSigSignature result = null;
        try {
            result = (ExtSigSignature)load(localOID);
        } catch (PersistenceException pe) {
            trace.jerror("findByLocalOID", pe);
            trace.jerror("findByLocalOID:embeddedEx", pe.getException());
        }

        return result;
    }

    /**
     * Finds all signatures.
     */
    public List findAll() {
        // Returns null, not an empty list, if the query fails.
        List result = null;

        try {
            result = this.abstractFindMultiple(new FindAll());
        } catch (PersistenceException pe) {
            trace.jerror("findAll", pe);
            trace.jerror("findAll:embeddedEx", pe.getException());
        }

        return result;
    }

    /**
     * Statement source for all external signatures.
     */
    private class FindAll implements IStatementSource {

        public FindAll() {
            super();
        }

        /**
         * The master columns come first and BODY last, so master column positions match what
         * doLoad reads. If COLUMNS were ID, NAME, this yields "SELECT M.ID, M.NAME, S.BODY FROM
         * SWCAT.SIGNATURE M, SWCAT.INVENTORY_SIG S WHERE M.SIG_TYPE = 400 AND M.ID = S.ID".
         */
        public String sqlStatement() {
            StringBuffer colFields = new StringBuffer();

            for (int k = 0; k < COLUMNS.length; k++) {
                colFields.append("M.").append(COLUMNS[k]).append(", ");
            }
            colFields.append("S.").append("BODY");
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
                sql.append(colFields);
                sql.append(" FROM ");
                sql.append(MASTER_TABLE_NAME).append(" M");
                // The WHERE clause filters on SIG_TYPE and joins M and S on ID, so each master
                // row is paired with its own slave row.
                sql.append(", ").append(SLAVE_TABLE_NAME).append(" S");
                sql.append(" WHERE M.SIG_TYPE = ");
                sql.append(TYPE_CODES[0]);
                sql.append(" AND M.ID = S.ID");

            return sql.toString();
        }

        /**
         * No parameters are bound because the type code is written into the SQL text.
         */
        public Object[] parameters() {
            return new Object[0];
        }
    }
}
