/*
 * Builds the SQL for a detail report listing the components in one agent's inventory at one point
 * in time. preFetchInputParameters reads the filters, requiring customer, agent and tree level,
 * and the statement builders read the fields it sets. The main statement selects inventory
 * component ids joined to adm.agent and, through the hierarchy expression, to adm.component, with
 * the customer id passed as a bound parameter through queryParameters. One fill step then fills
 * each component's tree-level name through PreFetchQueryUtility.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.QueryJDBCFill;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Date;

public class QueryInventoryDetailByAgent extends QueryJDBCFill {
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
      QueryInventoryDetailByAgent.queryInventoryDetailByAgentClass == null 
        ? (QueryInventoryDetailByAgent.queryInventoryDetailByAgentClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryInventoryDetailByAgent")) 
        : QueryInventoryDetailByAgent.queryInventoryDetailByAgentClass
    );
  /**
   * The single data level type is ComponentData, the type fillWithRecordSet casts to.
   */
  private static final Class[] dataLevelTypes = {QueryInventoryDetailByAgent.componentDataClass== null ?(QueryInventoryDetailByAgent.componentDataClass=loadClass("com.ibm.it.rome.slm.admin.report.ComponentData")):QueryInventoryDetailByAgent.componentDataClass };

  /**
   * One fill step, matching queryFillStatement[0][0] and step 0.
   */
  private static final int[] NUMBER_OF_STEPS = { 1 };
  private Long customerId = null;
  private Long agentId = null;
  private Integer componentTreeLevel = null;
  private Long[] vendorIdList = null;
  private String[] componentOsNameList = null;
  private Long[] componentIdList = null;
  private String componentName = null;
  private Date time = null;

  public QueryInventoryDetailByAgent() {
    super(NUMBER_OF_STEPS);
  }

  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  protected boolean preFetchInputParameters() throws SlmException {
    customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    agentId = (Long) queryParameterMap.get(QueryParameterType.AGENT_ID);
    componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
    // Agent id is mandatory here as well, unlike the list reports that take an optional agent id
    // list.
    if (customerId == null || agentId==null || componentTreeLevel == null) {
      trace.log("missing mandatory parameters in " + getClass());
      trace.trace(queryParameterMap.toString());
      throw new IllegalArgumentException("Invalid paramater for " + getClass());
    }
    vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
    componentOsNameList = (String[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
    componentIdList = (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
    componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
    time = (Date) queryParameterMap.get(QueryParameterType.TIME);
    if (time == null) {
      time = new Date();
    }
    checkDate(time);
    return true;
  }

  protected void createQueryStatement() {
    queryStatement = createTlmQueryStatement();
  }

  private String createTlmQueryStatement() {
	SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.agent_inv.component_id","adm.agent_inv INNER JOIN adm.agent ON adm.agent_inv.agent_id=adm.agent.id",null,null,"adm.component.name");
	StringBuffer whereClause = query.getWhereCondition();
	// The hierarchy expression built from componentTreeLevel becomes the join key to
	// adm.component, so the name, vendor and OS filters apply to the joined row.
	String hierCompName = DbUtility.buildCmpHierClause(query,"adm.agent_inv.component_id",null,componentTreeLevel,false);
	query.setTables(query.getTables()+" INNER JOIN adm.component ON "+hierCompName+" = adm.component.id");
	DbUtility.appendWhere(whereClause,DbUtility.buildComponentClause(vendorIdList,componentOsNameList,componentIdList,componentName,componentTreeLevel));
	// agentId is a Long, so its digits go straight into the SQL text, while the customer id is
	// bound separately.
	DbUtility.appendWhere(whereClause,"adm.agent_inv.agent_id="+agentId);
	// The customer id is bound to the ? mark, so an agent of another customer matches nothing.
	DbUtility.appendWhere(whereClause,"adm.agent.customer_id=?");
	// queryParameters holds the value for the one ? mark; any further ? added to this where clause
	// needs its own entry in this list, in the same order.
	queryParameters = Collections.singletonList(customerId);
	// The date condition uses the report time, which defaults to now when no TIME parameter was
	// given.
	DbUtility.appendWhere(whereClause,DbUtility.buildBetweenClause("adm.agent_inv",DbUtility.getDbTimestamp(time),"start_time","end_time"));
	return query.toString();
  }


  protected void createQueryFillStatement() {
    // The fill query depends only on componentTreeLevel, not on the agent, customer or date
    // filters.
    queryFillStatement[0][0] = PreFetchQueryUtility.createTreeLevelComponentQuery(componentTreeLevel);
  }

  protected void fillWithRecordSet(ResultSet rs, EntityData entityData, int step) throws SQLException {
    ComponentData componentData = (ComponentData) entityData;
    // Any other step number is ignored, since only one step exists.
    if (step == 0) {
      PreFetchQueryUtility.fillTreeLevelName(rs, componentData);
    }
  }

  /**
   * Resolves a class by name and turns a missing class into NoClassDefFoundError during static
   * initialization.
   */
  static Class loadClass(String className) {
	    try {
	      return Class.forName(className);
	    } catch (ClassNotFoundException cnfe) {
	      throw new NoClassDefFoundError( cnfe.getMessage());
	    }
	  }
  // Fields definition.
  static Class queryInventoryDetailByAgentClass;
  /**
   * Set by the static initializers above; with no initializer of its own, the loaded class is
   * kept.
   */
  static Class componentDataClass;
}
