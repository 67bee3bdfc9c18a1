/*
 * Answers branch queries for the adm.branch table, which the constructor sets as tableName on the
 * inherited Home base. The first three lookups pack their keys into arrays and delegate to the
 * inherited sqlFind, sqlCount and sqlFindUnique helpers. The two path loaders instead build SQL
 * text at run time and drive the inherited conn, stmt and rs fields themselves, bracketed by
 * sqlBegin, sqlCommit or sqlRollback, and sqlEnd.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.license.mgmt.admin.db.DbUtility;
import com.ibm.license.mgmt.system.SlmException;
import com.ibm.license.mgmt.system.SqlUtilityForExceptions;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class BranchHome extends Home {
	static final String COPYRIGHT = Copyright.COPYRIGHT_2005;

	private final static String SQL_FIND_SIMPLE_SIMPLIFIED = "SELECT branch_id FROM adm.simplified_branch_v "
			+ "WHERE product_id = ? AND component_id = ? AND customer_id = ?";

	/**
	 * Counts branches that share product and component with the given branch and have a smaller
	 * id, provided the given branch is not deleted. For example, with ids 3, 5 and 8 on one
	 * product and component, passing 8 yields 2.
	 */
	private final static String SQL_COUNT_BRANCH_WITH_LOWER_ID = "SELECT COUNT(id) FROM adm.branch B1 "
			+ "WHERE EXISTS "
			+ "(SELECT * FROM adm.branch B2 "
			+ "WHERE B1.component_id = B2.component_id "
			+ "  AND B1.product_id = B2.product_id "
			+ "  AND B1.id < B2.id "
			+ "  AND B2.deleted = 0 "
			+ "  AND B2.id = ?)";

	private static final String SQL_LOAD_BRANCH_FROM_PATH = "SELECT swcat.branch.id FROM swcat.branch "
			+ "WHERE swcat.branch.path = ? AND swcat.branch.deleted = 0";

	/**
	 * Each result row is one string of the form "productId versionId path", taken from swprod_hier
	 * through the branch's release id. The component filter is appended at run time.
	 */
	private static final String SQL_LOAD_FULL_PATH_BY_PRODUCT = 
       "SELECT  (rtrim(char(adm.swprod_hier.product_id)) || ' ' || "
       + " rtrim(char(adm.swprod_hier.version_id)) || ' ' || "
	   + " adm.branch.path) FROM adm.branch inner join adm.swprod_hier on adm.branch.product_id=adm.swprod_hier.release_id "
	   + " WHERE adm.branch.deleted = 0 AND adm.branch.type <> 20 AND adm.branch.is_complex = 2 AND "
	   + " adm.branch.product_id=? ";
      
    /**
     * Keeps only branches whose path text equals "product_id component_id", so product 12 with
     * component 7 matches only path "12 7". The other filters are appended at run time.
     */
    private static final String SQL_LOAD_FULL_MIN_PATH = 
       "SELECT  (rtrim(char(adm.swprod_hier.product_id)) || ' ' || "
       + " rtrim(char(adm.swprod_hier.version_id)) || ' ' || "
	   + " adm.branch.path) FROM adm.branch inner join adm.swprod_hier on adm.branch.product_id=adm.swprod_hier.release_id "
	   + " WHERE adm.branch.deleted = 0 AND adm.branch.type <> 20 AND adm.branch.is_complex = 2 AND "
	   + " rtrim(char(adm.branch.product_id)) || ' ' || rtrim(char(adm.branch.component_id)) = adm.branch.path ";
 
	public BranchHome() {
	  	tableName = "adm.branch";
	}

	public Enumeration findSimpleOrSimplifiedBranches(
			long product_id, long component_id, long customer_id)
	throws SlmException {

		trace.trace("findSimpleOrSimplifiedBranches("+product_id+","+component_id,","+ customer_id+")" );

		// Key order must match the placeholder order in the query: product, component, customer.
		long[] keys = { product_id, component_id, customer_id };
		return sqlFind(SQL_FIND_SIMPLE_SIMPLIFIED, keys,
				null, null).elements();
	}

	public int countBranchesWithLowerId(long branch_id) throws SlmException {

		trace.trace("countBranchesWithLowerId("+branch_id+")" );

		long[] keys = { branch_id };

		return sqlCount(SQL_COUNT_BRANCH_WITH_LOWER_ID, keys,
				null, null);
	}
	public long loadBranchId(String path) throws SlmException {

		trace.trace("loadBranchId("+path+")" );

		// The single path is passed through the String key array, with no numeric keys.
		return sqlFindUnique(SQL_LOAD_BRANCH_FROM_PATH, null,
				new String[] { path }, null);
	}
	
	/**
	 * Carica i path completi dati i prodotti e i componenti.
	 * @param productId
	 * @param compIds
	 * @return
	 * @throws SlmException
	 */
	public List loadFullPathByProdComps(long productId,   Object[] compIds)
			throws SlmException {
		 
		List retValue = new ArrayList();
		// Every element of compIds must be a Long, or the cast throws ClassCastException.
		long[] mylong= new long[compIds.length];
		for (int i = 0; i < compIds.length; i++) {
			mylong[i] =((Long) compIds[i]).longValue();
		}
		// Component ids are written into the SQL text as an IN list, so productId is the only
		// bound parameter.
		final String query = 
			SQL_LOAD_FULL_PATH_BY_PRODUCT
			+ " AND adm.branch.component_id " + DbUtility.buildInClause(mylong);
		trace.jtrace("loadFullPath", "query=" + query);
		sqlBegin();
		try {
			stmt = conn.prepareStatement(query);
			stmt.setLong(1, productId);
			rs = stmt.executeQuery();
			while (rs.next()) {
				retValue.add(new String(rs.getString(1)));
			}
			rs.close();
			stmt.close();
			// Commit ends the read transaction. On SQLException the transaction is rolled back and
			// the error is rethrown as SlmException. sqlEnd runs in every case.
			sqlCommit();
		} catch (SQLException e) {
			sqlRollback(e, "loadFullPath");
			throw (SqlUtilityForExceptions.sqlToSlmException(e));
		} finally {
			sqlEnd();
		}
		return retValue;
	}
	
	/**
	 * Carica i path minimi completi dati i prodotti e i componenti che non hanno ancora discovery abilitato 
	 * e che non sono già stati assegnati a product group anche con altre versioni.
	 * @param prodIds
	 * @param compIds
	 * @param discoveryDisabledProduct
	 * @return
	 * @throws SlmException
	 */
	public List loadFullMinPathsNotInProds(Object[] prodIds,   Object[] compIds, Long discoveryDisabledProduct)
			throws SlmException {
		
		List retValue = new ArrayList();
		// Both Object arrays must hold only Long values. Component ids feed an IN list and product
		// ids feed a NOT IN list.
		long[] mylong1= new long[compIds.length];
		for (int i = 0; i < compIds.length; i++) {
			mylong1[i] =((Long) compIds[i]).longValue();
		}
		long[] mylong2= new long[prodIds.length];
		for (int i = 0; i < prodIds.length; i++) {
			mylong2[i] =((Long) prodIds[i]).longValue();
		}
		final String query = 
			SQL_LOAD_FULL_MIN_PATH
			+ " AND adm.branch.component_id " + DbUtility.buildInClause(mylong1)
		    + " AND adm.branch.product_id " + DbUtility.buildNotInClause(mylong2)
			+ " AND adm.branch.product_id NOT IN " + DbUtility.buildDiscoveryDisabledProductClause(discoveryDisabledProduct);
		trace.trace("loadFullMinPathsNotInProds query=" + query);
		sqlBegin();
		try {
			// No parameters are bound here, because the whole query is already literal text.
			stmt = conn.prepareStatement(query);

			rs = stmt.executeQuery();
			while (rs.next()) {
				retValue.add(new String(rs.getString(1)));
			}
			rs.close();
			stmt.close();
			sqlCommit();
		} catch (SQLException e) {
			sqlRollback(e, "loadFullMinPathsNotInProds");
			throw (SqlUtilityForExceptions.sqlToSlmException(e));
		} finally {
			sqlEnd();
		}
		return retValue;
	}
}
