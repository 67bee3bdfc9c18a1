/*
 * Selects the ids of one component's usage sessions that are open at a snapshot time for a
 * customer, optionally narrowed by agent and user filters. preFetchInputParameters copies and
 * validates the parameters into package-visible fields and records the snapshot as historicalTime.
 * createQueryStatement then builds the SQL from those fields, matching the component through the
 * hierarchy at the requested tree level.
 */
package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.report.QueryJDBC;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Timestamp;
import java.util.Date;

public class QueryUsageComponentSession extends QueryJDBC {

   /**
    * The single data level type is UsageSessionData, resolved once and cached in
    * usageSessionDataClass.
    */
   private final static Class []   dataLevelTypes = {(QueryUsageComponentSession.usageSessionDataClass == null ? (QueryUsageComponentSession.usageSessionDataClass = loadClass("com.ibm.it.rome.slm.admin.report.UsageSessionData")) : QueryUsageComponentSession.usageSessionDataClass)};

   public Class[] getDataLevelTypes() {
      return dataLevelTypes;
   }

   /**
    * The class object comes from loadClass and is cached in queryUsageComponentSessionClass.
    */
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryUsageComponentSession.queryUsageComponentSessionClass == null ? (QueryUsageComponentSession.queryUsageComponentSessionClass = loadClass("com.ibm.it.rome.slm.admin.report.QueryUsageComponentSession")) : QueryUsageComponentSession.queryUsageComponentSessionClass);

   Long    componentId    = null;
   Long    customerId     = null;
   Date    snapshotTime   = null;
   Integer componentTreeLevel = null;

   Long[]   agentIdList     = null;
   Long[]   divisionIdList  = null;
   String   agentName       = null;
   String[] agentOsNameList = null;

   Long[]   vendorIdList    = null;
   Long[]   userIdList      = null;
   String   userLastName    = null;
   String   userLogonName   = null;

   protected boolean preFetchInputParameters() throws SlmException{

      customerId = (Long)queryParameterMap.get(QueryParameterType.CUSTOMER_ID);
      componentId = (Long)queryParameterMap.get(QueryParameterType.COMPONENT_ID);
      snapshotTime = (Date)queryParameterMap.get(QueryParameterType.TIME);
      componentTreeLevel = (Integer) queryParameterMap.get(QueryParameterType.COMPONENT_TREE_LEVEL);

      // All four are required; a missing one is traced with the full parameter map before the
      // unchecked exception.
      if(customerId == null ||
          componentId == null ||
          snapshotTime == null  || 
          componentTreeLevel==null) {

         trace.log("missing mandatory parameters in " + getClass());
         trace.log(queryParameterMap.toString());
         throw new IllegalArgumentException("Invalid paramater for " + getClass());
      }

      divisionIdList   = (Long[])  queryParameterMap.get(QueryParameterType.DIVISION_ID_LIST);
      agentName        = (String)  queryParameterMap.get(QueryParameterType.AGENT_NAME);
      // Agent OS names and ids come through PreFetchQueryUtility, so agentIdList may be null or an
      // empty array.
      agentOsNameList  = PreFetchQueryUtility.getReleasedAgentOsNameList(queryParameterMap);
      agentIdList      = PreFetchQueryUtility.getAgentIdList(queryParameterMap);

      userIdList            = (Long[])  queryParameterMap.get(QueryParameterType.USER_ID_LIST);
      userLogonName         = (String)  queryParameterMap.get(QueryParameterType.USER_LOGON_NAME);
      userLastName          = (String)  queryParameterMap.get(QueryParameterType.USER_LAST_NAME);

      checkDate(snapshotTime);

      // The snapshot time is also copied into the inherited historicalTime field before returning.
      historicalTime         = snapshotTime;
      // False only when the agent id list resolved to an empty array; null means no agent
      // restriction.
      return agentIdList == null || agentIdList.length > 0;
   }

   /**
    * Confidence is delegated to ConfidenceLevel with this query as argument.
    */
   protected Double calculateConfidenceLevel() throws SlmException {
      return new ConfidenceLevel().getConfidenceLevel(this);
   }

	/**
	 * Selects the ids of the component's usage sessions that are open at the
	 * snapshot time, ordered by end time and start time.
	 */
   protected void createQueryStatement() {

      Timestamp ts = DbUtility.getDbTimestamp(snapshotTime);

		// Selects session ids from usage_comp only; joins are appended to the table list below as
		// filters require.
		SqlUtility.SqlQuery query = new SqlUtility.SqlQuery("adm.usage_comp.id", "adm.usage_comp", null, null, "adm.usage_comp.end_time, adm.usage_comp.start_time");
		StringBuffer where = query.getWhereCondition();

		DbUtility.appendWhere(where, "adm.usage_comp.customer_id=" + customerId);

		// Here the component id is written into the clause as a literal, unlike the "= ?" form of
		// the high-water mark query.
		DbUtility.buildCmpHierClause(
			 query,
			 "adm.usage_comp.component_id",
			 "= " + componentId,
			 componentTreeLevel,
			 false);
		
      // take care of agent specific search conditions
      if (agentIdList==null && (agentName != null  || agentOsNameList != null)) {
         // The agent table is joined only when no agent ids were resolved but a name or OS filter
         // is present.
         query.setTables(query.getTables() + " INNER JOIN adm.agent ON adm.usage_comp.agent_id=adm.agent.id");
         DbUtility.appendWhere(where, DbUtility.buildAgentClause(customerId, agentOsNameList, divisionIdList, agentIdList, agentName));
      } else {
         // Otherwise division and agent id filters are built on usage_comp columns without a join.
         DbUtility.appendWhere(where, DbUtility.buildUsageAgentClause(divisionIdList, agentIdList));
      }

      // The user joins are added only when a user filter is set, since they can drop sessions
      // without user rows or repeat a session id once per user row.
      if (userIdList !=null || userLogonName != null || userLastName !=null) {
         String tableName = query.getTables() + " INNER JOIN adm.usage_comp_user ON adm.usage_comp.id=adm.usage_comp_user.usage_comp_id";
         query.setTables(tableName + " INNER JOIN adm.enduser ON adm.usage_comp_user.user=adm.enduser.logon_name");
         DbUtility.appendWhere(where, DbUtility.buildUserClause(userIdList, userLogonName, userLastName, null));
      }

      // Keeps sessions whose start_time and end_time bracket the snapshot timestamp ts.
      DbUtility.appendWhere(where,DbUtility.buildBetweenClause("adm.usage_comp", ts, "start_time", "end_time"));

      queryStatement = query.toString();

	}

  static Class queryUsageComponentSessionClass;  

  static Class usageSessionDataClass;  


  /*
   *	Resolves a class by name, rethrowing a lookup failure as NoClassDefFoundError.
   */
  static Class loadClass(String className) {
    // A lookup failure is rethrown as NoClassDefFoundError so the static initializers can call
    // this method.
    try {
       return Class.forName(className);
    }
    catch (ClassNotFoundException e1) {
       throw new NoClassDefFoundError(e1.getMessage());
    }
  }  
}
