/*
 * Selects the node ids of one customer, ordered by tag, and narrows them with an optional
 * case-insensitive tag prefix and an optional linking-type filter. The WHERE text is built by hand
 * with DbUtility.appendWhere rather than with SqlUtility.SqlQuery. The customer clause always
 * comes first, so the WHERE keyword is never left empty.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SqlUtility;

public class QueryNode extends QueryJDBC {

   private final static String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";

   // class trace feeder
   private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryNode.class);
   private final static Class[] dataLevelTypes = {
     NodeData.class };

public Class[] getDataLevelTypes() {
  return dataLevelTypes;
}

protected void createQueryStatement() {
  trace.entry("createQueryStatement");
  Long customerId =
    (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
  // customerId is the only mandatory parameter, and a missing one is logged and rejected with an
  // IllegalArgumentException.
  if(customerId == null) {
    trace.log("missing mandatory parameters in " + getClass());
    trace.trace(queryParameterMap.toString());
    throw new IllegalArgumentException("Invalid paramater for " + getClass());
  }
  String tag = (String)queryParameterMap.get(QueryParameterType.NODE_TAG);
  Short linkingType = (Short)queryParameterMap.get(QueryParameterType.NODE_LINKING_TYPE);
  StringBuffer where = new StringBuffer();
  DbUtility.appendWhere(where,"adm.node.customer_id=" + customerId);

  if(tag != null) {
    // The match is a prefix match on both sides in upper case, so a tag of "ab" gives
    // UPPER(adm.node.tag) LIKE UPPER('ab%').
    DbUtility.appendWhere(where,"UPPER(adm.node.tag) LIKE UPPER('" + SqlUtility.printString(tag) + "%')");
  }

  if (linkingType != null) {
    // The subquery lists the node ids that the customer's agents refer to.
    String subqry1 = " SELECT DISTINCT(node_id) FROM adm.agent WHERE adm.agent.customer_id = " + customerId;
    // Value 2 keeps the nodes that no agent refers to, 3 keeps the ones that some agent refers to,
    // and 4 filters on the tag pattern. Any other value adds no clause.
    if(linkingType.shortValue() == 2) {
      DbUtility.appendWhere(where,"adm.node.id NOT IN (" + subqry1 + ")");
    } else if (linkingType.shortValue() == 3) {
      DbUtility.appendWhere(where,"adm.node.id IN (" + subqry1 + ")");
    } else if (linkingType.shortValue() == 4) {
      // In LIKE the underscore matches any single character, so this pattern matches tags that
      // start with "TLM" and have at least one more character.
      DbUtility.appendWhere(where,"adm.node.tag LIKE 'TLM_%'");
    }
  }

  queryStatement =
    "SELECT adm.node.id FROM adm.node WHERE " +
    where +
    " ORDER BY adm.node.tag";

  trace.exit("createQueryStatement");
}

// static class utility

}
