/*
 * Maps a division, keyed by an oid and tied to a customer oid, onto database rows through SQLJ
 * profile statements, each picked by its index under profile key 0. Every database method wraps
 * its work in sqlBegin, then either sqlCommitEnd on success or sqlRollbackEnd followed by a
 * converted SlmException on SQLException. Setters only change fields and raise isChanged, while
 * the package-private insert and update write those fields and load fills them and rebuilds a
 * DivisionPars holding a Schedule. The lastModified timestamp read by insert, update and
 * load(long) is what update compares against the stored one, so the timestamps only match after
 * one of those calls.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbUtility;
import com.ibm.it.rome.slm.system.SlmException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import sqlj.runtime.ConnectionContext;
import sqlj.runtime.ExecutionContext;
import sqlj.runtime.error.RuntimeRefErrors;
import sqlj.runtime.profile.RTResultSet;
import sqlj.runtime.profile.RTStatement;
import sqlj.runtime.ref.ResultSetIterImpl;

/** 
Division object.   
@see DivisionPars 
@see Schedule
*/
public class Division extends Persistent
{
	//Persistent data
                        String           name;
                          /**
                           * Oid of the owning customer; 0 after the no-argument constructor, and
                           * read with getLongNoNull by both loads.
                           */
                          long customerOid;
                        String  description;
	     /**
	      * Null until set or loaded; update chooses its write statement by whether this is null,
	      * and only a non-null value supplies schedule start, rate type and rate value.
	      */
	     DivisionPars configuration;

	 /**
    Creates a new persistent Division without attributes and with no
    association.
    */

   public Division()
   {
      // isChanged is not set here, unlike the two-argument constructor, which marks the new object
      // as changed at once.
      name                = null;
      customerOid         = 0;
      description         = null;
      configuration       = null;
      trace               = new TraceHandler.TraceFeeder(this);
   }	 	
	
	   /**
    Creates a new persistent Division with the given name and customer, with
    no configuration.
    */
   public Division(String name, long customerOid)
   {
      this.name           = name;
      this.customerOid    = customerOid;
      this.description    = null;
      this.configuration  = null;
      // The new values count as unsaved; the object gets its oid only when insert draws one from
      // getTableOid.
      isChanged           = true;
      trace               = new TraceHandler.TraceFeeder(this);
   }
	       
   /**
    Deletes this Division.
    */

