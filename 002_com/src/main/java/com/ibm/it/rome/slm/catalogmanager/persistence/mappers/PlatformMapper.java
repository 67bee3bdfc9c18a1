/*
 * Persists Platform objects in a table holding only an ID and a NAME, supplying the SQL text and
 * parameter binding that the inherited AbstractMapper code runs. The statement strings are built
 * once per instance from the column arrays, and the bind and read methods depend on the same
 * order: ID first, NAME second. Name lookups check PORegistry first and query the table only on a
 * miss. On a PersistenceException the finders log it and its embedded exception, then return null.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.PlatformFinder;
import com.ibm.it.rome.slm.catalogmanager.persistence.PORegistry;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public final class PlatformMapper extends AbstractMapper implements PlatformFinder {
	
    static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";

	private static final String TABLE_NAME = "SWCAT.PLATFORM";
   
    private static final String COLUMNS[] = new String[] {
    		"ID"
    		, "NAME"
    };
    
    /**
     * Leaves ID out so an update changes only the name; doUpdate binds NAME at position 1 and the
     * ID key at position 2 to follow this.
     */
    private static final String UPDATABLE_COLUMNS[] = new String[] {
    		"NAME"
    };
    
    // SQL Statements...

    private final String insertStatement = createInsertStatement(
            COLUMNS, TABLE_NAME);

    private final String loadStatement = createLoadStatement(
            COLUMNS, TABLE_NAME, "ID"); //$NON-NLS-1$ //$NON-NLS-2$
    
    private final String updateStatement = createUpdateStatement(
            UPDATABLE_COLUMNS, TABLE_NAME, "ID"); //$NON-NLS-1$
    
    private final String deleteStatement = createDeleteStatement(
            TABLE_NAME, "ID"); //$NON-NLS-1$
    
    protected PlatformMapper() {
        // Sets the inherited trace feeder that the finder error paths below write to.
        this.trace = new TraceHandler.TraceFeeder(this);
    }

    protected PersistentObject createPersistentObject() {
         return new Platform();
    }

    protected String insertStatement() {
        return this.insertStatement;
    }
    
    protected void doInsert(PersistentObject theObject,
                            PreparedStatement ps) throws SQLException {
            // Every insert draws a fresh key for this table and overwrites any OID already on the
            // object, then binds it at position 1 to match COLUMNS.
            theObject.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
            ps.setLong(1, theObject.getLocalOID().longValue());
            ps.setString(2, ((Platform)theObject).getName());
     }

    protected String loadStatement() {
        return this.loadStatement;
    }
    
    protected PersistentObject doLoad(ResultSet rs) throws SQLException {
        Platform newObject = (Platform)createPersistentObject();
        // Reads by position, so the result set must list ID then NAME, as the load and FindByName
        // queries do.
        newObject.setLocalOID(new Long(rs.getLong(1)));
        newObject.setName(rs.getString(2));
        return newObject;
    }
    
    protected String updateStatement() {
        return this.updateStatement;
    }
    
    protected void doUpdate(PersistentObject theObject,
                            PreparedStatement ps) throws SQLException {
        Platform platform = (Platform)theObject;
        ps.setString(1, platform.getName());
        ps.setLong(2, platform.getLocalOID().longValue());
    }
    
    protected String deleteStatement() {
        return this.deleteStatement;
    }
    
    // Loading from an existing object is not supported for platforms.
    public PersistentObject load(PersistentObject thePersistenObject) throws PersistenceException
    {
        return null;
    }
    
    public Platform findByLocalOID(long localOID) {
        return this.findByLocalOID(new Long(localOID));
    }

    /**
     * Returns null both when the load fails with a PersistenceException and whenever load itself
     * yields null.
     */
    public Platform findByLocalOID(Long localOID) {
        try {
            return (Platform)this.load(localOID);
        } catch (PersistenceException px) {
            trace.jerror("findByLocalOID", px);
            trace.jerror("findByLocalOID:embeddedEx", px.getException());
        }
        return null;
    }
    
    public List findAll() {
        // Passes "%" as a LIKE pattern, which matches every row whose NAME is not null; rows with
        // a null name are left out. The registry is still consulted first with "%" as the key.
        return findByName("%");
    }
    
    public List findByName(String theName) {
        try {
            // A platform already in the registry is returned without querying the database
            Platform platform = (Platform)PORegistry.get(Platform.class, theName);
            if(platform != null) {
                List results = new ArrayList(1);
                results.add(platform);
                return results;
            }
            return abstractFindMultiple(new FindByName(theName));
        } catch (PersistenceException px) {
            trace.jerror("findByName", px);
            trace.jerror("findByName:embeddedEx", px.getException());
        }
        // Reached only after a PersistenceException, so callers must tell this null apart from an
        // empty result list.
        return null;
    }
    
    
    private static class FindByName implements IStatementSource
    {
        private String	name	= null;

        public FindByName(String name) {
            this.name = name;
        }

        public String sqlStatement() {
            StringBuffer sb = new StringBuffer();
            sb
                    .append("SELECT ID, NAME FROM ")
                    .append(TABLE_NAME)
                    .append(" WHERE ");
            // A null name cannot be matched with LIKE, so the query switches to an IS NULL test
            // with no placeholder; otherwise UPPER on both sides makes the match case-insensitive,
            // so "abc" finds "ABC".
            if (null == this.name)
                sb.append("NAME IS NULL");
            else
                sb.append("UPPER(NAME) LIKE UPPER(CAST(? AS VARCHAR(50))) ORDER BY NAME");
            return sb.toString();
        }

        public Object[] parameters() {
            // Must agree with sqlStatement: no parameter when the query has no placeholder,
            // exactly one when it has.
            if (null == this.name)
                return new Object[0];
            return new Object[] { this.name };
        }
    }
}
