package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

/**
 * search on components table
 * 
 * The rows of the report represent components.
 * 
 * Filters: mandatories: 1. customerId : the customer you are searching for
 * 2. componentTreeLevel : component level in tree
 * optionals: 1. componentName : partial component name 2. componentId : a list
 * of components you are searching for 3. componentOsName : a list of operating
 * system you are searching for 4. vendorId : a list of vendor you are searching
 * for 5. compLicType: additional filter on the component licensing values
 * 6. isIBM : if set the query only for IBM owned components
 * 7. entitlementEnforcementLevel 8. entitlementActive 9. entitlementRunOffline
 */

public class QueryComponent extends QueryJDBC {

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryComponent.class);

	private static final Class[] dataLevelTypes = new Class[]{ComponentData.class};

	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

	/**
	 * Customer id and tree level are mandatory; the other filters are added only when present.
	 */
	protected void createQueryStatement() {
		// read data value from query parameters
		// .. customer oid

		Long customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		Integer treeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);

		if ((customerId == null) || (treeLevel == null)) {
			trace.log("missing mandatory parameters in "+ getClass());
			trace.log(queryParameterMap.toString());
			throw new IllegalArgumentException("Invalid paramater for " + getClass());
		}
		String compName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
		Long compIds[] = (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
		String compOsNames[] = (String[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
		Long vendorIds[] = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
		Short compLicType = (Short) queryParameterMap.get(QueryParameterType.COMPONENT_LIC_TYPE);
		Boolean isIBM = (Boolean) queryParameterMap.get(QueryParameterType.IS_IBM);

		// entitlement values
		Integer entitlementEnforcementLevel = (Integer) queryParameterMap.get(QueryParameterType.ENTITLEMENT_ENFORCEMENT_LEVEL);
		Boolean entitlementActive = (Boolean) queryParameterMap.get(QueryParameterType.ENTITLEMENT_ACTIVE);
		Boolean entitlementRunOffline = (Boolean) queryParameterMap.get(QueryParameterType.ENTITLEMENT_RUN_OFFLINE);

		// Defaults apply only if every given entitlement filter agrees with them: enforcement
		// level 3, inactive and run offline. For example, active=true leaves out components that
		// have no entitlement row.
		boolean includeDefaultAbsentFromComponent = isDefaultEntitlementIncluded(entitlementEnforcementLevel, entitlementActive, entitlementRunOffline);
		// The entitlement IN clause is added only when at least one entitlement filter is set.
		// Otherwise the entitlement query is built but not used.
		boolean includeQueryForComponentWithEntitlement = (entitlementEnforcementLevel != null) || (entitlementActive != null) || (entitlementRunOffline != null) ? true : false;

		String query = "";
		String entitlemenQuery = "";
		String subQuery = "";

		// entitlements part
		// to resolve entitlement properties:
		// 1. we build components ids list with entitlements matching the
		// requested values
		// 2. we build components ids list without entitlements (default
		// values) if is necessary
		// 3. the two lists are joined with a UNION

		{
			String entitlementTable = "adm.entitlement";
			String entitlementIdField = entitlementTable + ".component_id";

			StringBuffer entitlementWhere = new StringBuffer();
			// ... entitlement across customer
			DbUtility.appendWhere(entitlementWhere, entitlementTable + ".customer_id=" + customerId);
			// .. enforcement level
			if (entitlementEnforcementLevel != null) {
				// Levels 1 to 3 map to need_response/license_control pairs of 1/1, 1/0 and 0/0.
				// Any other level adds no condition, yet still switches on the IN clause.
				if (entitlementEnforcementLevel.intValue() == 1) {
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".need_response=1");
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".license_control=1");
				}
				else if (entitlementEnforcementLevel.intValue() == 2) {
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".need_response=1");
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".license_control=0");
				}
				else if (entitlementEnforcementLevel.intValue() == 3) {
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".need_response=0");
					DbUtility.appendWhere(entitlementWhere, entitlementTable + ".license_control=0");
				}
			}
			// .. active
			if (entitlementActive != null) {
				DbUtility.appendWhere(entitlementWhere, entitlementTable + ".active=" + DbUtility.booleanToShort(entitlementActive.booleanValue()));
			}
			// .. run offline
			if (entitlementRunOffline != null)
				DbUtility.appendWhere(entitlementWhere, entitlementTable + ".run_offline=" + DbUtility.booleanToShort(entitlementRunOffline.booleanValue()));

			// builds entitlement query
			entitlemenQuery = "SELECT "
					+ entitlementIdField
					+ " FROM "
					+ entitlementTable
					+ " WHERE "
					+ entitlementWhere;

			// entitlement looks for default values
			if (includeDefaultAbsentFromComponent) {
				// These are components with no entitlement row for this customer. They stand in
				// for the default entitlement values.
				String q = "";
				q += "SELECT adm.component.id ";
				q += " FROM adm.component ";
				q += " WHERE adm.component.id NOT IN ( ";
				q += " SELECT adm.entitlement.component_id ";
				q += " FROM adm.entitlement ";
				q += " WHERE adm.entitlement.customer_id=" + customerId;
				q += ")";
				q += " ";
				subQuery = q;
				entitlemenQuery = "( " + entitlemenQuery + " ) " + " UNION ( " + subQuery + " ) ";
			}
		}

		// components results part
		// .. we have to do this in a second time
		{
			// Selects component ids ordered by name and then version.
			SqlUtility.SqlQuery sqlQuery = new SqlUtility.SqlQuery("adm.component.id", "adm.component", null, null, "adm.component.name, adm.component.version");

			// .. component operating system, vendor, treeLevel
			// .. if composite is also fetched the child components
			// (recursively)
			StringBuffer whereClause = sqlQuery.getWhereCondition();
			DbUtility.appendWhere(whereClause, DbUtility.buildComponentClause(vendorIds, compOsNames, compIds, compName, treeLevel));

			// .. component IBM
			if (isIBM != null) {
				DbUtility.appendWhere(whereClause, "adm.component.is_ibm=" + DbUtility.booleanToShort(isIBM.booleanValue()));
			}
			// .. component lic type is specified
			if ((compLicType != null) && !compLicType.equals(ReportConstants.COMPONENT_LIC_TYPE_ALL)) {
				// The ALL value adds no license type condition.
				DbUtility.buildComponentLicTypeClause(sqlQuery, compLicType, customerId, treeLevel);
			}
			// .. entitlement values is specified
			if (includeQueryForComponentWithEntitlement) {
				DbUtility.appendWhere(whereClause, "adm.component.id" + " IN (" + entitlemenQuery + ")");
			}

			query = sqlQuery.toString();
		}

		queryStatement = query;
	}

	/**
	 * Enforcement level is looked up for each row from the customer's entitlement at the
	 * component's tree level. The customer id parameter must still be set here.
	 */
	public void fillEntity(EntityData entityData) throws SlmException {
		ComponentData data = (ComponentData) entityData;

		long customerId = ((Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID)).longValue();
		int entitlementLevel = new EntitlementHome().retrieveCommonEntitlement(data.getId(), customerId, data.getTreeLevel());
		data.setEnforcementLevel(entitlementLevel);
	}

	/**
	 * Returns true when each given value equals the default entitlement. Null filters count as
	 * matching.
	 */
	private boolean isDefaultEntitlementIncluded(Integer entitlementEnforcementLevel, Boolean entitlementActive, Boolean entitlementRunOffline) {
		boolean checkDefaultValues = true;

		// check enforcementmode
		checkDefaultValues = checkDefaultValues && ((entitlementEnforcementLevel == null) || (entitlementEnforcementLevel.intValue() == 3));
		// check active
		checkDefaultValues = checkDefaultValues && ((entitlementActive == null) || (!entitlementActive.booleanValue()));
		// check run offline
		checkDefaultValues = checkDefaultValues && ((entitlementRunOffline == null) || (entitlementRunOffline.booleanValue()));

		return checkDefaultValues;
	}

}
