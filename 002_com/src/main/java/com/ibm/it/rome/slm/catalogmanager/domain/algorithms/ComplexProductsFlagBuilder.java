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
import java.util.ArrayList;

/**
 * Utility class for Products Version and Product complex flag management
 */
public final class ComplexProductsFlagBuilder {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static TraceHandler.TraceFeeder trace = null;
	
	/**
	 * Returns only non-deleted branches whose computed is_complex (2 or 1) differs from the stored
	 * value, so running it again when nothing has changed returns no rows.
	 */
	private static final String QUERY_BRANCHES = 		
		"WITH new_branch (id, is_complex) AS  ( SELECT b1.id, 2 FROM swcat.branch b1   WHERE     (EXISTS      (SELECT id        FROM swcat.branch b2        WHERE b2.component_id = b1.component_id          AND b2.id <> b1.id          AND b2.deleted = 0          AND b1.deleted = 0          AND b2.type NOT IN (20)    )    OR b1.type IN (20) ) UNION SELECT b1.id, 1   FROM swcat.branch b1   WHERE     b1.type NOT IN (20)     AND       (NOT EXISTS         ( SELECT id             FROM swcat.branch b2             WHERE b2.component_id = b1.component_id               AND b2.id <> b1.id               AND b2.deleted = 0               AND b2.type IN (10, 11)         )       ) ) SELECT NB.id, NB.is_complex   FROM new_branch NB, swcat.branch B   WHERE NB.id = B.id     AND NB.is_complex <> B.is_complex      AND B.deleted = 0 ";
	
	// Finds all Product Releases whose complex flag has to change
	private static final String QUERY_RELEASES =
		"WITH new_product (id, is_complex) AS (   SELECT p.id, 2     FROM swcat.swproduct p     WHERE p.tree_level = 3         AND EXISTS        ( SELECT id            FROM swcat.branch b            WHERE b.product_id = p.id              AND b.is_complex = 2              AND b.deleted = 0        )   UNION   SELECT p.id, 1     FROM swcat.swproduct p     WHERE p.tree_level = 3        AND NOT EXISTS          ( SELECT id             FROM swcat.branch b             WHERE b.product_id = p.id               AND b.is_complex = 2               AND b.deleted = 0          ) ) SELECT NP.id, NP.is_complex   FROM new_product NP, swcat.swproduct P   WHERE NP.id = P.id     AND NP.is_complex <> P.type      AND P.deleted = 0";
	
	private static final String QUERY_VERSIONS_AND_PRODUCTS = 
		"WITH new_product (id, is_complex) AS (  SELECT SP1.id, MAX(SP2.type)     FROM  swcat.swproduct SP1, swcat.swprod_hier SH, swcat.swproduct SP2    WHERE (SP1.id = SH.version_id)      AND SH.release_id = SP2.id      AND SP2.deleted = 0    GROUP BY SP1.id   UNION ALL   SELECT SP1.id, MAX(SP2.type)     FROM  swcat.swproduct SP1, swcat.swprod_hier SH, swcat.swproduct SP2    WHERE (SP1.id = SH.product_id)      AND SH.release_id = SP2.id      AND SP2.deleted = 0    GROUP BY SP1.id  ) SELECT NP.id, NP.is_complex   FROM new_product NP, swcat.swproduct P  WHERE NP.id = P.id    AND NP.is_complex <> P.type     AND P.deleted = 0";
	
	private static final String SQL_SWPRODUCT_UPDATE = "UPDATE swcat.swproduct SET type = ? where id = ?";
	private static final String SQL_BRANCH_UPDATE = "UPDATE swcat.branch SET is_complex = ? where id = ?";

	/**
	 * Defines how many update statements will be stored in the statement in order 
	 * to execute the statement and commit the txn  
	 */
	private static final int COMMIT_RATE = 500;

	public ComplexProductsFlagBuilder() {
		trace = new TraceHandler.TraceFeeder(this);
	}

