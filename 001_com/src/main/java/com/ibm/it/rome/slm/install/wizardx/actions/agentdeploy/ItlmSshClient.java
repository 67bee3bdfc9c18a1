package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.slm.applet.util.SlmAppletException;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.commondeploy.SupportedPlatformPrerequisiteDetectInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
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
 * 
 * This class implements the SSH access to a remote endpoint.
 * <br>The J2SSH API is used in order to have this required functionality.
 * Some methods are inherited from ItlmClientBase, they should be the same in all the subclasses implementing a particular protocol access.
 * @see ItlmClientBase
 * 
 *
 */
public class ItlmSshClient  extends ItlmClientBase implements HostKeyVerification, ItlmClientInterface{

	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

	/** The SSH client */
	protected SshClient client = null;

	/** The SFTP client */
	protected SftpClient sftp = null;

	/** well known port for SSH */
	public static final int SSH_IANA_PORT = 22;
	
	/** the generated script file name to be executed */
	private static final String TEMP_FILE_NAME = "check.sh";
	
	/** the command to be executed by waitFor */
	private String commandToExecute;
	

	/**
	 * the default constructor, initializes handling of the auxiliary files too.
	 */
	public ItlmSshClient() {
		// SSH is secure by design
		isSecure = true;
		this.getAuxiliaryFileNames();
	}

	/**
	 * 
	 * checks network availability and the aliveness of the daemon listening on the port
	 * 
	 * @param endpoint
	 * @throws java.io.IOException
	 * @throws UnknownHostException
	 */
	protected void isAvailable(String endpoint) throws java.io.IOException, java.net.UnknownHostException  {
			// Opening and closing a plain TCP socket on port 22 only shows that something accepts
			// connections there. It does not check that the service speaks SSH.
			Socket sock = new Socket(endpoint, SSH_IANA_PORT);
			sock.close();
	}


	// Implementation of interface ItlmClientInterface

