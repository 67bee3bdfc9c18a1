package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.BaseProperty;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Vector;

/**
 * This class is used to retrieve the status of the Inventory, in order to create the related report.<br>
 */

public class InventoryStatusHandler extends DbAccess {

    private final static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryStatusHandler.class);

    /**
     * Each check selects one constant row from the one-row dummy table only when the subquery
     * finds a match, so sqlCheck sees a row or none and never counts matches.
     */
    private final static String SQL_CHECK_EXISTENCE_UNMAPPED_BY_AGENT =
       "SELECT 1 "+
       " FROM sysibm.sysdummy1 "+
       " WHERE EXISTS (select id from adm.agent_inv where agent_id= ? and links=0 )";
    /**
     * A link counts as automatic only when a base property owned by that link carries the
     * server-defined link type; the owner type and type values are concatenated into the text,
     * only the agent id is bound.
     */
    private final static String SQL_CHECK_EXISTENCE_AUTOMATIC_LINK_BY_AGENT =
       "SELECT 1 "+
       " FROM sysibm.sysdummy1 "+
       " WHERE EXISTS (select L.id from adm.link as L,adm.base_property as P where L.agent_id= ? and P.owner_type="+BaseProperty.OWNER_TYPE_LINK+" and L.id=P.owner_id and P.type="+BaseProperty.TYPE_SERVER_DEFINED_LINK+")";




   /**
    * This is used to retrieve a list with the unmapped components related to
    * the agent Id given as parameter.
    * @param agentId <code>long</code> the agent Id
    * @return <code>Vector</code> the unmapped components, or <code>null</code> on error
    */
   public Vector getUnmappedComponent(long agentId) {

      // Statement
      final String sql =
         "SELECT component_id "+
         " FROM adm.agent_inv "+
         " WHERE agent_id= ? AND links=0 ";

      // Stays null when the query fails, so callers must tell a null result from an empty vector
      // with no unmapped components.
      Vector vet=null;
      try {
         //Do the query
         vet=sqlFind(sql, new long[] { agentId }, null, null);
      } catch (SlmException e) {
         // The exception is dropped here; the caller only learns of a failure through the null
         // result.
         return null;
      }

      return vet;
   }


   /*
    * Returns the status of the inventory, in order to create the related report.
    * @param agentId <code>long</code> the agent Id
    * @return <code>int</code> the inventory status
    */
   public int getStatus(long agentId)
      throws SlmException {

      // Order matters: unmapped components win over server inventory, so an agent having both
      // reports 1, not 2.
      boolean uc=checkExistenceUnmappedByAgent(agentId);

      if (uc)
         return 1; // has unmapped components

      boolean si=checkExistenceAutomaticLinkByAgent(agentId);

      if (si)
         return 2; // has server inventory

      // Reached only when both checks are false; any SlmException from either check propagates
      // instead of yielding a status.
      return 0;   // no unmapped components, no server inventory
   }


   /**
    * It checks if there are unmapped components related to the agent
    * given in input parameter.
    * @param agentId <code>long</code> the agent Id
    * @return <code>boolean</code> true if unmapped components exist
    */
   public boolean checkExistenceUnmappedByAgent(long agentId)
      throws SlmException{
      return sqlCheck(SQL_CHECK_EXISTENCE_UNMAPPED_BY_AGENT, new long[] { agentId }, null, null);
   }

   /**
    * It checks if there is a server inventory related to the agent
    * given in input parameter.
    * @param agentId <code>long</code> the agent Id
    * @return <code>boolean</code> true if a server defined link exists
    */
   public boolean checkExistenceAutomaticLinkByAgent(long agentId)
      throws SlmException {
      return sqlCheck(SQL_CHECK_EXISTENCE_AUTOMATIC_LINK_BY_AGENT, new long[] { agentId }, null, null);
   }


}
