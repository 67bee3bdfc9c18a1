package com.ibm.it.rome.slm.admin.blservices;

import com.ibm.it.rome.slm.admin.bl.AgentHome;
import com.ibm.it.rome.slm.admin.bl.InventoryHandler;
import com.ibm.it.rome.slm.admin.bl.InventoryRequest;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.List;

/** The service for the update of the inventories */
public class UpdateAgentInventory extends AgentService {
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2003.  All rights reserved.";

    /** The inventories to update */
    private List inventories = null;

    /** The inventory handler */
    private InventoryHandler inventoryHandler = null;

    /** The agent handler used to retrieve the server */
    private AgentHome agentHome = null;

    /**
     * Creates a new UpdateAgentInventory
     * @param id   The instance id
     * @param name The instance name
     */
    public UpdateAgentInventory(long id, String name) {
        super(id, name, 1, "update agent inventory");
    }

    /**
     * Execute this BL service
     * @return <i>true</i> In case of successfull work, <i>false</i> otherwise
     */
    public boolean execute() {
        trace.entry("execute");

        if (getReturnCode() != 0)
            return false;

        // The inventories are registered as the agent list before initialize, so the per-position
        // return codes line up with the inventory indexes.
        setAgents(inventories);

        if (initialize() == 0)
            return true;

        inventoryHandler = new InventoryHandler();
        agentHome = new AgentHome();

        for (int i = 0; i < inventories.size(); i++)
            updateInventory(i, (InventoryInfo) inventories.get(i));

        trace.exit("execute");
        return true;
    }

    /**
     * Set the inventories to use to update the
     * agent database. This must be called before execute
     * @param inventories The inventories
     */
    public void setInventories(List inventories) {
        this.inventories = inventories;
    }

    /**
     * Update the agent inventory
     * @param pos The position of the inventory in the list
     * @param inventory The inventory to save
     */
    private void updateInventory(int pos, InventoryInfo inventory) {
        long agentOid = inventory.getAgentId();
        long[] components = inventory.getComponents();
        long[] licenses = inventory.getLicenses();
        int[] quantities = inventory.getQuantities();

        // Missing licenses or quantities default to arrays of zeros the same length as components.
        // Example: 3 components with no licenses become 3 license entries of 0.
        if (components == null)
            components = new long[0];
        if (licenses == null || licenses.length == 0)
            licenses = new long[components.length];
        if (quantities == null || quantities.length == 0)
            quantities = new int[components.length];

        Date scanTime = inventory.getScanTime();

        /* Just in case, we check the agent serverId */
        Long serverOid = null;
        try {
            serverOid = agentHome.retrieveServer(agentOid);

            // A null server means the agent is unknown, and the inventory is dropped with -1.
            if (serverOid == null) {
                /* Is an unknown agent. */
                setReturnCode(pos, -1);
                trace.log("Not existing agent: " + agentOid);
                return;
            }
        } catch (SlmException se) {
            trace.log("Internal error in agent (" + agentOid + ") loading");
            trace.error(se);
            setReturnCode(pos, -999);
            return;
        }

        // An inventory is accepted only from the server the agent is plugged on; any other server
        // gets -503.
        if (serverOid.longValue() != serverId) {
            /* Is different server */
            trace.log(
                "The agent ("
                    + agentOid
                    + ") is plugged on another server ("
                    + serverOid
                    + "). ");
            trace.trace("Sender serverId=" + serverId);
            setReturnCode(pos, -503);
            return;
        }

        try {
            // A non-empty licenses or quantities array shorter than components throws
            // ArrayIndexOutOfBoundsException here, and only SlmException is caught below.
            InventoryRequest[] inventoryParms = new InventoryRequest[components.length];
            for (int i = 0; i < components.length; i++)
                inventoryParms[i] = new InventoryRequest(components[i], licenses[i], quantities[i]);
            inventoryHandler.updateAgentInventory(agentOid, inventoryParms, scanTime);

            trace.trace(
                "Inventory updated for agent "
                    + agentOid
                    + " with scan time "
                    + scanTime);
        } catch (SlmException se) {
            trace.log("Internal error in inventory update for agent: " + agentOid);
            trace.error(se);
            setReturnCode(pos, -999);
        }
    }
}
