package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

public final class QueryInputListNode extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	static Class nodeDataClass;

	/**
	 * The class literal is resolved by name through loadClass and kept in nodeDataClass, so the
	 * lookup runs once; a missing class fails class initialization with NoClassDefFoundError.
	 */
	private static Class dataLevelType = nodeDataClass == null ? (nodeDataClass = loadClass("com.ibm.it.rome.slm.admin.report.NodeData")) : nodeDataClass;
	private static String tableName = "adm.node";
	private static String orderField = "tag";

	public QueryInputListNode() {
		super(tableName, orderField, dataLevelType);
	}

	/**
	 * The value read from the tag ordering column is written back as the node tag, so it must
	 * arrive as a String or the cast fails.
	 */
	protected void setFieldUsedToOrder(EntityData entityData, Object value) {
		((NodeData) entityData).setTag((String) value);
	}

	/**
	 * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so it can
	 * be used in static initializers.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
