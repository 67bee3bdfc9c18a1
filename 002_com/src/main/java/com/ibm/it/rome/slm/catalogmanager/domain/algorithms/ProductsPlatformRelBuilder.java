package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.DBCorruptedException;
import com.ibm.it.rome.slm.catalogmanager.persistence.PersistenceException;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;
import com.ibm.it.rome.slm.catalogmanager.utils.StepsErrorHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/**
 * This class, starting from the relations which associate a platform to a release,
 * rebuilds the products-platforms relationships of the products and of their versions.
 * When a platform is associated with a release, the same platform is
 * associated with the product and the version the release belongs to.
 */
public final class ProductsPlatformRelBuilder {
	
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	/**
	 * Internal trace feeder.
	 */
	private static TraceHandler.TraceFeeder trace = null;

    private static final String SQL_DELETE_PRODUCT_LINKS = 
        "DELETE FROM SWCAT.SWPROD_PLAT_REL " +
        "WHERE PRODUCT_ID = ?";
    
    private static final String SQL_DELETE_VERSIONS_LINKS = 
        "DELETE FROM SWCAT.SWPROD_PLAT_REL " +
        "WHERE PRODUCT_ID IN (" +
        "SELECT CHILD_ID " +
        "FROM SWCAT.SWPROD_SWPROD_REL " +
        "WHERE FATHER_ID = ? AND TYPE = 1" + 
        ")";

    private static final String SQL_DELETE_PRODUCT_PLATFORM_LINKS =
        "DELETE FROM SWCAT.SWPROD_PLAT_REL " +
        "WHERE PRODUCT_ID=? AND PLATFORM_ID=?";

    private static final String SQL_INSERT_PRODUCT_PLATFORM_LINKS = 
        "INSERT INTO SWCAT.SWPROD_PLAT_REL (PRODUCT_ID, PLATFORM_ID) " +
        "VALUES (?, ?)";

    /*
     * Pairs every product and every version of the product hierarchy with
     * the platforms associated with its releases.
     */
    private static final String SQL_SELECT_NEW_PRODUCT_PLATFORM_REL =
        " SELECT DISTINCT SWCAT.SWPRODUCT.ID, SWCAT.SWPROD_PLAT_REL.PLATFORM_ID " +
        " FROM SWCAT.SWPRODUCT, SWCAT.SWPROD_HIER, SWCAT.SWPROD_PLAT_REL " +
        " WHERE ( SWCAT.SWPRODUCT.ID = SWCAT.SWPROD_HIER.PRODUCT_ID OR " +
        "         SWCAT.SWPRODUCT.ID = SWCAT.SWPROD_HIER.VERSION_ID " +
        "       ) " +
        "  AND SWCAT.SWPROD_HIER.RELEASE_ID = SWCAT.SWPROD_PLAT_REL.PRODUCT_ID";
    		
    /*
     * The platform links currently stored for the nodes of
     * tree level 1 and 2.
     */
    private static final String SQL_SELECT_EXISTING_PRODUCT_PLATFORM_REL =
        " SELECT SWCAT.SWPROD_PLAT_REL.PRODUCT_ID, SWCAT.SWPROD_PLAT_REL.PLATFORM_ID " +
        " FROM SWCAT.SWPROD_PLAT_REL, SWCAT.SWPRODUCT " +
        " WHERE SWCAT.SWPROD_PLAT_REL.PRODUCT_ID = SWCAT.SWPRODUCT.ID " +
        " AND SWCAT.SWPRODUCT.TREE_LEVEL IN (1,2)";

    /*
     * Number of batched records after which the batch is executed.
     */
    private static final int COMMIT_RATE = 300;
    
	/**
	 * Constructor.
	 */
	public ProductsPlatformRelBuilder() {
        super();
        trace = new TraceHandler.TraceFeeder(this);
    }
    
