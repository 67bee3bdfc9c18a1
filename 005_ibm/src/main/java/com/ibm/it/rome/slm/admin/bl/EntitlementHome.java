package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.Enumeration;

/**
 *
 *  This class is manager of the business entity Entitlement it is in charge of
 *  creating a new entitlement and retrieving a persistent one according to the
 *  given search criteria.
 */
public class EntitlementHome extends Home 
{	
    /** Information about the copyright. */
    private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

	private static final String SQL_FIND_BY_CUSTOMER 				    = "SELECT id FROM adm.entitlement "
																        + "WHERE customer_id = ?";
	private static final String SQL_FIND_BY_COMPONENT_CUSTOMER    = "SELECT id FROM adm.entitlement "
                                                                  + "WHERE component_id = ? AND customer_id = ?";
	/**
	 * Only rows changed strictly after the given date match.
	 */
	private static final String SQL_FIND_UPDATED_BY_CUSTOMER      = "SELECT id FROM adm.entitlement "
																  + " WHERE customer_id = ? AND last_modified > ?";
	private static final String SQL_CHECK_EXISTENCE				  = "SELECT id FROM adm.entitlement "
																  + "WHERE component_id = ? AND customer_id = ?";
	private static final String SQL_FIND_CUSTOMERS_MODIFIED		  = "SELECT DISTINCT(customer_id) FROM adm.entitlement "
																  + "WHERE last_modified > ?";									

	/** 
	 * Creates the home for the entitlement table. 
	*/
	public EntitlementHome() {
		super();
		tableName = "adm.entitlement";
	}
	/**
	 * 
	 *  Creates a new  persistent Entitlement.
	 *  
	 * @return then new Entitlement.
	 * @throws SlmException
	 */
	public Entitlement create(long componentId, long customerId) throws SlmException {
		// The entitlement is saved before being returned, so the caller receives a persistent
		// object.
		Entitlement retValue = null;

		retValue = new Entitlement(componentId, customerId);
		retValue.save();
	
		return retValue;
	}

	/*************************************************************************
    * Finders
    *************************************************************************/
	/**
	 * 
	 * 
	 * @parameter    long customerId
	 * @return       the <code>Enumeration</code> with all entitlements for specified
	 * 				 customer id.
	 * @exception    <code>SlmException</code>
	 *
	 **/
	public Enumeration findByCustomer(long customerId) throws SlmException {
		trace.trace("findByCustomer(customerOid)");
		return sqlFind(SQL_FIND_BY_CUSTOMER, new long[]{customerId}, null, null).elements();
	}
	/**
	 * 
	 * 
	 * @parameter    long componentId
	 * @parameter    long customerId
	 * @return       the id of found entitlement.
	 * @exception    <code>SlmException</code>
	 *
	 **/
	public long findByComponentCustomer(long componentId, long customerId) throws SlmException {
		trace.trace("findByComponentCustomer(componentOid, customerOid)");
		return sqlFindUnique(SQL_FIND_BY_COMPONENT_CUSTOMER,
                           new	long[]{componentId, customerId},
                           null,
                           null);
	}
	/**
	 * 
	 * 
	 * @parameter    long customerId
	 * @parameter    Date lastUpdate
	 * @return       the <code>Enumeration</code> of updated entitlements associated to customer id
	 * 				 with users updated.
	 * @exception    <code>SlmException</code>
	 *
	 **/
	public Enumeration findUpdatedByCustomer(long customerId, Date lastUpdate) throws SlmException {
		trace.trace("findUpdatedByCustomer(customerOid, lastUpdate)");
		return sqlFind(SQL_FIND_UPDATED_BY_CUSTOMER,
                   		 new long[]{customerId},
                 		 null,
						 new Date[]{lastUpdate}).elements();
	}
	/**
	 * 
	 * 
	 * @parameter    long componentId
	 * @parameter    long customerId
	 * @return       the boolean value, true if entitlement exists.
	 * @exception    <code>SlmException</code>
	 *
	 **/
	public boolean checkExistence(long componentId, long customerId) throws SlmException {
		trace.trace("checkExistence(componentOid, customerOid)");
		return sqlCheck(SQL_CHECK_EXISTENCE, new	long[]{componentId, customerId}, null, null);
	}
	/**
	 * 
	 * 
	 * @parameter    lastUpdate
	 * @parameter    long[] customers
	 * @return       the Enumeration of customer ids for which the entitlements have been changed after last update.
	 * @exception    <code>SlmException</code>
	 *
	 **/
	public Enumeration findCustomersModified(Date lastUpdate, long[] customerIds) throws SlmException {
		trace.trace("findCustomersModified(lastUpdate, customerOids)");

		String query = SQL_FIND_CUSTOMERS_MODIFIED;
		// The exclusion is appended only for a non-empty array; a null or empty array leaves every
		// modified customer in the result.
		if (customerIds != null && customerIds.length > 0)
			query = query + "AND customer_id NOT " + DbUtility.buildInClause(customerIds);

		return sqlFind(query, null, null, new Date[]{lastUpdate}).elements();
	}
	
