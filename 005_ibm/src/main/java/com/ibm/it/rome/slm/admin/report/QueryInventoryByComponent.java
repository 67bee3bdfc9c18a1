/*
 * Builds the SQL for an inventory report that lists components and gives each a procured figure
 * and an install count at one point in time. preFetchInputParameters copies the filters from
 * queryParameterMap into fields that the statement builders read afterwards. The main statement
 * keeps components linked, through the hierarchy clause at componentTreeLevel, to component ids
 * found in the inventory of agents that pass the agent and date filters, then applies the
 * component filters. Two fill steps run per component: step 0 reads the procured query from
 * PreFetchQueryUtility, and step 1 counts distinct agents with the component installed.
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
import java.sql.Timestamp;
import java.util.Date;

public class QueryInventoryByComponent extends QueryJDBCFill {
  private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2004. All rights reserved.";
  /**
   * Reads queryInventoryByComponentClass, declared at the end of the class; that field has no
   * initializer, so it is null here and the class stored by loadClass is never reset later.
   */
  private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(
      QueryInventoryByComponent.queryInventoryByComponentClass == null 
        ? (QueryInventoryByComponent.queryInventoryByComponentClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryInventoryByComponent")) 
        : QueryInventoryByComponent.queryInventoryByComponentClass
    );
  private static final Class[] dataLevelTypes = {QueryInventoryByComponent.componentDataClass == null?(QueryInventoryByComponent.componentDataClass=loadClass("com.ibm.it.rome.slm.admin.report.ComponentData")):QueryInventoryByComponent.componentDataClass};

  /**
   * Two fill steps: queryFillStatement[0][0] for procured data and [0][1] for installs, matched by
   * steps 0 and 1 in fillWithRecordSet.
   */
  private static final int[] NUMBER_OF_STEPS = { 2 };
  private Long customerId = null;
  private Integer componentTreeLevel = null;
  private Long[] vendorIdList = null;
  private String[] componentOsNameList = null;
  private Long[] componentIdList = null;
  private String componentName = null;

  private Long[] divisionIdList = null;
  private Long[] agentIdList = null;
  private String[] agentOsNameList = null;
  private String agentName = null;
  private Date time = null;

  public QueryInventoryByComponent() {
    super(NUMBER_OF_STEPS);
  }

  public Class[] getDataLevelTypes() {
    return dataLevelTypes;
  }

  protected boolean preFetchInputParameters() throws SlmException {
    customerId = (Long) queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
    componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);
    if (customerId == null || componentTreeLevel == null) {
      trace.log("missing mandatory parameters in " + getClass());
      trace.trace(queryParameterMap.toString());
      throw new IllegalArgumentException("Invalid paramater for " + getClass());
    }
    vendorIdList = (Long[]) queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
    componentOsNameList = (String[]) queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
    componentIdList = (Long[]) queryParameterMap.get(QueryParameterType.COMPONENT_ID_LIST);
    componentName = (String) queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
    divisionIdList = (Long[]) queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
    agentIdList = (Long[]) queryParameterMap.get(QueryParameterType.AGENT_ID_LIST);
    agentName = (String) queryParameterMap.get(QueryParameterType.AGENT_NAME);
    agentOsNameList = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
    time = (Date) queryParameterMap.get(QueryParameterType.TIME);
    // A missing time defaults to now before checkDate is called on it.
    if (time == null) {
      time = new Date();
    }
    checkDate(time);
    // Returns true whenever the mandatory parameters are present; there is no empty-list check
    // here.
    return true;
  }

  protected void createQueryStatement() {
    String agentCollection ="adm.agent_inv.component_id";
    String sqlFromName = "adm.agent_inv, adm.agent";
    StringBuffer whereClause = new StringBuffer();
    // The agent sub-query joins adm.agent_inv to adm.agent through this where condition rather
    // than an explicit JOIN.
    DbUtility.appendWhere(whereClause, "adm.agent_inv.agent_id=adm.agent.id");
    DbUtility.appendWhere(whereClause,DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
    DbUtility.appendWhere(whereClause,DbUtility.buildBetweenClause("adm.agent_inv",DbUtility.getDbTimestamp(time),"start_time","end_time"));
    // Sub-query text for the component ids found in the inventory of the selected agents at the
    // report time.
    String agentFilter =
      "SELECT "
    + agentCollection
    + " FROM "
    + sqlFromName
    + " WHERE " + whereClause;

    SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.component.id","adm.component",null,null,"adm.component.name");
    // The return value is unused, so this call acts only through the query object it receives,
    // with the agent sub-query as the condition and true as its last flag.
    DbUtility.buildCmpHierClause(query,"adm.component.id","IN ( "+agentFilter+")",componentTreeLevel,true);
    //Add the main filter
    DbUtility.appendWhere(query.getWhereCondition(),DbUtility.buildComponentClause(vendorIdList,componentOsNameList, componentIdList, componentName,componentTreeLevel));
    queryStatement = query.toString(); 
}

  protected void createQueryFillStatement() {
    // The procured query is built from customer, time and tree level; its rows are read back by
    // fillProcured in step 0.
    queryFillStatement[0][0] = PreFetchQueryUtility.createProcuredQuery(customerId, time,componentTreeLevel,true);
    queryFillStatement[0][1]=createInstalledQuery();
	
  }

  protected void fillWithRecordSet(ResultSet rs, EntityData entityData, int step) throws SQLException {
    ComponentData compData = (ComponentData) entityData;
    // Steps are checked separately, so a step other than 0 or 1 leaves the entity untouched.
    if (step == 0) {
      PreFetchQueryUtility.fillProcured(rs, compData);
    }
    if (step == 1) {
      fillInstall(rs, compData);
    }
  }
  
  private String createInstalledQuery() {
    Timestamp timestampVar = DbUtility.getDbTimestamp(time);
    // Counting DISTINCT agent ids makes an agent count once even when several of its inventory
    // rows match the same component.
    SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("count(DISTINCT adm.agent_inv.agent_id)","adm.agent_inv INNER JOIN adm.agent ON adm.agent_inv.agent_id=adm.agent.id",null);
    StringBuffer whereClause = query.getWhereCondition();
    //basic component filter (componentId) it requires also the subhierarchy
    DbUtility.buildCmpHierClause(query, "adm.agent_inv.component_id", "= ? ",componentTreeLevel,false);
    //compute where from agent parameters
    DbUtility.appendWhere(whereClause,DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
    //compute date restriction
    DbUtility.appendWhere(whereClause,DbUtility.buildBetweenClause("adm.agent_inv",timestampVar,"start_time","end_time"));
    return query.toString();
  }

  private void fillInstall(ResultSet rs, ComponentData compData) throws SQLException {
    // No row gives an install count of 0, so this method never leaves the field null.
    if (rs.next()) {
      int installCount = rs.getInt(1);
      compData.setInstallCount(new Integer(installCount));
    }
    else {
      compData.setInstallCount( new Integer(0));
    }
    trace.data("founded " + compData.getInstallCount() + " installation for " + compData.getId());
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
  static Class queryInventoryByComponentClass;
  static Class componentDataClass;
}
