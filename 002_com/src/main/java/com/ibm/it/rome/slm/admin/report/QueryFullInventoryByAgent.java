/*
 * Builds and runs an inventory report that groups rows by agent, and turns each result row into a
 * branch of ids in a result tree. Each branch holds the agent id, then the ids that
 * SWComponentData.getIdList reads from the branch path, then a hash of the scope id. createQuery
 * selects the columns that fetchQueryRecordSet reads and orders the rows by host name.
 * getEntityClass gives the entity class for each branch position, and fillEntity later sets the
 * scope text from the scopes map built while fetching. When the helper has streaming enabled, each
 * finished agent's subtree is handed to the visitor, and the shared caches are cleared before the
 * next agent's rows are added.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.StreamingQuery;
import com.ibm.it.rome.slm.report.export.StreamingEntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class QueryFullInventoryByAgent extends QueryFullInventory 
implements StreamingQuery {
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";
    /**
     * Entity classes by role, picked through the index constants below; getDataLevelTypes returns
     * this same static array, so callers must not modify it.
     */
    private final static Class dataLevelTypes[] = { AgentData.class, ComponentData.class, SWComponentData.class, ScopeData.class };
    private static final int AGENT_DATA_CLASS = 0;
    private static final int SW_PRODUCT_DATA_CLASS = 1;
    private static final int SW_COMPONENT_DATA_CLASS = 2;
    private static final int SCOPE_DATA_CLASS = 3;
    
    private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryFullInventoryByAgent.class);
    /**
     * Tracks the current root during fetching and pushes completed subtrees to the visitor given
     * through setVisitor.
     */
    private StreamingQueryReportHelper streamingHelper = new StreamingQueryReportHelper(1);

	/** {@inheritDoc} */
    public void setVisitor(StreamingEntityVisitor visitor) {
        streamingHelper.setVisitor(visitor);
    }

    protected SqlUtility.SqlQuery createQuery() {
        // Setup the from and where clause to join
        // adm.swproduct and adm.prod_hinv table.
        SqlUtility.SqlQuery query = DbUtility.getProductQuery(
                vendorIdList,
                programPlatformIdList,
                programIdList, 
                programName, 
                programTreeLevel, 
                programType, 
                null, 
                null);
        
        // Build the string that contains the branch path query argument.
        String branchPath = buildBranchPathQueryArgument(programTreeLevel.intValue());

        // The aliases here must match the column names that fetchQueryRecordSet reads: agent_id,
        // hostname, branch_path, scope_id and scope.
        StringBuffer selectedFields = new StringBuffer();
        selectedFields.append("adm.prod_hinv.agent_id as agent_id, adm.agent.hostname as hostname, ");
        selectedFields.append(branchPath).append(" as branch_path, ");
        selectedFields.append("adm.prod_hinv.scope_id as scope_id, adm.prod_hinv.scope as scope");
        query.setSelectedFields(selectedFields.toString());

        // The returned expression becomes the right-hand side of the adm.prod_hinv.product_id join
        // condition below.
        String cmpHierJoin = DbUtility.buildCmpHierClause(query, "adm.swproduct.id", null, programTreeLevel, true);
        String agentClause = DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName);
        String timeClause = DbUtility.buildGmtBetweenClause("adm.prod_hinv", this.time, "start_time", "end_time");

        query.innerJoinTable("adm.prod_hinv", new StringBuffer("adm.prod_hinv.product_id = ").append(cmpHierJoin).toString());
        query.innerJoinTable("adm.branch", "adm.prod_hinv.branch_id = adm.branch.id");
        query.innerJoinTable("adm.agent", "adm.prod_hinv.agent_id = adm.agent.id");
        // Ordering by host name keeps each agent's rows together, which streaming depends on: a
        // new host name means the previous agent is complete.
        query.setOrderBy("adm.agent.hostname, adm.swproduct.name");

        // The time window and agent filters are appended to the where condition that the product
        // query already holds.
        StringBuffer where = query.getWhereCondition();
        DbUtility.appendWhere(where, timeClause);
        DbUtility.appendWhere(where, agentClause);

        return query;
    }

    /**
     * Level 0 is the agent, the last level is the scope and the level just above it is the
     * component. Everything in between is a product level. branchDepth is the index of the last
     * level: with five levels it is 4, level 0 is the agent, levels 1 and 2 are products, level 3
     * (branchDepth-1) is the component and level 4 is the scope.
     */
    protected final Class getEntityClass(int level, int branchDepth) {
        if (level == 0) {
            return dataLevelTypes[AGENT_DATA_CLASS];
        } 
        else if (level > 0 && level < (branchDepth-1)) {
            return dataLevelTypes[SW_PRODUCT_DATA_CLASS];
        } 
        else if (level == (branchDepth-1)) {
            return dataLevelTypes[SW_COMPONENT_DATA_CLASS];
        } 
        else {
            // Any level past branchDepth-1 also falls through to the scope class.
            return dataLevelTypes[SCOPE_DATA_CLASS];
        }
    }

    /**
     * Level 3 uses the branch path alone, level 2 puts the version id in front of it, and level 1
     * puts the product id and then the version id in front, all separated by spaces. Any other
     * level gets the plain path, the same as level 3.
     */
    private final String buildBranchPathQueryArgument(int programTreeLevel) {
    	String branchPath = null;
    	
    	switch (programTreeLevel) {
    	case 3:
    		branchPath = "adm.branch.path";
    		break;
    		
    	case 2:
    		branchPath = "(rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
    		break;
    		
    	case 1:
    		branchPath = "(rtrim(char(adm.swprod_hier.product_id)) || ' ' || rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
    		break;
    		
    	default:
    		branchPath = "adm.branch.path";
    		break;
    	}
    	
    	return branchPath;
    }

	/**
	 * Rows arrive in host-name order. For each row, the method builds the array [agentId, path
	 * ids..., scope hash], adds it under rootResult, raises the result depth if needed and records
	 * the scope text.
	 */
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {
		tracer.entry("fetchQueryRecordSet");

        Long swComponentId = null;
        int level = 0;
        Long parentId = null;
        long agentId = -1;
        String path = null;
        String rootTagDescription = null;
        String scopeId = null;
        String scope = null;
        long scopeIdHashCode = -1;

        // Reset the streaming state, if streaming is enabled.
        if (streamingHelper.isStreamingEnabled()) {
            // Clears root tracking from any earlier run, so the first row is not compared against
            // a stale root.
            streamingHelper.reset();
        }

        try {
            while (rs.next()) {
                agentId = rs.getLong("agent_id");
                path = rs.getString("branch_path");
                rootTagDescription = rs.getString("hostname");
                scopeId = rs.getString("scope_id");
                scope = rs.getString("scope");

                // If streaming is enabled, verify if the data for a new root
                // have arrived. If a new root data arrive, we have complete
                // data for the previous root, which is streamed.
                if (streamingHelper.isStreamingEnabled()) {
                    // More rows may follow, so last is false here; the final call after the loop
                    // passes true.
                    boolean last = false;
                    // The check runs before this row's branch is added. If the host name changed,
                    // the previous agent has been streamed, and cleanup empties the caches so they
                    // hold only the new agent.
                    if (streamingHelper.handleStreaming(this.rootResult, last, rootTagDescription)) {
                        cleanUpAfterStreaming();
                    }
                }

                tracer.jdata("fetchQueryRecordSet", 
                			 new StringBuffer("agentId = ").append(agentId).append(", branch = ").append(path).
                             append(", scopeId = ").append(scopeId).append(", scope = ").append(scope).append(".").toString());

                // Turns the string scope id into a long so it fits in the Long id array. The same
                // value keys the scopes map and becomes the scope entity id that fillEntity looks
                // up.
                scopeIdHashCode = getScopeHash(scopeId);
                List branchIdsList = SWComponentData.getIdList(path);
                // The agent id goes first so that the agent becomes level 0, matching
                // getEntityClass; the scope hash goes last.
                branchIdsList.add(0, new Long(agentId));
                branchIdsList.add(new Long(scopeIdHashCode));

                int branchDepth = addBranch(((Long[]) branchIdsList.toArray(new Long[branchIdsList.size()])), 0, this.rootResult).getDepth();

                // The result depth only grows here; cleanUpAfterStreaming sets it back to 0 for
                // the next streamed root.
                if (branchDepth > getResultDepth()) {
                	this.setResultDepth(branchDepth);
                }

                // Scopes are kept by the hash code of their id.
                scopes.put(new Long(scopeIdHashCode), scope);
            }

            // Flushes the last agent with last set to true. rootTagDescription holds the host name
            // of the final row, or null if there were no rows.
            if (streamingHelper.isStreamingEnabled()) {
                // The last streaming...
                streamingHelper.handleStreaming(rootResult, true, rootTagDescription);
            }
        } catch (SlmException se) {
        	// An SlmException from the loop is logged but not rethrown, so the method returns
        	// normally with whatever was built. An SQLException still propagates.
        	tracer.error(se);
        	tracer.jlog("run", new StringBuffer("Unexpected failure while processing requests for batch reports: ").
                                      append(se.getMessage()).toString());
        }

        tracer.exit("fetchQueryRecordSet");
	}

	/**
	 * Sets the scope text on scope entities.
	 */
	public void fillEntity(EntityData entity) throws SlmException {
		// The check is an exact class match, so subclasses of ScopeData are skipped. The id of a
		// scope entity is the scope hash stored during fetching.
		if (entity.getClass().equals(ScopeData.class)) {
			((ScopeData) entity).setScope((String) scopes.get(new Long(entity.getId())));
		}
	}

	/**
	 * Returns the entity classes of the result levels.
	 */
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.report.QueryFullInventory#cleanUpAfterStreaming()
     */
    protected void cleanUpAfterStreaming() {
        // Every cached entity, agents included, is detached from its container result and dropped,
        // and the scope texts are cleared, so nothing from the streamed agent is kept.
        this.setResultDepth(0);

        Iterator iter = entityDataCache.values().iterator();
        for (; iter.hasNext(); ) {
            EntityData entityData = (EntityData) iter.next();
            entityData.setContainerResult(null);
        }

        entityDataCache.clear();
        scopes.clear();
    }
}
