/*
 * Adds two optional inventory-mapping filters, read from the query parameters, to the agent query,
 * then delegates to QueryAgent.createQueryStatement(StringBuffer). That method appends the
 * customer, division, OS, name, server, node, status and processor filters and builds the final
 * statement. Each agent found is loaded as AgentTopologyInventoryData.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.BaseProperty;

public class QueryAgentInventory extends QueryAgent {

	static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

    private final static TraceHandler.TraceFeeder trace = 
	    new TraceHandler.TraceFeeder(QueryAgentInventory.class);
    
	private final static Class[] dataLevelTypes = {
		AgentTopologyInventoryData.class 
		
	};

public QueryAgentInventory() {
	super();
}

public Class[] getDataLevelTypes() {
	return dataLevelTypes;
}

protected void createQueryStatement()
{

	trace.entry("createQueryStatement");
	Boolean automaticMapping = (Boolean)queryParameterMap.get( QueryParameterType.AGENT_MAPPING_AUTOMATIC );
	Boolean unmappedMapping = (Boolean)queryParameterMap.get( QueryParameterType.AGENT_MAPPING_UNMAPPED);

	
	// Starts empty; QueryAgent appends its own conditions to this same buffer after the ones added
	// here.
	StringBuffer extraClause = new StringBuffer();

	// Only a TRUE flag adds a condition; null or FALSE leaves agents unfiltered. It keeps agents
	// that have at least one agent_inv row with links=0.
	if (unmappedMapping !=null)
	{
		if (unmappedMapping.booleanValue())
		{
			String unmappedClause = 
				"EXISTS " +
				" (SELECT id FROM adm.agent_inv WHERE agent_id=adm.agent.id AND links=0)";
			DbUtility.appendWhere(extraClause, unmappedClause);
		}
	}

	// Keeps agents with at least one link that owns a base property of the server-defined link
	// type; when both flags are TRUE, both EXISTS clauses are appended.
	if (automaticMapping !=null)
	{
		if (automaticMapping.booleanValue())
		{
			String automaticMappingClause =
				"EXISTS (SELECT L.id from adm.link as L,adm.base_property as P where L.agent_id= adm.agent.id "+
				" and P.owner_type="+BaseProperty.OWNER_TYPE_LINK+" and L.id=P.owner_id and P.type="+
				BaseProperty.TYPE_SERVER_DEFINED_LINK+")"; 
			DbUtility.appendWhere(extraClause, automaticMappingClause);
		}
	}
	super.createQueryStatement(extraClause);

}

}
