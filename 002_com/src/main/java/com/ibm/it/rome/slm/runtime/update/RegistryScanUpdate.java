/*
 * Wires registry scan records into the shared packet-sending and retry logic, using the
 * registryScanPacketSize property and service ID 5.
 */
package com.ibm.it.rome.slm.runtime.update;

import com.ibm.it.rome.slm.runtime.data.RegistryScanHandler;
import com.ibm.it.rome.slm.scp.client.RegistryScanUpdateClient;
import com.ibm.it.rome.slm.system.SlmSystem;

public class RegistryScanUpdate extends ServiceNoDataLossUpdate
{
    public RegistryScanUpdate()
    {
		super(new RegistryScanHandler(), new RegistryScanUpdateClient(),
				Short.parseShort(SlmSystem.getInstance().
				getProperty("registryScanPacketSize")), 
                5);
    }

	/**
	 * Empty, since specific return codes need no extra action here.
	 */
	protected void returnCodeHandler (int returnCode)
	{
		return;
	}
    
}
