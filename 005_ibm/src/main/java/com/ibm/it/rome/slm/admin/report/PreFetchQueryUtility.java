package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.ProcuredLicense;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Builds bounded id lists that report queries use as filters. A null result means "no id filter":
 * either no criterion narrows the list, or the list would exceed MAX_LIST_SIZE. MAX_LIST_SIZE is
 * parsed from a system property when the class loads, so a missing or non-numeric value fails
 * class initialization.
 */
public class PreFetchQueryUtility {

	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2004. All rights reserved.";

	/**
	 * The Class field below has no initializer, so when static initialization reaches it, it does
	 * not reset the value assigned here.
	 */
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(PreFetchQueryUtility.preFetchQueryUtilityClass==null ? (PreFetchQueryUtility.preFetchQueryUtilityClass=loadClass("com.ibm.it.rome.slm.admin.report.PreFetchQueryUtility")) : PreFetchQueryUtility.preFetchQueryUtilityClass);

	//Maximum id list size, read from the system property maxReportIdListSize
	static final int MAX_LIST_SIZE = Integer.parseInt(SlmSystem.getInstance().getProperty("maxReportIdListSize"));

	static Class preFetchQueryUtilityClass;

	/**
	 * Prefetch the list from the database base on the criteria specified.
	 * Null is returned if no criteria restricts the list or if the list is too large.
	 * The method return a list of component ids
	 * @param criteria parameter of the query ceator
	 * @throws SlmException if an error occurs
	 */
	static Long[] getComponentIdList(QueryParameterMap criteria) throws SlmException {
		trace.entry("getComponentIdList");
		Long customerId = (Long)criteria.get(QueryParameterType.CUSTOMER_ID);
		Long[] vendorIdList = (Long[])criteria.get(QueryParameterType.VENDOR_ID_LIST);
		String[] componentOsNameList = (String[])criteria.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
		String componentName = (String)criteria.get(QueryParameterType.COMPONENT_NAME);
		Long[] componentIdList = (Long[])criteria.get(QueryParameterType.COMPONENT_ID_LIST);
		Short componentLicType = (Short)criteria.get(QueryParameterType.COMPONENT_LIC_TYPE);
		Integer componentTreeLevel = (Integer)criteria.get(QueryParameterType.COMPONENT_TREE_LEVEL);

		//Return given list if it is not null
		if (componentIdList != null) {
			// A caller-supplied id list wins over every other criterion and is returned without a
			// size check.
			trace.exit("getComponentIdList 1");
			return componentIdList;
		}

		//Build query only if specified parameter can take a different
		//list of ids
		if ((componentName == null)
			&& (vendorIdList == null)
			&& (componentLicType == null)) {

			// The OS name list and tree level alone never trigger a query; they only refine one
			// that name, vendor or license type has already triggered.
			trace.exit("getComponentIdList 2");
			return null;
		}

		//Build query and return the list of identifiers
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.component.id", "adm.component", null);
		//Add name, vendor and OS name conditions
		DbUtility.appendWhere(query.getWhereCondition(),
			DbUtility.buildComponentClause(
				vendorIdList,
				componentOsNameList,
				null,
				componentName,
				componentTreeLevel));
		//Add license type component clause
		if ((componentLicType != null)
			&& (componentLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_ALL)==false) ) {
			// COMPONENT_LIC_TYPE_ALL adds no clause, so it restricts nothing.
			DbUtility.buildComponentLicTypeClause(query, componentLicType, customerId, componentTreeLevel);
		}

		//Execute query and check size
		List idList = QueryJDBC.getIdList(query.toString(), MAX_LIST_SIZE+1);
		//Return null if the max length has been exceeded
		if (isAllowedSize(idList.size()) ) {
			Long[] ids = new Long[idList.size()];
			idList.toArray(ids);
			trace.exit("getComponentIdList 3");
			return ids;
		}

