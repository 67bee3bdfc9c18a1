package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.RemoteAccess;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.Collection;

import javax.xml.transform.TransformerException;

/**
 * Connects to a remote host, checks its platform, copies the agent files and runs the install,
 * checking the interrupt flag between steps.
 */
public class ItlmClient {

	/**
	 * Copyright statement to be included in the final product.
	 */
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

	/**
	 * Counter used by {@link #getNextFileId()} method.
	 */
	private static int count = -1;
	
    /**
     * Client used to work on the remote host.
     */
    private ItlmClientInterface client = null;
	
	/** Was the job interrupted? */
	private boolean interrupted = false;
	
	/**
	 * Prefix used to identify the batch file
	 */
	private final static String BATCH_FILE = "tryRsh_";
	
	/**
	 * Extension used to identify the batch file.
	 */
	private final static String BATCH_FILE_Extension = ".bat";
	
	/**
	 * Prefix used to identify the agent configuration file
	 */
	private final static String CONFIG_FILE = "agent_";
	
	/**
	 * Extension used to identify the agent configuration file.
	 */
	private final static String CONFIG_FILE_EXTENSION = ".txt";

    /**
     * The RemoteAccess instance used to connect to the target host.
     */
    private RemoteAccess ra = null;

	/**
	 * Get the batch file and configuration file names for the next agent job.
	 *
	 * @return An array of two elements, which contain the name of the batch file
	 *         and the configuration file to be created.
	 * 
	 */
	public static final String[] getAuxiliaryFileNames() {
		
		// One id is used for both names so the batch and configuration files of a job match, e.g.
		// id 3 gives "tryRsh_3.bat" and "agent_3.txt".
		int nextFileId = getNextFileId();
		String batchFileName = BATCH_FILE + String.valueOf(nextFileId) + BATCH_FILE_Extension;
		String configFileName = CONFIG_FILE.concat(String.valueOf(nextFileId)).concat(CONFIG_FILE_EXTENSION);
		
		return new String[]{ batchFileName, configFileName };		
	}
	
	/**
	 * Marks the job as interrupted by the user, so that the
	 * deployment stops at the next check.
	 */
	public void interrupt(){
		
		// Only polled between deploy steps; a step already running is not stopped.
		interrupted = true;
		
	}
	
	public int deploy(String sourceFile,
			  		  String hostname,
			  		  String username,
			  		  String password,
			  		  String os,
					  String polScanGroup,
			  		  String serverAddress,
			  		  String organization,
			  		  int port,
			  		  int securePort,
					  int securityLevel, 
					  String privateCertificate,
					  int sharedPoolCapacity,
					  int systemActiveProcessors,
			  		  String symbolicFileName,
			  		  String installPath,
			  		  String tempDir,
			  		  String dsd,
					  Collection messages) throws  UnknownHostException, AuthenticationException, UnsupportedPlatformException, UnableToConnectException, UnableToCopyException, UnableToExecuteException {

	  // Convenience overload that wraps the path in a File and delegates.
	  return deploy(new File(sourceFile), hostname, username, password, os, polScanGroup, serverAddress, organization, port, securePort, securityLevel, privateCertificate, sharedPoolCapacity, systemActiveProcessors, symbolicFileName, installPath, tempDir, dsd, messages);
	}	
	

	/**
	 * Increase and obtain the current integer number used to uniquely identify each client job. 
	 * Used to provide unique file names to avoid name conflicts.
	 * 
	 * @return The identifier assigned to this job.
	 */
	public static synchronized int getNextFileId() {
		// Synchronized so concurrent jobs never get the same id; after Integer.MAX_VALUE the
		// counter wraps to negative values.
		return ++count;
	}  


	/**
	 * Get the client connected to the specific remote host.
	 *
	 * @return The client implementing the {@link com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientInterface} interface, 
	 *         associated to the remote host during deployment.
	 */
	public ItlmClientInterface getClientInterface() {
		
		return client;
		
	}	


