/*
 * Deploys an agent to a remote host in steps reported as text lines added to the caller's monitor
 * collection. It connects by SSH, falling back to RSH when SSH init throws
 * UnableToConnectException, then checks the platform for the agent type, copies files, and runs
 * the install, returning its result. The connected client is kept in a field that
 * getClientInterface exposes. The interrupt flag is checked between steps and makes deploy return
 * -999; nothing clears it, so later deploy calls on the same instance also stop. A shared static
 * counter gives each getAuxiliaryFileNames call a distinct numbered pair of file names.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collection;

import javax.xml.transform.TransformerException;

/**
 * Deploys the agent on a remote host, trying an SSH connection first
 * and falling back to RSH.
 * 
 */
public class ItlmClient
{

	public static final String COPYRIGHT = "(C) Copyright Example Corporation 2002-2005. All rights reserved.";
    /**
     * Starts at -1 so the first id handed out is 0.
     */
    private static int count=-1; 

	private ItlmClientInterface client = null;
	private boolean interrupted = false;

    private static final String BATCH_FILE = "tryRsh_";
    private static final String BATCH_FILE_Extension = ".bat";
    private static final String CONFIG_FILE= "agent_";
    private static final String CONFIG_FILE_EXTENSION= ".txt";

    /**
     * Each call takes a new id, so the first call yields tryRsh_0.bat and agent_0.txt and the next
     * yields tryRsh_1.bat and agent_1.txt.
     */
    public static final String[] getAuxiliaryFileNames() {
        int id= getNextFileId();
        String bat= BATCH_FILE+String.valueOf(id)+BATCH_FILE_Extension;
        String cfg= CONFIG_FILE+String.valueOf(id)+CONFIG_FILE_EXTENSION;
        return new String[] {bat,cfg};
    }

	public void interrupt() {
		interrupted = true;
	}

	/**
	 * Overload that wraps the directory path in a File and delegates with every other argument
	 * unchanged.
	 */
	public int deploy( String distributionDir,
			           String userName,
					   String password,
					   String agentType,
					   String productName,
					   String productVersion,
					   String destination,
					   int connectionTimeout,
					   int retries,
					   int port,
					   String platformDescriptor,
					   int accessLevel,
					   int istcp,
					   String currentDirectory,
					   String newDestinationDirectory,
					   Collection monitor
					 )
		throws
			UnknownHostException,
			AuthenticationException,
			UnsupportedPlatformException,
			UnableToConnectException,
			UnableToCopyException,
			UnableToExecuteException
	{
		return deploy(new File(distributionDir),userName,password,agentType,productName,productVersion,
				destination,connectionTimeout,retries,port,platformDescriptor,accessLevel,istcp,currentDirectory,newDestinationDirectory,monitor);
	}

    /**
     * Static and synchronized, so concurrent callers lock on the class and each receives a
     * distinct value.
     */
    public static synchronized int getNextFileId() {
        return ++count;
    }


    public ItlmClientInterface getClientInterface() {
        return client;
    }

	public int deploy( File distributionDir,
			           String userName,
					   String password,
					   String agentType,
					   String productName,
					   String productVersion,
					   String destination,
					   int connectionTimeout,
					   int retries,
					   int port,
					   String platformDescriptor,
					   int accessLevel,
					   int istcp,
					   String currentDirectory,
					   String newDestinationDirectory,
					   Collection monitor
					 )
		throws
			UnknownHostException,
			AuthenticationException,
			UnsupportedPlatformException,
			UnableToConnectException,
			UnableToCopyException,
			UnableToExecuteException
	{
		client = null;

		ItlmSshClient ssh_client = new ItlmSshClient();
		ItlmRshClient rsh_client = new ItlmRshClient();

		try
		{
			monitor.add("Trying SSH connection");

            // Assigned before init, so client already points at the SSH client if init fails; the
            // catch then replaces it with the RSH client.
            client = ssh_client;
			ssh_client.init(distributionDir,userName,password);

			monitor.add("SSH connection established");
		}
		catch( UnableToConnectException e )
		{
            client = rsh_client;

			monitor.add("Unable to estabilish a ssh connection : " + e.getMessage());
			monitor.add("Trying RSH connection");

			// Any exception from RSH init, including UnableToConnectException, propagates to the
			// caller; there is no further fallback.
			rsh_client.init(distributionDir,userName,password);

			monitor.add("RSH connection established");
		}

		// -999 marks an interrupted run and is returned, not thrown.
		if( interrupted ) return -999;

		try
		{
			// An XSL transformation error and an I/O error during the platform check both reach
			// the caller as UnableToCopyException, with the detail only in the monitor.
			try
			{
				client.checkPlatformType(agentType);
			}
			catch( TransformerException t )
			{
				monitor.add("An error occurred when performing the xsl transformation : " + t.getMessage());
				throw new UnableToCopyException();
			}
		}
		catch( IOException io )
		{
			monitor.add("An error occurred when trying to copy the files : " + io.getMessage());
			throw new UnableToCopyException();
		}

		monitor.add("Copying files");

		if( interrupted ) return -999;

		try
		{
			client.copyFiles(currentDirectory);
		}
		catch( IOException io )
		{
			monitor.add("An error occurred when trying to copy the files : " + io.getMessage());
			throw new UnableToCopyException();
		}

		try
		{
			monitor.add("Performing install");

			if( interrupted ) return -999;

			// The value from performInstall is returned unchanged.
			return client.performInstall(
				productName,productVersion,destination,connectionTimeout,retries,port,
				platformDescriptor,accessLevel,istcp,currentDirectory,newDestinationDirectory
			);
		}
		catch( Exception e )
		{
			// Catches every exception from performInstall, checked or not, and rethrows
			// UnableToExecuteException carrying only the original message text.
			throw new UnableToExecuteException("an error occurred when trying to deploy the agent: " + e.getMessage() );
		}
	}
}