	/**
	 * Builds product/version <--> platforms associations for the
	 * product specified. The links of the product and of its versions are
	 * deleted first and then rebuilt from the platforms associated with
	 * the product's releases.
     * 
	 * @param productID the product's ID.
	 * @throws PersistenceException if any error occurs when accessing to the DB.
	 */
	public void buildPlatformLinks(final Long productID) throws PersistenceException, DBCorruptedException {
        trace.entry("buildPlatformLinks(Long productID)");
        trace.jtrace("buildPlatformLinks(Long productID)", "product: {0}", productID);
        
        Connection conn = null;
        PreparedStatement delete1 = null;
        PreparedStatement delete2 = null;
        PreparedStatement insert1 = null;
        PreparedStatement insert2 = null;

        try {
            StepsErrorHandler stepsErrorHandler = StepsErrorHandler.getInstance();
            // The step is marked failed before any work and is reset only after the commit. An
            // exception therefore leaves step 2 recorded as failed.
            stepsErrorHandler.setSetpFailed(2);
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);
            
            // Prepare statements.
            delete1 = conn.prepareStatement(SQL_DELETE_PRODUCT_LINKS);
            delete2 = conn.prepareStatement(SQL_DELETE_VERSIONS_LINKS);
            // The column order here is (PLATFORM_ID, PRODUCT_ID), the reverse of
            // SQL_INSERT_PRODUCT_PLATFORM_LINKS. This statement takes only one parameter, the
            // product id.
            insert1 = conn.prepareStatement(
                "INSERT INTO SWCAT.SWPROD_PLAT_REL (PLATFORM_ID, PRODUCT_ID) " +
                "SELECT DISTINCT PLATFORM_ID, SWCAT.SWPROD_HIER.PRODUCT_ID " +
                "FROM SWCAT.SWPROD_HIER, SWCAT.SWPROD_PLAT_REL " +
                "WHERE SWCAT.SWPROD_PLAT_REL.PRODUCT_ID = SWCAT.SWPROD_HIER.RELEASE_ID " +
                "AND SWCAT.SWPROD_HIER.PRODUCT_ID = ?");
            insert2 = conn.prepareStatement(
                "INSERT INTO SWCAT.SWPROD_PLAT_REL (PLATFORM_ID, PRODUCT_ID) " +
                "SELECT DISTINCT PLATFORM_ID, VERSION_ID " +
                "FROM SWCAT.SWPROD_HIER, SWCAT.SWPROD_PLAT_REL " +
                "WHERE SWCAT.SWPROD_PLAT_REL.PRODUCT_ID = SWCAT.SWPROD_HIER.RELEASE_ID " +
                "AND SWCAT.SWPROD_HIER.PRODUCT_ID = ?");

            // Adds statements to batch of operations.
            buildStatement(productID, delete1);
    		buildStatement(productID, delete2);
    		buildStatement(productID, insert1);
    		buildStatement(productID, insert2);
    		
    		// Executes the batches and commits.
            delete1.executeBatch();
            delete2.executeBatch();
            insert1.executeBatch();
            insert2.executeBatch();
    		// Auto-commit is unset above, so this single commit covers the deletes and inserts.
    		conn.commit();

    		// Marks the step as completed.
    		stepsErrorHandler.resetStep(2);
        }
        catch (SQLException sqlException) {
            trace.jerror("buildPlatformLinks(Long productID)", sqlException);
            DatabaseManager.rollback(conn);
            throw new PersistenceException(sqlException);
        }
		finally {
			DatabaseManager.cleanUp(delete1);
			DatabaseManager.cleanUp(delete2);
			DatabaseManager.cleanUp(insert1);
			DatabaseManager.cleanUp(insert2);
			DatabaseManager.cleanUp(conn);
			trace.exit("buildPlatformLinks(Long productID)");
		}
	}
    
	/**
	 * Rebuilds the platform links of every product and version present in the
     * DB product's tree from the links of their releases.
	 */
    public void buildPlatformLinks() throws PersistenceException, DBCorruptedException {
        trace.entry("buildPlatformLinks");

        Connection conn = null;
        try {
            StepsErrorHandler stepsErrorHandler = StepsErrorHandler.getInstance();
            stepsErrorHandler.setSetpFailed(2);
            
            // Gets a working connection.
            conn = DatabaseManager.getConnection();
            DatabaseManager.unsetAutoCommit(conn);

            // Gets the list of the product's tree nodes that have a assign 
            // relationship with the platforms.
            HashSet allPlatforms = fetchProductPlatformList(conn, SQL_SELECT_EXISTING_PRODUCT_PLATFORM_REL);
            
            // Gets the list of all the links expected for the tree nodes.
            HashSet expectedPlatforms = fetchProductPlatformList(conn, SQL_SELECT_NEW_PRODUCT_PLATFORM_REL);

            // This commits after the two reads, before any write. The sets are computed from that
            // snapshot, so changes made by others before the writes are not seen.
            DatabaseManager.commit(conn);

            // Calculates the list of relationships that need to be removed from the DB
            // because they are not expected.
            HashSet toBeRemoved = calculateNotIncludedList(allPlatforms, expectedPlatforms);
            
            // Calculates the list of relationships that should be created in the DB,
            // that is the relationships that are expected but
            // they haven't been added yet.
            HashSet toBeAdded = calculateNotIncludedList(expectedPlatforms, allPlatforms);

            // Does remove the invalid relationships.
            processPlatformList(conn, SQL_DELETE_PRODUCT_PLATFORM_LINKS, toBeRemoved);

            // Does add the relationships expected for the product tree.
            processPlatformList(conn, SQL_INSERT_PRODUCT_PLATFORM_LINKS, toBeAdded);

            // One commit covers both the deletions and the insertions. A failure in either one
            // rolls both back in the catch block.
            DatabaseManager.commit(conn);
            
            // Marks the step as completed.
            stepsErrorHandler.resetStep(2);
        }
        catch (SQLException sqlException) {
            trace.jerror("buildPlatformLinks()", sqlException);
            DatabaseManager.rollback(conn);
            throw new PersistenceException(sqlException);
        }
        finally {
            // Clean up.
            DatabaseManager.cleanUp(conn);
            trace.exit("buildPlatformLinks");
        }        
    }
    
    /**
     * Executes the sql query and fetching all the result, creating and collecting the 
     * elements of type ProductPlatformInfo in a set that is returned.
     */
    private HashSet fetchProductPlatformList(final Connection conn, 
                                             final String sqlQuery) throws SQLException {
        trace.entry("fetchProductPlatformList");
        trace.jdata("fetchProductPlatformList", "sqlQuery: {0}", sqlQuery);
        
        Statement stmt = null;
        ResultSet rs = null;
        try {
            HashSet result = new HashSet();
            stmt = conn.createStatement();
            rs = stmt.executeQuery(sqlQuery);
            while (rs.next()) {
                ProductPlatformInfo current = new ProductPlatformInfo(); 
                current.productId = rs.getLong(1);
                current.platformId = rs.getLong(2);
                result.add(current);
            }
            trace.jdata("fetchProductPlatformList", "{0} elements fetched", result.size());
            return result;
        } finally {
            DatabaseManager.cleanUp(rs);
            DatabaseManager.cleanUp(stmt);
            trace.exit("fetchProductPlatformList");
        }
    }

    /**
     * Processes the list of relationship passed executing the sqlStatement passed.
     */
    private void processPlatformList(final Connection conn, 
                                     final String sqlStatement, 
                                     final Collection listToStore) throws SQLException {
        trace.entry("processPlatformList");
        trace.jdata("processPlatformList", "sqlStatement: {0}", sqlStatement);
        
        if (listToStore.isEmpty()) {
            trace.exit("processPlatformList");
            return;
        }
        
        PreparedStatement insertStmt = null;
        try {
            insertStmt = conn.prepareStatement(sqlStatement);
            int counter = 0;
            // Adds a batch entry for every link.
            for (Iterator it = listToStore.iterator(); it.hasNext();) {
                ProductPlatformInfo current = (ProductPlatformInfo) it.next();
                insertStmt.setLong(1, current.productId); 
                insertStmt.setLong(2, current.platformId);
                insertStmt.addBatch();
                counter++;
                // Every COMMIT_RATE entries the batch is sent to the database without committing,
                // which keeps the pending batch small. For example, 650 links go out in batches of
                // 300, 300, and then 50 in the final executeBatch.
                if (counter % COMMIT_RATE == 0) {
                    trace.jdata("processPlatformList", "record counter = {0}", counter);
                    insertStmt.executeBatch();
                }
            }
            // This sends the remainder left after the last multiple of COMMIT_RATE. The early
            // return for an empty collection means this path only runs when at least one entry was
            // added.
            insertStmt.executeBatch();
            trace.jdata("processPlatformList", "end processing ({0} records processed)", counter);
        } finally {
            DatabaseManager.cleanUp(insertStmt);
            trace.exit("processPlatformList");
        }
    }
    
    /**
     * Returns the elements of the first list that are not in the second one.
     */
    private HashSet calculateNotIncludedList(final HashSet listA, final HashSet listB) {
        trace.entry("calculateNotIncludedList");
        // The first set is cloned so that neither argument is modified. The difference is computed
        // as A minus B; for example, with A = {(1,5),(2,5)} and B = {(2,5),(3,7)}, the result is
        // {(1,5)}.
        HashSet result = (HashSet) listA.clone();
        for (Iterator it = listB.iterator(); it.hasNext();) 
            result.remove(it.next());
        trace.exit("calculateNotIncludedList");
        return result;
    }    
    
    /**
	 * Sets the product's ID as parameter of the statement and adds it to
	 * the statement's batch.
     * 
	 * @param productID the product's ID.
	 * @throws SQLException if any error occurs when communicating with the DB.
	 */
	private void buildStatement(final Long productID, final PreparedStatement statement) throws SQLException {
        try {
            // Unboxing a null productID throws NullPointerException here, which the SQLException
            // handler does not catch.
            statement.setLong(1, productID.longValue());
            statement.addBatch();
        }
        catch (SQLException sqlException) {
            trace.jerror("failed execution for product ID: " + productID, sqlException);
            throw (sqlException);
        }
	}
    
    /**
     * Stores platform informations.
     */
    private static class ProductPlatformInfo {
        
        /**
         * The cast assumes the argument is always another ProductPlatformInfo, which holds because
         * only the sets built in this class are compared. Identity depends only on the two ids, so
         * the same pair fetched twice collapses to one set element.
         */
        public boolean equals(final Object oth) {
            ProductPlatformInfo other = (ProductPlatformInfo) oth;
            return (this.productId == other.productId && this.platformId == other.platformId);
        }
        
        /**
         * The hash is taken from the decimal digits of both ids written one after the other.
         * Different pairs can therefore collide: (1, 23) and (12, 3) both give "123". Because
         * equals still tells them apart, a collision costs speed but never correctness.
         */
        public int hashCode() {
            StringBuffer buffer = new StringBuffer();
            buffer.append(productId);
            buffer.append(platformId);
            return buffer.toString().hashCode();
        }

        long productId;
        long platformId;
    }
    
}
