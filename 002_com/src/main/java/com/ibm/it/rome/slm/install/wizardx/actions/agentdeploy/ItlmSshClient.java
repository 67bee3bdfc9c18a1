/*
 * Installs an agent on a remote UNIX host over SSH, using the j2ssh library for the shell sessions
 * and SFTP uploads. init checks that port 22 is reachable, then connects and logs in as root with
 * a password. checkPlatformType recreates /tmp/itlm_agent_install on the target, opens the SFTP
 * client and runs the platform's prerequisite script. copyFiles and performInstall then upload
 * into that folder and launch installagent. Calls must run in that order, because the shared
 * client, sftp and localRep fields are set by the earlier steps.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tlcm.msghandler.applet.util.SlmAppletException;
import com.ibm.tlcm.msghandler.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.commondeploy.SupportedPlatformPrerequisiteDetectInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.AuthenticationProtocolState;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.SshConnectionProperties;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.j2ssh.transport.HostKeyVerification;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.xml.transform.TransformerException;

/**
 * Acts as its own host key verifier, so j2ssh asks verifyHost about the server key during connect.
 */
public class ItlmSshClient 
extends ItlmClientBase 
implements HostKeyVerification, ItlmClientInterface
	{
    public final static String COPYRIGHT = "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

    protected SshClient client = null;
    protected SftpClient sftp = null;
        
    public static final int SSH_IANA_PORT = 22;

    /**
     * Name given on the target to the copy of the prerequisite script after carriage returns are
     * stripped.
     */
    private static final String TEMP_FILE_NAME="check.sh";
    
    private String commandToExecute;
    
    /**
     * Marks the client as secure and loads the auxiliary file names held by the base class.
     */
    public ItlmSshClient() 
		{
    		/*
    		 * it is a secure client 
    		 */
    		isSecure = true;
    		getAuxiliaryFileNames();
		}
    
    
	/**
	 * Opens and at once closes a plain TCP socket to port 22, so an unreachable host fails fast
	 * before any SSH handshake; failures propagate to the caller.
	 */
	protected void isAvailable(String endpoint) 
	throws IOException, UnknownHostException
		{
    		new Socket(endpoint, SSH_IANA_PORT).close();
		}
    
	public void init(File localDir, String endpoint, String password) 
	throws UnknownHostException, UnableToConnectException, AuthenticationException 
		{
		
		// An unknown host is rethrown with an "Unknown host" prefix; any other socket error
		// becomes UnableToConnectException.
		try
			{
			isAvailable(endpoint);
			}
		catch(UnknownHostException e)
			{
			throw new UnknownHostException("Unknown host " + e.getMessage());	
			}
		catch(IOException e)
			{
			throw new UnableToConnectException( e.getMessage() ); 
			}

		// The local repository is recorded only after the host has proven reachable, so
		// getInstallPath returns null until init succeeds.
		this.localRep = localDir;
		this.localDir = this.localRep.getAbsolutePath();
		
		int result;
		client = new SshClient();
		// 30 * 1000 ms gives a 30 second socket timeout.
		client.setSocketTimeout(30 * 1000);
		SshConnectionProperties props = new SshConnectionProperties();
		props.setHost(endpoint);
		props.setPrefPublicKey("ssh-dss");
		
		try {
			// Passing this makes verifyHost decide whether the server key is accepted.
			client.connect(props, this);
		}
		catch (IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}
		
		PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();
		pwd.setUsername("root");
		pwd.setPassword(password);
		
		try {
			result = client.authenticate(pwd);
		}
		catch (IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}
		// Every outcome other than COMPLETE, including partial success, is reported as a wrong
		// password.
		if (result != AuthenticationProtocolState.COMPLETE)
			throw new AuthenticationException("Unable to connect to the endpoint " + endpoint + ", a wrong password has been provided");
		}	

    /**
     * Only drops the references and does not call disconnect; any later upload or command fails
     * with a NullPointerException.
     */
    public void cleanupEnvironment()
		{
    		client = null;
    		sftp = null;
		}

    public void checkPlatformType(String platformType)
    throws UnsupportedPlatformException, TransformerException, IOException, UnableToExecuteException 
    	{
		/*
		 * A dedicated script, copied to the target, checks the platform
		 * prerequisites; its output is parsed afterwards.
		 */

		this.os = platformType;

		// check for supported OS
		SupportedPlatformPrerequisiteDetectInfo info = (SupportedPlatformPrerequisiteDetectInfo)supportedOS.get(platformType);
		// A platform missing from supportedOS is rejected before anything touches the target.
		if (info == null)
			throw new UnsupportedPlatformException(platformType);
		
		SessionChannelClient session = null;

		//recreate the destination
		String commandString =
			"rm -rf " + "/tmp/itlm_agent_install" + " ; " +
			"mkdir "  + "/tmp/itlm_agent_install";

		// The catch also wraps the UnableToExecuteException thrown inside the block, keeping only
		// its message.
		try
			{
			session = client.openSessionChannel();
			session.startShell();
			session = client.openSessionChannel();
			if ( ! session.executeCommand(commandString) )	
				throw new UnableToExecuteException("unable to recreate the destination folder " + "/tmp/itlm_agent_install");
			}
		catch (Exception e)
			{
			throw new UnableToExecuteException(e.getMessage());	
			}
		finally
			{
			// Close failures are ignored, so they never hide the real outcome.
			if (session != null)
				try {session.close();} catch (IOException e) {}
			}
		
		//open the sftp session in order to copy the
		//prerequisites checking files
		sftp = client.openSftpClient();

		String platformCheckItems = info.getPrerequisiteScriptName(); 
		// The SFTP client is already open at this point, so copyFiles still works for platforms
		// with no prerequisite script.
		if ( platformCheckItems == null )
			return; // nothing to check

		sftp.cd("/tmp/itlm_agent_install");
		sftp.lcd(localRep.getAbsolutePath());

		//search for the correct scriptName
		File sr = new File(localRep, platformCheckItems);
		// The script is uploaded under its local name into the remote install folder; the command
		// below converts it into check.sh and runs that.
		sftp.put(sr.getCanonicalPath());

		//execute it
		
		commandString = 
			"cd " + "/tmp/itlm_agent_install" + " ; " +
		
			//turn a DOS text file into a UNIX text file
			"tr -d '\\r' < " + info.getScriptFileName() + " > " + TEMP_FILE_NAME + "; " +
			
			//execute the script
			"chmod +x " + TEMP_FILE_NAME + " ; " +
			"./" + TEMP_FILE_NAME; 
		// output stays null when executeCommand returns false, and that null is still passed to
		// parsePlatformReturnCode.
		String output = null;
		try
			{
			session = client.openSessionChannel();
			// Waits 1 second for the script output; getProcessOutputFromCommand uses 3 seconds.
			final int SSH_DATA_ARRIVAL_TIMEOUT = 1 * 1000;
			//read the output
			SlmSessionChannelClientInputStream outputStream = new SlmSessionChannelClientInputStream(session, SSH_DATA_ARRIVAL_TIMEOUT);

			if ( session.executeCommand(commandString) )	
				{
				//true -> success
				//wait for the channel to reach state 3
				session.getState().waitForState(3, SSH_DATA_ARRIVAL_TIMEOUT);
				//may allow it because it is a small piece of text
				output = new String(outputStream.getAllDataFromBuffers());
				}
			
			parsePlatformReturnCode(platformType, output);
			}
		catch (InterruptedException e)
			{
			throw new UnableToExecuteException("An error occurred when waiting for the session to complete : " + e.getMessage());	
			}
		finally
			{
			if (session != null)
				try {session.close();} catch (IOException e) {}
			}
		}
    
	public final String getInstallPath()
		{
    		return localDir;
		}
    
    /**
     * Runs one command on a new channel and returns everything it wrote, read through the buffered
     * stream wrapper that was attached before execution.
     */
    private String getProcessOutputFromCommand(String commandString)
    throws IOException, UnableToExecuteException
    	{
    		String output = null;
    		SessionChannelClient session = null;

    		try
    			{
    			session = client.openSessionChannel();

    			final int SSH_DATA_ARRIVAL_TIMEOUT = 3 * 1000;
    			//read the output
    			SlmSessionChannelClientInputStream outputStream = new SlmSessionChannelClientInputStream(session, SSH_DATA_ARRIVAL_TIMEOUT);

    			if ( session.executeCommand(commandString) )	
    				{
    				//true -> success
					//wait for the channel to reach state 3, i.e. the process
					//has finished its execution
					session.getState().waitForState(3, SSH_DATA_ARRIVAL_TIMEOUT);
    				//may allow it because it is a small piece of text
    				output = new String(outputStream.getAllDataFromBuffers());
    				}
    			}
    		catch (InterruptedException e)
    			{
    			throw new UnableToExecuteException("An error occurred when waiting for the session to complete : " + e.getMessage());	
    			}
    		finally
    			{
    			if (session != null)
    				try {session.close();} catch (IOException e) {}
    			}
    		
    		// Null when the server refused the command.
    		return output;
    	}

    public void copyFiles(String filesList)
	throws UnsupportedPlatformException, IOException
    	{
		//copy the files on the target
		sftp.cd("/tmp/itlm_agent_install");
		sftp.lcd(localRep.getAbsolutePath());
	
		// With no certificate path configured, the certificate is taken from the security folder
		// under the local repository.
		String certPath = ItlmClientBase.getCertPath();
		File certDir = null;
		if (certPath == null)
			certDir = new File(localRep, "security");
		else
			certDir = new File(certPath);
		File cert = new File(certDir, "cert.arm");
		sftp.put(cert.getCanonicalPath());
		
		// An empty string means no extra file to send; a null list throws NullPointerException
		// here.
		if (!filesList.equals(""))
			{
			File file = new File(filesList);
			sftp.put(file.getCanonicalPath());
			}

		// The installer filter, built from env and applied to transformedProp, yields the URIs of
		// the remaining files, each uploaded in index order.
		SlmInstallerFilter filter = new SlmInstallerFilter(env);

		try
			{
			filter.filtering(transformedProp);
			for (int i = 0; i < filter.length(); i++)
				{
				String ff = filter.getUri(i);
				File file = new File(ff);
				sftp.put(file.getCanonicalPath());
				}
			}
		catch (SlmAppletException e)
			{
			// Filter errors are rethrown as IOException with the same message, keeping the
			// declared exceptions unchanged.
			throw new IOException(e.getMessage());
			}
    		}

    public int performInstall(
    	String operating,
    	String version,
    	String edition,
    	int watchdogStatus,
    	int keepAlive,
    	int proxyNo,
    	String proxyServer,
    	int proxyPort,
		int debugLevel,
    	String SWDServer,
    	String comPort) 
    throws UnableToExecuteException
		{
		try
			{
			// Writes the agent configuration file locally; its path and name are then read from
			// confFileNameAbsolutePath and confFileName.
			prepareAgentConfigurationFile(
				operating,
				version,
				edition,
				watchdogStatus,
			    keepAlive,
			    proxyNo,
			    proxyServer,
			    proxyPort,
			    debugLevel,
			    SWDServer,
			    comPort);
			}
		catch (UnableToParseException e)
			{
			throw new UnableToExecuteException(e.getMessage());	
			}

		/*
		 * copy the agent configuration file.
		 */
		
		try 
			{
			// The configuration file goes into the same remote folder that installagent receives
			// as its first argument.
			sftp.cd("/tmp/itlm_agent_install");
			sftp.lcd(localRep.getAbsolutePath());
			File sourceFile = new File(confFileNameAbsolutePath);
			sftp.put(sourceFile.getCanonicalPath());
			} 
		catch (IOException e) 
			{
			throw new UnableToExecuteException(e.getMessage());
			}

		String commandString = 
			"cd " + "/tmp/itlm_agent_install" + " ; " +
			"./installagent " + "/tmp/itlm_agent_install" + " -f " + "/tmp/itlm_agent_install" + "/" + confFileName;
		
		// The install command is stored in commandToExecute, which waitFor and completeProcess's
		// use of this client rely on.
		this.setSessionArguments(commandString);
		return completeProcess(this, 6);
		}
	
	/**
	 * Returns 0 when the server accepts the command and 1 when it does not; the channel is closed
	 * at once, so output and exit status are never read.
	 */
	public int executeWithoutWaiting(String commandString)
	throws UnableToExecuteException
		{
		int retCode = 1;
		SessionChannelClient session = null;
		
		try
			{
			session = client.openSessionChannel();
			if (session.executeCommand(commandString))
				retCode = 0; // true
			}
		catch (Exception e)
			{
			throw new UnableToExecuteException(e.getMessage());	
			}
		finally
			{
			if (session != null)
				try {session.close();} catch (IOException e) {}
			}

		return retCode;
		}
	
	/**
	 * Runs the command, collects up to 3 seconds of output and lets parseReturnCode turn it into
	 * the return code.
	 */
	public int exec(String commandToExecute) 
	throws UnableToExecuteException, IOException
		{
		return parseReturnCode( getProcessOutputFromCommand(commandToExecute) );			
		}
	
	/**
	 * Starts the command stored by setSessionArguments without reading its output; if none was
	 * stored, commandToExecute is still null.
	 */
	public int waitFor() 
	throws UnableToExecuteException
		{
		return executeWithoutWaiting(commandToExecute);
		}
	
	public void setSessionArguments(String commandString)
		{
		commandToExecute = commandString;
		}
	
	public boolean verifyHost(String host, SshPublicKey pk) 
		{
		/*
		 * every host key is accepted
		 */
		return true;
		}	
	}
