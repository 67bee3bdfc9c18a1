/*
 * Reads and writes app-server signatures in SWCAT.SIGNATURE on top of the shared signature mapper.
 * Each insert, update and load calls the superclass method first, then handles only this type's
 * extra columns. Single lookups go through the inherited load, and property searches go through
 * abstractFindMultiple with a nested statement source. That source builds its SQL and its bind
 * values in the same pass, so sqlStatement must run before parameters() to get matching values.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.AppServerSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/** 
 * Maps the Appserver signature and holds the queries needed to access information published by
 * the AppServerSignature.
 */
public final class AppServerSignatureMapper extends AbstractSignatureMapper {

    final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    /**
     * Codici di questo tipo di signature
     */
    public static final int[] TYPE_CODES = { 200 };
    public static final String SIGNATURE_TYPE = "AppServer";

    /**
     * Constructor for SignatureMapper.
     */
    protected AppServerSignatureMapper() {
        super();
        // Gives this instance its own trace feeder, which the finders use to log failures.
        trace = new TraceHandler.TraceFeeder(this);
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractSignatureMapper#getSignatureType()
     */
    protected String getSignatureType() {
        return SIGNATURE_TYPE;
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.AbstractSignatureMapper#getTypeCodes()
     */
    protected int[] getTypeCodes() {
        // Returns the shared array itself; its first element is also the code written on insert
        // and update and used as the SIG_TYPE filter in property searches.
        return TYPE_CODES;
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doInsert(
     * com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject, PreparedStatement)
     */
    protected void doInsert(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        // The superclass binds its positions first; this method then fills positions 5 to 9.
        super.doInsert(obj, stmt);
        AppServerSignature sgn = (AppServerSignature)obj;
        stmt.setString(5, sgn.getName());
        // Position 6 is always bound to SQL NULL and position 9 to zero, while position 8 tags the
        // row with this type's code.
        stmt.setNull(6, Types.VARCHAR);
        stmt.setInt(7, sgn.getScope().getValue());
        stmt.setInt(8, TYPE_CODES[0]);
        stmt.setLong(9, 0);
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doLoad(ResultSet)
     */
    protected PersistentObject doLoad(ResultSet rs) throws SQLException {
        // The superclass creates and fills the object; only the name in column 5 is read back
        // here, so scope and the other values written on insert are not restored by this method.
        AppServerSignature sgn = (AppServerSignature)super.doLoad(rs);
        sgn.setName(rs.getString(5));
        return sgn;
    }

    /**
     * @see com.ibm.it.rome.slm.catalogmanager.persistence.AbstractMapper#doUpdate(
     * com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject, PreparedStatement)
     */
    protected void doUpdate(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        // Binds the same values as doInsert, each one position lower (4 to 8).
        super.doUpdate(obj, stmt);
        AppServerSignature sgn = (AppServerSignature)obj;
        stmt.setString(4, sgn.getName());
        stmt.setNull(5, Types.VARCHAR);
        stmt.setInt(6, sgn.getScope().getValue());
        stmt.setInt(7, TYPE_CODES[0]);
        stmt.setLong(8, 0);
    }

    /**
     * Loads an AppServerSignature identified by a Local OID
     * @param localOID Signature Local Object Identifier
     * @return AppServerSignature
     */
    public AppServerSignature findByLocalOID(long localOID) {
        // Boxes the primitive and delegates to the Long overload.
        return findByLocalOID(new Long(localOID));
    }

    /**
     * Loads an AppServerSignature identified by a Local OID
     * @param localOID Signature Local Object Identifier
     * @return AppServerSignature
     */
    public AppServerSignature findByLocalOID(Long localOID) {
        // On a PersistenceException the error and its embedded cause are traced and null is
        // returned, so callers must be ready for null.
        AppServerSignature rc = null;
        try {
            rc = (AppServerSignature)load(localOID);
        } catch (PersistenceException e) {
            trace.jerror("findByLocalOID", e);
            trace.jerror("findByLocalOID:embeddedEx", e.getException());
        }
        return rc;
    }

    /**
     * Finds AppServerSignature objects by the following properties
     * @param name (LIKE) name of signature
     * @param enabled 1 == trovamo solo enabled
     * @param excludeUnassignable 1 == no unassignable components
     * @param disabledLinksToComponentLocalOID component local oid for unassignable
     * @return AppServerSignature objects
     */
    public List findByProperties(String name, boolean enabled, boolean excludeUnassignable,
            Long disabledLinksToComponentLocalOID) throws PersistenceException {
        List rc = null;
        // A new query object is built for each call, and its fields are set directly before the
        // search runs.
        try {
            FindByProperties query = new FindByProperties();
            query.name = name;
            query.enabled = enabled;
            query.excludeUnassignable = excludeUnassignable;
            query.disabledLinksToCompLocalOID = disabledLinksToComponentLocalOID;
            rc = abstractFindMultiple(query);
        } catch (PersistenceException e) {
            trace.jerror("findByProperties", e);
            trace.jerror("findByProperties:embeddedEx", e.getException());
            // Unlike findByLocalOID, this method rethrows the exception after tracing it.
            throw e;
        }
        return rc;
    }

    /**
     * Finds AppServerSignature objects by the name of the signature
     * @return AppServerSignature objects
     */
    public List findByProperties(String name) throws PersistenceException {

        // Defaults to enabled signatures only, with no unassignable filter and no component-link
        // test; a null name drops the name condition.
        return findByProperties(name, true, false, null);
    }

    static private class FindByProperties implements IStatementSource {

        private String name;
        private boolean enabled;
        private boolean excludeUnassignable;
        private Long disabledLinksToCompLocalOID;

        /**
         * Filled by sqlStatement with the values for each "?" in the order they appear.
         */
        private List parameters = new ArrayList();

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#sqlStatement()
         */
        public String sqlStatement() {
            // Cleared first so that calling sqlStatement again does not leave duplicate bind
            // values.
            parameters.clear();
            StringBuffer columnsBuf = new StringBuffer();
            for (int i = 0; i < COLUMNS.length; i++) {
                columnsBuf.append(COLUMNS[i]).append(", ");
            }
            // Cuts the trailing ", " after the last column; for columns A and B, "A, B, " becomes
            // "A, B".
            columnsBuf.delete(columnsBuf.lastIndexOf(","), columnsBuf.length());
            // WHERE
            StringBuffer conditionBuf = new StringBuffer();
            // The type code and enabled flag are put into the SQL as literals; only the name is
            // bound as a parameter.
            conditionBuf.append(" SIG_TYPE = ").append(AppServerSignatureMapper.TYPE_CODES[0]);
            conditionBuf.append(" AND ENABLED = ").append(enabled ? "1" : "0");
            if (name != null) {
                // Matches case-insensitively with LIKE, so any wildcards must already be in the
                // caller's name; the CAST gives the parameter a type for UPPER.
                conditionBuf.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
                parameters.add(name);
            }
            // Both optional tests go inside one parenthesized group so that their OR cannot escape
            // the surrounding AND chain.
            if (excludeUnassignable || disabledLinksToCompLocalOID != null) {
                conditionBuf.append(" AND ( ");
                if (excludeUnassignable) {
                    conditionBuf.append("   ( ");
                    // Keeps rows with IBM_SOURCE 0, or rows with IBM_SOURCE 1 that have no linked
                    // component whose vendor name is listed in RDNLY_VENDOR.
                    conditionBuf.append("     IBM_SOURCE = 0 OR ");
                    conditionBuf.append("     ( ");
                    conditionBuf.append("     IBM_SOURCE = 1 AND ");
                    conditionBuf.append("     NOT EXISTS");
                    conditionBuf.append("       ( ");
                    conditionBuf.append("       SELECT CSR.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL CSR, SWCAT.COMPONENT C, SWCAT.VENDOR V, SWCAT.RDNLY_VENDOR VRO");
                    conditionBuf.append("       WHERE CSR.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
                    conditionBuf.append("       AND CSR.COMPONENT_ID = C.ID ");
                    conditionBuf.append("       AND C.VENDOR_ID = V.ID ");
                    conditionBuf.append("       AND V.NAME = VRO.NAME ");
                    conditionBuf.append("       ) ");
                    conditionBuf.append("     ) ");
                    conditionBuf.append("   ) ");
                    if (disabledLinksToCompLocalOID != null) {
                        // The OR is added only when both tests are present, so a single test never
                        // leaves a dangling operator.
                        conditionBuf.append(" OR ");
                    }
                }
                if (disabledLinksToCompLocalOID != null) {
                    conditionBuf.append(" EXISTS");
                    conditionBuf.append(" ("); // opening..
                    conditionBuf.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
                    // The component OID is written into the SQL as a numeric literal rather than
                    // bound through parameters.
                    conditionBuf.append(" WHERE SWCAT.COMP_SIG_REL.COMPONENT_ID = ").append(disabledLinksToCompLocalOID.longValue());
                    conditionBuf.append(" AND SWCAT.COMP_SIG_REL.STATUS <> 0 "); // disabled only
                    conditionBuf.append(" AND SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID ");
                    conditionBuf.append(" )"); // ..test closing
                }
                conditionBuf.append(" ) ");
            }

            // composing sql string
            StringBuffer sqlBuf = new StringBuffer();
            sqlBuf.append("SELECT ").append(columnsBuf.toString()).append(" FROM ").append("SWCAT.SIGNATURE");
            sqlBuf.append(" WHERE").append(conditionBuf.toString());
            // Sorts by upper-cased name, so the order ignores case just like the name filter.
            sqlBuf.append(" ORDER BY UPPER(NAME)");
            return sqlBuf.toString();
        }

        /** 
         * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.IStatementSource#parameters()
         */
        public Object[] parameters() {
            // Reflects only the most recent sqlStatement call; before any call the array is empty.
            return parameters.toArray();
        }
    }
}
