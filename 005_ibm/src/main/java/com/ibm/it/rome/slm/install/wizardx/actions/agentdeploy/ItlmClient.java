/*
 * Deploys an agent to a remote machine through an ItlmClientInterface. It tries an SSH client
 * first and falls back to an RSH client when the SSH init reports it cannot connect. Once
 * connected, deploy runs checkPlatformType, copyFiles and performInstall in that order, adding
 * progress strings to the caller's collection. An interrupt flag set through interrupt is checked
 * between steps and makes deploy return -999 instead of going on.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collection;

public class ItlmClient {

	/**
	 * Starts at -1 so the first getNextFileId call returns 0; shared by all instances.
	 */
	private static int count = -1;

	private ItlmClientInterface client = null;
	/**
	 * Never cleared once set, so every later deploy on this instance also stops at its first
	 * check.
	 */
	private boolean interrupted = false;

	public void interrupt() {
		this.interrupted = true;
	}

	public int deploy(String localRep, String gskitName, String scannerName,
			String platform, String security, String processorType,
			String instDir, int numRetries, int delay, int timeout,
			String certPath, int waitTime, int instTime,
			Collection outputCollection) throws UnknownHostException,
			AuthenticationException, UnsupportedPlatformException,
			UnableToConnectException, UnableToCopyException,
			UnableToExecuteException {

		// Only converts the path to a File; all the work happens in the File overload.
		return deploy(new File(localRep), gskitName, scannerName, platform,
				security, processorType, instDir, numRetries, delay, timeout,
				certPath, waitTime, instTime, outputCollection);

	}

	/**
	 * Synchronized so concurrent callers each get a distinct id: 0, then 1, then 2 and so on.
	 */
	public static synchronized int getNextFileId() {
		return ++count;
	}

	public ItlmClientInterface getClientInterface() {
		return this.client;
	}

	public int deploy(File localRep, String gskitName, String scannerName,
			String platform, String security, String processorType,
			String instDir, int numRetries, int delay, int timeout,
			String certPath, int waitTime, int instTime,
			Collection outputCollection) throws UnknownHostException,
			AuthenticationException, UnsupportedPlatformException,
			UnableToConnectException, UnableToCopyException,
			UnableToExecuteException {

		// Reset so getClientInterface does not hand out the client of an earlier deploy while this
		// one connects.
		this.client = null;

		ItlmSshClient sshClient = new ItlmSshClient();
		ItlmRshClient rshClient = new ItlmRshClient();

		try {
			outputCollection.add("Trying SSH connection");
			// Assigned before init so getClientInterface exposes the client being tried.
			this.client = sshClient;
			this.client.init(localRep, gskitName, scannerName);
			outputCollection.add("SSH connection established");
		} catch (UnableToConnectException e) {
			// Only UnableToConnectException triggers the RSH fallback; an AuthenticationException
			// or UnknownHostException from SSH, or any failure of the RSH init, reaches the
			// caller.
			this.client = rshClient;
			outputCollection.add("Unable to estabilish a ssh connection : "
					+ e.getMessage());

			outputCollection.add("Trying RSH connection");
			this.client.init(localRep, gskitName, scannerName);
			outputCollection.add("RSH connection established");
		}
		
		if (interrupted)
			return -999;

		// An IOException while checking the platform is logged and surfaces as
		// UnableToCopyException, the same type a failed copy throws.
		try {
			this.client.checkPlatformType(platform);
		} catch (IOException e) {
			outputCollection
					.add("An error occurred when trying to copy the files : "
							+ e.getMessage());
			throw new UnableToCopyException();
		}

		outputCollection.add("Copying files");
		
		if (interrupted)
			return -999;

		try {
			this.client.copyFiles();
		} catch (IOException e) {
			outputCollection
					.add("An error occurred when trying to copy the files : "
							+ e.getMessage());
			throw new UnableToCopyException();
		}
		
		try {
			outputCollection.add("Performing install");
			
			if (interrupted)
				return -999;
			
			// Any exception from performInstall, checked or not, is wrapped in
			// UnableToExecuteException carrying its message; the int it returns becomes the result
			// of deploy.
			return this.client.performInstall(security, processorType, instDir,
					numRetries, delay, timeout, certPath, waitTime, instTime);
		} catch (Exception e) {
			throw new UnableToExecuteException(
					"an error occurred when trying to deploy the agent: "
							+ e.getMessage());
		}

	}

}
