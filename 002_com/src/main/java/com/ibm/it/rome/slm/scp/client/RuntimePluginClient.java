/*
 * Runs the runtime plugin exchange. It sends the runtime version, the configured runtime ID, a
 * recovery flag and a security level, then reads back a runtime ID, a transaction ID and a
 * backup-recovery flag into fields exposed by the getters. From SCP version 2.3.2 on, it also
 * sends seven more system properties and a table of default agent parameters loaded from the
 * database. Methods return 0 on success, 2 when an exception is caught, or the local SCP return
 * code once that becomes nonzero while reading.
 */
package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.slm.runtime.data.AgentDefaultParametersHandler;
import com.ibm.it.rome.slm.runtime.data.AgentParameters;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.scp.util.ScpContainer;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmPropertyNames;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.it.rome.slm.system.Version;
import com.ibm.it.rome.slm.system.transaction.Transaction;

import java.io.IOException;

/**
 * RuntimePluginClient class.
 */
public class RuntimePluginClient extends ClientSkeleton implements SlmPropertyNames 
{
	static final String COPYRIGHT = "(C) Copyright Sample Vendor 2010. All rights reserved.";

	private long runtimeID = 0;
	private long transactionID = 0;
	/**
	 * Sent as the first line; it stays empty unless setRuntimeVersion is called before sending.
	 */
	private String runtimeVersion = ""; //$NON-NLS-1$
	private boolean isBackupRecovery;
	
	private SlmSystem system = SlmSystem.getInstance();

	/**
	 * Constructor.
	 */
	public RuntimePluginClient()
	{
		super("RuntimePlugin"); //$NON-NLS-1$
	}
	
	/**
	 * Set runtime version.
	 * @param value Runtime version
	 */
	public void setRuntimeVersion(String value)
	{
		runtimeVersion = value;
	}
	
	/**
	 * Return runtime id.
	 * @return Runtime id
	 */
	public long getRuntimeID()
	{
		return runtimeID;
	}
	
	/**
	 * Return transaction id.
	 * @return Transaction id
	 */
	public long getTransactionID()
	{
		return transactionID;
	}
	
	/**
	 * Return is backup recovery.
	 * @return Is backup recovery
	 */
	public boolean isBackupRecovery()
	{
		return isBackupRecovery;
	}
	
	/**
	 * Send service data.
	 * @return Return code
	 */
	protected int sendServiceData() 
	{
		trace.entry("sendServiceData()"); //$NON-NLS-1$
		String scpVersion = getScpVersion();
		try
		{
			trace.trace("Sending Runtime Plugin request data"); //$NON-NLS-1$
			String recoverFlag = ControlManager.getInstance().getControl("adminRecovery"); //$NON-NLS-1$
			
			putLine(runtimeVersion);
			// The ID sent comes from ClientConfiguration, not from the runtimeID field that the
			// reply fills.
			putLine(Long.toString(ClientConfiguration.getInstance().getRuntimeID()));
			putLine(recoverFlag);
			putLine(system.getProperty("agentToRuntimeSecurityLevel")); //$NON-NLS-1$
			
			// An scpVersion equal to "2.3.2" compares as 0 and so takes the extended path; a lower
			// one sends only the four lines above.
			boolean newScp = Version.compareVersion(scpVersion, "2.3.2") >= 0; //$NON-NLS-1$
			if (newScp)
			{
				putLine(system.getProperty("fipsEnabled")); //$NON-NLS-1$
				
				putLine(system.getProperty("runtimeBaseTime")); //$NON-NLS-1$
				
				putLine(system.getProperty("runtimePluginPeriod")); //$NON-NLS-1$
				
				putLine(system.getProperty("adminDownloadPeriod")); //$NON-NLS-1$
				
				putLine(system.getProperty("adminUploadPeriod")); //$NON-NLS-1$
				putLine(system.getProperty("adminUploadPeriodBaseTimeDelta")); //$NON-NLS-1$
				
				putLine(system.getProperty("maxAgentInactivity")); //$NON-NLS-1$
				
				// The agent parameters table goes last, after the seven property lines.
				sendAgentParameters();
			}
			
			trace.exit("sendServiceData()"); //$NON-NLS-1$
			return 0;
		}
		catch(Exception e)
		{
			// log and return
			trace.error(e);
			return 2;
		}
	}
	
	/**
	 * Send agent parameters.
	 * @throws IOException Input/Output error
	 */
	private void sendAgentParameters()
	throws IOException
	{
		trace.entry("sendAgentParameters"); //$NON-NLS-1$
		Transaction tx = null;
		AgentParameters agentParameters = null;
		
		try
		{
			tx = new Transaction();
			AgentDefaultParametersHandler handler = new AgentDefaultParametersHandler(tx);
			// Parameters are loaded for id -1L inside a transaction that is committed before any
			// table data is written.
			agentParameters = handler.loadAgentParameters(-1L);
			tx.commit();
		}
		catch (SlmException e)
		{
			// A load failure rolls the transaction back and becomes an IOException, which
			// sendServiceData turns into 2; endTransaction runs in the finally on every path.
			Transaction.rollbackTransaction(tx);
			throw new IOException(e.getMessage());
		}
		finally
		{
			Transaction.endTransaction(tx);
		}
		
		ScpContainer line = new ScpContainer();
		openTable("agt_default_parameters"); //$NON-NLS-1$

		int i = 0;
		
		for(i = 0; i < AGT_DEFAULT_PARAMETERS_ON_DB.length; i++)
		{
			// The one container is reused, so it is emptied first to hold only the current key and
			// value.
			line.removeAllElements();
			String keyname = AGT_DEFAULT_PARAMETERS_ON_DB[i];
			String keyvalue = agentParameters.getParameter(keyname); 

			trace.log("kwyname: "+keyname+" keyalue: "+keyvalue+" i: "+i+" "+AGT_DEFAULT_PARAMETERS_ON_DB[i]); //$NON-NLS-1$
			// Names with no value are skipped, so the table can hold fewer rows than the array has
			// names.
			if(keyvalue != null)
			{
				line.add(keyname);
				line.add(keyvalue);

				putComplexLine(line.iterator());
			}
		}

		closeTable("agt_default_parameters"); //$NON-NLS-1$
		trace.exit("sendAgentParameters"); //$NON-NLS-1$
	}
	
	/**
	 * Receive service data.
	 * @return Return code
	 */
	protected int receiveServiceData() 
	{
		trace.entry("receiveServiceData()"); //$NON-NLS-1$
		try
		{
			String buffer;
			
			buffer = getLine();
			// The parse runs before the return-code check, so a null or non-numeric line throws
			// and yields 2.
			runtimeID = Long.parseLong(buffer);
			if(getLocalScpReturnCode() != 0)
				return getLocalScpReturnCode();

			//Get Transaction ID
			buffer = getLine();
			transactionID = Long.parseLong(buffer);
			if(getLocalScpReturnCode() != 0)
				return getLocalScpReturnCode();
			
			//Get backup recovery flag
			buffer = getLine();
			// Boolean.valueOf gives true only for "true" in any letter case; null or other text
			// gives false.
			isBackupRecovery = Boolean.valueOf(buffer).booleanValue();
			if(getLocalScpReturnCode() != 0)
				return getLocalScpReturnCode();

			trace.exit("receiveServiceData()"); //$NON-NLS-1$
			return 0;
		}
		catch(Exception e)
		{
			trace.error(e);
			return 2;
		}
	}
}
