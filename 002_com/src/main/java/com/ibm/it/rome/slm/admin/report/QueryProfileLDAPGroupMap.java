/*
 * Lists the LDAP group mappings of one customer's profiles. preFetchInputParameters stores the
 * required customer id, and createQueryStatement uses it to build a join over the profile, mapping
 * and customer tables. fetchQueryRecordSet then turns each row into a ProfileLDAPGroupMappingData
 * leaf under rootResult.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class QueryProfileLDAPGroupMap extends QueryJDBC {
	// String with copyright content
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryProfileLDAPGroupMap.class);
	private static final Class[] dataLevelTypes = new Class[]{ProfileLDAPGroupMappingData.class};
	private Long customerID;
	
	public QueryProfileLDAPGroupMap() {
	}

	/**
	 * Must run before createQueryStatement, which reads customerID; a missing id goes to
	 * throwMissingParameterException.
	 */
	protected boolean preFetchInputParameters() throws SlmException {
		customerID =(Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		if (customerID==null) {
		    throwMissingParameterException(); 
		}
		return true;
    }
 
	protected void createQueryStatement() {
		final String WHERE_CLAUSE =" P.ID = M.PROFILE_ID ";
		final String TABLES = "ADM.PROFILE P, ADM.CUST_PROFILE_TO_LDAPGROUP M, ADM.CUSTOMER C";
		final String COLUMNS ="P.NAME,M.PROFILE_ID,M.GROUP_NAME,M.CUSTOMER_ID, C.NAME";
		SqlUtility.SqlQuery query =new SqlUtility.SqlQuery(COLUMNS,TABLES,WHERE_CLAUSE);
		StringBuffer sb =query.getWhereCondition();
		// Both conditions use the same customer id, so the customer table contributes only that
		// customer's name to each mapping row.
		DbUtility.appendWhere(sb, " M.CUSTOMER_ID = "+customerID);
		DbUtility.appendWhere(sb, " C.ID = "+customerID);
		queryStatement = query.toString();
	}

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}
	
	protected void fetchQueryRecordSet(ResultSet resultSet) throws SQLException{
		while (resultSet.next()) {		
			ProfileLDAPGroupMappingData entity = new ProfileLDAPGroupMappingData();
			// Columns are read by position and must stay in the order of COLUMNS: profile name,
			// profile id, group name, customer id, customer name.
			entity.setProfileName(resultSet.getString(1));
			entity.setProfileId(resultSet.getLong(2));
			entity.setLdapGroupname(resultSet.getString(3));
			entity.setCustomerID(resultSet.getLong(4));
			entity.setCustomerName(resultSet.getString(5));
			LeafResult leaf = new LeafResult(entity);
			this.rootResult.addChild(leaf);
				}
		}
	}
