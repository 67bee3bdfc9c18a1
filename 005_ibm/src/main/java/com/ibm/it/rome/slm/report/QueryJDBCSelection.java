package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Top class for all QueryJDBC that return a linear selection of all entities.
 * This class provides useful built-in functionality for all linear selection queries.
 * 
 */
public abstract class QueryJDBCSelection extends QueryJDBC {
   /** Copyright */
   private static final String COPYRIGHT = "(C) Copyright Example Corporation 2001-2003. All rights reserved.";  
   private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(QueryJDBCSelection.class);

   private static final Class[] dataLevelTypes = new Class[] {SelectionData.class};

   /* (non-Javadoc)
    * @see com.ibm.it.rome.slm.report.Query#getDataLevelTypes()
    */
   public final Class[] getDataLevelTypes() {
       return dataLevelTypes;
   }
   
   /**
    * Fetch all record set returned by executed query.
    * Put into rootResult main data of entities.
    */
   protected final void fetchQueryRecordSet(ResultSet recordSet) throws SQLException {
       
       //for each element insert a child into root node
       while (recordSet.next()) {  //for each obtained id
           // Column 1 holds the id and column 2 the display name; the subclass query must select
           // them in that order.
           long id = recordSet.getLong(1);
           String name = recordSet.getString(2);

           SelectionData eData = new SelectionData(id, name);
           LeafResult lr = new LeafResult(eData);
           // The string is only built when tracing at level 8 is enabled, so disabled tracing
           // costs nothing per row.
           if (trace.isTraceable(8)) trace.data("Adding selection node: " + lr);
           rootResult.addChild(lr);
       }
   }
   
}
