package com.ibm.it.rome.slm.admin.blreport;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.license.mgmt.admin.bl.BasePropertyBO;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Vector;

public class InventoryStatusHandler extends DbAccess
{
	private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(InventoryStatusHandler.class);
    private static final String SQL_CHECK_EXISTENCE_UNMAPPED_BY_AGENT = 
                                    "SELECT 1 " +
                                    " FROM sysibm.sysdummy1 " +
                                    " WHERE EXISTS (select id from adm.agent_inv where agent_id= ? and links=0 )";
    /**
     * Owner type and property type are concatenated as constants, so only agent_id is a bind
     * parameter.
     */
    private static final String SQL_CHECK_EXISTENCE_AUTOMATIC_LINK_BY_AGENT = 
                                    "SELECT 1 " +
                                    " FROM sysibm.sysdummy1 " +
                                    " WHERE EXISTS (select L.id from adm.link as L,adm.base_property as P where L.agent_id= ? and P.owner_type="+BasePropertyBO.OWNER_TYPE_LINK+" and L.id=P.owner_id and P.type="+BasePropertyBO.TYPE_SERVER_DEFINED_LINK+")";
	private static final String SQL_GET_UNMAPPED_BY_AGENT =
									"SELECT component_id " +
									" FROM adm.agent_inv " +
									" WHERE agent_id= ? AND links=0 ";

    
    /**
     * Get if there is any unmapped component for the agent
     * @param agentID
     * @return a list of component id for unmapped found
     */
    public Vector getUnmappedComponent(long agentID){
    	// A failed query is reported as null rather than an exception, so callers must tell null
    	// (error) apart from an empty Vector (no unmapped components).
    	try
		{
			// The agent id is bound as the only parameter; the query returns component_id of every
			// inventory row whose links count is 0.
			return this.sqlFind(SQL_GET_UNMAPPED_BY_AGENT, new long[]{agentID}, null, null);
		}
		catch (SlmException e)
		{
			return null;
		}
    }
    
    /**
     * Status precedence is fixed: any unmapped component wins, then any server-defined link,
     * otherwise resolved. Reordering the checks changes the reported status when both conditions
     * hold.
     */
    public int getStatus(long serverId) throws SlmException{
        int hasUnmapped = 0;
        if(checkExistenceUnmappedByAgent(serverId)) hasUnmapped = InventoryStatusType.UNMAPPED;
        else if(checkExistenceAutomaticLinkByAgent(serverId)) hasUnmapped = InventoryStatusType.AUTOMATIC_LINK;
        else hasUnmapped = InventoryStatusType.RESOLVED;
        return hasUnmapped;
    }
    
   /**
    * Checks whether exists an entry on agent_inv with links=0
    * @param serverId id of the agent
    * @returns boolean
    */
   public boolean checkExistenceUnmappedByAgent(long serverId) throws SlmException
   {
       // Uses an EXISTS probe against sysibm.sysdummy1 so the database stops at the first matching
       // row instead of counting them.
       return sqlCheck(SQL_CHECK_EXISTENCE_UNMAPPED_BY_AGENT, new long[]{serverId}, null, null);
   }

   /**
    * Checks whether exists an entry on link with a server defined base property
    * @param linkId id of the agent
    * @returns boolean
    */
   public boolean checkExistenceAutomaticLinkByAgent(long linkId) throws SlmException
   {
       // Despite the parameter name, the value is bound to L.agent_id, so callers pass the agent
       // id here.
       long[] linkIds = {linkId};
       return sqlCheck(SQL_CHECK_EXISTENCE_AUTOMATIC_LINK_BY_AGENT, linkIds, null, null);
   }
    

}
