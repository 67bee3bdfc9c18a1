package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.IOException;

import javax.xml.transform.TransformerException;

/**
 * Operations that deploy calls in this order: checkPlatformType, copyFiles and then
 * performInstall.
 */
public interface ItlmClientInterface {

	/**
	 * Copies the agent installation files found through symbolicFileName to the remote host;
	 * checkPlatformType is expected to have run before.
	 */
	public void copyFiles(String symbolicFileName) throws UnsupportedPlatformException, IOException;
		  
   /**
	* Install the agent on the remote-host with the base configuration 
	* parameters as specified using deployment panels.
   * @param polScanGroup  The scanGroup used to group this agent with others.
   * @param new_server    User-defined server address.
   * @param new_org       User-defined organization.
   * @param port          User-defined port connection.
   * @param secPort       User-defined port to connect with strong authentication.
   * @param seclevel      The security level chosen by user.
   * @param privateCertificate The absolute path pointing to the private certificate file.
   * @param sharedPoolCapacity The shared pool capacity in case of z/Linux platform.
   * @param systemActiveProcessors The system active processors in case of z/Linux platform.
   * @param sourceFile    The name used to locate the agent installation files.
   * @param installPath   The installation path on the target host.
   * @param tempDir		 The temporary directory on the target host.
   * @param dsd           The dsd flag.
   * @return The exit code of the install process.
   * @throws UnableToExecuteException Thrown if an error occurs during installation and we don't know the exit code.
	 */
  	int performInstall(String polScanGroup, 
	                   String new_server,
					   String new_org,
					   int port,
					   int secPort,
					   int seclevel,
					   String privateCertificate,
					   int sharedPoolCapacity,
					   int systemActiveProcessors,
					   String sourceFile,
					   String installPath,
					   String tempDir,
					   String dsd) throws UnableToExecuteException; 

	/**
	 * Cleanup the previously created copies.
	 */
	void cleanupEnvironment();

	/**
	 * Validates the remote OS against requiredOS; UnsupportedPlatformException signals a mismatch.
	 */
	void checkPlatformType(String requiredOS)
		throws
			UnsupportedPlatformException,
			IOException,
			UnableToExecuteException,
			TransformerException;
	
}
