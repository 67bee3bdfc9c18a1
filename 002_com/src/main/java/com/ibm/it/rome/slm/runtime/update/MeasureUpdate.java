/*
 * Wires measure records into the shared packet-sending and retry logic, using the
 * measurePacketSize property and service ID 3.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.MeasureHandler;
import com.ibm.it.rome.slm.scp.client.MeasureUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class MeasureUpdate extends ServiceNoDataLossUpdate
{
    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

    public MeasureUpdate()
    {
		super(new MeasureHandler(), new MeasureUpdateClient(),
				Short.parseShort(SlmSystem.getInstance().
				getProperty("measurePacketSize")), 
                3);
    }

	/**
	 * Left empty, so unrecognised return codes are handled only as admin errors by the caller.
	 */
	protected void returnCodeHandler (int returnCode)
	{
		return;
	}
    
}