   public void delete()
      throws SlmException
   {
      // Checked before any transaction starts, so this path needs no rollback.
      if (!isPersistent()) throw objectNotPersistentSlmException();
      sqlBegin();
      try
      {
         // The connection and execution contexts must both exist, otherwise a runtime error is
         // raised before any statement is registered.
         ConnectionContext ctx = connCtx;
         if (ctx == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx = ctx.getExecutionContext();
         if (ectx == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         // Copied into a local so the value bound below is fixed for this statement.
         long oidParam = oid;
         // Registering, binding, executing and releasing all happen under the execution context's
         // lock, so other users of the same context cannot interleave their statements with this
         // one.
         synchronized (ectx)
         {
            RTStatement stmt = ectx.registerStatement(ctx, Division_SJProfileKeys.getKey(0), 2);
            try
            {
               stmt.setLong(1, oidParam);
               ectx.executeUpdate();
            }
            finally
            {
               // Released in finally so the context is freed even when executeUpdate throws.
               ectx.releaseStatement();
            }
         }

         // Reached only after the delete statement ran; on SQLException control jumps to the catch
         // with the oid still set.
         oid = 0;   
      }
      catch (SQLException e)
      {
         // Rollback comes before the exception is converted and rethrown, so the commit below runs
         // only when every step succeeded.
         sqlRollbackEnd(e, "delete");
         throw sqlToSlmException(e);  
      }   
      sqlCommitEnd();
   }

   /**
    Returns the configuration of this Division.
    */

   public DivisionPars getConfiguration()
   {
      return configuration;
   }

   /**
    Returns the customer object identifier of this Division.
    */

   public long getCustomerOid()
   {
      return customerOid;
   }

   /**
    Returns the description of this Division.
    */

   public String getDescription()
   {
      return description;
   }

   /**
    Returns the name of this Division.
    */

   public String getName()
   {
      return name;
   }

   /**
    Inserts this persistent Division. 
	Internal method.
    */

   void insert()
      throws SlmException
   {
      sqlBegin();
      try
      {
         // The oid is drawn first because it is the first bound parameter of the insert; it stays
         // on the object even if a later step fails.
         oid = getTableOid("adm.division");

         ConnectionContext ctx = connCtx;
         if (ctx == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx = ctx.getExecutionContext();
         if (ectx == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         long oidParam = oid;
         String nameParam = name;
         long customerOidParam = customerOid;
         String descriptionParam = description;
         synchronized (ectx)
         {
            RTStatement stmt = ectx.registerStatement(ctx, Division_SJProfileKeys.getKey(0), 3);
            try
            {
               // Only oid, name, customer oid and description are bound; the configuration
               // schedule is not written by this statement.
               stmt.setLong(1, oidParam);
               stmt.setString(2, nameParam);
               stmt.setLong(3, customerOidParam);
               stmt.setString(4, descriptionParam);
               ectx.executeUpdate();
            }
            finally
            {
               ectx.releaseStatement();
            }
         }

         // Read back the modification timestamp set by the database
         ConnectionContext ctx1 = connCtx;
         if (ctx1 == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx1 = ctx1.getExecutionContext();
         if (ectx1 == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         long oidParam1 = oid;
         RTResultSet rsIter;
         synchronized (ectx1)
         {
            // Statement 4 takes only the new oid and must yield exactly one single-column row.
            RTStatement stmt1 = ectx1.registerStatement(ctx1, Division_SJProfileKeys.getKey(0), 4);
            try
            {
               stmt1.setLong(1, oidParam1);
               rsIter = ectx1.executeQuery();
            }
            finally
            {
               ectx1.releaseStatement();
            }
         }
         try
         {
            // checkColumns plus the two next calls give SELECT INTO behaviour: zero rows or more
            // than one row raise an error instead of silently using a row.
            ResultSetIterImpl.checkColumns(rsIter, 1);
            if (!rsIter.next())
               RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            lastModified = rsIter.getTimestamp(1);
            if (rsIter.next())
               RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         }
         finally
         {
            // Closed in finally so the result set is released even when a row-count check raises.
            rsIter.close();
         }
      }
      catch (SQLException e)
      {
         sqlRollbackEnd(e, "Division.insert");
         throw sqlToSlmException(e);  
      }   
      sqlCommitEnd();      
   }

   /**
    Loads this persistent Division by oid. 
    */

   public void load(long oid)
      throws SlmException
   {
   	  // Defaults that the loaded row overwrites; they only feed the Schedule built after the
   	  // result set is read.
   	  Timestamp     schedStart         = null;
       short        rateType           = 0;
        int         rateValue          = 0;   	  
      
      sqlBegin();
      try
      {
         ConnectionContext ctx = this.connCtx;
         if (ctx == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx = ctx.getExecutionContext();
         if (ectx == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         // Here oid is the parameter, which shadows the field, so the query uses the requested key
         // rather than the object's current one.
         long oidParam = oid;
         RTResultSet rsIter;
         synchronized (ectx)
         {
            RTStatement stmt = ectx.registerStatement(ctx, Division_SJProfileKeys.getKey(0), 0);
            try
            {
               stmt.setLong(1, oidParam);
               rsIter = ectx.executeQuery();
            }
            finally
            {
               ectx.releaseStatement();
            }
         }
         try
         {
            // Seven columns in this order: name, customer oid, description, schedule start, rate
            // type, rate value and last-modified timestamp.
            ResultSetIterImpl.checkColumns(rsIter, 7);
            if (!rsIter.next())
               RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            name = rsIter.getString(1);
            // The NoNull getters serve the numeric columns, which are stored in primitive long,
            // short and int values.
            customerOid = rsIter.getLongNoNull(2);
            description = rsIter.getString(3);
            schedStart = rsIter.getTimestamp(4);
            rateType = rsIter.getShortNoNull(5);
            rateValue = rsIter.getIntNoNull(6);
            lastModified = rsIter.getTimestamp(7);
            if (rsIter.next())
               RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         }
         finally
         {
            rsIter.close();
         }

         // Set only after the row was read in full, so a failed query leaves the previous oid on
         // the object.
         this.oid = oid;
         // Each load replaces any earlier configuration with a new DivisionPars, so changes made
         // through setConfiguration before loading are discarded.
         this.configuration = new DivisionPars();
         this.configuration.setSchedule(
            new Schedule(DbUtility.getDbDate(schedStart), rateType, rateValue));             	  
      }
      catch (SQLException sqlE)
      {         
         sqlRollbackEnd(sqlE,"Division.load");
         throw sqlToSlmException(sqlE); 
      }
      sqlCommitEnd();             
   }

   /**
    Loads this persistent Division as it was valid at the given time.
    */
       
   public void load(long oid, Date when)
      throws SlmException
   {
   	  Timestamp     schedStart         = null;
       short        rateType           = 0;
        int         rateValue          = 0;   	        
      // Converted once and bound twice, as parameters 2 and 3, so both timestamp parameters of the
      // query receive the same instant.
      Timestamp tstp_when = DbUtility.getDbTimestamp(when);      
      sqlBegin();
      try
      {
         ConnectionContext ctx = this.connCtx;
         if (ctx == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx = ctx.getExecutionContext();
         if (ectx == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         long oidParam = oid;
         RTResultSet rsIter;
         synchronized (ectx)
         {
            RTStatement stmt = ectx.registerStatement(ctx, Division_SJProfileKeys.getKey(0), 1);
            try
            {
               stmt.setLong(1, oidParam);
               stmt.setTimestamp(2, tstp_when);
               stmt.setTimestamp(3, tstp_when);
               rsIter = ectx.executeQuery();
            }
            finally
            {
               ectx.releaseStatement();
            }
         }
         try
         {
            // Six columns only: unlike load(long), no last-modified timestamp is read, so
            // lastModified keeps its previous value and a following update compares against that.
            ResultSetIterImpl.checkColumns(rsIter, 6);
            if (!rsIter.next())
               RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            name = rsIter.getString(1);
            customerOid = rsIter.getLongNoNull(2);
            description = rsIter.getString(3);
            schedStart = rsIter.getTimestamp(4);
            rateType = rsIter.getShortNoNull(5);
            rateValue = rsIter.getIntNoNull(6);
            if (rsIter.next())
               RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         }
         finally
         {
            rsIter.close();
         }

         this.oid = oid;
         this.configuration = new DivisionPars();
         this.configuration.setSchedule(
            new Schedule(DbUtility.getDbDate(schedStart), rateType, rateValue));               	  
      }
      catch (SQLException sqlE)
      {         
         sqlRollbackEnd(sqlE,"Division.load(oid, t)");
         throw sqlToSlmException(sqlE); 
      }
      sqlCommitEnd();             
   }


   /**
    Sets the configuration 'pars' of this Division.
    */

   public void setConfiguration(DivisionPars pars)
   {
      this.configuration = pars;
      // Only marks the object changed; nothing reaches the database until update runs.
      isChanged = true;
   }

   /**
    Sets the description of this Division.
    */

   public void setDescription(String description)
   {
      this.description = description;
      // Only marks the object changed; nothing reaches the database until update runs.
      isChanged = true;
   }

   /**
    Sets the name of this Division.
    */

   public void setName(String name)
   {
      this.name = name;
      // Only marks the object changed; nothing reaches the database until update runs.
      isChanged = true;
   }
	
   /**
    Returns a string representation of this Division for debugging purposes.
    */

   public String toString()
   {
      // Covers oid, name, customer oid and description only; configuration and lastModified are
      // not shown.
      String s = "Division ("+oid+")";
      s += "\n name        : "+name;
      s += "\n customerOid : "+customerOid;
      s += "\n description : "+description;                  
      return s;
   }     
	
   /**
    Updates this persistent Division.
	Internal method.
    */

   void update()
      throws SlmException
   {
      sqlBegin();
      try
      {
         // Filled from statement 5, which reads the stored last-modified timestamp for this oid
         // before anything is written.
         Timestamp dbLastModified = null;

         ConnectionContext ctx = connCtx;
         if (ctx == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx = ctx.getExecutionContext();
         if (ectx == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         long oidParam = oid;
         RTResultSet rsIter;
         synchronized (ectx)
         {
            RTStatement stmt = ectx.registerStatement(ctx, Division_SJProfileKeys.getKey(0), 5);
            try
            {
               stmt.setLong(1, oidParam);
               rsIter = ectx.executeQuery();
            }
            finally
            {
               ectx.releaseStatement();
            }
         }
         try
         {
            ResultSetIterImpl.checkColumns(rsIter, 1);
            if (!rsIter.next())
               RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            dbLastModified = rsIter.getTimestamp(1);
            if (rsIter.next())
               RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         }
         finally
         {
            rsIter.close();
         }

         // Optimistic locking: the row must not have changed since it was read
         if (!dbLastModified.equals(lastModified))
         {          
            // Nothing has been written yet, so the transaction is ended with a commit and the
            // exception is thrown; for example, if another session updated the row after this
            // object was loaded, the stored timestamp differs from lastModified and the write is
            // refused.
            sqlCommitEnd();            
            throw optimisticLockingSlmException();
         }

         // With no configuration, statement 6 binds name, customer oid and description, with the
         // oid last as parameter 4, and binds no schedule values.
         if (configuration == null) 
         {
            ConnectionContext ctx1 = connCtx;
            if (ctx1 == null)
               RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ectx1 = ctx1.getExecutionContext();
            if (ectx1 == null)
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String nameParam = name;
            long customerOidParam = customerOid;
            String descriptionParam = description;
            long oidParam1 = oid;
            synchronized (ectx1)
            {
               RTStatement stmt1 = ectx1.registerStatement(ctx1, Division_SJProfileKeys.getKey(0), 6);
               try
               {
                  stmt1.setString(1, nameParam);
                  stmt1.setLong(2, customerOidParam);
                  stmt1.setString(3, descriptionParam);
                  stmt1.setLong(4, oidParam1);
                  ectx1.executeUpdate();
               }
               finally
               {
                  ectx1.releaseStatement();
               }
            }
         }
         else
         {
            // With a configuration, its Schedule supplies start, rate type and rate value, bound
            // as parameters 4 to 6 of statement 7 with the oid again last as parameter 7.
            Schedule sched = configuration.getSchedule();
            // The schedule start is converted to a database timestamp before binding.
            Timestamp tstp_sched = DbUtility.getDbTimestamp(sched.start);

            ConnectionContext ctx1 = connCtx;
            if (ctx1 == null)
               RuntimeRefErrors.raise_NULL_CONN_CTX();
            ExecutionContext ectx1 = ctx1.getExecutionContext();
            if (ectx1 == null)
               RuntimeRefErrors.raise_NULL_EXEC_CTX();
            String nameParam = name;
            long customerOidParam = customerOid;
            String descriptionParam = description;
            short rateType = sched.rateType;
            int rateValue = sched.rateValue;
            long oidParam1 = oid;
            synchronized (ectx1)
            {
               RTStatement stmt1 = ectx1.registerStatement(ctx1, Division_SJProfileKeys.getKey(0), 7);
               try
               {
                  stmt1.setString(1, nameParam);
                  stmt1.setLong(2, customerOidParam);
                  stmt1.setString(3, descriptionParam);
                  stmt1.setTimestamp(4, tstp_sched);
                  stmt1.setShort(5, rateType);
                  stmt1.setInt(6, rateValue);
                  stmt1.setLong(7, oidParam1);
                  ectx1.executeUpdate();
               }
               finally
               {
                  ectx1.releaseStatement();
               }
            }
         }

         // Read back the new modification timestamp
         ConnectionContext ctx2 = connCtx;
         if (ctx2 == null)
            RuntimeRefErrors.raise_NULL_CONN_CTX();
         ExecutionContext ectx2 = ctx2.getExecutionContext();
         if (ectx2 == null)
            RuntimeRefErrors.raise_NULL_EXEC_CTX();
         long oidParam2 = oid;
         RTResultSet rsIter2;
         synchronized (ectx2)
         {
            RTStatement stmt2 = ectx2.registerStatement(ctx2, Division_SJProfileKeys.getKey(0), 8);
            try
            {
               stmt2.setLong(1, oidParam2);
               rsIter2 = ectx2.executeQuery();
            }
            finally
            {
               ectx2.releaseStatement();
            }
         }
         try
         {
            ResultSetIterImpl.checkColumns(rsIter2, 1);
            if (!rsIter2.next())
               RuntimeRefErrors.raise_NO_ROW_SELECT_INTO();
            // Refreshing lastModified after the write lets a later update on this same object pass
            // the optimistic check.
            lastModified = rsIter2.getTimestamp(1);
            if (rsIter2.next())
               RuntimeRefErrors.raise_MULTI_ROW_SELECT_INTO();
         }
         finally
         {
            rsIter2.close();
         }
      }
      catch (SQLException e)
      {
         sqlRollbackEnd(e, "Division.update");
         throw sqlToSlmException(e); 
      }
      // Reached only when the timestamp check, the write and the read-back all succeeded.
      sqlCommitEnd();
   }

       private static final String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
   
 }
