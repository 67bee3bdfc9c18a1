/*
 * Binds the shared JDBC input list to table adm.enduser, with logon_name as the order field and
 * UserData as the entity class.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

public final class QueryInputListUser extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private static Class dataLevelType = UserData.class;
	private static String tableName = "adm.enduser";
	private static String orderField = "logon_name";

	public QueryInputListUser() {
		super(tableName, orderField, dataLevelType);
	}

	/**
	 * Writes the order value into the logon name; the casts throw ClassCastException unless the
	 * entity is UserData and the value a String.
	 */
	protected void setFieldUsedToOrder(EntityData entityData, Object value) {
		((UserData) entityData).setLogonName((String) value);
	}

}
