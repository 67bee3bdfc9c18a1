/*
 * Wires inventory records into the shared packet-sending and retry logic, using the
 * inventoryPacketSize property and service ID 1.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.InventoryHandler;
import com.ibm.it.rome.slm.scp.client.InventoryUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class InventoryUpdate extends ServiceNoDataLossUpdate
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2010. All rights reserved.";

    public InventoryUpdate()
    {
		super(new InventoryHandler(), new InventoryUpdateClient(),
				Short.parseShort(SlmSystem.getInstance().
				getProperty("inventoryPacketSize")), 
                1);
    }

	/**
	 * No extra handling, so unrecognised return codes still count only as admin errors toward the
	 * retry limit.
	 */
	protected void returnCodeHandler (int returnCode)
	{
		return;
	}
    
}
