/*
 * Builds the query that selects the ids of one customer's nodes from adm.node, ordered by tag. The
 * customer id is mandatory. An optional tag prefix and a linking type add further conditions to
 * the same filter, and the max-rows parameter can change the leaf limit before the query runs.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryNode extends QueryJDBC {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	private static final Class[] dataLevelTypes = new Class[] {
		NodeData.class
	};
	
	
	public Class[] getDataLevelTypes() {
		return dataLevelTypes;
	}


	protected void createQueryStatement() {
		// Read mandatory values
		final Long customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
		if(customerId == null)
			throwMissingParameterException();
			
		// Read input data that are not mandatory
		final String tag = (String)queryParameterMap.get(QueryParameterType.NODE_TAG);
		final Short nodeLinkingType = (Short)queryParameterMap.get(QueryParameterType.NODE_LINKING_TYPE);

		// Set the max number of rows returned if specified
		Boolean filterMaxRows = (Boolean) queryParameterMap.get(QueryParameterType.FILTER_MAX_ROWS);
		// Only an explicit false sets the leaf limit to 0; a null or true value leaves the
		// existing limit unchanged.
		if( filterMaxRows != null && !filterMaxRows)
			setMaxNumberOfLeaf(new Integer(0));

		// Calculate filter parameters value
		StringBuffer filterClause = new StringBuffer();
		DbUtility.appendWhere(filterClause, new StringBuffer().append("adm.node.customer_id=").append(customerId).toString());
		
		// The tag acts as a case-insensitive prefix, because both sides are upper-cased and '%' is
		// appended, so tag 'ab' matches 'ABC' and 'ab1'.
		if (tag != null) {
			DbUtility.appendWhere(filterClause, new StringBuffer().append("UPPER(adm.node.tag) LIKE UPPER('")
						.append(SqlUtility.printString(tag)).append("%')").toString());
		}
		
		if (nodeLinkingType != null) {
			// The subquery lists the nodes referenced by agents of the same customer; it is built
			// for any linking type but used only by types 2 and 3.
			String linkedNodeSubQuery = 
				new StringBuffer().append(" SELECT DISTINCT(node_id)").append(" FROM adm.agent WHERE adm.agent.customer_id = ").append(customerId).toString();
			
			// Type 2 keeps nodes that no agent references, type 3 keeps nodes that one does, and
			// type 4 matches tags starting with TLM case-sensitively; any other value adds no
			// condition.
			if (nodeLinkingType.shortValue() == 2) {
				// Filter for non linked nodes
				DbUtility.appendWhere(filterClause, new StringBuffer().append("adm.node.id NOT IN (")
						.append(linkedNodeSubQuery).append(")").toString());
			}
			else if (nodeLinkingType.shortValue() == 3) {
				// Filter for linked nodes
				DbUtility.appendWhere(filterClause, new StringBuffer().append("adm.node.id IN (")
						.append(linkedNodeSubQuery).append(")").toString());
			}
			else if (nodeLinkingType.shortValue() == 4) {
				// Filter for nodes whose tag has the TLM prefix
				DbUtility.appendWhere(filterClause, "adm.node.tag LIKE 'TLM_%'");
			}
		}

		// The customer condition is always added first, so the WHERE keyword is never followed by
		// an empty clause.
		queryStatement = new StringBuffer().append("SELECT adm.node.id FROM adm.node WHERE ")
				.append(filterClause).append(" ORDER BY adm.node.tag").toString();
		
	}
	
}
