/*
 * Wires message records into the shared packet-sending and retry logic, sized by the
 * uploadPacketSize property under service ID 4.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.MessageHandler;
import com.ibm.it.rome.slm.scp.client.MessageUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class MessageUpdate extends ServiceNoDataLossUpdate
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2007. All rights reserved.";

    public MessageUpdate()
    {
		// The property must parse as a short, or construction fails with NumberFormatException.
		super(new MessageHandler(), new MessageUpdateClient(),
				Short.parseShort(SlmSystem.getInstance().
				getProperty("uploadPacketSize")), 
                4);
    }

	protected void returnCodeHandler (int returnCode)
	{
		return;
	}
    
}
