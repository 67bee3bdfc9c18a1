/*
 * Lists divisions from adm.division ordered by name, using the generic input list base class. Each
 * row's name, which is the order value, is copied into its DivisionData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * This class creates an input list for divisions
 * 
 * 
 */
public final class QueryInputListDivision extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
	private final static Class dataLevelType;
	private final static String tableName;
	private final static String orderField;
	
	static {
		dataLevelType = 
			DivisionData.class;
		tableName = "adm.division";
		orderField = "name";
	}
	
	public QueryInputListDivision() {
		super(tableName, orderField, dataLevelType);
	}

	/**
	 * orderObject is the name column value for the row.
	 */
	protected void setFieldUsedToOrder(EntityData data, Object orderObject) {
		DivisionData divisionData = (DivisionData) data;
		divisionData.setName((String) orderObject);
	}

}
