/*
 * Binds the shared JDBC input list to table adm.node, with tag as the order field and NodeData as
 * the entity class.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

public final class QueryInputListNode extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	private static Class dataLevelType = NodeData.class;
	private static String tableName = "adm.node";
	private static String orderField = "tag";

	public QueryInputListNode() {
		super(tableName, orderField, dataLevelType);
	}

	/**
	 * Writes the order value into the node's tag; the casts throw ClassCastException unless the
	 * entity is NodeData and the value a String.
	 */
	protected void setFieldUsedToOrder(EntityData entityData, Object value) {
		((NodeData) entityData).setTag((String) value);
	}

}
