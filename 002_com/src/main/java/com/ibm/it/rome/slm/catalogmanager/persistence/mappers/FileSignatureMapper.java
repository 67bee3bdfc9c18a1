/*
 * Persists file signatures using only the master SIGNATURE row, with name, scope and size in the
 * type-specific slots. Dependent rows are delegated to the mapper returned by
 * MapperFactory.swaresigmap(), and only when the control-table value for ITCM_INSTALLED equals
 * "1". That value is read once and cached in a static field shared by all instances. The finders
 * include a property search that builds its WHERE clause from whichever filters are non-null and
 * binds their values in placeholder order.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.SignatureScopeType;
import com.ibm.it.rome.slm.catalogmanager.domain.signatures.FileSignature;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlProperty;
import com.ibm.it.rome.slm.catalogmanager.persistence.ControlTableHandler;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * File signature mapper.
 */
public final class FileSignatureMapper extends AbstractSignatureMapper {
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";
    /**
     * Holds a single type code, 0, which is written into the type slot and used as the SIG_TYPE
     * filter in FindByProperties.
     */
    public static final int[] TYPE_CODES = new int[] {
                                               0
                                           };
    public static final String SIGNATURE_TYPE = "File";
    /**
     * A null value means the control value has not been read yet. Once set by either dependents
     * method, it is not read again while the class stays loaded.
     */
    private static String isIntegrated = null;

    protected FileSignatureMapper() {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }

    protected String getSignatureType() {
        return SIGNATURE_TYPE;
    }

    protected int[] getTypeCodes() {
        return TYPE_CODES;
    }

    /**
     * Slots 5 to 9 hold the name, a NULL, the scope's int value, type code 0 and the file size.
     * The size is unboxed, so getSize() must not be null here.
     */
    protected void doInsert(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        super.doInsert(obj, stmt);
        FileSignature signature = (FileSignature)obj;
        stmt.setString(5, signature.getName());
        stmt.setNull(6, Types.VARCHAR);
        stmt.setInt(7, signature.getScope().getValue());
        stmt.setInt(8, TYPE_CODES[0]);
        stmt.setLong(9, signature.getSize().longValue());
    }

    /**
     * Reads name from column 5, scope from column 7 and size from column 9, the same positions
     * doInsert writes; nothing further is loaded for this type.
     */
    protected PersistentObject doLoad(ResultSet rs) throws SQLException {
        FileSignature sig = (FileSignature)super.doLoad(rs);

        sig.setName(rs.getString(5));
        sig.setScope(SignatureScopeType.get(rs.getInt(7)));
        sig.setSize(new Long(rs.getLong(9)));
        return sig;
    }

    /**
     * Uses the same values as doInsert, each in the slot one lower: 4 the name through 8 the size.
     */
    protected void doUpdate(PersistentObject obj, PreparedStatement stmt) throws SQLException {
        super.doUpdate(obj, stmt);
        FileSignature signature = (FileSignature)obj;
        stmt.setString(4, signature.getName());
        stmt.setNull(5, Types.VARCHAR);
        stmt.setInt(6, signature.getScope().getValue());
        stmt.setInt(7, TYPE_CODES[0]);
        stmt.setLong(8, signature.getSize().longValue());
    }

    protected void updateDependents(Connection cncn, PersistentObject obj) throws SQLException, PersistenceException {
        super.updateDependents(cncn, obj);
        // Reads the control value lazily on first use; both this method and insertDependents fill
        // the same shared cache.
        if (isIntegrated == null) {
            isIntegrated =  ControlTableHandler.getValue(ControlProperty.ITCM_INSTALLED);
        }
        if (isIntegrated.equals("1")) {
            MapperFactory.swaresigmap().update(cncn, obj);
        }
    }

    /**
     * Unlike updateDependents, this method does not call the superclass before delegating the
     * insert.
     */
    protected void insertDependents(Connection cncn, PersistentObject obj) throws SQLException, PersistenceException {
        if (isIntegrated == null) {
            isIntegrated =  ControlTableHandler.getValue(ControlProperty.ITCM_INSTALLED);
        }
        if (isIntegrated.equals("1")) {
            MapperFactory.swaresigmap().insert(cncn, obj);
        }
    }


