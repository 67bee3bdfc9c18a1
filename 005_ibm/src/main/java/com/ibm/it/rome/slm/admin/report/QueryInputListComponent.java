/*
 * Lists components ordered by name and version, and adds to each one the entitlement it shares
 * with the customer. The order expression joins name, a space and version in SQL, so
 * setFieldUsedToOrder stores that combined text as the component name.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.bl.EntitlementHome;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

/**
 * This class fills a Component data.
 * 
 * 
 */
public final class QueryInputListComponent extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
	private final static Class dataLevelType;
	private final static String tableName;
	private final static String orderField;
	
	static {
		dataLevelType = 
			ComponentData.class;
		tableName = "adm.component";
		orderField = "CONCAT(CONCAT (name,' '), version)";
	}
	
	public QueryInputListComponent() {
		super(tableName, orderField, dataLevelType);
	}

	protected void setFieldUsedToOrder(EntityData data, Object orderObject) {
		ComponentData componentData = (ComponentData) data;
		componentData.setName((String) orderObject);
	}
	
	/**
	 * CUSTOMER_ID must be in the parameter map, or unboxing it throws a NullPointerException. The
	 * entitlement found for the component id, customer and tree level is stored as the component's
	 * enforcement level.
	 */
	public void fillEntity(EntityData data) throws SlmException {
		final ComponentData componentData = (ComponentData) data;
		final long customerId = ((Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID)).longValue();
		final EntitlementHome entitlementHome = new EntitlementHome();
		final long entitlementId = entitlementHome.retrieveCommonEntitlement(componentData.getId(), customerId, componentData.getTreeLevel()); 
		componentData.setEnforcementLevel(entitlementId);
	}
}
