/*
 * Adds optional agent-mapping filters to the inventory-by-agent summary query and passes them as
 * extra where text to the inherited statement builder. The rows map to AgentInventorySummaryData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.BaseProperty;

public class QueryInventorySummaryByAgent extends QueryInventoryByAgent {

	/**
	 * Property indicating the copyright.
	 */
	static final String COPYRIGHT = "(C) Copyright Acme Ltd 2010. All rights reserved.";

	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryInventorySummaryByAgent.class);

	private final static Class[] dataLevelTypes = new Class[] { AgentInventorySummaryData.class };

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

	protected void createQueryStatement() {
		trace.entry("createQueryStatement");
		// A missing flag is treated like false, so with neither flag set extWhere stays empty and
		// only the inherited conditions apply.
		Boolean aMapp = (Boolean) queryParameterMap.get(QueryParameterType.AGENT_MAPPING_AUTOMATIC);
		Boolean uMapp = (Boolean) queryParameterMap.get(QueryParameterType.AGENT_MAPPING_UNMAPPED);
		StringBuffer extWhere = new StringBuffer();
		// Both tests are independent, so when both flags are true both EXISTS conditions are
		// appended and an agent must meet both.
		if ((uMapp != null) && uMapp.booleanValue()) {
			//only unmapped agents
			DbUtility.appendWhere(extWhere, "EXISTS  (SELECT id FROM adm.agent_inv WHERE agent_id=adm.agent.id AND links=0)");
		}
		// The owner type and property type constants are concatenated into the subquery text,
		// which selects links carrying a server-defined link property.
		if ((aMapp != null) && aMapp.booleanValue()) {
			//only automatic mapped agents
			DbUtility.appendWhere(extWhere, "EXISTS (SELECT L.id from adm.link as L,adm.base_property as P where L.agent_id= adm.agent.id  and P.owner_type="+BaseProperty.OWNER_TYPE_LINK+" and L.id=P.owner_id and P.type="+BaseProperty.TYPE_SERVER_DEFINED_LINK+")");
		}
		super.createQueryStatement(extWhere);
	}
}
