/*
 * Runs catalog report queries built by loader objects and passes every result row to them. load
 * gets a connection, turns auto-commit off, executes the query text with no bound parameters,
 * hands each row to fetchResultSetRow and commits. ProductsLoader builds a product and vendor
 * listing query from optional filters, which are set through its setters before load is called;
 * its subclasses supply the row handling.
 */
package com.ibm.it.rome.slm.catalogmanager.persistence;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.util.jdbc.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ReportLoader {

	private interface LoaderClass {

		String getQuery();
		void fetchResultSetRow(ResultSet resultSet) throws SQLException;

	}

	/**
	 * rollbackRequired covers exits that are not an SQLException, such as a runtime exception
	 * thrown by a row callback, so the finally block rolls back in that case. The catch block
	 * rolls back itself and clears the flag, so the finally block does not roll back a second
	 * time.
	 */
	public static void load(LoaderClass ld) throws SQLException {

		Connection conn = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		boolean rollbackRequired = true;
		String query = ld.getQuery();
		try {
			conn = DatabaseManager.getConnection();
			DatabaseManager.unsetAutoCommit(conn);
			statement = conn.prepareStatement(query);
			resultSet = statement.executeQuery();
			while (resultSet.next())
				ld.fetchResultSetRow(resultSet);
			conn.commit();
			rollbackRequired = false;
		} catch (SQLException sqlex) {
			trace.jlog("load", "Exception loading " + ld.getClass().getName());
			trace.error(sqlex);
			DatabaseManager.rollback(conn);
			rollbackRequired = false;
			throw sqlex;
		} finally {
			if (rollbackRequired)
				DatabaseManager.rollback(conn);
			DatabaseManager.setAutoCommit(conn);
			DatabaseManager.cleanUp(statement);
			DatabaseManager.cleanUp(conn);
		}
	}

	public static abstract class ProductsLoader implements LoaderClass {
		private Short hierarchyLevel;
		private String name;
		private Long vendorId;
		private Long platformId;
		private int entitiesCreator;
		
		/**
		 * Filters are joined with AND, and a null field or a creator of 0 adds nothing. Example:
		 * platformId 7 and hierarchyLevel 1 with the rest unset gives the three-table join with
		 * PPR.PLATFORM_ID = 7 AND P.TREE_LEVEL = 1 AND P.DELETED = 0, sorted by upper-cased name.
		 */
		public String getQuery() {
			StringBuffer sb = new StringBuffer();
	        sb.append("SELECT P.ID, P.NAME, P.VERSION, V.NAME, P.EXT_ID");
	        if(platformId!=null) {
	        	sb.append(" FROM SWCAT.SWPRODUCT AS P, SWCAT.VENDOR AS V, SWCAT.SWPROD_PLAT_REL AS PPR");
	        	sb.append(" WHERE PPR.PLATFORM_ID = " + platformId);
	        	sb.append(" AND PPR.PRODUCT_ID = P.ID");
	        	sb.append(" AND P.VENDOR_ID = V.ID");
	        } else {
	        	sb.append(" FROM SWCAT.SWPRODUCT AS P, SWCAT.VENDOR AS V");
	        	sb.append(" WHERE P.VENDOR_ID = V.ID");
	        }
	        // 0 = no filter on the creator
	        if(entitiesCreator != 0){	        	
	        	// A value of 2 keeps products whose EXT_ID does not match 'IBM_%'; any other
	        	// non-zero value keeps only those that do.
	        	if (entitiesCreator == 2)
	        		sb.append(" AND P.EXT_ID NOT LIKE 'IBM_%'");
	        	else
	        		sb.append(" AND P.EXT_ID LIKE 'IBM_%'");
	        }
	        
	        if(hierarchyLevel!=null) sb.append(" AND P.TREE_LEVEL = " + hierarchyLevel);
	        // quotes are doubled so the name stays a single SQL literal
	        if(name!=null) sb.append(" AND UPPER(P.NAME) LIKE UPPER(CAST('" + name.replace("'", "''") + "' AS VARCHAR(254)))");
	        if(vendorId!=null) sb.append(" AND P.VENDOR_ID = " + vendorId);
	        sb.append(" AND P.DELETED = 0");
	        sb.append(" ORDER BY UPPER(P.NAME)");
	        return sb.toString();
		}

		public void setHierarchyLevel(Short hierarchyLevel) {
			this.hierarchyLevel = hierarchyLevel;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setPlatformId(Long platformId) {
			this.platformId = platformId;
		}

		public void setVendorId(Long vendorId) {
			this.vendorId = vendorId;
		}

		public void setEntitiesCreator(int entitiesCreator) {
			this.entitiesCreator = entitiesCreator;
		}
		
	}
	
	
	
	
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = 
		new TraceHandler.TraceFeeder(ReportLoader.class);
	
}
