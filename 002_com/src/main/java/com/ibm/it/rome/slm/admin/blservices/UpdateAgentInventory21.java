package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.util.Date;
import java.util.List;

public class UpdateAgentInventory21
    extends AgentService
{
  static final String COPYRIGHT =
    "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

  private List inventories=null;
  //--------------------------------------------------------------------------------
  /**
   * Constructor of the Service
   *
   * @param s - The server object calling the service
   */
  public UpdateAgentInventory21(Server s)
  {
    super(s,1,"update agent inventory");
  } // end of constructor


 //----------------------------------------------------------------------------------
 /**
  * This function is the reference to the Insider to execute this service
  *
  */
  protected boolean executeService()
  {
    trace.entry("executeService");
    // Set the list of inventories.
    setAgents(inventories);

    // Do initial check.
    if (initialize()==0)
      return true;

    // For each inventary:
    // Check if the agent exists and if it is managed by the server
    // updates it's inventary.
    for (int i = 0; i < inventories.size(); i++)
      updateInventory(i, (InventoryInfo)inventories.get(i));

    trace.exit("executeService");
    return true;

  } // end of method

  public void setInventories(List inventories) {
    this.inventories = inventories;
  }



 //-------------------------------------------------------------------------------------
 /**
  * This function updates the inventory of the agent described by the given inventory info
  * and sets the return code of the given position on failure.
  * @param callingServer - The position of the inventory in the list
  * @param inv - The inventory information
  */
  private void updateInventory (int callingServer, InventoryInfo inv)
  {

    // Get input parameters.
    long agentId = inv.getAgentId();
    long[] compIds;
    // compIds is assigned only when there are no components, and it is never read afterward.
    if (inv.getComponents() == null)
      compIds = new long[0];

    Date scanTime = inv.getScanTime();

    AgentHome aw = new AgentHome();
    Long agentServerId = null;

    // Check the existence of the agent
    try
    {
      agentServerId = aw.retrieveServer(agentId);
      // A null server id means the agent is not known. Its result slot gets -1.
      if (agentServerId == null)
      {  
        setReturnCode(callingServer, -1);
        trace.jlog("updateInventory", "Not existing agent: " + agentId);
        return;
      } // if
    }
    catch (SlmException se)
    {
      trace.jlog("updateInventory", "Internal error in agent (" + agentId + ") loading");
      trace.error(se);
      setReturnCode(callingServer, -999);
      return;
    }

    // Checks if the agent is managed by the server. If not the job should be rejected.
    if (agentServerId.longValue() != serverId)
    {
      trace.jlog("updateInventory", "The agent (" + agentId + ") is plugged on another server ("
          + agentServerId
          + "). ");
      trace.jtrace("updateInventory", "Sender serverId=" + this.serverId);
      // set the result for the caller
      setReturnCode(callingServer, -503);
      return;
    } // if


    /* Inventory elaboration
    */
    Transaction tr = null;
    try
    {
      // start transaction
      tr = new Transaction("UpdateAgentInventory21");

      // update the inventory
      InventoryHandler ih = new InventoryHandler(tr, customerId);
      // Success leaves this position's return code as set by initialize().
      ih.process21(inv);

      trace.jtrace("updateInventory", "Inventory updated for agent " + agentId
          + " with scan time "
          + scanTime);

      // commit the transaction
      tr.commit();
    }
    catch (SlmException se)
    {
      Transaction.rollbackTransaction(tr);
      trace.jlog("updateInventory", "Internal error in inventory update for agent: " + agentId);
      trace.error(se);
      setReturnCode(callingServer, -999);
      return;
    }
    finally
    {
      Transaction.endTransaction(tr);
    }
  } // function updateInventory



} // end of class