		// Reached when the fetch, capped at MAX_LIST_SIZE+1 rows, returned the extra row. For
		// example, with a maximum of 500, a 501st row proves the list is too large without reading
		// the rest.
		trace.data("Pre fetch failed, too many components");
		trace.exit("getComponentIdList 4");
		return null;
	}

	/**
	 * Prefetch the list from the database base on the criteria specified.
	 * Null is returned if no criteria restricts the list or if the list is too large.
	 * The method return a list of agent ids
	 * @param criteria parameter of the query ceator
	 * @throws SlmException if an error occurs
	 */
	static Long[] getAgentIdList(QueryParameterMap criteria) throws SlmException {
		trace.entry("getAgentIdList");
		Long customerId = (Long)criteria.get(QueryParameterType.CUSTOMER_ID);
		Long[] agentIdList = (Long[])criteria.get(QueryParameterType.AGENT_ID_LIST);
		Long[] divisionIdList = (Long[])criteria.get(QueryParameterType.DIVISION_ID_LIST);
		String agentName = (String)criteria.get(QueryParameterType.AGENT_NAME);
		// This may be null when the component OS filter already implies the agent OS filter. In
		// that case it does not trigger a query by itself.
		String[] agentOsNameList = getReleasedAgentOsNameList(criteria);


		//Return given list if it is not null
		if (agentIdList != null) {
			// A caller-supplied agent list is returned without applying the customer or division
			// restriction.
			trace.exit("getAgentIdList 1");
			return agentIdList;
		}

		//If both parameter ar enull no query has do be done
		if ((agentName == null) && (agentOsNameList == null)) {
			// A division list alone does not trigger a query here.
			trace.exit("getAgentIdList 2");
			return null;
		}

		//Create the where condition
		StringBuffer whereCondition = new StringBuffer();

		//Build agent clause
		DbUtility.appendWhere(whereCondition,
			DbUtility.buildAgentClause(
				customerId,
				agentOsNameList,
				divisionIdList,
				agentIdList,
				agentName));

		//Execute query and check size
		List idList = QueryJDBC.getIdList("SELECT adm.agent.id FROM adm.agent WHERE "+whereCondition.toString(), MAX_LIST_SIZE+1);
		//Return null if the max length has been exceeded
		if (isAllowedSize(idList.size()) ) {
			Long[] ids = new Long[idList.size()];
			idList.toArray(ids);
			trace.exit("getAgentIdList 3");
			return ids;
		}

		trace.data("Pre fetch failed, too many agents");
		trace.exit("getAgentIdList 4");
		return null;
	}

	/**
	 * Check if released agent os list (when specified) can be used instread of component os list
	 * @param criteria the state
	 */
	static String[] getReleasedAgentOsNameList(QueryParameterMap criteria) {

		// Returns null when every component OS is already in the released agent OS list, because
		// the agent filter then cuts nothing. Returns the agent list otherwise, or when the
		// component list is null or contains JVM.
		String[] componentOsNameList = (String[])criteria.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
		String[] agentOsNameList = (String[])criteria.get(QueryParameterType.AGENT_OS_NAME_LIST);

		//No agent os name list given
		if (agentOsNameList == null) {
			return agentOsNameList;
		}

		//If JVM is included no cut on agents can be done because They cannot be filtered
		//So return agent Os name list
		if (isJVMIncluded(componentOsNameList)) {
			return agentOsNameList;
		}

		//Check if all component os name is included in released agent os names
		List componentList = Arrays.asList(componentOsNameList);
		List agentList = Arrays.asList(agentOsNameList);
		if (agentList.containsAll(componentList)) {
			// For example, components {"AIX"} and agents {"AIX","Linux"} give null; components
			// {"AIX","HP-UX"} keep the agent list.
			return null;
		}

		return agentOsNameList;
	}

	private static boolean isJVMIncluded(String[] componentOsNameList) {
		if (componentOsNameList == null) {
			// A null component list puts no limit on component OS, so it is treated like JVM and
			// the agent list is kept.
			return true;
		}

		for(int i=0;i<componentOsNameList.length; i++) {
			if ( "JVM".equalsIgnoreCase(componentOsNameList[i]) ) {
				return true;
			}
		}

		return false;
	}



	/**
	 * Check if the size of result for a list is exceed maximun allowed
	 * @param size result size
	 * @param columnName column to show on error
	 * @throws SlmException if size exceed allowed size
	 */
	static void checkSize(int size, String columnName) throws SlmException {
		// Fails with CODDB2006E when the size is above MAX_LIST_SIZE.
		if (isAllowedSize(size) == false) {
			trace.log("Generated "+columnName+" list exceed maximun allowed");
			trace.log("Max allowed="+MAX_LIST_SIZE+", generated="+size);
			throwWideException();
		}
	}

	/**
	 * Check if the given size is allowed
	 * @param size result size
	 */
	static boolean isAllowedSize(int size) {
		// The limit is inclusive: exactly MAX_LIST_SIZE ids are allowed.
		return (size <= MAX_LIST_SIZE);
	}

	/**
	 * Throw the wide exception
	 */
	static void throwWideException() throws SlmException {
		throw new SlmException("CODDB2006E", null, null);
	}

	/* ============================================================== */

	/**
	 * Create the query string for the procurement count
	 * @param customerId customer identifier
	 * @param procuredDate date at which the license must be valid, or null
	 * @param treeLevel component hierarchy level to navigate
	 * @param isInstall if true install license types are counted, otherwise use license types
	 * @return the query string
	 */
	static String createProcuredQuery(
		Long customerId,
		Date procuredDate,
		int treeLevel,
		boolean isInstall) {

		String selectClause =
			"SUM(adm.plicense.quantity) AS procured, adm.plicense.capacity_type AS unit_type ";
		String fromClause = "adm.plicense";

		StringBuffer whereClause = new StringBuffer();
		//Set customer id clause
		DbUtility.appendWhere(
			whereClause,
			"adm.plicense.customer_id = "+customerId);
		//Set component clause
		String subQuery = "SELECT adm.plic_comp_rel.plicense_id FROM adm.plic_comp_rel" +
			" WHERE component_id IN ("+
			DbUtility.buildNavigateHierarchyClause(treeLevel, "= ?")+
			") ";
		// The subquery contains "?" placeholders that the caller must bind before running the
		// statement.
		DbUtility.appendWhere(
			whereClause,
			"adm.plicense.id IN ("+subQuery+")");

		//Set procured date if specified
		if (procuredDate != null) {
			DbUtility.appendWhere(whereClause,
				DbUtility.buildBetweenClause(
					"adm.plicense",
					DbUtility.getDbTimestamp(procuredDate),
					"start_date",
					"expiration_date"));
		}

		//Set license type
		int[] licType = (isInstall ? ProcuredLicense.LICENSE_TYPE_INSTALL_ARRAY : ProcuredLicense.LICENSE_TYPE_USE_ARRAY);
		// isInstall selects between the install and use license-type sets.
		DbUtility.appendWhere(whereClause, "adm.plicense.license_type "+DbUtility.buildInClause(licType));
		//Set capacity type
		DbUtility.appendWhere(whereClause, "adm.plicense.capacity_type = 0");

		//Build query string with group by clause
		StringBuffer query = new StringBuffer();
		query.append("SELECT ").append(selectClause);
		query.append(" FROM ").append(fromClause);
		query.append(" WHERE ").append(whereClause);
		// The where clause fixes capacity_type to 0, so grouping yields at most one row.
		// fillProcured reads only its first column.
		query.append(" GROUP BY adm.plicense.capacity_type");

		return query.toString();
	}

	/**
	 * Read the result set and fill the component data
	 * @param rs cursor result set already open and ready to be readed
	 * @param componentData component data
	 * @throws SQLException if an unexpected error is raised
	 */
	static void fillProcured(ResultSet rs, ComponentData componentData)
		throws SQLException {
		Integer licenseCount = null;

		// When no license matches, the grouped query returns no row at all, so the count defaults
		// to 0 instead of staying null.
		if(rs.next()) {
			licenseCount = new Integer(rs.getInt(1));
		}
		//Ensure result not null
		else {
			licenseCount = new Integer(0);
		}
		
		componentData.setLicenseCount(licenseCount);		
		if (licenseCount != null) {
			trace.data("Found "+licenseCount+" user licenses for "+componentData.getId());
		} else {
			trace.debug("The component "+componentData.getId()+" has no user license");	
		}
	}

	/* ============================================================== */

	/**
	 * Create the query string for a component level
	 * @param level required level
	 * @return the query string
	 */
	static String createTreeLevelComponentQuery(int level) {

		SqlUtility.SqlQuery query =
			new SqlUtility.SqlQuery(
				"CONCAT(CONCAT(adm.component.name, ' '), adm.component.version)",
				"adm.component",
				null);
		// Selects "name version" of the component at the given hierarchy level. One "?" must be
		// bound to the component id.
		DbUtility.buildCmpHierClause(query, "adm.component.id", "= ? ", level, true);

		return query.toString();
	}

	/**
	 * Read the result set and fill the component data
	 * @param rs cursor result set already open and ready to be readed
	 * @param componentData component data
	 * @throws SQLException if an unexpected error is raised
	 */
	static void fillTreeLevelName(ResultSet rs, ComponentData componentData)
		throws SQLException {

		// Only the first row is read. When no row comes back, the tree-level name is null.
		if(rs.next()) {
			componentData.setTreeLevelName(rs.getString(1));
		} else {
			componentData.setTreeLevelName(null);
		}
	}
	
	
	/**
	 * Load the class
	 */
	static Class loadClass(String className) {
		try {
			// ClassNotFoundException is rethrown as an Error, so a failure during static field
			// setup needs no checked-exception handling.
			return Class.forName( className );
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	

}