	/**
	 * Aggregates the entitlements of the given components for the given customer.
	 * 
	 * @param componentIds
	 * @param customerId
	 * @return
	 * @throws SlmException
	 */
	public EntitlementActionData findByComponentsCustomer(long[] componentIds, long customerId) throws SlmException {
		trace.trace("findByComponentsCustomer(componentOids, customerOid)");
		// We are supposing that componentIds points to components all belonging to the same tree level
		Component component = new Component();
		// Only the first component is loaded, so the tree level used for every id comes from it;
		// an empty array throws here.
		component.load(componentIds[0]);
		int treeLevel = component.getTreeLevel();
		
		EntitlementActionData retValue = null;
		sqlBegin();
		try {
			
			// we have to set the transaction isolation level to avoid inconsistency in reading entitlements from db
			SqlUtility.setTransactionIsolation(conn, Connection.TRANSACTION_READ_UNCOMMITTED);
			retValue = retrieveEntitlements(componentIds, customerId, treeLevel);
			// A null result means none of the components had a stored entitlement.
			if (retValue == null) {
				// each component in input has no associated entitlement, so the default is used
				retValue = new EntitlementActionData();
			} 
			else if (checkDefaultEntitlementRequired(componentIds, customerId, treeLevel)) {
				retValue.mergeWithDefault();
			}
			sqlCommit();
		}
		catch (SQLException sqlException){
			sqlRollback(sqlException, "EntitlementHome.findByComponentsCustomer");
			throw SqlUtility.sqlToSlmException(sqlException);
		}
		finally {
			// The isolation level is restored before the connection is released, also when the
			// query fails.
			SqlUtility.setDefaultTransactionIsolation(conn);
			sqlEnd();
		}
		return retValue;
	}


	/**
	 * Returns the enforcement level shared by all the releases under the given
	 * component, or null if they do not share a single one.
	 * 
	 * @param componentId
	 * @param customerId
	 * @return
	 * @throws SlmException
	 */
	public Integer retrieveCommonEntitlement(long componentId, long customerId, int treeLevel) throws SlmException {
	  	trace.trace("retrieveCommonEntitlement(componentOid, customerOid, treeLevel)");   
		String compHier_fieldName = DbUtility.getCompHierFieldName(treeLevel);	
	   	   
		// values of the default enforcement level
		final short defaultLicenseControl = DbUtility.booleanToShort(Entitlement.getLicenseControl(3));
		final short defaultNeedResponse   = DbUtility.booleanToShort(Entitlement.getNeedResponse(3));
        final String inner = "SELECT component_id, need_response, license_control "
                           + "FROM adm.entitlement WHERE customer_id = "+ customerId ;
        // Releases with no entitlement for the customer get the level 3 defaults through COALESCE,
        // so they count as one more distinct value.
        final String retrieveQuery =
        "SELECT DISTINCT COALESCE(need_response, "  + defaultNeedResponse   + "), " +
                          "COALESCE(license_control, "+ defaultLicenseControl + ") "+
          "FROM adm.comp_hier " + 
               "LEFT OUTER JOIN (" + inner + " ) AS ent " + " ON adm.comp_hier.release_id = ent.component_id " + " WHERE " + compHier_fieldName +"=?";
					 
		trace.data("retrieveQuery=" + retrieveQuery);
	   
		Integer result = null;
		
		sqlBegin();
		try
		{
		    stmt = conn.prepareStatement(retrieveQuery);
		    SqlUtility.setLong(stmt, 1, componentId);
		    rs = stmt.executeQuery();
			// No row means the component has no release in comp_hier; null is returned.
			if ( rs.next() )
		    {
		     	boolean needResponse = DbUtility.shortToBoolean(rs.getShort(1));
		        boolean licenseControl = DbUtility.shortToBoolean(rs.getShort(2));
		        // A second distinct row means the releases differ, so the result stays null.
		        if ( ! rs.next() )
		        {
					result = new Integer(Entitlement.calculateEnforcementLevel(needResponse, licenseControl));
		        }
		    }
		    else 
		    {
		    	// Every component should have at least one associated release
		    	trace.trace("Component " + componentId + " has not associated any release");
		    }
			sqlCommitEnd();
		} 
		catch(SQLException e) 
		{
			sqlRollbackEnd(e, "EntitlementHome.retrieveCommonEntitlement");
			throw SqlUtility.sqlToSlmException(e);
		}
		
		return result;
	}   