	/**
	 * Perform the Agent installation on the target host with the file (installer)
	 * specified.
	 *
	 * @param sourceFile	    The local installer file, to be installed
	 * 						    on the remote host.
	 * @param hostname			The name or the address of the remote server to be reached.
	 * @param username			The remote user name used to authenticate on the remote host.
	 * @param password			The remote password used to authenticate on the remote host.
	 * @param os     			The target operating system on which the installation is to be performed.          
	 * @param polScanGroup		The policy/scan group name.
	 * @param serverAddress		The server address.
 	 * @param organization		The name of the organization.
	 * @param port   			The TCP_IP communication port of server.
	 * @param securePort     	The TCP_IP communication port of server for strong authentication with certificate.
     * @param securityLevel     The security level of subscription.
  	 * @param privateCertificate The absolute path pointing to the private certificate file.
     * @param sharedPoolCapacity The shared pool capacity in case of z/Linux platform.
     * @param systemActiveProcessors The system active processors in case of z/Linux platform.
	 * @param symbolicFileName 	The name used to locate the agent installation files.
	 * @param installPath		The installation path on the target host.
	 * @param tempDir			The temporary directory on the target host.
	 * @param dsd				The dsd flag.
	 * @param messages			The object used to gather the messages generated
	 * 							during processing.
	 *
	 * @return The exit value of the installation, or -999 if the job was interrupted.
	 * 
	 * @throws UnknownHostException
	 * @throws AuthenticationException
	 * @throws UnsupportedPlatformException
	 * @throws UnableToConnectException
	 * @throws UnableToCopyException
	 * @throws UnableToExecuteException
	 */
	public int deploy(File sourceFile,
		  		  	  String hostname,
		  		  	  String username,
		  		  	  String password,
		  		  	  String os,
				  	  String polScanGroup,
		  		  	  String serverAddress,
		  		  	  String organization,
		  		  	  int port,
		  		  	  int securePort,
				  	  int securityLevel,
				  	  String privateCertificate,
				  	  int sharedPoolCapacity,
				  	  int systemActiveProcessors,
		  		  	  String symbolicFileName,
		  		  	  String installPath,
		  		  	  String tempDir,
		  		  	  String dsd,
				  	  Collection messages) throws UnknownHostException, 
				  								  AuthenticationException,
				  								  UnsupportedPlatformException, 
				  								  UnableToConnectException,
				  								  UnableToCopyException,
				  								  UnableToExecuteException {
		
		
        try {
    		messages.add("Trying to estabilish a connection ");
			ItlmCredentials credentials =
				new ItlmCredentials(hostname, username, password.getBytes());
			// Each protocol attempt gets a 120000 ms (two minute) timeout.
			ra =
				new ItlmRXAProtocolSelectorAdapter().selectProtocol(credentials, 120000);
			OSInfo osi = ra.getOS();
			messages.add(
				Thread.currentThread().getName()
					+ " "
					+ hostname
					+ ": connected with "
					+ baseName(ra.getClass())
					+ "\n"
					+ "  OS is "
					+ osi.getFreeformOSName());
		} catch (ConnectException e) {
			// The per-protocol failure details gathered by the selector are carried over in the
			// message.
			throw new UnableToConnectException("Unable to estabilish a remote connection : " + e.getMessage());
		}

		// -999 is the documented "interrupted" result and is returned before any remote work is
		// done.
		if (interrupted)
			return -999;

		// The client is kept in a field so that getClientInterface can return it later, for
		// instance for cleanup.
		client = new ItlmRemoteClient(sourceFile, ra, messages);

		try {
			client.checkPlatformType(os);
		} 
		catch (TransformerException e) {
            messages.add("An error occurred when performing the xsl transformation : " + e.getMessage());
			// Both transformation and I/O failures while checking the platform are reported as
			// copy failures; the detail only reaches the messages collection.
			throw new UnableToCopyException();
		} 
		catch (IOException e) {
            messages.add("An error occurred when trying to copy the files : " + e.getMessage());
			throw new UnableToCopyException();
		}

		//Copy the installation files on the remote host
        messages.add("Copying files");

		if (interrupted)
			return -999;

		try {
			client.copyFiles(symbolicFileName);
		} 
		catch (IOException e) {
            messages.add("An error occurred when trying to copy the files : " + e.getMessage());
			throw new UnableToCopyException();
		}

		try {
            messages.add("Performing install");

			// The last interrupt check; once performInstall starts it runs to completion.
			if (interrupted)
				return -999;

			return client.performInstall(
		                 polScanGroup, 
		                 serverAddress, 
		                 organization, 
		                 port, 
		                 securePort, 
		                 securityLevel, 
		                 privateCertificate, 
		                 sharedPoolCapacity,
		                 systemActiveProcessors,
		                 symbolicFileName, 
		                 installPath, 
		                 tempDir,
		                 dsd);
		} 
		catch (Exception e) {
			// Any failure of the install, checked or not, is wrapped in UnableToExecuteException.
			throw new UnableToExecuteException("an error occurred when trying to deploy the agent: " + e.getMessage());
		}
	}
    
    /**
     * Returns the class name without its package, e.g. "a.b.SSHProtocol" becomes "SSHProtocol".
     */
    private String baseName(Class c) {
        String name = c.getName();
        int index = name.lastIndexOf('.');
        if (index != -1) {
            name = name.substring(index + 1);
        }
        return name;
    }
    	
}
