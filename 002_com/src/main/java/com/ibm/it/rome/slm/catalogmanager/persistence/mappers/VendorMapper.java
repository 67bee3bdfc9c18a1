/*
 * Maps vendor rows of the SWCAT.VENDOR table to Vendor objects and back, plugging into the
 * AbstractMapper template through the statement accessors and the doInsert, doLoad and doUpdate
 * binders. The SQL strings are built once per instance from the column arrays, and each binder
 * sets parameters in the order those strings expect. The finders look up one vendor by local OID
 * or a list by a case-insensitive name pattern, and they trace errors and return null instead of
 * throwing. A separate set of read-only vendor names is cached in this mapper, refreshed from its
 * own table by loadRDNLY and replaced in one transaction by setRDNLY.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Vendor;
import com.ibm.it.rome.slm.catalogmanager.domain.VendorFinder;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class VendorMapper extends AbstractMapper  implements VendorFinder {
static final String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";

    protected VendorMapper() {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }

    //Template methods
    protected PersistentObject createPersistentObject() {
        return new Vendor();
    }

    private static final String TABLE_NAME="SWCAT.VENDOR";
    /**
     * The order of COLUMNS fixes the parameter positions used by doInsert: ID is 1 and NAME is 2.
     * Only NAME is updatable, so ID stays the row key.
     */
    private static final String[] COLUMNS = new String[] {"ID", "NAME"};
    private static final String[] UPDATABLE_COLUMNS = new String[] {"NAME"};

    // ------------------------------------ Insert methods ------------------------------------
    private final String insertStatement = createInsertStatement(COLUMNS, TABLE_NAME);
    protected String insertStatement() {
        return insertStatement;
    }

    protected void doInsert(PersistentObject persistentObject, PreparedStatement stmt) throws SQLException {
        // The key comes from KeyGenerator for this table and is stored on the object before
        // binding, so once the insert runs the caller's Vendor carries its new OID.
        persistentObject.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
        stmt.setLong(1, persistentObject.getLocalOID().longValue());
        stmt.setString(2, ((Vendor) persistentObject).getName());
    }

    // ------------------------------------ Load methods ------------------------------------
    private final String loadStatement = createLoadStatement(COLUMNS, TABLE_NAME, "ID");
    protected String loadStatement() {
        return loadStatement;
    }

    /**
     * Reads by position: column 1 is ID and column 2 is NAME, matching COLUMNS as used to build
     * the load statement.
     */
    protected PersistentObject doLoad(ResultSet rs) throws SQLException {
        Vendor vendor = (Vendor)createPersistentObject();
        vendor.setLocalOID(new Long(rs.getLong(1)));
        vendor.setName(rs.getString(2));
        return vendor;
    }

    // ------------------------------------ Update methods ------------------------------------
    private final String updateStatement = createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
    protected String updateStatement()	{
        return updateStatement;
    }

    protected void doUpdate(PersistentObject persistentObject, PreparedStatement stmt) throws SQLException {
        // NAME is parameter 1 and the ID key is parameter 2, because the key condition follows the
        // SET list in the update statement.
        stmt.setString(1, ((Vendor) persistentObject).getName());
        stmt.setLong(2, persistentObject.getLocalOID().longValue());
    }

    // ------------------------------------ Delete methods ------------------------------------
    private final String deleteStatement = createDeleteStatement(TABLE_NAME, "ID");
    protected String deleteStatement() {
        return deleteStatement;
    }

    // ------------------------------------ VendorFinder implementation ------------------------------------
    public PersistentObject load(PersistentObject params) throws PersistenceException {
        return null;
    }

    public Vendor findByLocalOID(long localOID) {
        return findByLocalOID(new Long(localOID));
    }

    /**
     * A PersistenceException is traced together with its embedded cause and then swallowed, so
     * callers receive null on failure and must check for it.
     */
    public Vendor findByLocalOID(Long localOID) {
        try {
            return (Vendor) load(localOID);
        }
        catch (PersistenceException ex) {
            trace.jerror("findByLocalOID", ex);
            trace.jerror("findByLocalOID:embeddedEx", ex.getException());
        }
        return null;
    }
    /**
     * Get all Vendors
     - returns List containing Vendor objects
     */
    public List findAll() {
        // The pattern "%" matches every vendor whose NAME is not NULL. Rows with a NULL name are
        // left out, because LIKE on NULL is never true.
        return findByName("%");
    }

    /**
     * Get the vendors whose name matches a pattern
     - param name : name pattern of the vendor
     * - returns List of the vendors having a matching name
     */
    public List findByName(String name) {
        try {
            // On failure the error is traced and null is returned, not an empty list.
            return abstractFindMultiple(new FindByName(name));
        }
        catch (PersistenceException e) {
            trace.jerror("findByName", e);
            trace.jerror("findByName:embeddedEx", e.getException());
        }
        return null;
    }
   
    /**
     * Supplies the SQL and parameters for a name search; its placeholder count must match what
     * parameters() returns.
     */
    private static class FindByName implements IStatementSource {
        private String name = null;   

        public FindByName(String name) {
            this.name=name;
        }
        public String sqlStatement() {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT ID, NAME FROM ").append(TABLE_NAME);
            sb.append(" WHERE ");
            // A null name selects vendors that have no name, with no placeholder and no ordering,
            // so parameters() must return an empty array here.
            if (name == null) {
                sb.append("NAME IS NULL");
            } else {
                // Both sides are upper-cased so matching ignores case; for example, "ab%" matches
                // both "ABC Corp" and "abacus". The pattern is cast to VARCHAR(80).
                sb.append("UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(80)))") ;
                sb.append(" ORDER BY NAME");
            }
            return sb.toString();
        }
        public Object[] parameters() {
            if (name==null) {
                return new Object[0];
            }
            else {
                return new Object[] {name};
            }
        }
    }

    // ------------------------------------ Read-only (RDNLY) vendors ------------------------------------
    private static final String RDNLY_TABLE_NAME = "SWCAT.RDNLY_VENDOR";

    /** Names of the read-only vendors, as last loaded or stored. */
    private Set rdnlyVendors = new HashSet();

    /**
     * Reads the names of the read-only vendors from the database.
     */
    public void loadRDNLY() throws PersistenceException {
        Connection connection = null;
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            connection = DatabaseManager.getConnection();
            stm = connection.prepareStatement("SELECT NAME FROM " + RDNLY_TABLE_NAME);
            rs = stm.executeQuery();
            // The names go into a fresh set that replaces the cache only after every row is read,
            // so a failure leaves the previous set in place. Duplicate names collapse into one
            // entry.
            Set names = new HashSet();
            while (rs.next())
                names.add(rs.getString(1));
            rdnlyVendors = names;
        } catch (SQLException sqle) {
            throw new PersistenceException("Unable to load the read-only vendors.", sqle);
        } finally {
            DatabaseManager.cleanUp(stm, rs, connection);
        }
    }

    /**
     * Returns the cached field itself. It is empty until loadRDNLY or setRDNLY succeeds, and those
     * methods replace it with a new set instead of changing it.
     */
    public Set getRDNLYVendors() {
        return rdnlyVendors;
    }

    /**
     * Stores the given vendor names as the read-only vendors, in place of the former ones.
     */
    public void setRDNLY(Set names) throws PersistenceException {
        Connection connection = null;
        PreparedStatement deleteStm = null;
        PreparedStatement insertStm = null;
        try {
            connection = DatabaseManager.getConnection();
            // Auto-commit is turned off so the delete and all the inserts either take effect
            // together or not at all.
            DatabaseManager.unsetAutoCommit(connection);
            deleteStm = connection.prepareStatement("DELETE FROM " + RDNLY_TABLE_NAME);
            // Every existing row is removed first, so after the commit the table holds exactly the
            // given names; an empty set clears it.
            deleteStm.executeUpdate();
            insertStm = connection.prepareStatement("INSERT INTO " + RDNLY_TABLE_NAME + " (NAME) VALUES (?)");
            for (Iterator it = names.iterator(); it.hasNext();) {
                insertStm.setString(1, (String) it.next());
                insertStm.executeUpdate();
            }
            DatabaseManager.commit(connection);
            // The cache is updated only after the commit and takes a copy, so later changes to the
            // caller's set do not reach it.
            rdnlyVendors = new HashSet(names);
        } catch (SQLException sqle) {
            // Rolling back restores the former rows, and the cache keeps its previous value
            // because the assignment above was never reached.
            DatabaseManager.rollback(connection);
            throw new PersistenceException("Unable to store the read-only vendors.", sqle);
        } finally {
            // Auto-commit is restored before the statements and the connection are released.
            DatabaseManager.setAutoCommit(connection);
            DatabaseManager.cleanUp(deleteStm);
            DatabaseManager.cleanUp(insertStm);
            DatabaseManager.cleanUp(connection);
        }
    }
}
