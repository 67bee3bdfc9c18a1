/*
 * Contract for a remote deployment channel; ItlmClient calls init, checkPlatformType, copyFiles
 * and performInstall in that order on one instance, and never calls cleanupEnvironment.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

public interface ItlmClientInterface {

	public abstract void init(File localRep, String gskitName,
			String scannerName)
			throws UnknownHostException, UnableToConnectException,
			AuthenticationException;

	public abstract void copyFiles() throws UnsupportedPlatformException,
			IOException;

	/**
	 * The int returned becomes the result of ItlmClient.deploy.
	 */
	public abstract int performInstall(String security, String processorType,
                        String instDir, int timeout, int retries, int delay,
                        String certPath, int waitTime, int instTime)
			throws UnableToExecuteException;

	public abstract void cleanupEnvironment();

	public abstract void checkPlatformType(String platform)
			throws UnsupportedPlatformException, IOException,
			UnableToExecuteException;

}
