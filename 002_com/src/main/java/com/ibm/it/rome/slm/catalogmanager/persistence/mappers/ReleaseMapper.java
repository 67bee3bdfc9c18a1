/*
 * Maps catalog releases between Release objects and the SWCAT tables. Each release is a product
 * row at tree level 3 with platform and component link rows, nested-release rows, a TYPE 1 parent
 * row under its version, and a flattened row naming that version and the version's product. The
 * hooks doInsert/insertDependents, doLoad/loadDependents and doUpdate/updateDependents plug into
 * the inherited AbstractMapper; the dependent steps get a Connection, so their writes share it.
 * The release SELECTs built here all return the same eleven columns in the order doLoad reads.
 * markSuperseded and markDeleted bundle an update, unlinking and branch marking into one explicit
 * transaction.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence.mappers;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.IComposableElement;
import com.ibm.it.rome.slm.catalogmanager.domain.Platform;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseFinder;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.Branch;
import com.ibm.it.rome.slm.catalogmanager.domain.algorithms.BranchBuilder;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistentObject;
import com.ibm.it.rome.slm.catalogmanager.util.EqualsUtil;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.BatchSQLInfo;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.KeyGenerator;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mapper class for <code>Release</code> objects.
 * 
 * This class must be instantiated and used via a MapperFactory.
 * In particular, always use the method  {@link MapperFactory#release()}.
 * 
 * It provides a set of finder methods for Release
 * business logic. 
 * 
 * @see com.ibm.it.rome.slm.catalogmanager.persistence.mappers.MapperFactory
 */
public class ReleaseMapper extends AbstractMapper implements ReleaseFinder
{
    final static String COPYRIGHT = "(C) Copyright Sample Vendor 2005. All rights reserved.";
    /**
     * Tree level written into TREE_LEVEL on insert and required by the release-loading SELECTs;
     * FindByName and QueryRelease hardcode the same 3, so the two must change together.
     */
    private static final short RELEASE_LVL = 3;

    private static final String TABLE_NAME = "SWCAT.SWPRODUCT";
    /**
     * The order of this array fixes the positions doInsert binds: ID is first, TREE_LEVEL seventh
     * and STATUS tenth.
     */
    private static final String[] COLUMNS        = { "ID", "EXT_ID", "VENDOR_ID", "NAME", "VERSION", "IS_IBM", "TREE_LEVEL", "DESCRIPTION", "DELETED", "STATUS" };
    /**
     * The order fixes doUpdate's positions 1 to 8, with ID bound ninth for the WHERE clause; ID
     * and TREE_LEVEL are absent, so neither changes after insert.
     */
    private static final String[] UPDATABLE_COLUMNS = { "VENDOR_ID", "NAME", "VERSION", "IS_IBM", "DESCRIPTION", "DELETED", "EXT_ID", "STATUS" };
    
    private static final String RP_TABLE_NAME    = "SWCAT.SWPROD_PLAT_REL";
    /**
     * One row per supported platform of a release, keyed by the release OID in PRODUCT_ID.
     */
    private static final String[] RP_COLUMNS     = { "PRODUCT_ID", "PLATFORM_ID" };

    private static final String PP_TABLE_NAME    = "SWCAT.SWPROD_SWPROD_REL";
    /**
     * Parent-child rows between products: a release is CHILD_ID with TYPE 1 under its version, and
     * FATHER_ID with TYPE 10, 11 or 20 above its nested releases.
     */
    private static final String[] PP_COLUMNS     = { "FATHER_ID", "CHILD_ID", "TYPE" };

    private static final String PC_TABLE_NAME    = "SWCAT.SWPROD_COMP_REL";
    /**
     * One row per linked component, with TYPE 10, 11 or 20 as chosen in linkAssociatedComponents.
     */
    private static final String[] PC_COLUMNS     = { "PRODUCT_ID", "COMPONENT_ID", "TYPE" };
    
    private static final String HIERARCHY_TABLE_NAME    = "SWCAT.SWPROD_HIER";
    /**
     * One row per release naming its version and that version's product; written by
     * linkFlattenedVersionHierarchy, kept in step by updateLinkToVersion and read by
     * loadReleaseOIDbyProduct.
     */
    private static final String[] HIERARCHY_COLUMNS     = { "RELEASE_ID", "VERSION_ID", "PRODUCT_ID" };
    

    // insert statements
    private static String insertStatement                = createInsertStatement(COLUMNS, TABLE_NAME);
    /**
     * These strings are built once during class initialization from the column arrays above, so
     * those arrays must stay declared before these fields.
     */
    private static String linkToPlatformStatement        = createInsertStatement(RP_COLUMNS, RP_TABLE_NAME);
    /**
     * The same INSERT serves both the TYPE 1 release-to-version row and the nested-release rows;
     * only the bound values differ.
     */
    private static String linkToProductStatement        = createInsertStatement(PP_COLUMNS, PP_TABLE_NAME);
    private static String linkToComponentStatement        = createInsertStatement(PC_COLUMNS, PC_TABLE_NAME);
    private static String linkFlattenedVersionHierarchyStatement        = createInsertStatement(HIERARCHY_COLUMNS, HIERARCHY_TABLE_NAME);

    // load statements
    private static String releaseVersionLoadStatement         = createReleaseVersionLoadStatement(new String[] {"ID"});
    /**
     * Same SELECT as the by-ID load, but filtered on EXT_ID; FindByExternalOID hands it to the
     * inherited finder.
     */
    private static String releaseVersionLoadStatementByExtID  = createReleaseVersionLoadStatement(new String[] {"EXT_ID"});
    /**
     * Two placeholders, NAME then VERSION, bound in that order by load(PersistentObject).
     */
    private static String loadStatementByUniqueKey  = createReleaseVersionLoadStatement(new String[] {"NAME", "VERSION"});
    private static String loadLinkedPlatformsStatement          = createLoadStatement(RP_COLUMNS, RP_TABLE_NAME, "PRODUCT_ID");
    private static String loadLinkedComponentsStatement          = createLoadStatement(PC_COLUMNS, PC_TABLE_NAME, "PRODUCT_ID");
    /**
     * Filters component links by COMPONENT_ID; column 1 of each row is PRODUCT_ID, which
     * loadByComponentOID reads as the release key.
     */
    private static String loadLinkedReleaseByComponentOID          = createLoadStatement(PC_COLUMNS, PC_TABLE_NAME, "COMPONENT_ID");
    /**
     * Selects rows where the release is FATHER_ID, that is its nested releases; column 2 is the
     * nested CHILD_ID and column 3 the TYPE.
     */
    private static String loadLinkedReleasesStatement          = createLoadStatement(PP_COLUMNS, PP_TABLE_NAME, "FATHER_ID");
    
