/*
 * Deploys an agent from a Windows machine to a remote UNIX host as root, using the rsh and rcp
 * commands. The connection probe, the remote folder reset and every rcp copy are written to a
 * per-instance batch file and run under cmd.exe. The chmod, prerequisite and install steps pass an
 * argument array straight to rsh. Calls go init, checkPlatformType, copyFiles, performInstall:
 * init stores the endpoint and local paths, checkPlatformType sets dest and the platform info,
 * copyFiles sets gskitName, and performInstall uses all of them. The inherited returnCode field
 * doubles as a wait/notify signal, in which 2000 means no result yet.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

public class ItlmRshClient extends ItlmClientBase implements ItlmClientInterface {

	/**
	 * Shared Runtime that starts the local cmd.exe and rsh processes; the prerequisite run and the
	 * install call Runtime.getRuntime() directly, which returns this same object.
	 */
	public static final Runtime rtm 						= Runtime.getRuntime();
	protected String endpoint 	= null;
	protected String pwd 		= null;
	private static final String EMPTY_STRING				= "";
	private final static String UNIX_SEPARATOR 				= "/";

	/**
	 * Prefix of the per-instance batch file; the constructor adds fileId and the extension, so id
	 * 7 gives .\tryRsh_7.bat on Windows.
	 */
	private static final String BATCH_FILE = "tryRsh_";
	private final static String BATCH_FILE_Extension= ".bat";

	/**
	 * Java charset alias for UTF-8, used only when writing the agent configuration file.
	 */
	private static final String UTF_8_ENCODING = "UTF8";
	private static final String CONFIG_FILE 	   = "agent_";
	private static final String CONFIG_FILE_EXTENSION   = ".txt";
	/**
	 * Id from ItlmClient.getNextFileId, shared by the batch file name and the agent_<id>.txt
	 * configuration file name.
	 */
	private int fileId;
	private String batchFileName = null;
	private String confFileName = null;

	private static final String LINUX_PLATFORM_STRING = "linux";
	/**
	 * Prefix that sources the root profile before the install command; it is used only for
	 * platforms whose name starts with hpux.
	 */
	private static final String UNIX_PROFILE_STRING = ". /.profile ; ";

	/**
	 * Extra configuration keys added after generalKeys for the two s390 platforms; in
	 * performInstall they pair with args[14] physicalServerType, args[15] numberOfThreads and
	 * args[16] numberOfCores.
	 */
	private final String[] keys390 = new String[] {
    		"processor_type = "	,
    		"system_active_processors = ",
    		"shared_pool_capacity= "
    	};

    /**
     * Keys paired by index with args[0..13] in performInstall; writeOnFile writes keys[i] followed
     * by args[i], so reordering one array without the other mislabels the configuration lines.
     */
    private String[] generalKeys = new String[] {
    		"division = "	,
    		"nodeTag = "	,
    		"server = "		,
    		"port = "		,
    		"secure_port = ",
    		"uri = "		,
    		"organization = ",
    		"useProxy = "	,
    		"proxyName = "	,
    		"proxyPort = "	,
    		"security_level = ",
    		"gskit = "		,
    		"certificate = "	,
    		"scanner = "
    	};

    /**
     * Key set chosen by performInstall: either generalKeys itself or a 17-entry copy with keys390
     * appended. writeOnFile reads it, so it must be set first.
     */
    private String[] keys    = null;
	/**
	 * rcp remote target in host.user:path form, e.g. hostA.root:/tmp/itlm_agent_install; it is
	 * null until checkPlatformType sets it, and copyFiles and performInstall copy to it.
	 */
	private String dest      = null;
	/**
	 * Local repository path with the drive removed by leaveDriver, e.g. \repo for C:\repo, because
	 * rcp reads a colon as the host separator.
	 */
	private String locDir    = null;
	/**
	 * Absolute local repository path with its drive; getDrive takes the drive from it, and the
	 * local configuration file is written under it.
	 */
	private String localDir  = null;
	/**
	 * Local rsh process running installagent, set by performInstall and awaited by waitFor.
	 */
	private Process blockingProcess = null;

	/**
	 * Starts with returnCode 2000, the value meaning no exit value yet, so getExitValue blocks
	 * until setExitValue stores something else.
	 */
	public ItlmRshClient() {
		super();
		returnCode = 2000;
		fileId = ItlmClient.getNextFileId();
		batchFileName = new StringBuffer().append('.').append(File.separator).append(BATCH_FILE).append(String.valueOf(fileId)).append(BATCH_FILE_Extension).toString();
	}

	/**
	 * Writes one line per argument, keys[i] followed by args[i], in UTF-8. args must be no longer
	 * than keys, and a failure to open the file reaches the caller.
	 */
	private void	writeOnFile(String file, String[] args) throws UnsupportedEncodingException, FileNotFoundException {

		OutputStreamWriter fout = null;
		PrintWriter out = null;
		FileOutputStream fOS = new FileOutputStream(file);
		fout = new OutputStreamWriter (fOS, UTF_8_ENCODING);

		out = new PrintWriter (fout);

		// For example, keys[2] "server = " with args[2] "srv1" gives the line server = srv1.
		for (int i = 0; i < args.length; ++i)
			out.println (keys[i].concat(args[i]));
		out.close();

	}

	/**
	 * Reads only the first line of the stream. A line containing NOTAVAILABLE, or a blank line,
	 * maps to 2000, the same value as no result. Any other line must be an integer, e.g. "0" gives
	 * 0, or Integer.parseInt throws NumberFormatException.
	 */
	public int parseReturnCode(InputStream stream) throws IOException {
	    String operationResult = new BufferedReader(
			    new InputStreamReader(stream)).readLine();
	   if (operationResult.indexOf("NOTAVAILABLE") != -1)
		   return 2000;	//the batch file did not find the ITLM output file
	   if (operationResult.trim().equals(EMPTY_STRING))
		   return 2000; //something went wrong during the operation
	   return Integer.parseInt(operationResult);
	}

	/**
	 * Stores the code and wakes every thread blocked in getExitValue; storing 2000 wakes them, but
	 * they find 2000 again and keep waiting.
	 */
	public synchronized void setExitValue(int returnCode) {
		this.returnCode = returnCode;
		notifyAll();
	}

	public synchronized int getExitValue() {
		// The loop rechecks after each wakeup and interrupts are swallowed, so only a setExitValue
		// with a value other than 2000 ends the wait.
		while ( this.returnCode == 2000 )
			try {
				wait();
			} catch (InterruptedException e) {
				// leave the code alone
			}

		return this.returnCode;
	}

	/**
	 * Deletes the local configuration file and the batch file when they exist. confFileName stays
	 * null until performInstall, so before that only the batch file is considered, and a failed
	 * delete is ignored.
	 */
	public void cleanupEnvironment() {
		String[] fileNames = { confFileName, batchFileName };
		for (int i = 0; i < fileNames.length; i++)
			if (fileNames[i] != null) {
				File file = new File(fileNames[i]);
				if (file.exists())
					file.delete();
			}
	}

	/**
	 * Checks reachability by running pwd on the host as root through rsh, wrapped in the batch
	 * file. An exception or a nonzero exit raises UnableToConnectException; only on success are
	 * the endpoint, password and local paths stored.
	 */
	public void init(File localRep, String host, String password)
			throws UnableToConnectException {

		int returnCode = -1;
		String cmdToExecute = new StringBuffer()
							      .append("rsh ")
							      .append(host)
							      .append(" -l ")
							      .append("root ")
							      .append("-n ")
							      .append("pwd")
							      .toString();
		try {
			// useDest must be false here because localDir is still null and getDrive would fail on
			// it.
			createWrappedCommandFile(cmdToExecute, false);
			String[] commandString = { "cmd.exe", "/c", batchFileName };	//use windows default shell (bat file)
			Process process = rtm.exec(commandString);
			returnCode = process.waitFor();
		}
		catch (Exception e) {
			throw new UnableToConnectException(new StringBuffer()
												.append("RSH connection refused for the endpoint: ")
												.append(host)
												.toString());
		}

		if (returnCode != 0)
			throw new UnableToConnectException(new StringBuffer()
												.append("RSH connection refused for the endpoint: ")
												.append(host)
												.toString());

		// Assigned only after the probe succeeds, so a refused host leaves the previous state
		// unchanged.
		this.localRep = localRep;
		endpoint 	  = host;
		pwd			  = password;
		localDir	  = this.localRep.getAbsolutePath();
		locDir     	  = leaveDriver(localDir);

	}

	/* this is a blocking method */

	public int exec(String command) throws IOException {
	    // Runs the command as root on the endpoint through rsh directly, without the batch file.
	    // -n keeps rsh from reading local standard input, and the result comes from the first
	    // output line, not from the rsh exit status.
	    return exec(new String[] {"rsh", endpoint, "-l", "root", "-n", command});
	}

	/**
	 * Waits for the process, then parses its first output line; any exception, including a
	 * non-numeric line, ends in an IOException with no message.
	 */
	protected int exec(String[] command) throws IOException {
	     try {
			Process	process = rtm.exec(command);
			process.waitFor();
			return parseReturnCode(process.getInputStream());
		} catch (Exception e) {}
		throw new IOException();
	  }

	private final void createWrappedCommandFile(String commandToExecute, boolean useDest) throws IOException, InterruptedException {
	    File batchFile = new File(batchFileName);
	    if (batchFile.exists()) {
	    	batchFile.delete();
	    }
	    BufferedOutputStream bfout = new BufferedOutputStream(new FileOutputStream(batchFile));
	    bfout.write("@echo off".getBytes());
	    bfout.write(System.getProperty("line.separator").getBytes());
	    if (useDest) {
	    	bfout.write(getDrive(localDir).getBytes());
	        bfout.write(System.getProperty("line.separator").getBytes());
	    }
	    bfout.write(commandToExecute.getBytes());
	    bfout.write(System.getProperty("line.separator").getBytes());
	    bfout.write("exit %ERRORLEVEL%".getBytes());
	    bfout.close();
	}


	/**
	 * Returns the text after the first colon, e.g. C:\repo becomes \repo; a path with no colon
	 * comes back unchanged.
	 */
	protected String leaveDriver(String dir) {
		int index = dir.indexOf(':');
		if (index != -1)
			return dir.substring(index + 1);
		return dir;
	}

	/**
	 * Returns the first two characters, e.g. C: for C:\repo; a path shorter than two characters
	 * makes substring throw.
	 */
	private String getDrive(String dir) {
		//return the drive
		return dir.substring(0, 2);
	}

	/**
	 * Looks up the platform entry by key, recreates /tmp/itlm_agent_install on the endpoint,
	 * copies the prerequisite script there, makes it executable, runs it, and replaces info with
	 * the platform parsed from its output. Without a prerequisite script it returns after setting
	 * dest and keeps the table entry.
	 */
	public void checkPlatformType(String prerequisitesFileDirectory) throws UnsupportedPlatformException, IOException, UnableToExecuteException {
	    info = (SupportedPlatformInfo)supportedOS.get(prerequisitesFileDirectory);
	    if (info == null) {
			throw new UnsupportedPlatformException(prerequisitesFileDirectory);
	    }
		// Starts at 2000 so that an exception inside the try leaves a nonzero value and raises the
		// IOException below.
		int returnCode = 2000;
		try {
			createWrappedCommandFile(new StringBuffer()
											.append("rsh ")
											.append(endpoint)
											.append(" -l ")
											.append("root ")
											.append("-n ")
											.append("rm -rf ")
											.append("/tmp/itlm_agent_install")
											.append(" ; ")
											.append("mkdir ")
											.append("/tmp/itlm_agent_install")
											.toString(), false);
			String[] commandString = { "cmd.exe", "/c", batchFileName };
			Process process = rtm.exec(commandString);
			process.waitFor();
			returnCode = process.exitValue();
		}
		catch (Exception e) {}
		if (returnCode != 0)
			throw new IOException("Unable to remove old directory");

		//connect and copy the prerequisite script
		returnCode = 2000;
		// Built before the early return, so copyFiles and performInstall have a target even when
		// the platform has no prerequisite script.
		dest = new StringBuffer()
					.append(endpoint)
					.append(".root:")
					.append("/tmp/itlm_agent_install")
					.toString();

		String prerequisiteScript = info.getPrerequisiteScriptName();

		if (prerequisiteScript == null)
			return;

		// Uses the drive-less locDir because the batch file switches to the repository drive
		// first, useDest being true below.
		String prerequisitesSourceFileName = new StringBuffer()
												   .append(locDir)
												   .append(File.separator)
												   .append(info.getExeDir())
												   .append(File.separator)
												   .append(prerequisiteScript)
												   .toString();

		// encloseInQuotes also adds a leading space, so the command gets two spaces after -a,
		// which the shell reads as one separator.
		prerequisitesSourceFileName = encloseInQuotes(prerequisitesSourceFileName);

		String prerequisitesDestFileName = new StringBuffer()
												 .append(dest)
												 .append("/")
												 .append(prerequisiteScript)
												 .toString();

		String cmdToExecute = new StringBuffer()
									.append("rcp -a ")
									.append(prerequisitesSourceFileName)
									.append(" ")
									.append(prerequisitesDestFileName)
									.toString();
		try {
			createWrappedCommandFile(cmdToExecute, true);
		} catch (Exception e) {};
		String[] commandString = { "cmd.exe", "/c", batchFileName };
	    Process copySource = rtm.exec(commandString);

	    try {
			returnCode = copySource.waitFor();
	    } catch (InterruptedException e) {
	    	throw new IOException("unable to complete the prerequisites check file's copy, the operation has been suddenly interrupted");
	    }

		if (returnCode != 0) {
			throw new IOException("Unable to copy the agent prerequisites' file");
		}

		//change the permissions of the prerequisite source file

  	    String chmodCommand = new StringBuffer()
					  	          .append("chmod a+rx /tmp/itlm_agent_install/")
					  	          .append(prerequisiteScript)
					  	          .toString();

  	    // chmod runs through rsh directly; the rsh exit status, not the output, decides success.
  	    String[] completeChmodCommand = new String[] {"rsh", endpoint, "-l", "root", "-n", chmodCommand};

  	    try {
	  	    returnCode = rtm.exec(completeChmodCommand).waitFor();
  	    } catch (InterruptedException e) {
  	    	throw new UnableToExecuteException("Cannot change permissions");
  	    }

  	    if (returnCode != 0)
  	    	throw new UnableToExecuteException("Cannot change prerequisite check file's permissions");

  	    String preReqCommand = new StringBuffer()
	  	    	    			    .append("cd ")
	  	    	    			    .append("/tmp/itlm_agent_install")
	  	    	    			    .append(" ; ")
	  	    	    			    .append("./")
	  	    	    			    .append(prerequisiteScript)
	  	    	    			    .toString();

		String[] completeCommand = new String[] {
									         		"rsh",
									         		endpoint,
									         		"-l",
									         		"root",
									         		"-n",
									         		preReqCommand
									         	};



		Process remoteExcPrerequisites = Runtime.getRuntime().exec(completeCommand);
		String readStr;
		try {
			returnCode = remoteExcPrerequisites.waitFor();
			// A nonzero exit is thrown from inside the try, and the InterruptedException catch
			// does not intercept it.
			if (returnCode != 0)
				throw new UnableToExecuteException("Cannot execute the prerequisites' check file");

			// The output is read only after the script exits, and parsePlatformReturnCode turns it
			// into the platform entry or null.
			readStr = parseReturnCodeAsString(remoteExcPrerequisites.getInputStream()); //parsing the result
		}
		catch (InterruptedException e) {	  	    	
	  	    	throw new UnableToExecuteException("Cannot execute the prerequisite check , operation interrupted");
		}

		info = parsePlatformReturnCode(prerequisitesFileDirectory, readStr);
        if (info == null)
        	throw new UnsupportedPlatformException(prerequisitesFileDirectory);

	}


	/**
	 * Sends the codeset and nls folders, tlmlog.properties, the default certificate, the gskit
	 * file, wscanner.tar, Was_Cloning.sh and every file of the platform executable folder to dest
	 * in one rcp call. The call runs through the batch file after switching to the repository
	 * drive. It needs dest and info from checkPlatformType, and a failure or a nonzero exit raises
	 * IOException.
	 */
	public void copyFiles() throws UnsupportedPlatformException, IOException {


	    int returnCode = -1;
	    //create source subdirectories
	    String codeSet=new StringBuffer().append(locDir).append(File.separator).append("codeset").toString();
	    String nls=new StringBuffer().append(locDir).append(File.separator).append("nls").toString();
	    String log=new StringBuffer().append(locDir).append(File.separator).append("tlmlog.properties").toString();
	   
	    String security=new StringBuffer().append(locDir).append(File.separator).append("security").toString();
	    String customCert = ItlmClientBase.getCertPath();
	    String source = null;
	    
	    if (customCert == null) {
	    	source  = new StringBuffer().append(security).append(File.separator).append("cert.arm").toString();
	    }
	    else {
	    	source = customCert;
	    }

	    // The drive-less path goes into the rcp command, while gskitSrc keeps the drive so the
	    // local listing below finds the folder.
	    String gskit=new StringBuffer().append(security).append(File.separator).append(info.getGskitDir()).toString();
	    String gskitSrc=new StringBuffer().append(localDir).append(File.separator).append("security").append(File.separator).append(info.getGskitDir()).toString();
	    //find the gskit file name (the only file in this directory is the gs file)
	    File gskitDir = new File(gskitSrc);
	    // Takes the first listed name, which performInstall later writes as the gskit value; an
	    // empty folder makes the index throw.
	    gskitName = gskitDir.list()[0];
	    gskit=new StringBuffer().append(gskit).append(File.separator).append(gskitName).toString();
	    String wscannerSource=new StringBuffer().append(locDir).append(File.separator).append("wscanner").append(File.separator).append(info.getScannerDir()).toString();
	    String scanner=new StringBuffer().append(wscannerSource).append(File.separator).append("wscanner.tar").toString();
	    String unix=new StringBuffer().append(locDir).append(File.separator).append("unix").toString();
	    String cloning=new StringBuffer().append(unix).append(File.separator).append("Was_Cloning.sh").toString();
	    // The trailing \* wildcard copies every file of the executable folder rather than the
	    // folder itself.
	    String exe=new StringBuffer().append(locDir).append(File.separator).append(info.getExeDir()).append("\\*").toString();

	    // With a custom certificate the certificate slot stays empty, and the certificate is
	    // copied by the command appended below.
	    String rcpCommand = new StringBuffer()
	    							.append("rcp -b ")
	    							.append(encloseInQuotes(codeSet))
	    							.append(" ")
	    							.append(encloseInQuotes(nls))
	    							.append(" ")
	    	                        .append(encloseInQuotes(log))
	    	                        .append(" ")
	    	                        .append(customCert == null ? encloseInQuotes(source) : "")
								    .append(" ")
								    .append(encloseInQuotes(gskit))
								    .append(" ")
								    .append(encloseInQuotes(scanner))
								    .append(" ")
								    .append(encloseInQuotes(cloning))
								    .append(" ")
								    .append(encloseInQuotes(exe))
								    .append(" ")
								    .append(dest)
								    .toString();
	    // rcp takes no drive letter, so a certificate of its own is copied from its own folder,
	    // which may lie on another drive than the local repository.
	    if (customCert != null)
	    	rcpCommand = rcpCommand + " && pushd" + encloseInQuotes(source) + " && rcp -b cert.arm " + dest;

		try {
			createWrappedCommandFile(rcpCommand, true);
			String[] commandString = { "cmd.exe", "/c", batchFileName };
		    Process process = rtm.exec(commandString);
		    returnCode = process.waitFor();
		}
		catch (Exception e) {}
		// Any exception leaves returnCode at -1, which also ends in IOException.
		if (returnCode != 0)
			throw new IOException("Unable to copy files");
	}

	//quotes are used to support whitespace in paths
	private String encloseInQuotes(String cmd) {
		StringBuffer buffer = new StringBuffer(" \"");
		buffer.append(cmd);
		buffer.append("\"");
		return buffer.toString();
	}

	private void setBlockingProcess(Process process) {
		blockingProcess = process;
	}

	/**
	 * Blocks until the installagent process started by performInstall ends and returns its exit
	 * code; blockingProcess is null before that.
	 */
	public int waitFor() throws InterruptedException {
		return blockingProcess.waitFor();
	}

	/**
	 * Chooses the key set, fills args by index, writes agent_<id>.txt into the local repository
	 * and copies it to dest. It then makes installagent executable, starts it over rsh with that
	 * file, and passes this client to completeProcess with 6. The finally block deletes the local
	 * configuration and batch files after completeProcess returns or any step fails.
	 */
	public int performInstall(String organization, String nodeName,
							  String address, int serverPort, int secureServerPort,
							  int securityLevel, String physicalServerType,
							  int numberOfCores, int numberOfThreads) throws UnableToExecuteException {
		//create the parameter buffer
		String nodeTag = "%SERIAL%VENDOR";
		// Only these two exact platform names get the three s390 keys; other names take the
		// general set.
		boolean s390 = info.getName().equals("linux_s390") || info.getName().equals("linux_s390_sles8");
		String[] args;
		if (s390) {
			keys = new String[keys390.length + generalKeys.length];
			System.arraycopy(generalKeys, 0, keys, 0, generalKeys.length);
			System.arraycopy(keys390, 0, keys, generalKeys.length, keys390.length);
		}
		else {
			keys = generalKeys;
		}
		// Sized from keys, so the s390 platforms get 17 slots, with 14 to 16 filled below, and the
		// others get 14.
		args = new String[keys.length];
		args[0] = nodeName;
		args[1] = nodeTag;
		args[2] = address;
		args[3] = String.valueOf(serverPort);
		args[4] = String.valueOf(secureServerPort);
		args[5] = "/slmruntime/service";
		args[6] = organization;
		args[7] = "n";
		args[8] = "none";
		args[9] = "0";
		args[10] = String.valueOf(securityLevel);
		args[11] = gskitName;
		args[12] = "cert.arm";
		args[13] = "wscanner.tar";
		if (s390)
		{
			args[14] = physicalServerType;
			args[15] = String.valueOf(numberOfThreads);
			args[16] = String.valueOf(numberOfCores);
		}

		// create config file in local repository
		String confFile=new StringBuffer().append(CONFIG_FILE).append(String.valueOf(fileId)).append(CONFIG_FILE_EXTENSION).toString();
		// The local write and cleanupEnvironment use this path with the drive, while the rcp
		// source below uses the drive-less locDir.
		confFileName       = localDir.concat(File.separator).concat(confFile);

		try {
			writeOnFile(confFileName, args);
		} catch (Exception e) {
			throw new UnableToExecuteException(e.getMessage());
		}

		// rcp config file from local repository to dest
		try {
			String confFileSource = new StringBuffer().append(locDir).append(File.separator).append(confFile).toString();
			confFileSource = encloseInQuotes(confFileSource);
			String confFileDest=new StringBuffer().append(dest).append("/").append(confFile).toString();

			String rcpCommand = new StringBuffer()
		    						.append("rcp -a ")
		    						.append(confFileSource)
		    						.append(" ")
		    						.append(confFileDest)
		    						.toString();
			createWrappedCommandFile(rcpCommand, true);
			String[] commandString = { "cmd.exe", "/c", batchFileName };
		    Process process = rtm.exec(commandString);
			// A nonzero exit from the batch run stops the install before anything runs remotely.
			if (process.waitFor() != 0)
	        	throw new UnableToExecuteException("Cannot copy the agent configuration file");

    		try {
    			String chmodCommand=new StringBuffer()
				    	                   .append("chmod a+rx ")
				    	                   .append("/tmp/itlm_agent_install/installagent")
				    	                   .toString();
				String[] remoteRcp = new String[] {"rsh", endpoint, "-l", "root", "-n", chmodCommand};
				int exitCode = rtm.exec(remoteRcp).waitFor();
				if (exitCode != 0)
	        	    throw new UnableToExecuteException("Cannot change permissions");
	        }
	        catch (InterruptedException e) {
          		throw new UnableToExecuteException("Cannot change permissions");
            }

			// remote exec installagent
			String start = info.getName().toLowerCase().startsWith("hpux") ? UNIX_PROFILE_STRING : EMPTY_STRING;
			// For id 3 this gives cd /tmp/itlm_agent_install ; ./installagent
			// /tmp/itlm_agent_install -f /tmp/itlm_agent_install/agent_3.txt, preceded by the
			// profile prefix on hpux.
			String installCmd = new StringBuffer()
										.append(start)
										.append("cd ")
										.append("/tmp/itlm_agent_install")
										.append(" ; ")
										.append("./installagent ")
										.append("/tmp/itlm_agent_install")
										.append(" ")
										.append("-f")
										.append(" ")
										.append("/tmp/itlm_agent_install" + "/" + confFile)
										.toString();
			String[] completeCommand = new String[] {
													"rsh",
													endpoint,
													"-l",
													"root",
													"-n",
													installCmd
											};
			// The process is not awaited here; it is stored so waitFor can block on it.
			setBlockingProcess(Runtime.getRuntime().exec(completeCommand));
			return completeProcess(this, 6);
        }
        catch (Exception e) {
          	throw new UnableToExecuteException(e.getMessage());
        }
        finally {
        	cleanupEnvironment();
        }
	}
}
