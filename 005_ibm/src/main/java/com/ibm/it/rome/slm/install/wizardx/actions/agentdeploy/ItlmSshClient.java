/*
 * Deploys the agent to a remote host over one authenticated SSH connection as root. init probes
 * the port, connects and authenticates. checkPlatformType recreates the remote staging folder and
 * runs the prerequisite script on session channels, each closed in a finally block, and opens the
 * shared SFTP client. copyFiles needs that client to upload the repository files. performInstall
 * builds the installagent command line but only stores it, and the command runs when waitFor calls
 * exec.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.sshtools.j2ssh.SftpClient;
import com.sshtools.j2ssh.SshClient;
import com.sshtools.j2ssh.authentication.PasswordAuthenticationClient;
import com.sshtools.j2ssh.configuration.SshConnectionProperties;
import com.sshtools.j2ssh.session.SessionChannelClient;
import com.sshtools.j2ssh.transport.HostKeyVerification;
import com.sshtools.j2ssh.transport.publickey.SshPublicKey;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class ItlmSshClient extends ItlmClientBase implements HostKeyVerification, ItlmClientInterface {

    protected SshClient   		  client     = null;
    protected SftpClient 		  sftp		 = null;
    /**
     * Standard SSH port, used only by the reachability probe in isAvailable.
     */
    public static final int SSH_IANA_PORT    = 22;

	/**
	 * Remote name for the carriage-return-stripped copy of the prerequisite script, which is the
	 * copy that runs.
	 */
	private static final String TEMP_FILE_NAME = "check.sh";

	/**
	 * Command line stored by performInstall through setSessionArguments and run by waitFor.
	 */
	private String commandToExecute = null;


	/**
	 * Opens and closes a plain TCP connection to port 22, so an unknown host or a closed port
	 * fails before any SSH handshake.
	 */
	protected void isAvailable(String hostName) throws IOException, UnknownHostException {
            new Socket(hostName, SSH_IANA_PORT).close();
    }

	/**
	 * Probes port 22, connects with a 30-second socket timeout preferring ssh-dss host keys, and
	 * authenticates as root by password. A network failure raises UnableToConnectException, and
	 * any result other than 4 raises AuthenticationException.
	 */
	public void init(File localRep, String host, String password) throws UnknownHostException, UnableToConnectException, AuthenticationException {
		try {
			isAvailable(host);
		} catch (UnknownHostException e) {
			// Rethrown with an Unknown host prefix on the original message.
			throw new UnknownHostException(new StringBuffer().append("Unknown host ").append(e.getMessage()).toString());
		} catch (IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}
		int result = 0;
		this.localRep = localRep;
		client = new SshClient();
		client.setSocketTimeout(30000);

    	SshConnectionProperties properties = new SshConnectionProperties();

    	//connection establishment
    	properties.setHost(host);
    	properties.setPrefPublicKey("ssh-dss");
    	//host key verification
    	try {
			// Passing this makes verifyHost the host key check for the connection.
			client.connect(properties, this);
		} catch (IOException e) {
			throw new UnableToConnectException(e.getMessage());
		}

		// Authenticate by password
				PasswordAuthenticationClient pwd = new PasswordAuthenticationClient();
				pwd.setUsername("root");
				pwd.setPassword(password);
				try {
					result = client.authenticate(pwd);
				} catch (IOException e) {
					throw new UnableToConnectException(e.getMessage());
				}
				// 4: authentication complete
				if (result != 4)
					throw new AuthenticationException(new StringBuffer()
															.append("Unable to connect to the endpoint ")
															.append(host)
															.append(", a wrong password has been provided")
															.toString());

	}

	/**
	 * Uploads each entry of the folder, one put per entry, into the current remote folder;
	 * listFiles gives null for a path that is not a folder, which would throw here.
	 */
	protected void copyDirectory(File file) throws IOException {
		File list[] = file.listFiles();
		for (int i = 0; i < list.length; ++i)
			sftp.put(list[i].getCanonicalPath());
	}

	/**
	 * Only drops the two references; no files are removed, and init must run again before further
	 * use.
	 */
	public void cleanupEnvironment() {
		client = null;
		sftp   = null;

	}

	/**
	 * Recreates /tmp/itlm_agent_install on one session channel, opens the SFTP client and uploads
	 * the prerequisite script. A second channel then strips carriage returns into check.sh, runs
	 * it and replaces info with the parsed platform. Without a prerequisite script it returns
	 * right after opening SFTP.
	 */
	public void checkPlatformType(String prerequisitesFileDirectory) throws UnsupportedPlatformException, IOException, UnableToExecuteException {
	    info = (SupportedPlatformInfo)supportedOS.get(prerequisitesFileDirectory);
	    if (info == null) {
			throw new UnsupportedPlatformException(prerequisitesFileDirectory);
	    }
	    String removeCommand = "rm -rf " + "/tmp/itlm_agent_install" + " ; " + "mkdir " + "/tmp/itlm_agent_install";
	    SessionChannelClient session = null;
	    try	{
	    	session = client.openSessionChannel();
	    	// A refused command is thrown inside the try and rewrapped by the catch with the same
	    	// message.
	    	if (!session.executeCommand(removeCommand))
	    		throw new UnableToExecuteException("unable to recreate the destination folder " + "/tmp/itlm_agent_install");
	    } catch (Exception e) {
	    	throw new UnableToExecuteException(e.getMessage());
	 	   } finally {
							    	if (session != null) {
							    		try {
											session.close();
										} catch (IOException e) {

										}
							    	}
	    					  }
	    // Opened before the early return because copyFiles uses it even when there is no
	    // prerequisite script.
	    sftp = client.openSftpClient();
        String prerequisiteScript = info.getPrerequisiteScriptName();
        if (prerequisiteScript == null)
        	return;
	    // Sets both the remote and local working folders; the upload below still passes an
	    // absolute canonical path.
	    sftp.cd("/tmp/itlm_agent_install");
	    sftp.lcd(localRep.getAbsolutePath());
	    File unix = new File(localRep, info.getExeDir());
	    sftp.put((new File(unix, prerequisiteScript)).getCanonicalPath());

	    // strip carriage returns from the script, then run it
	    String preReqCommand = new StringBuffer()
											.append("cd ")
											.append("/tmp/itlm_agent_install")
											.append(" ; ")
											.append("tr -d '\\r' < ")
											.append(prerequisiteScript).append(" > ").append(TEMP_FILE_NAME)
											.append("; chmod +x ")
											.append(TEMP_FILE_NAME)
											.append(" ; ")
											.append("./")
											.append(TEMP_FILE_NAME)
								.toString();

	    try {
		    session = client.openSessionChannel();
		    if (!session.executeCommand(preReqCommand))
		    	throw new UnableToExecuteException(new StringBuffer()
		    									   .append("unable to execute the prerequisite check on the platform ")
		    									   .append(prerequisitesFileDirectory).toString());
		    String result = parseReturnCodeAsString(session.getInputStream());
		    info = parsePlatformReturnCode(prerequisitesFileDirectory, result);
		    // This exception is caught below and resurfaces as UnableToExecuteException with the
		    // same message.
		    if (info == null)
		        throw new UnsupportedPlatformException(prerequisitesFileDirectory);
	    } catch (Exception e) {
		    	throw new UnableToExecuteException(e.getMessage());
	    	 }
	    finally {
	    	if (session != null) {
	    		try {
					session.close();
				} catch (IOException e) {

				}
	    	}
	    }
	}

	/**
	 * Needs the sftp client from checkPlatformType. It uploads the codeset and nls folders,
	 * tlmlog.properties, cert.arm, the first listed gskit and scanner files, Was_Cloning.sh and
	 * each entry of the executable folder into the staging folder.
	 */
	public void copyFiles() throws UnsupportedPlatformException, IOException {
	    sftp.cd("/tmp/itlm_agent_install");
	    sftp.lcd(localRep.getAbsolutePath());

	    sftp.put((new File(localRep, "codeset")).getCanonicalPath());
	    sftp.put((new File(localRep, "nls")).getCanonicalPath());
	    sftp.put((new File(localRep, "tlmlog.properties")).getCanonicalPath());
	    String customCert = ItlmClientBase.getCertPath();
	    File security = null;
	    if (customCert == null) {
	    	security = new File(localRep, "security");
	    }
	    else {
	    	// A custom certificate path is treated as a folder holding cert.arm.
	    	security  = new File(customCert);
	    }
	    sftp.put((new File(security, "cert.arm")).getCanonicalPath());
	    //copy gskit
	    security = new File(localRep, "security" + File.separator + info.getGskitDir());
 	    // gskitName and scannerName keep the first listed names, and performInstall passes
 	    // gskitName to installagent; an empty folder makes the index throw.
 	    gskitName = security.list()[0];
	    sftp.put((new File(security, gskitName)).getCanonicalPath());
	    File wspScanner = new File(localRep, "wscanner" + File.separator + info.getScannerDir());
	    scannerName = wspScanner.list()[0];
	    sftp.put((new File(wspScanner, scannerName)).getCanonicalPath());
	    File unix = new File(localRep, "unix");
	    sftp.put((new File(unix, "Was_Cloning.sh")).getCanonicalPath());
	    File oss = new File(localRep, info.getExeDir());
	    copyDirectory(oss);
	}

	/**
	 * Builds the installagent command line with positional arguments, after URL-encoding the
	 * free-text ones so spaces cannot split them; e.g. My Org becomes My+Org, and each % in the
	 * tag becomes %25. The command is only stored, and completeProcess with 6 receives this
	 * client.
	 */
	public int performInstall(String organization, String nodeName,
							  String address, int serverPort, int secureServerPort,
							  int securityLevel, String physicalServerType,
							  int numberOfCores, int numberOfThreads) throws UnableToExecuteException {

		String systemTag = "%SERIAL%VENDOR";

	 	// Fixed no-proxy settings, passed as the proxy flag, name and port arguments.
	 	String attivaPROXY = "n";
    	String proxyName = "none";
      	int proxyPortNumber = 0;
    	String uri = "/slmruntime/service";
    	/*
    	 * encoding parameters (node, address, organization)
    	 */
    	try {
			nodeName = URLEncoder.encode(nodeName, "UTF-8");
			systemTag = URLEncoder.encode(systemTag, "UTF-8");
			address = URLEncoder.encode(address, "UTF-8");
			organization = URLEncoder.encode(organization, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new UnableToExecuteException(e.getMessage());
			}

			String command = null;
			// Any platform name starting with linux_s390 adds physicalServerType, numberOfCores
			// and numberOfThreads, in that order, after wscanner.tar.
			if (info.getName().startsWith("linux_s390")) {
			command = new StringBuffer()
						  .append("cd ")
						  .append("/tmp/itlm_agent_install")
						  .append(" ; ")
						  .append("./installagent ")
						  /* pass the destination folder as first argument */
						  .append("/tmp/itlm_agent_install")
						  .append(" ")
						  .append(nodeName)
						  .append(" ")
						  .append(systemTag)
						  .append(" ")
						  .append(address)
						  .append(" ")
						  .append(serverPort)
						  .append(" ")
						  .append(secureServerPort)
						  .append(" ")
						  .append(uri)
						  .append(" ")
						  .append(organization)
						  .append(" ")
						  .append(attivaPROXY)
					      .append(" ")
					      .append(proxyName)
					      .append(" ")
					      .append(proxyPortNumber)
					      .append(" ")
					      .append(securityLevel)
					      .append(" ")
					      .append(gskitName)
					      .append(" ")
					      .append("cert.arm")
					      .append(" ")
					      .append("wscanner.tar")
					      .append(" ")
					      .append(physicalServerType)
					      .append(" ")
					      .append(numberOfCores)
					      .append(" ")
					      .append(numberOfThreads).toString();
			}
			else {
				command = new StringBuffer()
						  .append("cd ")
						  .append("/tmp/itlm_agent_install")
						  .append(" ; ")
						  .append("./installagent ")
						  /* pass the destination folder as first argument */
						  .append("/tmp/itlm_agent_install")
						  .append(" ")
						  .append(nodeName)
						  .append(" ")
						  .append(systemTag)
						  .append(" ")
						  .append(address)
						  .append(" ")
						  .append(serverPort)
						  .append(" ")
						  .append(secureServerPort)
						  .append(" ")
						  .append(uri)
						  .append(" ")
						  .append(organization)
						  .append(" ")
						  .append(attivaPROXY)
					      .append(" ")
					      .append(proxyName)
					      .append(" ")
					      .append(proxyPortNumber)
					      .append(" ")
					      .append(securityLevel)
					      .append(" ")
					      .append(gskitName)
					      .append(" ")
					      .append("cert.arm")
					      .append(" ")
					      .append("wscanner.tar").toString();
			}
        	// Nothing runs yet; the stored command runs when waitFor calls exec.
        	setSessionArguments(command);
        	return completeProcess(this, 6);
	}

	/**
	 * Runs the command on a fresh session channel. If executeCommand refuses it the result is 1;
	 * otherwise it is the first output line parsed by parseReturnCode. Any exception becomes
	 * UnableToExecuteException, and the channel is closed in every case, ignoring close errors.
	 */
	public int exec(String cmd) throws UnableToExecuteException {
		int returnCode = 0;
		SessionChannelClient session = null;
	    try	{
	    	session = client.openSessionChannel();
	    	if (!session.executeCommand(cmd))
	    		returnCode = 1;
	    	else
	    		returnCode = parseReturnCode(session.getInputStream());
	    } catch (Exception e) {
	    	throw new UnableToExecuteException(e.getMessage());
	 	   } finally {
							    	if (session != null) {
							    		try {
											session.close();
										} catch (IOException e) {

										}
							    	}
	    					  }

		return returnCode;
	}

	/**
	 * Blocks while exec runs the stored install command, and returns its parsed result.
	 */
	public int waitFor() throws UnableToExecuteException {
		return exec(commandToExecute);
	}

	public void setSessionArguments(String command) {
		commandToExecute = command;
	}

    public boolean verifyHost(String host, SshPublicKey pk) {
		// every host key is accepted
        return true;
    }
}