    // update statements
    private static String updateStatement                = createUpdateStatement(UPDATABLE_COLUMNS, TABLE_NAME, "ID");
    private static String unlinkAllPlatformsStatement    = createDeleteStatement(RP_TABLE_NAME, "PRODUCT_ID");
    private static String unlinkAllComponentsStatement    = createDeleteStatement(PC_TABLE_NAME, "PRODUCT_ID");
    /**
     * TYPE > 1 limits the delete to nested-release rows and leaves TYPE 1 rows alone.
     */
    private static String unlinkAllReleasesStatement    = "DELETE FROM "+PP_TABLE_NAME+" WHERE FATHER_ID = ? AND TYPE > 1";

    /**
     * Removes the release from every release that nests it, while its TYPE 1 row under the version
     * survives.
     */
    private static String unlinkParentReleasesStatement    = "DELETE FROM "+PP_TABLE_NAME+" WHERE CHILD_ID = ? AND TYPE > 1";
    /**
     * No TYPE filter, so the version link goes too, along with every row placing the release
     * inside another release.
     */
    private static String unlinkFromAllStatement    =   "DELETE FROM "+PP_TABLE_NAME+" WHERE CHILD_ID = ?";
    /**
     * Repoints the existing TYPE 1 row to another version; zero updated rows means no such row
     * exists yet.
     */
    private static String updateLinkToVersionStatement  = "UPDATE "+PP_TABLE_NAME+" SET FATHER_ID = ? WHERE CHILD_ID = ? AND TYPE = 1";
    
	/**
	 * Parameter order is product, then version, then the release key in the WHERE clause.
	 */
	private static String updateFlattenedHierarchyStatement  = "UPDATE "+HIERARCHY_TABLE_NAME+" SET PRODUCT_ID = ?, VERSION_ID = ? WHERE RELEASE_ID = ?";
    private static String deleteFlattenedHierarchyStatement  =   "DELETE FROM "+HIERARCHY_TABLE_NAME+" WHERE RELEASE_ID = ?";
    // delete statement
    private static String deleteStatement                = createDeleteStatement(TABLE_NAME, "ID");
    
    
    /**
     * Protected so that instances come from MapperFactory; the trace feeder bound here serves the
     * jdebug and jerror calls below.
     */
    protected ReleaseMapper()
    {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }
    
    // Mapper implementation.
    
    protected PersistentObject createPersistentObject()
    {
        // doLoad gets its empty Release from here before filling it from the result set.
        return new Release();
    }
    
    protected String insertStatement()
    {
        return insertStatement;
    }
    
    protected void doInsert(PersistentObject po, PreparedStatement pstmt) throws SQLException
    {
        // A new key is drawn before any binding and stored on the object, so insertDependents can
        // read it for every link row it writes.
        po.setLocalOID(KeyGenerator.nextKey(TABLE_NAME));
        fixExternalOID(po);    // inherited from AbstractMapper.
        Release p = (Release)po;
        pstmt.setLong(1, p.getLocalOID().longValue());
        pstmt.setString(2, p.getExternalOID());
        // The vendor must be set and carry an OID, otherwise this line throws
        // NullPointerException.
        pstmt.setLong(3, p.getVendor().getLocalOID().longValue());
        pstmt.setString(4, p.getName());
        pstmt.setString(5, p.getVersionValue());
        pstmt.setBoolean(6, p.isIBM());
        // TREE_LEVEL comes from the constant, never from the object.
        pstmt.setShort(7, RELEASE_LVL);
        pstmt.setString(8, p.getDescription());
        pstmt.setBoolean(9, p.isDeleted());
        // The binding order matches COLUMNS, so adding a column means changing both places.
        pstmt.setShort(10, p.getStatus());
    }

    protected void insertDependents(Connection connection, PersistentObject po) 
                                                throws SQLException, PersistenceException
    {
        Release p = (Release)po;
        // A version is required: a null getVersion() throws NullPointerException here, before any
        // link row is written. Then the version link, platforms, elements, the flattened row and
        // branches are written in that order on the caller's connection.
        Long vOID = p.getVersion().getLocalOID();
        linkReleaseToVersion(connection, p.getLocalOID(), vOID);
        linkSupportedPlatforms(connection, p);
        linkAssociatedElements(connection, p);
        linkFlattenedVersionHierarchy(connection, p);
        linkBranches(connection, p);
    }
    
    protected String loadStatement()
    {
        return releaseVersionLoadStatement;
    }
    
    protected PersistentObject doLoad(ResultSet rs) throws SQLException
    {
        // Reads by position from the eleven-column layout shared by
        // createReleaseVersionLoadStatement, FindByName and QueryRelease.
        Release p = (Release)createPersistentObject();
        p.setLocalOID(rs.getLong(1));
        
        // VERSION_ID can be SQL NULL from the left join; getLong then returns 0, so wasNull
        // decides whether a version is looked up at all.
        long vOID = rs.getLong(2);
        if (! rs.wasNull())
        {
            p.setVersion(MapperFactory.version().findByLocalOID(vOID));
        }
        
        p.setExternalOID(rs.getString(3));
        // The vendor is resolved through its own mapper for each loaded release.
        p.setVendor(MapperFactory.vendor().findByLocalOID(rs.getLong(4)));
        p.setName(rs.getString(5));
        p.setVersionValue(rs.getString(6));
        p.setIBM(rs.getBoolean(7));
        // Column 8, TREE_LEVEL, is not read; the description sits at 9 because of it.
        p.setDescription(rs.getString(9));
        p.setDeleted(rs.getBoolean(10));
        p.setStatus(rs.getShort(11));
        
        return p;
    }
    