    /**
     * Find signature by OID.
     */
    public FileSignature findByLocalOID(long localOID) {
        return findByLocalOID(new Long(localOID));
    }

    /**
     * Find signature by OID.
     */
    public FileSignature findByLocalOID(Long localOID) {
        // Stays null when load fails; both the exception and its embedded exception are traced.
        FileSignature result = null;
        try {
            result = (FileSignature)load(localOID);
        } catch (PersistenceException pe) {
            trace.jerror("findByLocalOID", pe);
            trace.jerror("findByLocalOID:embeddedEx", pe.getException());
        }

        return result;
    }

    /**
     * Finds signatures by properties.
     */
    public List findByProperties(String name,
                                 String description,
                                 Long size,
                                 String version,
                                 String targetPlatform,
                                 SignatureScopeType scope,
                                 boolean enabled,
                                 boolean excludeUnassignable,
                                 Long disabledLinksToCompLocalOID) throws PersistenceException {
        // Unlike findByLocalOID, this method traces the failure and then rethrows it, so callers
        // never receive a partial result.
        List result = new ArrayList();
        try {
            FindByProperties fBP = new FindByProperties();
            fBP.name = name;
            fBP.description = description;
            fBP.size = size;
            fBP.version = version;
            fBP.targetPlatform = targetPlatform;
            fBP.scope = scope;
            fBP.enabled = enabled;
            fBP.excludeUnassignable = excludeUnassignable;
            fBP.disabledLinksToCompLocalOID = disabledLinksToCompLocalOID;
            result = this.abstractFindMultiple(fBP);
        } catch (PersistenceException pe) {
            trace.jerror("findByProperties", pe);
            trace.jerror("findByProperties:embeddedEx", pe.getException());
            throw pe;
        }
        return result;
    }

    /**
     * Finds signatures by properties.
     */
    public List findByTypeAndDisabledLink(String name,
                                 String description,
                                 Long size,
                                 String version,
                                 String targetPlatform,
                                 SignatureScopeType scope,
                                 boolean enabled,
                                 boolean excludeUnassignable) throws PersistenceException {
        // Works like findByProperties but never sets disabledLinksToCompLocalOID. The
        // disabled-link branch of the query is therefore never generated, and only
        // excludeUnassignable can add the bracketed clause.
        List result = new ArrayList();
        try {
            FindByProperties fBP = new FindByProperties();
            fBP.name = name;
            fBP.description = description;
            fBP.size = size;
            fBP.version = version;
            fBP.targetPlatform = targetPlatform;
            fBP.scope = scope;
            fBP.enabled = enabled;
            fBP.excludeUnassignable = excludeUnassignable;

            result = this.abstractFindMultiple(fBP);
        } catch (PersistenceException pe) {
            trace.jerror("findByProperties", pe);
            trace.jerror("findByProperties:embeddedEx", pe.getException());
            throw pe;
        }
        return result;
    }

    /**
     * The enclosing mapper sets the private fields directly before running the query. sqlStatement
     * must run before parameters(), because it rebuilds the parameter list that parameters()
     * returns.
     */
    private static class FindByProperties implements IStatementSource {
        private String targetPlatform;
        private String name;
        private String description;
        private String version;
        private Long size;
        private SignatureScopeType scope;
        private boolean enabled;
        private boolean excludeUnassignable;
        private Long disabledLinksToCompLocalOID;

        private List parameters;

        public FindByProperties() {
            this.parameters = new ArrayList();
        }

