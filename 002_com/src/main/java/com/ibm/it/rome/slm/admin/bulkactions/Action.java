/*
 * Runs one database operation over a list of target ids on a single connection and collects
 * per-target warnings into a message tree. execute opens the connection, then calls
 * checkPrecondition, doPreprocess and createPreparedStatement in that order before it calls run
 * once for each id. Subclasses can therefore rely on an open connection and prepared statements
 * when run starts. Any failure other than a per-target warning rolls back and aborts the whole
 * batch, and freeResources runs on every path that gets past the updatable check.
 */
package com.ibm.it.rome.slm.admin.bulkactions;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.MessageData;
import com.ibm.it.rome.slm.admin.report.QueryMessage;
import com.ibm.it.rome.slm.report.LeafResult;
import com.ibm.it.rome.slm.report.RootResult;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public abstract class Action {
   static final String COPYRIGHT = "(C) Copyright Sample Vendor 2001-2005. All rights reserved.";
   protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());
   /**
    * Opened by execute and shared with subclasses; it is usable only between the connection call
    * and freeResources.
    */
   protected Connection connection = null;
   protected PreparedStatement stmt = null;
   /**
    * When false, execute returns the empty message root without opening a connection.
    */
   protected boolean updatable = true;

   protected Action() {
   }

   public RootResult execute(long[] targetIds) throws SlmException {
      RootResult result = null;

      trace.entry("execute()");

      // Allocate the root for the messages
      result = new QueryMessage().execute();

      // Check if the action is allowed, otherwise return
      if (!updatable) {
         trace.exit("execute()");
         return result;
      }
      try {
         // Retrieve connection
         connection = SqlUtility.getDirectConnection(getClass().getName());

         // Check precondition
         checkPrecondition();

         // Prepare and initialize the statement
         doPreprocess(targetIds);
         createPreparedStatement();
         /* The Prepared Statement has the parameter marker the
          * targetId parameter
          */
         for (int i = 0; i < targetIds.length; i++) {
            // An ActionException from one target becomes a warning leaf and the loop goes on with
            // the next id; an SlmException or SQLException ends the loop and reaches the handlers
            // below.
            try {
               run(targetIds[i]);
            } catch (ActionException e) {
               result.addChild(new LeafResult(new MessageData(e.getSlmMessage())));
            }
         }
         connection.commit();

         // Subclasses may regroup the collected warnings here; the default returns them unchanged.
         result = doPostprocess(result);

      } catch (SQLException e) {
         SqlUtility.traceSQLException(e, "Generic SQL unhandled error in bulkaction");
         SqlUtility.rollback(connection);
         throw SqlUtility.sqlToSlmException(e);
      } catch (SlmException e) {
         trace.log("Generic unhandled error in bulkaction");
         SqlUtility.rollback(connection);
         throw e;
      } finally {
         freeResources();
      }

      trace.exit("execute()");
      return result;
   }
   protected abstract void run(long targetId) throws SlmException, ActionException;
   protected abstract void createPreparedStatement() throws SQLException;
   protected abstract void checkPrecondition() throws SlmException;

   protected void doPreprocess(long[] targetIds) throws SQLException, SlmException {
   }

   protected RootResult doPostprocess(RootResult result) {
      return result;
   }

   protected void freeResources() {
      SqlUtility.closeStatement(stmt);
      SqlUtility.releaseConnection(connection);
   }
}