    protected void loadDependents(Connection connection, PersistentObject po) 
                                                throws SQLException, PersistenceException
    {
        Release p = (Release)po;
        // Each nested release found by loadAssociatedReleases is loaded through findByLocalOID, so
        // loading recurses down the nesting.
        loadSupportedPlatforms(connection, p);
        loadAssociatedComponents(connection, p);
        loadAssociatedReleases(connection, p);
    }
    
    protected String updateStatement()
    {
        return updateStatement;
    }
    
    protected void doUpdate(PersistentObject po, PreparedStatement pstmt) throws SQLException
    {
        Release p = (Release)po;
        pstmt.setLong(1, p.getVendor().getLocalOID().longValue());
        pstmt.setString(2, p.getName());
        pstmt.setString(3, p.getVersionValue());
        pstmt.setBoolean(4, p.isIBM());
        pstmt.setString(5, p.getDescription());
        pstmt.setBoolean(6, p.isDeleted());
        pstmt.setString(7, p.getExternalOID());
        pstmt.setShort(8, p.getStatus());
        pstmt.setLong(9, p.getLocalOID().longValue());
    }
    
    protected void updateDependents(Connection connection, PersistentObject po) throws SQLException, PersistenceException
    {
        Release p = (Release)po;
        // The version link is settled first. Platforms and elements are then replaced wholesale by
        // delete-all followed by re-insert, so anything dropped from the object disappears without
        // a diff; branches are diffed by linkBranches instead.
        updateLinkToVersion(connection, p);
        unlinkSupportedPlatforms(connection, p);
        linkSupportedPlatforms(connection, p);
        unlinkAssociatedElements(connection, p);
        linkAssociatedElements(connection, p);
        linkBranches(connection, p); 
    }
    
    protected String deleteStatement()
    {
        return deleteStatement;
    }

    
    // Instance methods.
    
    private void linkReleaseToVersion(Connection connection, Long rOID, Long vOID) 
                            throws SQLException, PersistenceException
    {
        PreparedStatement pstmt = null;
        try
        {
            // FATHER_ID gets the version and CHILD_ID the release, which is the direction the load
            // SELECTs join on when they read PPR.FATHER_ID as VERSION_ID.
            pstmt = connection.prepareStatement(linkToProductStatement);
            pstmt.setLong(1, vOID.longValue());
            pstmt.setLong(2, rOID.longValue());
            // TYPE 1 marks the release-to-version row that the load queries and
            // updateLinkToVersionStatement look for.
            pstmt.setInt(3, 1);
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to link Release object ("
                        +rOID+") to Version object ("+vOID+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }
    }

    private void linkSupportedPlatforms(Connection connection, Release p) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();

        List spl = p.getSupportedPlatforms();

        PreparedStatement pstmt = null;
        // Starts as an empty array so the catch block can still build failure info when preparing
        // fails before the batch runs.
        int[] res = new int[0];
        try
        {
            pstmt = connection.prepareStatement(linkToPlatformStatement);
            for (Iterator pit = spl.iterator(); pit.hasNext(); )
            {
                Platform p1 = (Platform)pit.next();
                pstmt.setLong(1, oid.longValue());
                pstmt.setLong(2, p1.getLocalOID().longValue());
                pstmt.addBatch();
            }
            // Every platform becomes one batched row; with an empty list the batch holds no
            // commands.
            res = pstmt.executeBatch();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to link"+new BatchSQLInfo(res).getFailureInfo()
                                            +"supported Platforms to Release ("+oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }

    }
    
    private void unlinkSupportedPlatforms(Connection connection, Release p) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();

        PreparedStatement pstmt = null;
        try
        {
            pstmt = connection.prepareStatement(unlinkAllPlatformsStatement);
            pstmt.setLong(1, oid.longValue());
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to unlink supported platforms for Release ("+oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }
    }

    private void linkAssociatedElements(Connection connection, Release p) 
                            throws PersistenceException
    {
        List<ReleaseComponentLink> components = new ArrayList<ReleaseComponentLink>();
        List<ReleaseReleaseLink> releases = new ArrayList<ReleaseReleaseLink>();

        // Separate the components from the releases in two lists.
        List<IComposableElement> associatedElements = p.getElements();
        // Elements are split by runtime type; any other kind is only traced at debug level and
        // never stored.
        for (IComposableElement element : associatedElements)
        {
            if (element instanceof ReleaseComponentLink)
            {
                components.add((ReleaseComponentLink)element);
            }
            else if (element instanceof ReleaseReleaseLink)
            {
                releases.add((ReleaseReleaseLink)element);
            }
            else
            {
                trace.jdebug("linkAssociatedElements", 
                        "Unknown element type {0}. Only 'Component' and 'Release' objects are supported", element);
            }
        }
        
        // Link (nested) components and releases.
        linkAssociatedComponents(connection, p, components);
        // Components are written before nested releases; each group is one batch on the caller's
        // connection.
        linkAssociatedReleases(connection, p, releases);
    }

    private void unlinkAssociatedElements(Connection connection, Release p) throws PersistenceException
    {
        // Unlink (nested) components and releases.
        unlinkAssociatedComponents(connection, p);
        unlinkAssociatedReleases(connection, p);
    }

    private void linkAssociatedComponents(Connection connection, Release p, List cl) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();
        PreparedStatement pstmt = null;
        int[] res = new int[0];
        try
        {
            pstmt = connection.prepareStatement(linkToComponentStatement);
            for (Iterator cit = cl.iterator(); cit.hasNext(); )
            {
                ReleaseComponentLink cc = (ReleaseComponentLink)cit.next();
                
                // A link is skipped when the release or the linked component is flagged deleted,
                // so after update's delete-then-relink a deleted release keeps no component rows.
                if (! p.isDeleted() && ! cc.getLinkedComponent().isDeleted() )
                {
                    pstmt.setLong(1, oid.longValue());
                    pstmt.setLong(2, cc.getLinkedComponent().getLocalOID().longValue());
                    // 10 = composed, 20 = managed, 11 = charged
                    int linkType = 10;
    
                    // Managed wins over charged: a link flagged as both is stored as 20, and one
                    // flagged as neither as 10.
                    if (cc.isManaged())
                    {
                        linkType = 20;
                    }
                    else if (cc.isCharged())
                    {
                        linkType = 11;
                    }
                    pstmt.setLong(3, linkType);
                                    
                    pstmt.addBatch();
                }
            }
            res = pstmt.executeBatch();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to link"+new BatchSQLInfo(res).getFailureInfo()
                                                +"Components to Release ("+oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }

    }

