/*
 * Counts, per component, the usage sessions of one customer that are open at a snapshot time,
 * narrowed by optional component, agent and user filters. preFetchInputParameters copies and
 * validates the request parameters from queryParameterMap into the instance fields.
 * createQueryStatement reads those fields to assemble the grouped SQL, so it must run after them;
 * a null componentTreeLevel would fail there. fetchQueryRecordSet turns each returned row into a
 * ComponentData child of rootResult that carries the session count.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

public class QueryUsageComponent extends QueryJDBC {

   private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

   /**
    * The class object is resolved through loadClass on first use and cached in
    * queryUsageComponentClass, which is still null while this initializer runs.
    */
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageComponent.queryUsageComponentClass == null ? (QueryUsageComponent.queryUsageComponentClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryUsageComponent")) : QueryUsageComponent.queryUsageComponentClass);

   /**
    * The single data level type is ComponentData; its class is cached in componentDataClass, which
    * fetchQueryRecordSet reuses when creating nodes.
    */
   private final static  Class [] dataLevelTypes = { (QueryUsageComponent.componentDataClass == null ? (QueryUsageComponent.componentDataClass = loadClass("com.ibm.it.rome.slm.admin.report.ComponentData")) : QueryUsageComponent.componentDataClass)};

   public Class[] getDataLevelTypes() {
      return dataLevelTypes;
   }

   /**
    * Under JDBC read-uncommitted the report may count usage rows from transactions that have not
    * committed yet.
    */
   protected int getTransactionIsolationLevel() {
      return Connection.TRANSACTION_READ_UNCOMMITTED;
   }

   /**
    * Filled by preFetchInputParameters; a null optional field means that filter is not applied.
    */
   private Long customerId = null;
   private Date snapshotTime = null;
   private Long[] componentIdList = null;
   private String componentName = null;
   private String[] componentOsNameList = null;
   private Long[] vendorIdList = null;
   private Integer componentTreeLevel = null;
   private Long[] agentIdList = null;
   private Long[] divisionIdList = null;
   private String agentName = null;
   private String[] agentOsNameList = null;
   private Long[] userIdList = null;
   private String userLastName = null;
   private String userLogonName = null;

   /**
    * @throws SlmException
    */
   protected boolean preFetchInputParameters() throws SlmException {

      customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
      snapshotTime = (Date) queryParameterMap.get(QueryParameterType.TIME);
      componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);

      // Customer, time and tree level are mandatory; every other filter may be absent.
      if (customerId== null || snapshotTime == null
          || componentTreeLevel==null) {
         trace.log("missing mandatory parameters in " + getClass());
         trace.log(queryParameterMap.toString());
         // The whole parameter map is traced before failing, and the failure is an unchecked
         // IllegalArgumentException rather than an SlmException.
         throw new IllegalArgumentException("Invalid paramater for " + getClass());
      }

      componentName             = (String)queryParameterMap.get(QueryParameterType.COMPONENT_NAME);
      componentOsNameList       = (String[])queryParameterMap.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
      vendorIdList              = (Long[])queryParameterMap.get(QueryParameterType.VENDOR_ID_LIST);
      // Component and agent id lists come through PreFetchQueryUtility rather than straight from
      // the map, so either may be an empty array as well as null.
      componentIdList           = PreFetchQueryUtility.getComponentIdList(queryParameterMap);

      divisionIdList            = (Long[])queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
      agentName                 = (String)queryParameterMap.get(QueryParameterType.AGENT_NAME);
      agentOsNameList           = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
      agentIdList               = PreFetchQueryUtility.getAgentIdList(queryParameterMap);

      userIdList                = (Long[])queryParameterMap.get(QueryParameterType.USER_ID_LIST);
      userLogonName             = (String) queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
      userLastName              = (String) queryParameterMap.get(QueryParameterType.USER_LAST_NAME);

      checkDate(snapshotTime);

      // Returns false only when a resolved id list is an empty array; a null list means no
      // restriction. For example, agentIdList of length 0 gives false even if componentIdList is
      // null.
      return (componentIdList == null || componentIdList.length > 0)
          && (agentIdList       == null || agentIdList.length > 0) ;

   }

   /**
    * @return Double
    */
   protected Double calculateConfidenceLevel() throws SlmException{
      // The confidence level is delegated to ConfidenceLevel, which receives this query object.
      return new ConfidenceLevel().getConfidenceLevel(this);
   }

	/**
    * The sample query is as follows:
    * SELECT adm.component.id, COUNT (adm.usage_comp.id), adm.component.name, adm.component.version
    * FROM adm.component 
    * INNER JOIN adm.comp_hier ON adm.component.id = <hier_level>.id 
    * INNER JOIN adm.usage_comp ON adm.comp_hier.release_id = adm.usage_comp.component_id
    * INNER JOIN adm.agent ON adm.usage_comp.agent_id = adm.agent.id
    * INNER JOIN adm.usage_comp_user ON adm.usage_comp.id=adm.usage_comp_user.usage_comp_id
    * INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name
    * WHERE ((comp_hier.COMP_hier_lev = 3 OR comp_hier.COMP_hier_lev = 2) AND (comp_hier.COMP_hier_lev = 2 OR (comp_hier.COMP_hier_lev = 1 AND adm.component.comp_hier_lev = 1))) 
    *   AND adm.component.customer_id = 26 
    *   AND adm.usage_comp.customer_id = 26 
    * AND adm.usage_comp.start_time <= '2003-03-14 00:10:00' AND adm.usage_comp.end_time >= '2003-03-14 00:00:00' 
    * AND adm.agent.lep_division_id = 626 
    * AND adm.component.name LIKE 'WebSphere%' 
    * GROUP BY component.id, component.name, component.version 
    * ORDER BY component.name, component.version
    */
	protected void createQueryStatement() {

		// Converted once here and used by the between clause further down.
		Timestamp ts = DbUtility.getDbTimestamp(snapshotTime);
		
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery();
		
		// Column order matters: fetchQueryRecordSet reads the component id from column 1 and the
		// session count from column 2.
		query.setSelectedFields("adm.component.id, COUNT(adm.usage_comp.id) AS open_session, adm.component.name, adm.component.version");
		query.setGroupBy("adm.component.id, adm.component.name, adm.component.version");
		query.setOrderBy("adm.component.name, adm.component.version");
		
		// At tree level 3 usage rows join the component by id directly; other levels go through
		// comp_hier, matching the level-specific hierarchy field to the component id and
		// release_id to the usage row.
		if(componentTreeLevel.intValue() == 3) {
			query.setTables("adm.component INNER JOIN adm.usage_comp ON adm.component.id = adm.usage_comp.component_id");
		} else {			
			String hierField = DbUtility.getCompHierFieldName(componentTreeLevel);
			String tmpTables = "adm.component" + 
			                   " INNER JOIN adm.comp_hier ON adm.component.id = " + hierField + 
			                   " INNER JOIN adm.usage_comp ON adm.comp_hier.release_id = adm.usage_comp.component_id";
			query.setTables(tmpTables);
		}
		
		StringBuffer where = query.getWhereCondition();		
		// The customer restriction is placed on usage_comp only.
		DbUtility.appendWhere(where, "adm.usage_comp.customer_id=" + customerId);
		
      // Take care of agent specific search conditions.
      if ( agentIdList == null && (agentName != null || agentOsNameList != null) ) {
            // The agent table is joined only when no agent ids were resolved but a name or OS
            // filter is given; its conditions come from buildAgentClause.
            query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
         DbUtility.appendWhere(where, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
      } else {
         // Otherwise agent filtering is built on usage_comp columns by buildUsageAgentClause, with
         // no extra join.
         DbUtility.appendWhere(where, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
      }


      // The user tables are joined only when a user filter is set, because these inner joins drop
      // sessions without user rows and can repeat a session once per user row, changing COUNT.
      if (userIdList !=null || userLogonName != null || userLastName !=null) {
            query.setTables(query.getTables() + " INNER JOIN adm.usage_comp_user ON adm.usage_comp.id=adm.usage_comp_user.usage_comp_id");
            query.setTables(query.getTables() + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
         DbUtility.appendWhere(where, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
      }
            
      // Keeps only sessions whose start_time and end_time bracket the snapshot timestamp ts.
      DbUtility.appendWhere(where,DbUtility.buildBetweenClause("adm.usage_comp", ts, "start_time", "end_time"));

      // The tree level is passed along so the component conditions can match the join chosen
      // above.
      DbUtility.appendWhere(where,DbUtility.buildComponentClause(vendorIdList,
                                                            componentOsNameList,
                                                            componentIdList,
                                                            componentName,
                                                            componentTreeLevel));
                  
		// The assembled SQL is stored in the inherited queryStatement field.
		queryStatement = query.toString();
	}

	/**
	 * @param rs
	 * @throws SQLException
	 */
	protected void fetchQueryRecordSet(ResultSet rs) throws SQLException {

		// GROUP BY yields one row per component, so each component id produces one child node.
		while(rs.next()) {

			long component_id = rs.getLong(1);
			int session_cnt  = rs.getInt(2);

			Result result = createNode(component_id, componentDataClass == null ? (componentDataClass = loadClass("com.ibm.it.rome.slm.admin.report.ComponentData")) : componentDataClass, true);

			ComponentData componentData = (ComponentData) result.getEntityData();

			// Only the session count is set on the statistics object.
			UsageStatistics stat = new UsageStatistics();
			stat.setSessionCount(session_cnt);

			componentData.setProductUsageStatistics(stat);

			rootResult.addChild(result);
		}
	}

   /**
    * Lazily filled class caches used by the static initializers and by fetchQueryRecordSet.
    */
   static Class queryUsageComponentClass;  

   static Class componentDataClass;  

  
   /*
    *	Resolves a class by name, rethrowing a lookup failure as NoClassDefFoundError.
    */
   static Class loadClass(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException e1) {
         // Converting to an error lets the static field initializers call this method without
         // handling a checked exception.
         throw new NoClassDefFoundError(e1.getMessage());
      }
   }  

}
