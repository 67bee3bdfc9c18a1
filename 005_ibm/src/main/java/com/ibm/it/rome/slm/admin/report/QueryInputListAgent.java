/*
 * Lists agents from adm.agent ordered by hostname, using the generic input list base class with
 * the table, the order column and AgentTopologyData. Each row's order value becomes the agent's
 * hostname.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCInputList;

/**
 * This class creates an input list for Agent
 * 
 * 
 */
public final class QueryInputListAgent extends QueryJDBCInputList {
	private static final String COPYRIGHT = "(C) Copyright Example Corp 2001-2003. All rights reserved.";
	private final static Class dataLevelType;
	private final static String tableName;
	private final static String orderField;
	
	static {
		dataLevelType = 
			AgentTopologyData.class;
		tableName = "adm.agent";
		orderField = "hostname";
	}
	
	public QueryInputListAgent() {
		super(tableName, orderField, dataLevelType);
	}

	/**
	 * orderObject is the hostname column value for the row.
	 */
	protected void setFieldUsedToOrder(EntityData data, Object orderObject) {
		AgentTopologyData agentData = (AgentTopologyData) data;
		agentData.setHostname((String) orderObject);
	}
}