	/**
	 * Retrieve entitlements from db table and aggregate them in a single EntitlementActionData
	 * accordingly to componentIds and customerId inputs.
	 * 
	 * @param componentIds
	 * @param customerId
	 * @return
	 * @throws SQLException
	 */
	private EntitlementActionData retrieveEntitlements(long[] componentIds, long customerId, int treeLevel) throws SQLException {
		trace.trace("retrieveEntitlements()");
		final int MAX_SIZE = 1000;
		EntitlementActionData retValue = null;
                                                      
		String retrieveQuery;
		// Tree level picks which comp_hier column the component ids are matched against; any other
		// level matches entitlement component ids directly.
		if ( treeLevel == 1) {
			// product level
			retrieveQuery = "SELECT DISTINCT e.active, e.license_control, e.need_response, e.run_offline "
                + "FROM adm.entitlement e, swcat.comp_hier c "
                + "WHERE e.component_id = c.release_id AND e.customer_id= " + customerId
                + " AND " + "c.product_id ";
		}
		else if ( treeLevel == 2) {
			// version level
			retrieveQuery = "SELECT DISTINCT e.active, license_control, e.need_response, e.run_offline "
                + "FROM adm.entitlement e, swcat.comp_hier c "
                + "WHERE e.component_id = c.release_id AND e.customer_id= " + customerId
                + " AND " + "c.version_id ";
		}
		else {	
			retrieveQuery = "SELECT DISTINCT e.active, e.license_control, e.need_response, e.run_offline "
                + "FROM adm.entitlement e "
                + "WHERE e.customer_id= " + customerId
                + " AND " + "e.component_id ";
		}
		
		Statement newStmt = null;
		ResultSet newRs = null;
	
		try {
			newStmt = conn.createStatement();
			// Ids are sent in chunks of at most MAX_SIZE per IN clause; 2500 ids give three
			// queries, starting at 0, 1000 and 2000.
			for (int i = 0; i < componentIds.length; i = i + MAX_SIZE) {
				trace.debug("Looping i="+i);
				newRs = newStmt.executeQuery(retrieveQuery +
											 buildInClauseRange(componentIds, i, MAX_SIZE));
	
				while (newRs.next()) {
					int enforcementLevel = Entitlement.calculateEnforcementLevel(
										      DbUtility.shortToBoolean(newRs.getShort("need_response")),
										      DbUtility.shortToBoolean(newRs.getShort("license_control")));
					// The first row of any chunk seeds the aggregate; a null result means no
					// entitlement matched any given component.
					if (retValue == null) {
						retValue = new EntitlementActionData(new Integer(enforcementLevel), 
								     				 		 new Boolean(DbUtility.shortToBoolean(newRs.getShort("run_offline"))), 
													 		 new Boolean(DbUtility.shortToBoolean(newRs.getShort("active"))));
					}
					else {
						// Existence of at least another record entails that the entitlements have not have all the same value.
						// So we have to put a "null" value to represent this case.
						if (retValue.getEnforcementLevel() != null &&
							retValue.getEnforcementLevel().intValue() != enforcementLevel) {
				
							retValue.setEnforcementLevel(null);
						}
				
						if (retValue.getRunOffline() != null && 
							retValue.getRunOffline().booleanValue() != DbUtility.shortToBoolean(newRs.getShort("run_offline"))) {
				
							retValue.setRunOffline(null);
						}
				
						if (retValue.getProductMonitorEnabled() != null && 
							retValue.getProductMonitorEnabled().booleanValue() != DbUtility.shortToBoolean(newRs.getShort("active"))) {
			
							retValue.setProductMonitorEnabled(null);
						}
					} 
				} 
				// close the result set of this chunk before running the next query
				SqlUtility.closeResultSet(newRs);
			}	
		} 
		finally {
			SqlUtility.closeResultSet(newRs);
			SqlUtility.closeStatement(newStmt);
		}	
		return retValue;
	}
	
