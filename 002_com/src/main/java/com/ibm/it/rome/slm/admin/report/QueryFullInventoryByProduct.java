/*
 * Builds and runs an inventory report that groups rows by product. Each row becomes a branch of
 * ids read from the branch path, followed by the agent id and a hash of the scope id. createQuery
 * starts from the product query, and buildBranchPathQueryArgument adds the hierarchy, inventory
 * and branch joins and sets the selected columns for the requested tree level. getEntityClass
 * assigns classes by position counted from the end of the branch. When streaming is enabled, a
 * change in the first path id marks the previous product subtree as complete. That subtree is
 * streamed and non-agent entities are cleared, while agent entities stay cached.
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

/**
 * Implementazione del folder Product
 */
public class QueryFullInventoryByProduct extends QueryFullInventory 
implements StreamingQuery {
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";
	/**
	 * The roles appear in a different order than in the agent-grouped report; the index constants
	 * below pick the entries.
	 */
	private final static Class dataLevelTypes[] = { ComponentData.class, SWComponentData.class, AgentData.class, ScopeData.class };
	private static final int SW_PRODUCT_DATA_CLASS = 0;
	private static final int COMPONENT_DATA_CLASS = 1;
	private static final int AGENT_DATA_CLASS = 2;
	private static final int SCOPE_DATA_CLASS = 3;

	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(QueryFullInventoryByProduct.class);
    private StreamingQueryReportHelper streamingHelper = new StreamingQueryReportHelper(1);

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

		// The helper adds joins and selected fields to the query it is given and returns that same
		// object, so returnQuery and query are one query.
		SqlUtility.SqlQuery returnQuery = buildBranchPathQueryArgument(query, programTreeLevel);

		StringBuffer where = returnQuery.getWhereCondition();
		// This join condition refers to adm.prod_hinv, which the helper above has already joined
		// for every tree level.
		query.innerJoinTable("adm.agent", "adm.agent.id = adm.prod_hinv.agent_id");
		query.setOrderBy("adm.swproduct.name, adm.swproduct.id, adm.swproduct.version, adm.agent.hostname");

		// Restricts the rows to the agent filters and to inventory records inside the report time
		// window.
		String agentClause = DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName);
		String timeClause = DbUtility.buildGmtBetweenClause("adm.prod_hinv", time, "start_time", "end_time");

		DbUtility.appendWhere(where, agentClause);
		DbUtility.appendWhere(where, timeClause);

		query.setOrderBy("adm.swproduct.name, adm.swproduct.version");

		return returnQuery;
	}

	/**
	 * The scope is the last level, the agent sits just above it and the component just above that.
	 * Level 0 and the levels in between are products. branchDepth is the index of the last level:
	 * with six levels it is 5, levels 0 to 2 are products, level 3 (branchDepth-2) is the component,
	 * level 4 is the agent and level 5 is the scope.
	 */
	protected final Class getEntityClass(int level, int branchDepth) {
		// This test comes first, so level 0 is a product even when branchDepth is 2. In that case
		// level 1 maps to the agent and level 2 to the scope, with no component level.
		if (level == 0) {
			return dataLevelTypes[SW_PRODUCT_DATA_CLASS];
		} else if (level > 0 && level < (branchDepth-2)) {
			return dataLevelTypes[SW_PRODUCT_DATA_CLASS];
		} else if (level == (branchDepth-2)) {
			return dataLevelTypes[COMPONENT_DATA_CLASS];
		} else if (level == (branchDepth-1)) {
			return dataLevelTypes[AGENT_DATA_CLASS];
		} else {
			return dataLevelTypes[SCOPE_DATA_CLASS];
		}
	}

	/**
	 * For each row, the method builds [path ids..., agentId, scope hash] and adds it under
	 * rootResult. The first path id is the product root that streaming compares against.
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
            // Clears root tracking from any earlier run, so the first row starts a fresh root.
            streamingHelper.reset();
        }

        try {
            while (rs.next()) {
                path = rs.getString("branch_path");
                agentId = rs.getLong("agent_id");
                scopeId = rs.getString("scope_id");
                scope = rs.getString("scope");

                tracer.jdata("fetchQueryRecordSet",
                             new StringBuffer("path = ").append(path).append(", agentId = ").append(agentId).
                             append(", scopeId = ").append(scopeId).append(", scope = ").append(scope).toString());

                // The hashed scope id keys the scopes map and becomes the scope entity id that
                // fillEntity reads.
                scopeIdHashCode = getScopeHash(scopeId);
                List branchIdsList = SWComponentData.getIdList(path);

                // If streaming is enabled, verify if the data for a new root
                // have arrived. If a new root data arrive, we have complete
                // data for the previous root, which is streamed.
                if (streamingHelper.isStreamingEnabled()) {
                    // The path must yield at least one id. The comparison uses the root id before
                    // the agent and scope are appended and before addBranch, so cleanup happens
                    // before the new product's data goes in.
                    if (streamingHelper.handleStreaming(this.rootResult, ((Long) branchIdsList.get(0)).longValue())) {
                        cleanUpAfterStreaming();
                    }
                }

                // The agent and scope hash are appended last, matching the last two positions in
                // getEntityClass.
                branchIdsList.add(new Long(agentId));
                branchIdsList.add(new Long(scopeIdHashCode));

                int branchDepth = addBranch(((Long[]) branchIdsList.toArray(new Long[branchIdsList.size()])), 0, this.rootResult).getDepth();

                // The result depth only grows here; cleanUpAfterStreaming resets it to 0.
                if (branchDepth > getResultDepth()) {
                    this.setResultDepth(branchDepth);
                }

                // Scopes are kept by the hash code of their id.
                scopes.put(new Long(scopeIdHashCode), scope);
            }

            // Flushes the final product subtree once all rows have been read.
            if (streamingHelper.isStreamingEnabled()) {
                // The last streaming...
                streamingHelper.handleLastStreaming(rootResult);
            }
        } catch (SlmException se) {
            // An SlmException is logged and swallowed, so the method returns normally with a
            // partial tree. An SQLException still propagates.
            tracer.error(se);
            tracer.jlog("run", new StringBuffer("Unexpected failure while processing requests for batch reports: ").
                                      append(se.getMessage()).toString());
        }

        tracer.exit("fetchQueryRecordSet");
	}

	/**
	 * Adds the joins that the branch path needs and sets the selected columns. Levels 1 and 2 go
	 * through adm.swprod_hier, and level 3 joins the inventory straight to the product.
	 */
	private final SqlUtility.SqlQuery buildBranchPathQueryArgument(SqlUtility.SqlQuery query, Integer programTreeLevel) {
		// Build the selected fields, including the branch path query argument
		String branchPathQueryArgument = null;

		// At level 3, inventory rows match the product id directly and the path is used as it is.
		if (programTreeLevel.intValue() == 3) {
			query.innerJoinTable("adm.prod_hinv", "adm.prod_hinv.product_id = adm.swproduct.id");
			branchPathQueryArgument = new StringBuffer("adm.branch.path as branch_path, ").
                                      append("adm.prod_hinv.agent_id as agent_id, ").
                                      append("adm.prod_hinv.scope_id as scope_id, ").
                                      append("adm.prod_hinv.scope as scope").toString();
		} else {
			String componentsPlaceHolder = null;
			
			if (programTreeLevel.intValue() == 1) {
				// At level 1, the hierarchy is joined on its product id, and the path is prefixed
				// with the product id and the version id.
				componentsPlaceHolder = "(rtrim(char(adm.swprod_hier.product_id)) || ' ' || rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
				query.innerJoinTable("adm.swprod_hier", "adm.swproduct.id = adm.swprod_hier.product_id");
			} else  {
                // Any level other than 1 or 3 joins the hierarchy on its version id and puts only
                // the version id in front of the path.
                componentsPlaceHolder = "(rtrim(char(adm.swprod_hier.version_id)) || ' ' || adm.branch.path)";
				query.innerJoinTable("adm.swprod_hier", "adm.swproduct.id = adm.swprod_hier.version_id");
			}

			// In both hierarchy cases, inventory rows are matched through the hierarchy's release
			// id.
			query.innerJoinTable("adm.prod_hinv", "adm.prod_hinv.product_id = adm.swprod_hier.release_id");

            StringBuffer selectedFields = new StringBuffer();
            selectedFields.append(componentsPlaceHolder).append(" as branch_path");
            selectedFields.append(", adm.prod_hinv.agent_id as agent_id");
            selectedFields.append(", adm.prod_hinv.scope_id as scope_id");
            selectedFields.append(", adm.prod_hinv.scope as scope");
            branchPathQueryArgument = selectedFields.toString();
		}
	
        // Added last because its condition refers to adm.prod_hinv, which both branches above have
        // now joined.
        query.innerJoinTable("adm.branch", "adm.branch.id = adm.prod_hinv.branch_id");
		// The aliases must match the columns read in fetchQueryRecordSet: branch_path, agent_id,
		// scope_id and scope.
		query.setSelectedFields(branchPathQueryArgument);
	
        return query;
	}
	
	/**
	 * Sets the scope text on scope entities.
	 */
	public void fillEntity(EntityData entity) throws SlmException {
		// Only exact ScopeData instances are filled, using the scope hash as the key.
		if (entity.getClass().equals(ScopeData.class)) {
			((ScopeData) entity).setScope((String) scopes.get(new Long(entity.getId())));
		}
	}

	/**
	 * Returns the entity classes of the result levels.
	 */
	public Class[] getDataLevelTypes() {
		// Returns the shared static array itself, not a copy.
		return dataLevelTypes;
	}

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.report.StreamingQuery#setVisitor(com.ibm.it.rome.slm.report.export.StreamingEntityVisitor)
     */
    public void setVisitor(StreamingEntityVisitor visitor) {
        streamingHelper.setVisitor(visitor);
    }

    /* (non-Javadoc)
     * @see com.ibm.it.rome.slm.admin.report.QueryFullInventory#cleanUpAfterStreaming()
     */
    protected void cleanUpAfterStreaming() {
        // Resets the depth for the next streamed product.
        this.setResultDepth(0);

        final Iterator iter = entityDataCache.values().iterator();
        for (; iter.hasNext(); ) {
            EntityData entityData = (EntityData) iter.next();
            // AgentData entries keep their container link and stay cached across streamed
            // products. Every other entry is detached and removed through the iterator, which
            // avoids a ConcurrentModificationException while looping.
            if (!(entityData instanceof AgentData)) {
                entityData.setContainerResult(null);
                iter.remove();
            }
        }

        scopes.clear();
    }
}