        public String sqlStatement() {
            // Clearing the list first means repeated calls do not pile up duplicate bind values.
            this.parameters.clear();
            StringBuffer colFields = new StringBuffer();

            for (int k = 0; k < COLUMNS.length; k++) {
                colFields.append(COLUMNS[k]).append(", ");
            }

            // Deletes from the last comma to the end, which removes both the trailing comma and
            // its space.
            colFields.delete(colFields.lastIndexOf(","), colFields.length()); // Remove last ","

            StringBuffer where = new StringBuffer();
            where.append(new StringBuffer().append(" SIG_TYPE = ").append(FileSignatureMapper.TYPE_CODES[0]).toString());
            where.append(new StringBuffer().append(" AND ENABLED = ").append(enabled ? "1" : "0").toString());

            // Each non-null filter appends one "?" clause and adds its value at the same moment,
            // so list order always matches placeholder order.
            if (this.targetPlatform != null) {
                where.append(" AND PLATFORM = ?");
                this.parameters.add(targetPlatform);
            }

            // Compares in upper case on both sides, so matching ignores case; any % wildcards must
            // come in the caller's value. The CAST gives the parameter marker a type inside UPPER.
            if (this.name != null) {
                where.append(" AND UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
                this.parameters.add(name);
            }

            if (this.description != null) {
                where.append(" AND UPPER(DESCRIPTION) LIKE UPPER(CAST(? AS VARCHAR(254)))");
                this.parameters.add(description);
            }

            if (this.version != null) {
                where.append(" AND UPPER(VERSION) LIKE UPPER(CAST(? AS VARCHAR(64)))");
                this.parameters.add(version);
            }

            if (this.size != null) {
                where.append(" AND FILE_SIZE = ?");
                this.parameters.add(size);
            }

            if (this.scope != null) {
                where.append(" AND SIG_SCOPE = ?");
                // Binds the scope's int value, the same value doInsert stores in the scope slot.
                this.parameters.add(new Integer(scope.getValue()));
            }

            // Restrict to assignable signatures and/or signatures with disabled links to the given component
            if (this.excludeUnassignable || this.disabledLinksToCompLocalOID != null) {
                where.append(" AND ( ");
                // With both options set and component 42, the clause reads "AND ( ( IBM_SOURCE = 0
                // AND NOT EXISTS (...) ) OR EXISTS (... COMPONENT_ID = 42 ...) )".
                if (this.excludeUnassignable) {
                    where.append(" ( ");
                    where.append(" IBM_SOURCE = 0 AND ");
                    where.append(" NOT EXISTS");
                    where.append(" (");
                    where.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
                    where.append(" WHERE SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID");
                    where.append(" AND SWCAT.COMP_SIG_REL.STATUS = 0 ");
                    where.append(" AND SIG_SCOPE <> 2");
                    where.append(" ) )");

                    // The OR is added only when both alternatives are present, so a single
                    // alternative stands alone inside the brackets.
                    if (this.disabledLinksToCompLocalOID != null) {
                        where.append(" OR ");
                    }
                }


                // The component ID is written into the SQL text as a long literal rather than
                // bound, so it adds nothing to the parameters list.
                if (this.disabledLinksToCompLocalOID != null) {
                    where.append(" EXISTS");
                    where.append(" (");
                    where.append(" SELECT SWCAT.COMP_SIG_REL.SIGNATURE_ID FROM SWCAT.COMP_SIG_REL");
                    where.append(new StringBuffer()
                                     .append(" WHERE SWCAT.COMP_SIG_REL.COMPONENT_ID = ")
                                     .append(this.disabledLinksToCompLocalOID.longValue())
                                     .toString());
                    where.append(" AND SWCAT.COMP_SIG_REL.STATUS <> 0 ");
                    where.append(" AND SWCAT.COMP_SIG_REL.SIGNATURE_ID = SWCAT.SIGNATURE.ID ");
                    where.append(" )");
                }

                where.append(" ) ");

            }


            // For example, with enabled true and only name "A%" set, this produces "SELECT
            // <columns> FROM SWCAT.SIGNATURE WHERE SIG_TYPE = 0 AND ENABLED = 1 AND UPPER(NAME)
            // LIKE UPPER(CAST(? AS VARCHAR(254))) ORDER BY UPPER(NAME)" with parameters ["A%"].
            StringBuffer sql = new StringBuffer();
            sql.append("SELECT ");
            sql.append(colFields.toString());
            sql.append(" FROM ").append("SWCAT.SIGNATURE");
            sql.append(" WHERE").append(where.toString());
            sql.append(" ORDER BY UPPER(NAME)");

            return sql.toString();
        }

        /**
         * Returns the values in the order the current SQL text needs them; before the first
         * sqlStatement call the array is empty.
         */
        public Object[] parameters() {
            return this.parameters.toArray();
        }
    }
}