	/**
	 * Check if a default entitlement has to been considered for current entitlement
	 * @param componentIds
	 * @param customerId
	 * @return
	 * @throws SQLException
	 */
	private boolean checkDefaultEntitlementRequired(long[] componentIds, long customerId, int treeLevel) throws SQLException
	{
		trace.trace("checkDefaultEntitlementRequired()");
		final int MAX_SIZE = 1000;
		boolean retValue = false;

		String checkDefaultQuery = null; 
		if (treeLevel == 1) {
			// Finds releases under the given components that have no entitlement row for this
			// customer; the IN clause is appended to the last column name.
			checkDefaultQuery = 
				"SELECT release_id FROM swcat.comp_hier comp "
			  + "WHERE comp.release_id NOT IN "
			  + "(SELECT component_id"
			  + " FROM adm.entitlement"
			  + " WHERE customer_id= " + customerId + ")"
			  + " AND " + "comp.product_id";
		}
		else if (treeLevel == 2) {
			checkDefaultQuery = 
				"SELECT release_id FROM swcat.comp_hier comp "
				+ "WHERE comp.release_id NOT IN "
				+ "(SELECT component_id"
				+ " FROM adm.entitlement"
				+ " WHERE customer_id= " + customerId + ")"
				+ " AND " + "comp.version_id";
		}
		else {
			checkDefaultQuery = 
				"SELECT release_id FROM swcat.comp_hier comp "
				+ "WHERE comp.release_id NOT IN "
				+ "(SELECT component_id"
				+ " FROM adm.entitlement"
				+ " WHERE customer_id= " + customerId + ")"
				+ " AND " + "comp.release_id";
		}
		
		Statement newStmt = null;
		ResultSet newRs = null;
	
		try {
			newStmt = conn.createStatement();
			// Scanning stops at the first chunk that finds a release with no entitlement for the
			// customer, since one is enough to require the default.
			for (int i = 0; !retValue && (i < componentIds.length); i = i + MAX_SIZE) {
				trace.debug("Looping i="+i);
				newRs = newStmt.executeQuery(checkDefaultQuery +
											 buildInClauseRange(componentIds, i, MAX_SIZE));
				retValue = newRs.next();
				
				// close the result set of this chunk before running the next query
				SqlUtility.closeResultSet(newRs);
			}
		} 
		finally {
			SqlUtility.closeResultSet(newRs);
			SqlUtility.closeStatement(newStmt);
		}
		return retValue;
	}

	/**
	 * Build an IN clause with the elements of oidList, starting from "start" and with "range" length maximum.
	 * @param oidList
	 * @param start
	 * @param range
	 * @return
	 */
	private static final String buildInClauseRange(long[] oidList, int start, int range) {
		// An empty list yields an IN clause on -1 so the statement stays valid and matches no row.
		if (oidList.length == 0)
			return "IN (-1)";
		StringBuffer retValue = new StringBuffer();
		retValue.append(" IN (");
		int j = start;
		for (;(j < (start + range - 1) ) && (j < oidList.length - 1); j++) {
			retValue.append(oidList[j]).append(",");
		}
		// The loop stops one short of the range end or of the last element, so the closing entry
		// is always appended here without a trailing comma; with 2500 ids and range 1000, start
		// 2000 yields indexes 2000 to 2499.
		retValue.append(oidList[j]).append(")");
		return retValue.toString();
	}	

}