	/**
	 * initialize the SSH client object
	 * @param localRepository
	 * @param endpoint
	 * @param pwd
	 * @throws UnknownHostException
	 * @throws UnableToConnectException
	 * @throws AuthenticationException
	 */
	public void init(File localRepository, String endpoint, String pwd) throws UnknownHostException, UnableToConnectException, AuthenticationException {
		// checks network availability and the aliveness of the daemon listening on the port
		try {
			isAvailable(endpoint);
		} 
		catch(java.net.UnknownHostException uhe) {
			// The exception type is kept, so callers can still tell an unknown host from a refused
			// or unreachable one.
			throw new java.net.UnknownHostException("Unknown host "+uhe.getMessage());			
		}
		catch (java.io.IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}

		// initialize the SSH support
		int result = 0;

		// init must run before checkPlatformType, copyFiles and performInstall, because they all
		// lcd into localRep and use client.
		this.localRep = localRepository;
		this.localDir = localRep.getAbsolutePath();

		client = new SshClient();
		// 30*1000 is 30 seconds, expressed in milliseconds.
		client.setSocketTimeout(30*1000);

		SshConnectionProperties props = new SshConnectionProperties();
		props.setHost( endpoint );
		props.setPrefPublicKey("ssh-dss");
		
		try {
			// Passing this as the HostKeyVerification makes verifyHost below decide whether the
			// server key is accepted.
			client.connect(props, this);
		}
		catch (java.io.IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}

		PasswordAuthenticationClient pwdAuth = new PasswordAuthenticationClient();
		// The user name is fixed to root. Only the password comes from the caller.
		pwdAuth.setUsername( "root" );
		pwdAuth.setPassword(pwd);

		try {
			result = client.authenticate( pwdAuth );
		}
		catch (java.io.IOException authError) {
			// Transport errors during authentication are reported as connection failures. Only a
			// completed call with a result other than 4 becomes AuthenticationException.
			throw new UnableToConnectException(authError.getMessage());
		}
		
        if (result != 4) {			// 4: authentication complete
			// KO - a wrong password has been provided
			throw new AuthenticationException("Unable to connect to the endpoint "+endpoint+", a wrong password has been provided");
        }
		
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientInterface#cleanupEnvironment()
	 */
	public void cleanupEnvironment() {
		// After this, client and sftp are null, so init and checkPlatformType must run again
		// before any further remote call.
		client = null;
		sftp = null;
	}
	

	/**
	 * check if the engine supports the given platform type, if so, execute an installation prerequisite condition if any.
	 * 
	 * @param os
	 * @throws UnsupportedPlatformException
	 * @throws TransformerException
	 * @throws java.io.IOException
	 * @throws UnableToExecuteException
	 */
	public void checkPlatformType(String os) throws UnsupportedPlatformException, TransformerException, java.io.IOException, UnableToExecuteException {

		this.os = os;
		// The os string is stored before the lookup. A missing supportedOS entry means the
		// platform is rejected.
		SupportedPlatformPrerequisiteDetectInfo info = (SupportedPlatformPrerequisiteDetectInfo) supportedOS.get(os);
		if (info == null) {
			throw new UnsupportedPlatformException(os);
		}
		// Recreating the staging folder drops leftovers from an earlier run, so the later puts
		// land in an empty directory.
		String command = "rm -rf /tmp/itlm_agent_install ; mkdir /tmp/itlm_agent_install";
		SessionChannelClient sess = null;
		try {
			sess = client.openSessionChannel();
			// Start a shell on it
			sess.startShell();
			
			// executeCommand gets a channel of its own; the shell channel above is not reused for
			// it.
			sess = client.openSessionChannel();
			if (! sess.executeCommand(command)) {
				throw new UnableToExecuteException("unable to recreate the destination folder /tmp/itlm_agent_install");
			}
		}
		catch(java.lang.Exception e) {
			// Every failure, unchecked ones included, surfaces as UnableToExecuteException.
			throw new UnableToExecuteException(e.getMessage());
		}
		finally {
			if (sess != null) {
				try { sess.close(); } catch (java.io.IOException etmp) {}  
			}
		}
		// sftp is opened before the early return, so copyFiles and performInstall can use it even
		// when the platform has no prerequisite script.
		sftp = client.openSftpClient();
		String prereqFileName = info.getPrerequisiteScriptName();
		if (prereqFileName == null) {		// does not exists a prerequisite script for this platform
			return;
		}
		// ok, a prerequisite script does exists, send it to the remote endpoint; we may assume we have rights to acces prereqFileName
		// we may not assume we have rights to use 'dos2unix' or else, so, simply remove the '\r' if any
		sftp.cd("/tmp/itlm_agent_install");				// let's try to go there, means we have rights to write onto
		sftp.lcd(localRep.getAbsolutePath());
		File prereqDir = new File(localRep,prereqFileName);
		sftp.put(prereqDir.getCanonicalPath());
	 	// The command reads info.getScriptFileName(), which must be the name under which the file
	 	// just put lands. tr strips carriage returns into check.sh, so a script saved with CRLF
	 	// line ends still runs.
	 	command = "cd /tmp/itlm_agent_install ; tr -d '\\r' < "+info.getScriptFileName()+" > "+TEMP_FILE_NAME+
	 	          "; chmod +x "+TEMP_FILE_NAME+" ; ./"+TEMP_FILE_NAME;
	 	String theOutput = null;
		try {
			sess = client.openSessionChannel();
			// create an input stream from the channel to receive the results
            int timeout = 1000;
            SlmSessionChannelClientInputStream in = new SlmSessionChannelClientInputStream(sess, timeout);
			if (sess.executeCommand(command)) {				// ok, launch the command
		        // The script has at most 1000 ms to finish. The output read afterwards holds only
		        // what arrived by then.
		        sess.getState().waitForState(3, timeout);		// 3: channel closed
		        theOutput = new String(in.getAllDataFromBuffers());
			}
			// theOutput stays null when the command could not be launched, and it is still parsed.
			this.parsePlatformReturnCode(os, theOutput);
		}
		catch (java.lang.InterruptedException e1) {
			throw new UnableToExecuteException("An error occurred when waiting for the session to complete : "+e1.getMessage());
		} finally {
			if (sess != null) {
				try { sess.close(); } catch (java.io.IOException etmp) {}  
			}
		}
	}


	
	/**
	 * Returns the local install path
	 *
	 */
	public final String getInstallPath() {
		return localDir;
	}


	/**
	 * executes the command on the remote endpoint and collects its output
	 * 
	 * @param command
	 * @return the output of the command, null if it could not be launched
	 * @throws IOException
	 * @throws UnableToExecuteException
	 */
	private String getProcessOutputFromCommand(String command) throws IOException, UnableToExecuteException {
		SessionChannelClient sess = null;
		String output = null;
		try {
			sess = client.openSessionChannel();
			// create an input stream from the channel to receive the results
			int timeout = 3000;
			// Here the command has up to 3000 ms to close the channel before its output is read.
			SlmSessionChannelClientInputStream in = new SlmSessionChannelClientInputStream(sess, timeout);
			if (sess.executeCommand(command)) {
				sess.getState().waitForState(3, timeout);		// 3: channel closed
				output = new String(in.getAllDataFromBuffers());
			}
		}
		catch (java.lang.InterruptedException e1) {
			throw new UnableToExecuteException("An error occurred when waiting for the session to complete : "+e1.getMessage());
		} finally {
			if (sess != null) {
				try { sess.close(); } catch (java.io.IOException etmp) {}  
			}
		}
		return output;
	}


	/**
	 * copies the certificates and the runtime dependent files to the remote endpoint
	 *
	 */
	public void copyFiles(String privateCertificatePath) throws UnsupportedPlatformException, java.io.IOException {

		//////////////////////////////////////////////////
		// Transfer all required files into the remote host
		//////////////////////////////////////////////////

		// go to the remote and local directories
		sftp.cd("/tmp/itlm_agent_install");
		sftp.lcd(localRep.getAbsolutePath());

		// send the ARM certificate file
		File secRep;
		String certPath = getCertPath();
		// A null path means the certificate location was never changed, so the security folder
		// under the local repository is used.
		if (certPath == null) {
			// the absolute path has never been modified
			secRep = new File(localRep, "security");
		} else {
			secRep = new File(certPath);
		}
		// cert.arm is always sent; if the file is missing, put throws IOException.
		sftp.put(new File(secRep,"cert.arm").getCanonicalPath());

		// did we select a private certificate to encrypt the commands
		if (!privateCertificatePath.equals("")) {                          // yes
			sftp.put(new File(privateCertificatePath).getCanonicalPath());
		}

		// further files which vary upon the runtime environment selected
		SlmInstallerFilter filter = new SlmInstallerFilter(this.env);
		try {
			filter.filtering(transformedProp);
		} catch (SlmAppletException e) {
			throw new java.io.IOException(e.getMessage());
		}
		for (int i=0; i<filter.length(); i++) {
			sftp.put(new File(filter.getUri(i)).getCanonicalPath());
		}
	}
	
	
	/**
	 * 
	 * the public entry point for triggering the install on the remote endpoint
	 *  
	 * @throws UnableToExecuteException
	 */
	public int performInstall(String customer, String division, String runtime, int port, int securePort,
		             int secureLevel, String processorType, int sharedPoolCapacity, int systemActiveProcessors, String privateCertificatePath, String agtInstallPath) throws UnableToExecuteException {  
		
        try {
        	// The configuration file must exist locally before the put below, which reads
        	// confFileNameAbsolutePath.
        	prepareAgentConfigurationFile(customer, division, runtime, port, securePort, secureLevel, processorType, sharedPoolCapacity, systemActiveProcessors, privateCertificatePath, agtInstallPath);
        } 
        catch(UnableToParseException e) {
			throw new UnableToExecuteException(e.getMessage());	
        }

		///////////////////////////////////////////////////////////
		// Copy the Configuration File to the remote host
		// will overwrite if previously existing - last ones prevail
		///////////////////////////////////////////////////////////
        try {
        	// cd and lcd are repeated so the put does not depend on where an earlier call left
        	// sftp.
        	sftp.cd("/tmp/itlm_agent_install");
        	sftp.lcd(localRep.getAbsolutePath());
			sftp.put(new File(confFileNameAbsolutePath).getCanonicalPath());
        } 
        catch(java.io.IOException e) {
          throw new UnableToExecuteException(e.getMessage());	
        }
			
		///////////////////////////////////////////////////////////
		// launch installagent with the configuration file
		///////////////////////////////////////////////////////////
		String command = "cd /tmp/itlm_agent_install ; ./installagent /tmp/itlm_agent_install -f "+"/tmp/itlm_agent_install".concat("/".concat(confFileName));
	   	// The command is stored first because waitFor takes no arguments and runs
	   	// commandToExecute.
	   	setSessionArguments(command);
		int result = completeProcess(this,6);
	 	return result;
	}   
	

	/**
	 * 
	 * launches the command in a new session channel and closes the channel without waiting for the command to complete
	 * 
	 * @param command
	 * @return 0 if the command has been launched, 1 otherwise
	 * @throws UnableToExecuteException
	 */
	public int executeWithoutWaiting(String command) throws UnableToExecuteException {
		SessionChannelClient sess = null;
		try {
			sess = client.openSessionChannel();
			// The channel is closed in finally right after launch, so neither output nor exit
			// status is collected.
			return sess.executeCommand(command) ? 0  : 1;
		}	    
		catch (java.lang.Exception e) {
			throw new UnableToExecuteException(e.getMessage());
		} finally {
			if (sess != null) {
				try { sess.close(); } catch (java.io.IOException etmp) {}  
			}
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy.ItlmClientInterface#exec
	 */
	public int exec(String command) throws UnableToExecuteException,java.io.IOException {
		String output = getProcessOutputFromCommand(command);
		// output is null when the command could not be launched.
		return parseReturnCode(output);
	}

	/**
	 * launches the command set by setSessionArguments
	 * @return 0 if the command has been launched, 1 otherwise
	 * @throws UnableToExecuteException
	 */
	public int waitFor() throws UnableToExecuteException {
		return executeWithoutWaiting(commandToExecute);
	}
	
	public void setSessionArguments(String command) {
		commandToExecute = command;
	}	
	

	/* (non-Javadoc)
	 * @see com.sshtools.j2ssh.transport.HostKeyVerification#verifyHost(java.lang.String, com.sshtools.j2ssh.transport.publickey.SshPublicKey)
	 */
	public boolean verifyHost(String arg0, SshPublicKey arg1) {
		return true;
	 }
}
