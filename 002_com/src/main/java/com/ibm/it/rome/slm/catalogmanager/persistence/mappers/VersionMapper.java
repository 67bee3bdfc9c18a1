/*
 * Maps software-version rows of SWCAT.SWPRODUCT to Version objects. These are rows at tree level
 * VERSION_LVL, each linked to its parent product by a TYPE 1 row in the product relation table.
 * Inserts assign a key and bind all columns, and insertDependents then links the version to its
 * product and saves the release on the same connection. Updates bind the updatable columns, and
 * updateDependents then rewrites the product link and the flattened hierarchy row, or removes the
 * link when the version is deleted or has no product. Loads select from the version row joined
 * with its link, and doLoad resolves the product and vendor through their own mappers. Finders
 * cover local OID, external OID, name plus version, and a criteria query.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.Version;
import com.ibm.it.rome.slm.catalogmanager.domain.VersionFinder;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VersionMapper
	extends AbstractMapper implements VersionFinder
{
    static final String COPYRIGHT =
        "(C) Copyright Sample Vendor 2005. All rights reserved.";

    protected VersionMapper()
    {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }

    //Template methods
    protected PersistentObject createPersistentObject()
    {
        return new Version();
    }

    /**
     * The tree level that marks a SWPRODUCT row as a version. Inserts always write it, and every
     * load statement here filters on it.
     */
    private static final short VERSION_LVL 	= 2;
    
	private static final String TABLE_NAME="SWCAT.SWPRODUCT";
	
	private static final String HIERARCHY_TABLE_NAME="SWCAT.SWPROD_HIER";

    /**
     * doInsert binds positions 1 to 10 in this order.
     */
    private static final String[] COLUMNS = new String[]
    {
        "ID", "EXT_ID", "VENDOR_ID", "NAME", "VERSION",
        "IS_IBM", "TREE_LEVEL", "DESCRIPTION", "DELETED", "STATUS"
    };

    /**
     * ID and TREE_LEVEL are missing from this list, so neither the key nor the level changes after
     * insert. doUpdate binds positions 1 to 8 in this order and then the ID as position 9.
     */
    private static final String[] UPDATABLE_COLUMNS = new String[]
    {
        "VENDOR_ID", "NAME", "VERSION",
        "IS_IBM", "DESCRIPTION", "DELETED", "EXT_ID", "STATUS"
    };

	private static final String PP_TABLE_NAME="SWCAT.SWPROD_SWPROD_REL";

    /**
     * FATHER_ID holds the product, CHILD_ID the version, and TYPE is 1 for a version-to-product
     * link.
     */
    private static final String[] PP_COLUMNS = new String[] {
        "FATHER_ID", "CHILD_ID", "TYPE"
    };
    
    // ------------------------------------ Insert methods ------------------------------------
    private static String insertStatement = createInsertStatement(COLUMNS, TABLE_NAME);

	private static String linkToProductStatement = createInsertStatement(PP_COLUMNS, PP_TABLE_NAME);

	protected String insertStatement()
    {
        return insertStatement;
    }

    protected void doInsert(PersistentObject persistentObject, PreparedStatement stmt)
    	throws SQLException
    {
        persistentObject.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
        // fixExternalOID runs after the key is set and before position 2 is bound, so the external
        // OID it leaves on the object is the one stored.
        fixExternalOID(persistentObject);
        Version version = (Version) persistentObject;
        
        stmt.setLong(1, version.getLocalOID().longValue());
        stmt.setString(2, version.getExternalOID());
        stmt.setLong(3, version.getVendor().getLocalOID().longValue());
        stmt.setString(4, version.getName());
        stmt.setString(5, version.getVersionValue());
        stmt.setBoolean(6, version.isIBM());
        // The level comes from the constant, not from the object, so every inserted row is a
        // version row.
        stmt.setShort(7, VERSION_LVL);
        stmt.setString(8, version.getDescription());
        stmt.setBoolean(9, version.isDeleted());
        stmt.setShort(10, version.getStatus());
    }
    
    /**
     * Uses the local OID set by doInsert, so it depends on doInsert having run for the same
     * object.
     */
    protected void insertDependents(Connection con, PersistentObject persistentObject)
        throws SQLException, PersistenceException
    {
        Version version = (Version) persistentObject;
        // The version must have a product with a local OID, because the link row is written
        // unconditionally.
        Long productOID = version.getProduct().getLocalOID();
        
        //	Link version to the owner product
        linkVersionToProduct(con, version.getLocalOID(), productOID);
        
        //	If this version has an associated release, insert/update the release
        Release release = version.getRelease();
        if (release == null)
        {
            return;
        }
        // A new release is inserted and an existing one is updated, both on the caller's
        // connection.
        if (release.isNew())
		{
            MapperFactory.release().insert(con, release); 
		}
        else
		{
			MapperFactory.release().update(con, release); 
		}
	}

    /**
     * Same release handling as on insert, but the product link goes through updateLinkToProduct,
     * which can also remove it.
     */
    protected void updateDependents(Connection con, PersistentObject persistentObject)
    	throws SQLException, PersistenceException
    {
        Version version = (Version) persistentObject;
        updateLinkToProduct(con, version);
        
        //	If this version has an associated release, insert/update the release
        Release release = version.getRelease();
        if (release == null)
        {
            return;
        }
        if (!release.isNew())
		{
            MapperFactory.release().update(con, release); 
		}
        else
		{
			MapperFactory.release().insert(con, release); 
		}
    }

    // ------------------------------------ Load methods ------------------------------------
	private static String versionProductLoadStatement = 
		createVersionProductLoadStatement(new String[] {"ID"});

	private static String versionProductLoadStatementByExtID = 
		createVersionProductLoadStatement(new String[] {"EXT_ID"});
	
	/**
	 * Placeholders are CHILD.NAME then CHILD.VERSION, so load(PersistentObject) binds the name as
	 * 1 and the version value as 2.
	 */
	private static String loadStatementByUniqueKey = 
		createVersionProductLoadStatement(new String[] {"NAME", "VERSION"});
		
	protected String loadStatement()
    {
        return versionProductLoadStatement;
    }
    
    /**
     * Positions follow createVersionProductLoadStatement and the column list of QueryVersion: 1
     * version ID, 2 product ID, 3 EXT_ID, 4 VENDOR_ID, 5 NAME, 6 VERSION, 7 flag, 8 TREE_LEVEL, 9
     * DESCRIPTION, 10 DELETED, 11 STATUS.
     */
    protected PersistentObject doLoad(ResultSet rs)
        throws SQLException
    {
        Version version = (Version) createPersistentObject();
        
        version.setLocalOID(rs.getLong(1));
        long productOID = rs.getLong(2);
        // getLong returns 0 for SQL NULL, so wasNull decides whether there is a link. When it is
        // NULL the product stays unset instead of being looked up with OID 0.
        if (!rs.wasNull())
		{
            version.setProduct(MapperFactory.product().findByLocalOID(productOID));
		}
        version.setExternalOID(rs.getString(3));
        // The vendor is resolved through the vendor mapper, which returns null if its lookup
        // fails.
        version.setVendor(MapperFactory.vendor().findByLocalOID(rs.getLong(4)));
        version.setName(rs.getString(5));
        version.setVersionValue(rs.getString(6));
        version.setIBM(rs.getBoolean(7));
        // Position 8 (TREE_LEVEL) is skipped because it always equals VERSION_LVL.
        version.setDescription(rs.getString(9));
        version.setDeleted(rs.getBoolean(10));
        version.setStatus(rs.getShort(11));
        
        return version;
    }

    // ------------------------------------ Update methods ------------------------------------
	private static String updateStatement = 
            createUpdateStatement(UPDATABLE_COLUMNS,
                                  TABLE_NAME,
                                  "ID");
                                  
	protected String updateStatement()
    {
        return updateStatement;
    }
    
    /**
     * Position 9 is the ID in the key condition that follows the SET list.
     */
    protected void doUpdate(PersistentObject persistentObject, PreparedStatement stmt)
        throws SQLException
    {
        Version version = (Version) persistentObject;
        // UPDATABLE_COLUMNS = {"VENDOR_ID", "NAME", "VERSION", "IS_IBM", "DESCRIPTION", "DELETED", "EXT_ID", "STATUS"};
        stmt.setLong(1, version.getVendor().getLocalOID().longValue());
        stmt.setString(2, version.getName());
        stmt.setString(3, version.getVersionValue());
        stmt.setBoolean(4, version.isIBM());
        stmt.setString(5, version.getDescription());
        stmt.setBoolean(6, version.isDeleted());
        stmt.setString(7, version.getExternalOID());
        stmt.setShort(8, version.getStatus());
        stmt.setLong(9, version.getLocalOID().longValue());
    }

    // ------------------------------------ Delete methods ------------------------------------
	private static String deleteStatement = createDeleteStatement(TABLE_NAME, "ID");
	protected String deleteStatement()
	{
		return deleteStatement;
	}


    /**
     * Moves only the TYPE 1 link of a version to a new product; other link types are left alone.
     */
    private static String updateLinkToProductStatement = 
            "UPDATE " + PP_TABLE_NAME 
            + " SET FATHER_ID = ?"
            + " WHERE CHILD_ID = ? AND TYPE = 1";

    private static String updateFlattenedHierarchyStatement = 
        "UPDATE " + HIERARCHY_TABLE_NAME
      + " SET PRODUCT_ID = ?"
      + " WHERE VERSION_ID = ?";

    /**
     * Removes every relation row where this version is the child, whatever its TYPE.
     */
    private static String deleteLinkToProductStatement =
            "DELETE FROM SWCAT.SWPROD_SWPROD_REL WHERE CHILD_ID = ?";


    /**
     * create a pre-parameterized SQL statement ready for being given to the 
     * SQL engine. 
     */
	private static String createVersionProductLoadStatement(String[] columnNames)
	{

        // Each column adds an AND condition with one placeholder, in array order. For example,
        // {"NAME", "VERSION"} gives " AND CHILD.NAME = ?  AND CHILD.VERSION = ? ".
        StringBuffer whereClause = new StringBuffer();
        for (int i=0; i<columnNames.length; i++) {
            whereClause.append(" AND " + "CHILD." + columnNames[i] + " = ? ");
        }
        
        StringBuffer stmtBuf = new StringBuffer();

        stmtBuf.append("SELECT CHILD.ID AS VERSION_ID, PPR.FATHER_ID AS PRODUCT_ID, ");
        stmtBuf.append("CHILD.EXT_ID, ");
        stmtBuf.append("CHILD.VENDOR_ID, CHILD.NAME, CHILD.VERSION, CHILD.IS_IBM, ");
        stmtBuf.append("CHILD.TREE_LEVEL, CHILD.DESCRIPTION, CHILD.DELETED, CHILD.STATUS ");
        stmtBuf.append("FROM SWCAT.SWPRODUCT CHILD " );
        // A left outer join keeps a version that has no relation row; its PRODUCT_ID then comes
        // back NULL.
        stmtBuf.append("LEFT OUTER JOIN SWCAT.SWPROD_SWPROD_REL PPR ");
        stmtBuf.append("ON CHILD.ID = PPR.CHILD_ID ");
        // The TYPE IS NULL branch is what admits those unlinked versions, since a missing relation
        // row leaves every PPR column NULL.
        stmtBuf.append("WHERE (PPR.TYPE = 1 OR PPR.TYPE IS NULL ) AND CHILD.TREE_LEVEL = ");
        stmtBuf.append(Short.toString(VERSION_LVL));

        stmtBuf.append(whereClause);

    	return stmtBuf.toString();    
	}	

	/**
	 *	Links the version object with its related product.
	 *
	 */
	private void linkVersionToProduct(Connection con, Long versionOID, Long productOID)
		throws SQLException, PersistenceException
	{
		PreparedStatement stmt = null;
		try
		{
			// Position 1 is the product, 2 the version, and 3 the link type 1, following
			// PP_COLUMNS.
			stmt = con.prepareStatement(VersionMapper.linkToProductStatement);
            stmt.setLong(1, productOID.longValue());
            stmt.setLong(2, versionOID.longValue());
            stmt.setInt(3, 1);
			stmt.execute();
		}
		catch(SQLException ex)
		{
			throw new PersistenceException("Unable to link Version object (" + versionOID + ") to Product object (" + productOID + ")", ex);
		}
		finally
		{
			DatabaseManager.cleanUp(stmt);
		}
	}

    /**
     * Updates the link to the parent Product object.
     */
    private void updateLinkToProduct(Connection con, Version version)
        throws PersistenceException
    {
        Long versionOID = version.getLocalOID();

        // A deleted version, or one without a product, loses all its links to products.
        if (version.isDeleted() || (version.getProduct() == null))
        {
        	//	deletes the link to the product
			PreparedStatement stmt = null;
			
			try
			{
                stmt = con.prepareStatement(VersionMapper.deleteLinkToProductStatement);
                stmt.setLong(1, versionOID.longValue());
                stmt.execute();
        	}
        	catch(SQLException ex)
        	{
        		throw new PersistenceException("Unable to delete links of Version (" + versionOID + "). to its Product", ex);
        	}
        	finally
        	{
        		DatabaseManager.cleanUp(stmt);
        		stmt = null;
        	}
        }
        else
        {
            Long productOID = version.getProduct().getLocalOID();
            
            PreparedStatement stmt = null;
            try
			{
                stmt = con.prepareStatement(VersionMapper.updateLinkToProductStatement);
                stmt.setLong(1, productOID.longValue());
                stmt.setLong(2, versionOID.longValue());
                // The update count shows whether a TYPE 1 link already existed.
                int rowCount = stmt.executeUpdate();

                if (rowCount == 0) 	{	//	No one of the SWPROD_SWPROD_REL records was related to Version being processed
                	
					//	link the version to the product if not linked in the DB
					DatabaseManager.cleanUp(stmt); stmt = null;
					// With no existing link, a new one is inserted. Any PersistenceException from
					// it propagates unchanged, because only SQLException is caught below.
					linkVersionToProduct(con, versionOID, productOID);
                }

				// Each statement is closed and set to null before the next is prepared, so the
				// finally block does not close it a second time.
				DatabaseManager.cleanUp(stmt); stmt = null;
				// The flattened hierarchy row of this version is pointed at the product whether
				// the link was updated or newly inserted. If there is no such row, no row changes.
				stmt = con.prepareStatement(VersionMapper.updateFlattenedHierarchyStatement);
				stmt.setLong(1, productOID.longValue());
				stmt.setLong(2, versionOID.longValue());
				stmt.execute();
        	}
			catch(SQLException ex)
        	{
                throw new PersistenceException("Unable to update links of Version (" + versionOID + "). to its Product", ex);
        	}
        	finally
        	{
        		DatabaseManager.cleanUp(stmt);
        		stmt = null;
        	}
        }
    }

    // ------------------------------------ VersionFinder implementation ------------------------------------

    public Version findByLocalOID(long localOID)
    {
        return findByLocalOID(new Long(localOID));
    }

    public Version findByLocalOID(Long localOID)
    {
        Version ver = null;
        try
        {
            // On PersistenceException the error is traced and null is returned.
            ver = (Version) load(localOID);
        }
        catch (PersistenceException ex)
        {
            trace.jerror("findByLocalOID", ex);
            trace.jerror("findByLocalOID:embeddedEx", ex.getException());
        }
        return ver;
    }

    public Version findByExternalOID(String externalOID)
    {
        Version ver = null;
        try
        {
            // The search uses the shared load statement filtered on CHILD.EXT_ID, with the
            // external OID as its only parameter; errors give null.
            ver = (Version) abstractFindSingle(new FindByExternalOID(externalOID));
        }
        catch (PersistenceException ex)
        {
            trace.jerror("findByExternalOID", ex);
            trace.jerror("findByExternalOID:embeddedEx", ex.getException());
        }
        return ver;
    }

    /**
     * A null criterion adds no filter, and entitiesCreator 0 adds no external-ID filter. Only
     * non-deleted versions that have a TYPE 1 product link are returned.
     */
    public List loadByProperties(    String namePattern,
            						String versionPattern,
            						Long vendorOID,
									Long supportedPlatformOID,
									int entitiesCreator)
        throws PersistenceException
    {
        List versions = null;
        try
        {
            QueryVersion query = new  QueryVersion();
            query.namePattern = namePattern;
            query.versionPattern = versionPattern;
            query.vendorOID =  vendorOID;
            query.supportedPlatformOID =  supportedPlatformOID;
            query.entitiesCreator = entitiesCreator;
            versions = abstractFindMultiple(query);
        }
        catch (PersistenceException ex)
        {
            trace.jerror("loadByProperties", ex);
            trace.jerror("loadByProperties:embeddedEx", ex.getException());
            // Unlike the other finders, this one traces the error and then rethrows it.
            throw ex;

        }
        return versions;
    }
    
    /**
     * Only the name and version value of params are used. The match is exact, and the first
     * matching row is returned, or null if there is none.
     */
    public PersistentObject load(PersistentObject params) throws PersistenceException {
        
        Version version = (Version) params;
        
        Connection con = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
    
            con = DatabaseManager.getConnection();
            stmt = con.prepareStatement(loadStatementByUniqueKey); 
            stmt.setString(1, version.getName());
            stmt.setString(2, version.getVersionValue());
            rs = stmt.executeQuery();
            if (rs.next()) {
                return loadSingleRecord(rs);    
            }
            
        }
        catch (SQLException ex) {
            throw new PersistenceException("Unable to load Version (" + version.getName() + ", " 
                    + version.getVersionValue() + ").", ex);
        }
        finally {
            DatabaseManager.cleanUp(con);
            DatabaseManager.cleanUp(stmt, rs);
        }

        return null;
    }
    
    public void markSuperseded(String externalOID) throws PersistenceException {
        // If no version has this external OID, or the lookup fails, nothing happens.
        Version vers = findByExternalOID(externalOID);

        if (vers == null) {
            return;
        }

        //	status value for a superseded version
        vers.setStatus((short) 2);
        this.update(vers); 
    }

    //	Finds versions by a set of criteria
    private static class QueryVersion
            implements IStatementSource
    {

        /**
         * These fields are set directly by loadByProperties before the query runs.
         */
        String namePattern = null;
        String versionPattern = null;
        Long vendorOID = null;
        Long supportedPlatformOID = null;
        int entitiesCreator;
        
        /**
         * Filled by sqlStatement in the same order as the placeholders it appends.
         */
        private List parameters = new ArrayList();

        public QueryVersion()
        {
    
        }    

        public String sqlStatement()	{

            // The list is cleared first so that repeated calls do not pile up parameters.
            // parameters() is only correct after sqlStatement has run.
            parameters.clear();
            StringBuffer columns = new StringBuffer();
			
            // Here PARENT is the version row and CHILD the product row. The column order matches
            // what doLoad reads, with CHILD.ID in position 2.
            columns.append("PARENT.ID AS VERSION_ID, CHILD.ID AS PRODUCT_ID, ");
            columns.append("PARENT.EXT_ID, PARENT.VENDOR_ID, PARENT.NAME, ");
            columns.append("PARENT.VERSION, PARENT.IS_IBM, PARENT.TREE_LEVEL, ");
            columns.append("PARENT.DESCRIPTION, PARENT.DELETED, PARENT.STATUS");

            StringBuffer tables = new StringBuffer();
            tables.append(TABLE_NAME + " PARENT, ");
            tables.append("SWCAT.SWPRODUCT CHILD,  ");
            tables.append("SWCAT.SWPROD_SWPROD_REL PPR");

            // Inner joins keep only versions that have a TYPE 1 product link, unlike the outer
            // join used by the other loads.
            StringBuffer predicate = new StringBuffer();
            //	Links version to product
            predicate.append("CHILD.ID = PPR.FATHER_ID");
            predicate.append(" AND PARENT.ID = PPR.CHILD_ID");
            predicate.append(" AND PPR.TYPE = 1");
            predicate.append(" AND PARENT.TREE_LEVEL = " + VERSION_LVL);
			predicate.append(" AND PARENT.DELETED = 0");

            // 0 adds no filter, 2 excludes external IDs that match the fixed prefix pattern, and
            // any other value keeps only those that match it.
            if (entitiesCreator != 0) {
                if (entitiesCreator == 2) {
                    predicate.append(" AND PARENT.EXT_ID NOT LIKE 'IBM_%'");
                }
                else {
                    predicate.append(" AND PARENT.EXT_ID LIKE 'IBM_%'");
                }
            }

            if (namePattern != null) {
                // The name match ignores case, and the pattern is cast to VARCHAR(254).
                predicate.append(" AND " + "UPPER(" + "PARENT.NAME" + ")"
                	+ " LIKE " + "UPPER(CAST(? AS VARCHAR(254)))");
                parameters.add(namePattern);
            }

            if (versionPattern != null) {
                // The version pattern is matched with plain LIKE, so it is case-sensitive.
                predicate.append(" AND " + "PARENT.VERSION" + " LIKE " + "?");
                parameters.add(versionPattern);
            }

            if (vendorOID != null) {
                predicate.append(" AND " + "PARENT.VENDOR_ID" + " = " + "?");
                parameters.add(vendorOID);
            }


            if (supportedPlatformOID != null) {

            	// The EXISTS subquery keeps a version only if a platform relation row links it to
            	// the given platform.
            	predicate.append(" AND EXISTS");
                predicate.append(" (");
                predicate.append(" SELECT SWCAT.SWPROD_PLAT_REL.PRODUCT_ID FROM SWCAT.SWPROD_PLAT_REL");
                
                predicate.append(" WHERE SWCAT.SWPROD_PLAT_REL.PRODUCT_ID = PARENT.ID");
                predicate.append(" AND SWCAT.SWPROD_PLAT_REL.PLATFORM_ID" + " = " + "?");
                predicate.append(" )");

                parameters.add(supportedPlatformOID);
            }

            StringBuffer stmt = new StringBuffer();
    
            stmt.append("SELECT " + columns + " FROM ");
            stmt.append(tables + " WHERE " + predicate.toString() + " ORDER BY " + "UPPER(PARENT.NAME)" );
            
            return stmt.toString();
    
        }

        public Object[] parameters()
        {
            // For example, namePattern "db%" and vendorOID 7 with the other criteria null give two
            // placeholders and the parameters ["db%", 7].
            return parameters.toArray();
        }
    }

    //FindByExternalOID SQL statement
    private static class FindByExternalOID
            implements IStatementSource
    {

        private String externalOID = null;

        public FindByExternalOID(String externalOID)
        {
            this.externalOID = externalOID;
        }

        public String sqlStatement()
        {
            // Reuses the load statement prebuilt with a single CHILD.EXT_ID placeholder.
            return versionProductLoadStatementByExtID;
        }

        public Object[] parameters()
        {
            return new Object[]{ externalOID };
        }
    }


    /**
     * Get all the versions that are not deleted; errors are traced and give an empty list.
     */
    public List findAll()
    {
        try {
            // loadByProperties has already traced the error, so on failure this returns an empty
            // list, not null.
            return loadByProperties(null, null, null, null, 0);
        } catch (PersistenceException ex) {
            return new ArrayList();
        }
    }
}
