/*
 * Declares the operations of a remote agent deployment client: connecting to a host with a local
 * repository, checking the remote platform, copying files, running the install for an integer
 * result, and cleaning up.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.xml.transform.TransformerException;

public interface ItlmClientInterface {
	
	public abstract void init(final File localRep, final String pkdDirPath, final String host) throws UnknownHostException, UnableToConnectException, AuthenticationException;
	
	public abstract void copyFiles(final String transformerDir) throws UnsupportedPlatformException, IOException;
	
	/**
	 * The arguments mirror those of ItlmClientBase.prepareAgentConfigurationFile, and the returned
	 * int is the install's result code.
	 */
	public abstract int performInstall(String organization, String divisionName, String runtimeAddress, int port, int secPort, int security_level, String processorType, int shPooCapacity, int youActive, String privateKey, String installDir) throws UnableToExecuteException;
	
	public abstract void cleanupEnvironment() ;
	
	public abstract void checkPlatformType(final String div) throws UnsupportedPlatformException, IOException, UnableToExecuteException, TransformerException;
}