	/**
	 * @throws PersistenceException
	 */
	public void buildComplexFlag() throws PersistenceException, DBCorruptedException {
		try {
			StepsErrorHandler handler = StepsErrorHandler.getInstance();
			// The step is marked failed first and reset only after buildComplex succeeds, so an
			// exception leaves step 1 recorded as failed.
			handler.setSetpFailed(1);
			
			// Branches are synchronized first because QUERY_RELEASES reads branch.is_complex.
			// Releases come next because QUERY_VERSIONS_AND_PRODUCTS takes MAX of the release
			// type. Reordering these would use stale flags.
			buildComplex();

			handler.resetStep(1);

		} catch (SQLException sqlexc) {
			trace.jerror("buildComplexFlag()",sqlexc);
			//Rethrow exception
			throw new PersistenceException(sqlexc);
		}
	}
	
	
	/**
	 * @throws SQLException
	 */
	private void buildComplex() throws SQLException {
		
		Statement     stmt = null;
		ResultSet     rs   = null;
		Connection connection = null;
		
		try {
			connection = DatabaseManager.getConnection();
			// Unset Auto commit option on the connection
			DatabaseManager.unsetAutoCommit(connection);
			
			//Syncronize Branches complex flag
			stmt = connection.createStatement();
			//Execute the Branches sincronization query
			stmt.execute(QUERY_BRANCHES);
			//Gets the results
			rs = stmt.getResultSet();
			//Updates the Branches
			updateComplex(rs, SQL_BRANCH_UPDATE, connection);
			//Closes the result set
			DatabaseManager.cleanUp(rs);
			
			//Syncronize Products complex flag
			//Execute the Products sincronization query
			stmt.execute(QUERY_RELEASES);
			//Gets the results
			rs = stmt.getResultSet();
			//Updates the Products
			updateComplex(rs, SQL_SWPRODUCT_UPDATE, connection);
			//Closes the result set
			DatabaseManager.cleanUp(rs);
			
			//Syncronize Product versions complex flag
			//Execute the query
			stmt.execute(QUERY_VERSIONS_AND_PRODUCTS);
			//Gets the results
			rs = stmt.getResultSet();
			//Updates the Products
			updateComplex(rs, SQL_SWPRODUCT_UPDATE, connection);
			//Closes the result set
			DatabaseManager.cleanUp(rs);

		} catch (SQLException e) {
			DatabaseManager.rollback(connection);
			throw e;
		} finally {
			// The connection itself is not closed here.
			DatabaseManager.cleanUp(stmt, rs);
		}
	}

	/**
	 * Executes the given update statement for each row of the result set
	 * @param rs the ResultSet with the couple (oid, complexFlagStatus) for each row updated
	 * @param SQLupdate the SQL prepared statement
	 * @param connection the connection used to interact with the database
	 * @throws SQLException if anything goes wrong during the SQL operations
	 */
	private void updateComplex(ResultSet rs, String SQLupdate, Connection connection) throws SQLException {
		PreparedStatement pstmt = connection.prepareStatement(SQLupdate);
		// Rows are buffered before any update so the result set is fully read before the batches
		// run on the same connection.
		ArrayList type = new ArrayList();
		ArrayList oid = new ArrayList();
		int index = 1;
		try {
			//Gets the couples (oid, complexFlagStatus)
			while (rs.next()) {
				type.add(new Short(rs.getShort(2)));
				oid.add(new Long(rs.getLong(1)));
			}

			//Sets type and oid, limiting the batch size
			for (int j = type.size() - 1; j >= 0; j--){
				Short t = (Short) type.remove(j);
				Long o  = (Long)oid.remove(j);

				// Parameter 1 is the new flag and parameter 2 is the oid, matching the SET ...
				// WHERE order of both update statements.
				pstmt.setShort(index, t.shortValue());
				pstmt.setLong(index+1, o.longValue());
				pstmt.addBatch();				
				
				//Updates are performed only every COMMIT_RATE iterations
				if ((j % COMMIT_RATE) == 0) {
					pstmt.executeBatch();
					DatabaseManager.commit(connection);
				}
				
			}
			
			//Updates the products
			pstmt.executeBatch();
			DatabaseManager.commit(connection);
		} catch (SQLException e) {
			trace.jerror("updateComplex",e);
			DatabaseManager.rollback(connection);
			throw e;
		} finally {
			DatabaseManager.cleanUp(pstmt);
		}
	}
}
