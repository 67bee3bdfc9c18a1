/*
 * Builds a report tree for one node: the node at the top, its VM layers nested by parent, and
 * agents hung under their current VM layer or directly under the node. preFetchInputParameters
 * resolves the node id, from an agent id if needed. createQueryStatement puts that id into a
 * two-part UNION query. fetchQueryRecordSet reads the rows in depth order, links each row into the
 * tree through a map of VM ids, and then prunes VM layers that have no agent anywhere below them.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Agent;
import com.ibm.it.rome.slm.admin.bl.Node;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.NodeResult;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

public class QueryVMHierarchy extends QueryJDBC {

    static final String COPYRIGHT = 
        "(C) Copyright IBM Corporation 2005. All rights reserved."; 


    private final static TraceHandler.TraceFeeder trace= new TraceHandler.TraceFeeder(QueryVMHierarchy.class);

    private Long nodeId = null;
    
    /* information concerning the allowed data types on each report level */
    private static final Class[] dataLevelTypes = 
    {
        NodeData.class,
        VMData.class,
        AgentTopologyData.class
    };
    
    /**
     * used when a value is not present
     */
	private static final long NULL_VALUE = -1L;
    
    public QueryVMHierarchy() {
        super();
    }
    
    /*
     * (non-Javadoc)
     *
     * @see com.ibm.it.rome.slm.report.QueryJDBC#createQueryStatement()
     */
    protected void createQueryStatement() {
    	
        // The first SELECT gives every VM layer of the node, left-joined to the agent relation
        // whose end_time is the maximum timestamp, so AGENT_ID is null for a layer with no current
        // agent. The second SELECT gives the node's agents that have no such relation, with -1 in
        // all three VM columns. nodeId is written straight into the text, so it must already be
        // set. Agent-only rows have DEPTH -1, so ORDER BY DEPTH puts them first.
        this.queryStatement = 
        	new StringBuffer()
        		.append("SELECT ")
        		.append("AGT_VM_REL.agent_id AS AGENT_ID,")
				.append("VM.id AS VM_ID, ")
        		.append("VM.vm_parent_id AS VM_PARENT_ID,")
				.append("VM.depth AS DEPTH, ")
				.append("VM.layer_name AS NAME ")
				.append("FROM adm.vm AS VM LEFT OUTER JOIN adm.agt_vm_rel AS AGT_VM_REL ON (VM.id = AGT_VM_REL.vm_id AND AGT_VM_REL.end_time = ")
				.append(SqlUtility.printMaxTimestamp())
				.append(") ")
				.append("WHERE VM.node_id = ")
				.append(nodeId)
				.append(" UNION ALL ")
				.append("SELECT ")
				.append("AGENT.id AS AGENT_ID, ")
				.append(NULL_VALUE)
				.append(" AS VM_ID, ")
				.append(NULL_VALUE)
				.append(" AS VM_PARENT_ID, ")
				.append(NULL_VALUE)
				.append(" AS DEPTH, ")
				.append("AGENT.hostname AS NAME ")
				.append("FROM adm.agent AS AGENT ")
				.append("WHERE AGENT.node_id = ")
				.append(nodeId)
				.append(" AND ")
				.append("NOT EXISTS (SELECT * FROM adm.agt_vm_rel WHERE adm.agt_vm_rel.agent_id = AGENT.id AND adm.agt_vm_rel.end_time = ")
				.append(SqlUtility.printMaxTimestamp())
				.append(")")
				.append("ORDER BY DEPTH,NAME")
				.toString();

        
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.QueryJDBC#preFetchInputParameters()
     */
    protected boolean preFetchInputParameters() throws SlmException {

        nodeId = (Long) queryParameterMap.get(QueryParameterType.NODE_ID);
        Long agentId = (Long) queryParameterMap.get(QueryParameterType.AGENT_ID);
        
        // Precedence: NODE_ID wins if present, otherwise the node is the one the agent runs on;
        // with neither present the missing-parameter exception is raised.
        if (nodeId == null) {
            if(agentId == null) {
                throwMissingParameterException();
            } else {
                Agent agent = new Agent();
                agent.load(agentId.longValue());
                nodeId = new Long(agent.getNodeOid());
            }
        } else {
            // checks if the node id is existent
            new Node().load(nodeId.longValue());
        }
        
        return true;
    }
   
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {

		// The single node result sits directly under rootResult and is the parent for every
		// depth-1 layer and every unrelated agent.
		NodeResult nodeResult = new NodeResult(new NodeData(nodeId.longValue()));
		rootResult.addChild(nodeResult);

		// Maps a VM id (Long) to its NodeResult so that deeper rows can find their parent.
		HashMap resultsById = new HashMap();

		while (rs.next()) {

			// AGENT_ID can be null because of the outer join, so it is read as an optional Long.
			Long agentId = SqlUtility.getOptLong(rs, 1);
			long vmId = SqlUtility.getLong(rs, 2);
			
			// VM_ID = -1 then link an Agent to node: the agent is not related to any VM layer
			if (vmId == NULL_VALUE) {
				
				// Agent-only rows from the second SELECT always carry AGENT.id, so a null here
				// only logs a message and adds nothing.
				if(agentId != null)				
					nodeResult.addChild(new LeafResult(
							new AgentTopologyData(agentId.longValue())));
				
				else // Warning message: vmId == NULL_VALUE && agentId == null
					trace.jlog("fetchQueryRecordSet",
							new StringBuffer()
									.append(
											"Unexpected behaviour while linking an agent to the node it runs on (node_id")
									.append(nodeId).append(")").toString());
			
			// VM_ID <> -1 then link an Agent to vm object	
			} else {
				// Depth 1 means the layer hangs directly under the node; deeper layers are found
				// through VM_PARENT_ID.
				short depth = SqlUtility.getShort(rs, 4);
				NodeResult vmResult = new NodeResult(new VMData(vmId));
				
				if (depth == 1)
					// Linking the VM layer to the node
					nodeResult.addChild(vmResult);
				
				else {
					// Linking the VM layer to its parent
					long parentId = SqlUtility.getLong(rs, 3);
					// The parent is found only because ORDER BY DEPTH delivers the parent's row,
					// at a lower depth, before its children. If the parent is missing, the layer
					// is logged and left out of the tree, yet it is still recorded below.
					if (resultsById.containsKey(new Long(parentId)))
						((NodeResult) resultsById.get(new Long(parentId)))
								.addChild(vmResult);
					else
						trace.jlog("fetchQueryRecordSet",
								new StringBuffer()
										.append(
												"Unexpected behaviour while linking a VM layer (id=")
										.append(vmId)
										.append(") to its parent (parent_id=")
										.append(parentId).append(")")
										.toString());
				}
				
				// Recorded after linking so that later, deeper rows can attach to this layer.
				resultsById.put(new Long(vmId), vmResult);

				// Linking an agent to its own vm object
				if (agentId != null)
					vmResult.addChild(new LeafResult(new AgentTopologyData(agentId.longValue())));	
			}
		}
		// Pruning runs only after all rows are linked, since a layer's agents and sublayers may
		// come in later rows.
		checkHierarchy(rootResult);
		trace.jdebug("fetchQueryRecordSet",rootResult.toString());
	}


    /**
	 * Removes, bottom-up, every VM layer (VMData) that has no children left.
	 */
    private void checkHierarchy(Result result) {
        if(result.hasChild()) {
            // Walks children from last to first so that removing a child does not shift the
            // indexes still to be visited.
            for(int i = result.getChildListSize() - 1; i >= 0; i--) {
                checkHierarchy(result.getChildAt(i));
            }
        }
        // Children are pruned first, so emptiness cascades upward. For example, if layer A holds
        // only layer B and B has no agent, B is removed and then A is removed. Only VMData nodes
        // are removed, never the node or the root.
        if(!result.hasChild() && (result.getEntityData() instanceof VMData)) {
			// Remove the empty VM layer from its parent
            ((NodeResult) result.getParent()).removeChild(result);
        }
    }

    public Class[] getDataLevelTypes() {
        return dataLevelTypes;
    }

}
