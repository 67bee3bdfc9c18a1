package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Top class for all QueryJDBC that return a linear list of element (leaf)
 * This class provides useful built-in functionality for all linear list queries.
 * In particular it insert all elements matching the required ids into the rootResult,
 * ordered by a user-defined order field.
 * 
 */
public abstract class QueryJDBCInputList extends QueryJDBC {
   /** Copyright */
   private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";  
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCInputList.class);

   private String tableName;
   private String orderFieldName;
   private Class[] dataLevelTypes;
   
   /**
    * Constructor method
    * 
    * @param tableName table that will be used for queries
    * @param orderFieldName name of field used for order results
    * @param entityDataType class of element that this query will extract
    */
   protected QueryJDBCInputList(String tableName, String orderFieldName, Class entityDataType) {
       super();
       this.tableName = tableName;
       this.orderFieldName = orderFieldName;
       // The array is wrapped because the inherited contract returns a list of types; this query
       // always has exactly one level, so index 0 is the only entry used.
       this.dataLevelTypes = new Class[] {entityDataType};
   }

   /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
    */
   public final Class[] getDataLevelTypes() {
       return dataLevelTypes;
   }
   
   /**
    * Creates query statement
    */
   protected final void createQueryStatement() {
       // A missing id list is a caller error, so the map is traced before throwing to show what
       // was actually passed.
       Long[] idList = (Long[])queryParameterMap.get(QueryParameterType.GENERIC_ID_LIST);
       if (idList == null) {
           trace.log("missing mandatory parameters in " + getClass());
           trace.log(queryParameterMap.toString());
           throw new IllegalArgumentException("Invalid paramater for " + getClass());
       }

       StringBuffer queryText = new StringBuffer();
       // Column order matters: fetchQueryRecordSet reads the id from column 1 and the order value
       // from column 2.
       queryText.append("SELECT id, ");
       queryText.append(orderFieldName);
       queryText.append(" FROM ");
       queryText.append(tableName);
       queryText.append(" WHERE id ");
       
       // The id list becomes the IN clause, so its length is bounded by what the database accepts
       // in one statement.
       queryText.append(DbUtility.buildInClause(idList));

       // Children are added in result-set order, so this ORDER BY decides their order in the root
       // node.
       queryText.append(" ORDER BY ");
       queryText.append(orderFieldName);

       queryStatement = queryText.toString();
   }
   
   /**
    * Fetch all record set returned by executed query.
    * Put into rootResult all nodes (only leafs) matching id.
    */
   protected final void fetchQueryRecordSet(ResultSet recordSet) throws SQLException {
       
       //for each element insert a child into root node
       while (recordSet.next()) {  //for each obtained id
           long elementId = recordSet.getLong(1);
           
           //see query about column index
           Object fieldUsedToOrder = recordSet.getObject(2);
           
           // Each row becomes a leaf at the single data level declared in the constructor.
           Result elementResult = createNode(new Long(elementId), dataLevelTypes[0], true);
           rootResult.addChild(elementResult);

           //now set the value uses for order the entity data
           setFieldUsedToOrder(elementResult.getEntityData(), fieldUsedToOrder);
       }
   }

   /**
    * Depend on the type of EntityData Class, this method set the value
    * uses for order the entity data.
    */
   protected abstract void setFieldUsedToOrder(EntityData entityData, Object fieldValue);

}
