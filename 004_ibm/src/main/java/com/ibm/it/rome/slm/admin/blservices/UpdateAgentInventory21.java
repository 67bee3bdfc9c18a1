package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.itam.utils.admin.InventoryInfo;
import com.ibm.it.rome.slm.admin.bl.Server;
import com.ibm.license.mgmt.admin.bl.AgentBO;
import com.ibm.license.mgmt.admin.bl.InventoryHandlerBO;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;
import java.util.List;

/**
 * Updates the inventory of a list of specified agents.
 * 
 */
public class UpdateAgentInventory21 extends AgentService {

  /**
   * The copyright string.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private List inventories = null;

  /**
   * The class constructor.
   * 
   * @param smelt
   *          the Server instance this service is running on.
   */
  public UpdateAgentInventory21(Server smelt) {
    super(smelt, 1, "update agent inventory");
  }

  /**
   * Method executed by the servlet.
   * 
   * @return boolean true if executed or others
   */
  @Override
  protected boolean executeService() {
    trace.entry("executeService");
    // The inventories list doubles as the agent list for initialize, so setInventories must be
    // called before execution.
    setAgents(inventories);
    if (initialize() == 0) {
      return true; // service completely successful, do not do anything else.
    }

    // Process the inventories.
    for (int i = 0; i < inventories.size(); i++) {
      updateInventory(i, (InventoryInfo) inventories.get(i));
    }

    trace.exit("executeService");
    return true;
  }

  /**
   * Sets the local inventories list to the method parameter.
   * 
   * @param inventoriesList
   *          the list of inventories to be servlet-processed.
   */
  public void setInventories(List inventoriesList) {
    inventories = inventoriesList;
  }

  private void updateInventory(int index, InventoryInfo inventoryInfo) {

    long agentId = inventoryInfo.getAgentId();
    long[] components = inventoryInfo.getComponents();
    if (components == null) {
      components = new long[0];
    }
    Date scanTime = inventoryInfo.getScanTime();

    // The server managing the agent and the sender server are the same?
    Long storedServerId = null;
    try {
      // Throws NullPointerException if findByID returns null, so only the null server oid is
      // handled below.
      storedServerId = AgentBO.findByID(agentId).getServerOid();
    } catch (SlmException e1) {
      trace.jlog("updateInventory", "Internal error in agent (" + agentId + ") loading");
      trace.error(e1);
      setReturnCode(index, -999);
      return;
    }

    // Unknown agents give -1; agents plugged on another server give -503.
    if (storedServerId == null) {
      setReturnCode(index, -1);
      trace.jlog("updateInventory", "Not existing agent: " + agentId);
      return;
    }
    // Only the server the agent is plugged on may send its inventory.
    if (storedServerId.longValue() != serverId) {
      trace.jlog("updateInventory", "The agent (" + agentId + ") is plugged on another server (" + storedServerId
          + "). ");
      trace.jtrace("updateInventory", "Sender serverId=" + serverId);
      setReturnCode(index, -503);
      return;
    }

    try {
      // then I can process the inventory
      InventoryHandlerBO.process21(inventoryInfo, customerId);
      trace.jtrace("updateInventory", "Inventory updated for agent " + agentId + " with scan time " + scanTime);
    } catch (SlmException e) {
      trace.jlog("updateInventory", "Internal error in inventory update for agent: " + agentId);
      trace.error(e);
      setReturnCode(index, -999);
    }
  }

}