    private void unlinkAssociatedComponents(Connection connection, Release p) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();

        PreparedStatement pstmt = null;
        try
        {
            pstmt = connection.prepareStatement(unlinkAllComponentsStatement);
            pstmt.setLong(1, oid.longValue());
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to unlink associated components for Release ("
                                            +oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }

    }
    
    private void linkAssociatedReleases(Connection connection, Release p, List rl) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();
        PreparedStatement pstmt = null;
        int[] res = new int[0];
        try
        {
            // Reuses the version-link INSERT with this release as FATHER_ID and the nested release
            // as CHILD_ID; unlike the component links, no deleted check is made.
            pstmt = connection.prepareStatement(linkToProductStatement);
            for (Iterator cit = rl.iterator(); cit.hasNext(); )
            {
                ReleaseReleaseLink rr = (ReleaseReleaseLink)cit.next();
                pstmt.setLong(1, oid.longValue());
                pstmt.setLong(2, rr.getNestedRelease().getLocalOID().longValue());
                // 10 = composed, 20 = managed, 11 = charged
                int linkType = 10;

                // Same precedence as for components: managed gives 20 even when charged is also
                // set.
                if (rr.isManaged())
                {
                    linkType = 20;
                }
                else if (rr.isCharged())
                {
                    linkType = 11;
                }
                pstmt.setLong(3, linkType);
                pstmt.addBatch();
            }
            res = pstmt.executeBatch();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to link"+new BatchSQLInfo(res).getFailureInfo()
                                                +"Releases to parent Release ("+oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }

    }
    
    private void unlinkAssociatedReleases(Connection connection, Release p) 
                            throws PersistenceException
    {
        Long oid = p.getLocalOID();

        PreparedStatement pstmt = null;
        try
        {
            // Only the rows where this release nests others are removed; rows placing it under a
            // version or another release stay.
            pstmt = connection.prepareStatement(unlinkAllReleasesStatement);
            pstmt.setLong(1, oid.longValue());
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to unlink associated releases for Release ("
                                            +oid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }

    }
    
    private void updateLinkToVersion(Connection connection, Release rl) 
                            throws PersistenceException
    {
        long oid = rl.getLocalOID().longValue();
        
        // A deleted release, or one without a version, loses every row where it is CHILD_ID,
        // including rows nesting it in other releases, and its flattened hierarchy row.
        if (rl.isDeleted() || rl.getVersion() == null)
        {
            PreparedStatement pstmt = null;
            try
            {
                pstmt = connection.prepareStatement(unlinkFromAllStatement);
                pstmt.setLong(1, oid);
                pstmt.execute();
                
                // The first statement is released before the second is prepared into the same
                // variable, because finally releases only the last one.
                DatabaseManager.cleanUp(pstmt);
                pstmt = connection.prepareStatement(deleteFlattenedHierarchyStatement);
                pstmt.setLong(1, oid);
                pstmt.execute();
            }
            catch(SQLException sqle)
            {
                throw new PersistenceException("Unable to delete links of Release ("
                                                +oid+"). to its Version", sqle);
            }
            finally
            {
                DatabaseManager.cleanUp(pstmt);
            }
        }
        else
        {
        	long vid = rl.getVersion().getLocalOID().longValue();
            // The version must have a product; the flattened row stores that product's OID.
            long pid = rl.getVersion().getProduct().getLocalOID().longValue();
            PreparedStatement pstmt = null;
            try
            {
                pstmt = connection.prepareStatement(updateLinkToVersionStatement);
                pstmt.setLong(1, vid);
                pstmt.setLong(2, oid);
                // Update-or-insert: zero updated rows means no TYPE 1 row existed, for instance
                // after an earlier update took the removal branch above, so linkReleaseToVersion
                // inserts one.
                int updatedRows = pstmt.executeUpdate();
                if (updatedRows == 0)
                {
                    // Released first because linkReleaseToVersion prepares and releases a
                    // statement of its own.
                    DatabaseManager.cleanUp(pstmt);
                    linkReleaseToVersion(connection, new Long(oid), new Long(vid));
                }
                
                DatabaseManager.cleanUp(pstmt);
                pstmt = connection.prepareStatement(updateFlattenedHierarchyStatement);
                pstmt.setLong(1, pid);
                pstmt.setLong(2, vid);
                pstmt.setLong(3, oid);
                // The same update-or-insert pattern applies to the flattened row, with
                // linkFlattenedVersionHierarchy doing the insert.
                updatedRows = pstmt.executeUpdate();
                if (updatedRows == 0)
                {
                    DatabaseManager.cleanUp(pstmt);
                    linkFlattenedVersionHierarchy(connection, rl);
                }
            }
            catch(SQLException sqle)
            {
                throw new PersistenceException("Unable to update links of Release ("
                                                +oid+"). to its Version", sqle);
            }
            finally
            {
                DatabaseManager.cleanUp(pstmt);
            }
        }
    }
    
    public void linkBranches(Connection connection, Release rel)
		throws PersistenceException
    {
    	Long relOID = rel.getLocalOID();
		// BranchBuilder visits the release to derive its current branches, which are then diffed
		// against those stored for it. Example: current {A, B} and stored {A deleted, C live}
		// reactivate A under its stored OID, insert B and mark C deleted.
		BranchBuilder branchFactory = new BranchBuilder();
		rel.accept(branchFactory);
		
		List curBranches = branchFactory.getBranches();
		List dbBranches = MapperFactory.branch().findByRelease(relOID);
		
    	List toReactivate = new ArrayList(curBranches.size());
    	List toDelete = new ArrayList(dbBranches.size());
    	List toInsert = new ArrayList(curBranches.size());    	
    	
    	for (Iterator it = curBranches.iterator(); it.hasNext(); )
    	{
    		boolean foundit = false;
    		Branch curBranch = (Branch)it.next();
    		for (Iterator it1 = dbBranches.iterator(); it1.hasNext(); )
    		{
    			Branch dbBranch = (Branch)it1.next();
    			// Branches match on equal path and equal type; the same path with a different type
    			// counts as a different branch.
    			if (EqualsUtil.areEqual(curBranch.getPath(), dbBranch.getPath()) && 
				curBranch.getType() == dbBranch.getType())
				{
					// Only a stored branch flagged deleted needs a write; a live match is left as
					// it is. The current branch takes the stored OID so the update hits the
					// existing row.
					if (dbBranch.isDeleted())
					{
						curBranch.setLocalOID(dbBranch.getLocalOID());
						toReactivate.add(curBranch);
					}
					// The removal is followed at once by break, so it1 is never advanced
					// afterwards; whatever is still in dbBranches after the outer loop is exactly
					// the unmatched stored branches.
					dbBranches.remove(dbBranch);
					foundit = true;
					break;
				}
    		}
    		if (! foundit)
    		{
    			// The branch was not found in database branches.
    			toInsert.add(curBranch);
			}
    	}
    	
    	for (Iterator it = dbBranches.iterator(); it.hasNext(); )
    	{
			Branch branchToDelete = (Branch)it.next();
    		// Leftovers already flagged deleted need no write; live ones are soft-deleted through
    		// a clone that has the deleted flag set.
    		if (! branchToDelete.isDeleted())
    		{
				Branch toDel = (Branch)branchToDelete.clone();
				toDel.setDeleted(true);
				toDelete.add(toDel);
			}
    	}
    	

		// The writes run as reactivations, then soft deletes, then inserts, all through the branch
		// mapper on the caller's connection.
		for (Iterator it = toReactivate.iterator(); it.hasNext(); )
		{
				MapperFactory.branch().update(connection, (Branch)it.next());
		}
		
    	for (Iterator it = toDelete.iterator(); it.hasNext(); )
    	{
    		MapperFactory.branch().update(connection, (Branch)it.next());
    	}
    	
    	for (Iterator it = toInsert.iterator(); it.hasNext(); )
    	{
    		MapperFactory.branch().insert(connection, (Branch)it.next());
    	}
    }
    
    private void linkFlattenedVersionHierarchy(Connection connection, Release release)
				throws PersistenceException
    {
    	// Binds RELEASE_ID, VERSION_ID and PRODUCT_ID in HIERARCHY_COLUMNS order; a null version
    	// or product throws NullPointerException before anything is prepared.
    	Long pid = release.getLocalOID();
        Long vid = release.getVersion().getLocalOID();
        Long prdID = release.getVersion().getProduct().getLocalOID();

        PreparedStatement pstmt = null;
        try
        {
            pstmt = connection.prepareStatement(linkFlattenedVersionHierarchyStatement);
            pstmt.setLong(1, pid.longValue());
            pstmt.setLong(2, vid.longValue());
            pstmt.setLong(3, prdID.longValue());
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to link flattened version hierarchy to Release ("
                                            +pid+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }
        
    }
    
    private void loadSupportedPlatforms(Connection connection, Release p) 
                        throws PersistenceException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            pstmt = connection.prepareStatement(loadLinkedPlatformsStatement);
            pstmt.setLong(1, p.getLocalOID().longValue());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                // Column 2 of RP_COLUMNS is PLATFORM_ID; each platform is loaded through its own
                // mapper and added to the release.
                Platform pl = MapperFactory.platform().findByLocalOID(rs.getLong(2));
                p.addPlatform(pl);
            }
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to load linked Platforms for Release ("
                                            +p.getLocalOID()+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt, rs);
        }
    }

    private void loadAssociatedComponents(Connection connection, Release p) 
                                throws PersistenceException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            pstmt = connection.prepareStatement(loadLinkedComponentsStatement);
            pstmt.setLong(1, p.getLocalOID().longValue());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                Component c = MapperFactory.component().findByLocalOID(rs.getLong(2));
                ReleaseComponentLink cc = new ReleaseComponentLink(c);
                // This reverses the link-type code: 11 sets charged, 20 sets managed, and 10 or
                // any other value leaves both false.
                short linkType = rs.getShort(3);
                cc.setCharged(false);
                cc.setManaged(false);
                if(linkType==11)
                		cc.setCharged(true);
                else if(linkType==20)
                	cc.setManaged(true);
                p.addElement(cc);
			}
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to load Components associated to Release ("
                                            +p.getLocalOID()+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt, rs);
        }
    }
    
    private void loadAssociatedReleases(Connection connection, Release p) 
                            throws PersistenceException
    {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try
        {
            pstmt = connection.prepareStatement(loadLinkedReleasesStatement);
            pstmt.setLong(1, p.getLocalOID().longValue());
            rs = pstmt.executeQuery();
            while (rs.next())
            {
                // findByLocalOID returns null when its load throws PersistenceException, so a link
                // may wrap a null Release.
                Release r = MapperFactory.release().findByLocalOID(rs.getLong(2));
                ReleaseReleaseLink rr = new ReleaseReleaseLink(r);
                short linkType = rs.getShort(3);
                rr.setCharged(false);
                // Charged is cleared first; 20 then sets managed and 11 sets charged.
                if(linkType==20){
                	rr.setManaged(true);
                }
                if(linkType==11){
                	rr.setCharged(true);
                }
                p.addElement(rr);
			}
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to load Releases associated to Release ("
                                            +p.getLocalOID()+").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt, rs);
        }
    }
    
    /**
     * Composes a statement to load a Release object together with the localOID
     * of its associated Version object; it is possible to specify different
     * criteria for the Release table.
     * In particular, the Release object is specified by means of <code>rCriteria</code>,
     * which is an array of strings representing columns in TABLE_NAME;
     * the condition on column <code>column</code> in <code>rCriteria</code> is given
     * by <code>column = ?</code>.
     * Release objects without a link to a Version are returned as well.
     * @param  rCriteria  The columns used to select the Release.
     * @return  The load statement.
     */
    private static String createReleaseVersionLoadStatement(String[] rCriteria)
    {
        // Each criterion adds " AND CHILD.<column> = ? ". For {"NAME", "VERSION"} the NAME test
        // comes before the VERSION test, so parameters bind name first.
        StringBuffer whereClause = new StringBuffer();
        for (int i = 0; i < rCriteria.length; i++)
        {
            whereClause.append(" AND CHILD."+rCriteria[i]+" = ? ");
        }
        
        return "SELECT CHILD.ID AS RELEASE_ID, PPR.FATHER_ID AS VERSION_ID, "
                +"CHILD.EXT_ID, CHILD.VENDOR_ID, CHILD.NAME, CHILD.VERSION, CHILD.IS_IBM, "
                +"CHILD.TREE_LEVEL, CHILD.DESCRIPTION, CHILD.DELETED, CHILD.STATUS FROM "+TABLE_NAME+" CHILD "
                +"LEFT OUTER JOIN "+PP_TABLE_NAME+" PPR ON CHILD.ID = PPR.CHILD_ID "
                +"WHERE (PPR.TYPE = 1 OR PPR.TYPE IS NULL ) "
                +"AND CHILD.TREE_LEVEL = "+RELEASE_LVL
                +whereClause;
    }
    
    // Finder methods.
    // RELEASE & VERSION queries.
    /**
     * Finds a Release by its local OID.
     * 
     * @param  localOID  The local OID of the Release to be found.
     * @return  The Release object, <code>null</code> if it could not be loaded.
     * @see  com.ibm.it.rome.slm.catalogmanager.domain.Release
     */
    public Release findByLocalOID(long localOID)
    {
        // Boxes the key and delegates; both overloads log the exception and its embedded cause and
        // return null instead of throwing.
        return findByLocalOID(new Long(localOID));
    }
    
    public Release findByLocalOID(Long localOID)
    {
        Release o = null;
        
        try
        {
            o = (Release)load(localOID);
        }
        catch (PersistenceException pex)
        {
            trace.jerror("findByLocalOID", pex);
            trace.jerror("findByLocalOID:embeddedEx", pex.getException());
        }
        
        return o;
    }
    
    public Release findByExternalOID(String externalOID)
    {
        Release b = null;

        try
        {
            // Runs the EXT_ID variant of the release SELECT; failures are logged and give null.
            b = (Release)abstractFindSingle(new FindByExternalOID(externalOID));
        }
        catch (PersistenceException pex)
        {
            trace.jerror("findByExternalOID", pex);
            trace.jerror("findByExternalOID:embeddedEx", pex.getException());
        }
        
        return b;
    }

    /**
     * Supplies the SQL and its one parameter for the one placeholder to the inherited finder.
     */
    private static class FindByExternalOID implements IStatementSource
    {
        private String externalOID = null;
        
        public FindByExternalOID(String externalOID)
        {
            super();
            this.externalOID = externalOID;
        }

        public String sqlStatement()
        {
            return releaseVersionLoadStatementByExtID;
        }

        public Object[] parameters()
        {
            return new Object[] { externalOID };
        }
    }

    public List findByName(String namePattern)
    {
        List releases = null;
        
        try
        {
            // Unlike loadByProperties, a failure here is logged and null is returned rather than
            // an empty list or an exception.
            releases = abstractFindMultiple(new FindByName(namePattern));
        }
        catch (PersistenceException pex)
        {
            trace.jerror("findByName", pex);
            trace.jerror("findByName:embeddedEx", pex.getException());
        }
        
        return releases;
    }
    
    private static class FindByName implements IStatementSource
    {
        private String pattern = null;
        
        public FindByName(String pattern)
        {
            super();
            this.pattern = pattern;
        }

        public String sqlStatement()
        {
            // PARENT is the release on the CHILD_ID side and CHILD its version on the FATHER_ID
            // side, joined through the TYPE 1 row, so releases without a version are not found.
            // Upper-casing both sides makes LIKE case-insensitive: "ab%" matches "Abc Server".
            // Deleted releases are included.
            return "SELECT PARENT.ID AS RELEASE_ID, CHILD.ID AS VERSION_ID, PARENT.EXT_ID, PARENT.VENDOR_ID, "
                    +"PARENT.NAME, PARENT.VERSION, PARENT.IS_IBM, PARENT.TREE_LEVEL, PARENT.DESCRIPTION, "
                    +"PARENT.DELETED, PARENT.STATUS "
                    +"FROM SWCAT.SWPRODUCT PARENT, SWCAT.SWPRODUCT CHILD,  SWCAT.SWPROD_SWPROD_REL PPR "
                    +"WHERE  CHILD.ID = PPR.FATHER_ID AND PARENT.ID = PPR.CHILD_ID AND  PPR.TYPE = 1 AND "
                    +"PARENT.TREE_LEVEL = 3 AND UPPER(PARENT.NAME) LIKE UPPER(CAST(? AS VARCHAR(50))) ORDER BY NAME";
        }

        public Object[] parameters()
        {
            return new Object[] { pattern };
        }
    }

    /**
     * Gets all the Release objects currently in the catalog.
     * IMPORTANT NOTE: it takes into account only Release objects linked to a Version! 
     * @return  The list of Release objects.
     */
    public List findAll()
    {
        // "%" matches any name, so this is findByName without a filter; it shares that method's
        // null-on-failure result.
        return findByName("%");
    }

    /**
     * Loads all the Release objects currently in the catalog according to the parameters passed.
     * @return  The list of Release objects.
     * 
     */
    public List loadByProperties(String namePattern, String versionPattern, Long vendorOID, 
                                    Long supportedPlatformOID, int entitiesCreator)
                            throws PersistenceException
    {
        List releases = new ArrayList();
        
        try
        {
            QueryRelease qr = new QueryRelease();
            qr.namePattern = namePattern;
            qr.versionPattern = versionPattern;
            qr.vendorOID = vendorOID;
            qr.supportedPlatformOID = supportedPlatformOID;
            qr.entitiesCreator = entitiesCreator;
            
            // Unlike the other finders, this logs and then rethrows, so callers see the failure.
            releases = abstractFindMultiple(qr);
        }
        catch(PersistenceException pex)
        {
            trace.jerror("loadByProperties", pex);
            trace.jerror("loadByProperties:embeddedEx", pex.getException());
            throw(pex);
        }
        
        return releases;        
    }
    
    /**
     * Loads a Release from the database. 
     * This method searches for a Release record in database having name and version
     * equal to the name and version value of <code>o</code>, respectively.
     * @return  The loaded Release, <code>null</code> if no Release with name
     *          and version equal to those of <code>o</code> is found.
     * @param  o  The Release object to match.
     */
    public PersistentObject load(PersistentObject o) throws PersistenceException
    {
        PersistentObject pPO = null;
        
        Release r = (Release) o;
        
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            // Takes its own connection from DatabaseManager rather than a caller's, and only the
            // first matching row is turned into an object by loadSingleRecord.
            connection = DatabaseManager.getConnection();    
            pstmt = connection.prepareStatement(loadStatementByUniqueKey);
            pstmt.setString(1, r.getName());
            pstmt.setString(2, r.getVersionValue());
            rs = pstmt.executeQuery();
            
            if (rs.next() == false)
            {
                pPO = null;
            }
            else
            {
                pPO = loadSingleRecord(rs);
            }
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to load Release ("+r.getName()+", "+r.getVersionValue()
                                            +").", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(connection);
            DatabaseManager.cleanUp(pstmt, rs);
        }
        
        return pPO;
    }
    
    /**
     * Gets the releases associated to a component with OID <code>componentOID</code>.
     * @param componentOID  The OID of the component.
     * @return  The list of Release objects.
     * @throws PersistenceException  If the releases cannot be loaded.
     */
    public List loadByComponentOID(Long componentOID) throws PersistenceException
    {
        List releases = new ArrayList();
        
        Connection connection = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        try
        {
            connection = DatabaseManager.getConnection();
            pstmt = connection.prepareStatement(loadLinkedReleaseByComponentOID);
            pstmt.setLong(1, componentOID.longValue());
            rs = pstmt.executeQuery();
            
            // Column 1 is PRODUCT_ID, the release; each release is reloaded in full through
            // findByLocalOID, which can put null in the list when a load fails.
            while (rs.next())
            {
                releases.add(findByLocalOID(rs.getLong(1)));
            }
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to load Release objects for component with OID " + componentOID + ".", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(connection);
            DatabaseManager.cleanUp(pstmt, rs);
        }
        
        return releases;
    }
    
    private void unlinkParentReleases(Long oid, Connection connection) throws PersistenceException
    {
        PreparedStatement pstmt = null;
         try
        {
            // Runs on the caller's connection, so it commits or rolls back together with
            // markSuperseded or markDeleted.
            pstmt = connection.prepareStatement(unlinkParentReleasesStatement);
            pstmt.setLong(1, oid.longValue());
            pstmt.execute();
        }
        catch(SQLException sqle)
        {
            throw new PersistenceException("Unable to unlink Release ("+oid+") from parent releases.", sqle);
        }
        finally
        {
            DatabaseManager.cleanUp(pstmt);
        }
    }
    
    public void markSuperseded(String externalOID) throws PersistenceException
    {
        Release r = findByExternalOID(externalOID);
        // An unknown external OID, or a lookup that failed and was logged, returns silently
        // without opening a connection.
        if (r == null)
            return;
        
        // 2 = superseded
        r.setStatus((short) 2);
        
        // With the element list emptied, the object carries no component or nested-release
        // elements into the update that follows.
        r.setElements(new ArrayList());
        
        Long oid = r.getLocalOID();
        Connection connection = null;
        try
        {
            connection = DatabaseManager.getConnection();
        }
        catch (SQLException sqle)
        {
            throw new PersistenceException("Unable to get connection.", sqle);
        }
        
        try
        {
            // Autocommit is switched off so the update, the parent unlinking, the branch marking
            // and the catalog timestamp commit together, or roll back together on
            // PersistenceException.
            DatabaseManager.unsetAutoCommit(connection);
            update(connection, r);
            unlinkParentReleases(r.getLocalOID(), connection);
            MapperFactory.branch().markDeletedBranches(oid, connection);
            updateCatalogLastModifiedTime(connection);
            DatabaseManager.commit(connection);
        }
        catch (PersistenceException pex)
        {
            DatabaseManager.rollback(connection);
            throw(pex);
        }
        finally
        {
            // Autocommit is restored before the connection is released, on success and on failure
            // alike.
            DatabaseManager.setAutoCommit(connection);
            DatabaseManager.cleanUp(connection);
        }
    }
    
    public void markDeleted(String externalOID) throws PersistenceException
    {
        Release r = findByExternalOID(externalOID);
        if (r == null)
            return;
        
        // The deleted flag sends updateLinkToVersion down its removal branch and stops
        // linkAssociatedComponents from writing component rows; the transaction handling is the
        // same as in markSuperseded.
        r.setDeleted(true);
        r.setElements(new ArrayList());
        
        Long oid = r.getLocalOID();
        Connection connection = null;
        try
        {
            connection = DatabaseManager.getConnection();
        }
        catch (SQLException sqle)
        {
            throw new PersistenceException("Unable to get connection.", sqle);
        }
        
        try
        {
            DatabaseManager.unsetAutoCommit(connection);
            update(connection, r);
            unlinkParentReleases(r.getLocalOID(), connection);
            MapperFactory.branch().markDeletedBranches(oid, connection);
            updateCatalogLastModifiedTime(connection);
            DatabaseManager.commit(connection);
        }
        catch (PersistenceException pex)
        {
            DatabaseManager.rollback(connection);
            throw(pex);
        }
        finally
        {
            DatabaseManager.setAutoCommit(connection);
            DatabaseManager.cleanUp(connection);
        }
    }

    private static class QueryRelease implements IStatementSource
    {
        /**
         * loadByProperties sets these fields directly; a null field adds no condition to the
         * query.
         */
        String namePattern = null;
        String versionPattern = null;
        Long vendorOID = null;
        Long supportedPlatformOID = null;
        /**
         * 0 means no creator filter, 2 excludes external OIDs with the fixed prefix, and any other
         * value keeps only those.
         */
        int entitiesCreator;
        
        private List parameters = new ArrayList();

        public QueryRelease()
        {
            super();
        }

        public String sqlStatement()
        {
            // sqlStatement rebuilds parameters on every call, so parameters() reflects only the
            // last call and must be read after it.
            parameters.clear();
            
            StringBuffer cols = new StringBuffer();
            cols.append("PARENT.ID AS RELEASE_ID, ");
            cols.append("CHILD.ID AS VERSION_ID, ");
            cols.append("PARENT.EXT_ID, ");
            cols.append("PARENT.VENDOR_ID, ");
            cols.append("PARENT.NAME, ");
            cols.append("PARENT.VERSION, ");
            cols.append("PARENT.IS_IBM, ");
            cols.append("PARENT.TREE_LEVEL, ");
            cols.append("PARENT.DESCRIPTION, ");
            cols.append("PARENT.DELETED, ");
            cols.append("PARENT.STATUS");
        
            StringBuffer tables = new StringBuffer();
            tables.append("SWCAT.SWPRODUCT PARENT, ");
            tables.append("SWCAT.SWPRODUCT CHILD,  ");
            tables.append("SWCAT.SWPROD_SWPROD_REL PPR");

            // PARENT is the release and CHILD its version, joined through the TYPE 1 row; deleted
            // releases are excluded here, unlike in FindByName.
            StringBuffer where = new StringBuffer();
            where.append("CHILD.ID = PPR.FATHER_ID");
            where.append(" AND PARENT.ID = PPR.CHILD_ID");
            where.append(" AND PPR.TYPE = 1");
            where.append(" AND PARENT.TREE_LEVEL = 3");
            where.append(" AND PARENT.DELETED = 0");
            
            // 0 = all creators, 2 = only entities whose external OID does not start with the IBM_ prefix
            if (entitiesCreator != 0)
            {
                if (entitiesCreator == 2)
                {
                    where.append(" AND PARENT.EXT_ID NOT LIKE 'IBM_%'");
                }
                else
                {
                    where.append(" AND PARENT.EXT_ID LIKE 'IBM_%'");
                }
            }
            
            // Placeholders are appended in the same order their values are added: name, version,
            // vendor, platform. Example: namePattern "ab%" with vendorOID 7 gives two placeholders
            // and the parameters ["ab%", 7].
            if (namePattern != null)
            {
                where.append(" AND UPPER(PARENT.NAME) LIKE UPPER(CAST(? AS VARCHAR(254)))");
                parameters.add(namePattern);
            }
            // The version match has no UPPER, so it is case-sensitive.
            if (versionPattern != null)
            {
                where.append(" AND PARENT.VERSION LIKE ?");
                parameters.add(versionPattern);
            }
            if (vendorOID != null)
            {
                where.append(" AND PARENT.VENDOR_ID = ?");
                parameters.add(vendorOID);
            }
            // EXISTS keeps releases linked to that platform without repeating a release row per
            // matching link.
            if (supportedPlatformOID != null)
            {
                where.append(" AND EXISTS");
                where.append(" (");
                where.append(" SELECT SWCAT.SWPROD_PLAT_REL.PRODUCT_ID FROM SWCAT.SWPROD_PLAT_REL");
                where.append(" WHERE SWCAT.SWPROD_PLAT_REL.PRODUCT_ID = PARENT.ID");
                where.append(" AND SWCAT.SWPROD_PLAT_REL.PLATFORM_ID = ?");
                where.append(" )");
                parameters.add(supportedPlatformOID);
            }
            
            String select = "SELECT "+cols+" FROM "+tables+" WHERE "+where.toString()+" ORDER BY UPPER(NAME)";
            
            return select;
        }

        public Object[] parameters()
        {
            return parameters.toArray();
        }
    }

    /**
     * Results follow what linkFlattenedVersionHierarchy and updateLinkToVersion last wrote, so
     * releases whose row was removed are not returned.
     */
    private static final String loadReleaseOIDbyProductStatement = "SELECT RELEASE_ID FROM " + HIERARCHY_TABLE_NAME + " WHERE PRODUCT_ID = ?";

    /**
     * Returns the local OIDs (Long) of the releases of a product, read from the flattened hierarchy.
     */
    public List loadReleaseOIDbyProduct(Long productOID) throws PersistenceException
    {
        Connection connection = null;
        PreparedStatement stm = null;
        ResultSet rs = null;
        try {
            connection = DatabaseManager.getConnection();
            stm = connection.prepareStatement(loadReleaseOIDbyProductStatement);
            stm.setLong(1, productOID.longValue());
            rs = stm.executeQuery();
            // The list is empty when the product has no rows in the hierarchy table.
            List releaseOIDs = new ArrayList();
            while (rs.next())
                releaseOIDs.add(new Long(rs.getLong(1)));
            return releaseOIDs;
        } catch (SQLException sqle) {
            throw new PersistenceException("Unable to load the releases of the product.", sqle);
        } finally {
            // Releases the statement, result set and connection in one call.
            DatabaseManager.cleanUp(stm, rs, connection);
        }
    }
}
