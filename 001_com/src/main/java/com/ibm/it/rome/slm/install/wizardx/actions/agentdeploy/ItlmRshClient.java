package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.it.rome.slm.applet.util.SlmAppletException;
import com.ibm.it.rome.slm.applet.util.SlmInstallerFilter;
import com.ibm.it.rome.slm.install.util.commondeploy.SupportedPlatformPrerequisiteDetectInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.xml.transform.TransformerException;

/**
 * This class represent the RSH client. It allows to connect to a remote host
 * using the rsh protocol. No password is sent: the remote commands are run
 * as root through rsh/rcp.
 */
public class ItlmRshClient extends ItlmClientBase implements ItlmClientInterface {

   
    public static final String COPYRIGHT = "(C) Copyright Sample Vendor Inc. 2002-2005. "
                                           + "All rights reserved.";
  
	 
	private static final String STANDARD_RSH_COMMAND = "rsh";
	
	private static final String HP_UX_RSH_COMMAND = "remsh";
	
    private static final String HP_UX_OS_NAME = "hp-ux";
    
	private static final String CERT_FILE_NAME = "cert.arm";

	private static final String SECURITY_FOLDER = "security";
	
	private static final String SPACE_SEPARATOR = " ";
	
	private static final String QUOTE_IDENTIFIER = "\"";

	private static final String LINE_SEPARATOR = "line.separator";

    private static final String UNIX_NOT_EQUAL_CHECK = "if [ $? -ne 0 ]";
	
	private static final String WIN_NOT_EQUAL_CHECK = "if ERRORLEVEL 1 exit %ERRORLEVEL%";
	
	private static final String THEN_COMMAND = "then";
	   
	private static final String FI_COMMAD = "fi";

	private static final String SH_EXIT_COMMAND = "exit $?";
	
	private static final String BASH_EXIT_COMMAND = "exit %ERRORLEVEL%";

	private static final String CHMOD_STRING = "chmod a+rx ";
   
    private static final String FORCE_FOLDER_REMOVE = "rm -rf ";
    
	private static final String WIN_EXEC_COMMAND = "cmd.exe";
	
	private static final String WIN_EXEC_COMMAND_FLAG = "/c";
	
	private static final String UNIX_EXEC_COMMAND = "sh";
	
	private static final String UNIX_EXEC_COMMAND_FLAG = "-c";
	
	private static final String ECHO_OFF_STRING = "@echo off";
	
	private static final String UNIX_RCP_COMMAND = "rcp -p ";
	
	private static final String ASCII_RCP_COMMAND = "rcp -a ";
	
	private static final String BINARY_RCP_COMMAND = "rcp -b ";
	
	private static final String RSH_COMMAND_FLAGS = " -l root -n ";
	
	private static final String PWD_COMMAND = "pwd";

    
	/** The runtime class Object */
    public static final Runtime rtm = java.lang.Runtime.getRuntime();

    /* the remote host address and port */
    protected String endpoint = null;

    /* the remote host password */
    protected String pwd = null;

    private static final String UNIX_PROFILE_STRING = ". /.profile ; ";

    private String dest = null;

    private String locDir = null;
    
    private Process blockingProcess = null;
    
    private String  rshCommand;

    
	/**
	 * Constructor
	 */
    public ItlmRshClient() {
    	super();
        // 2000 means "no exit value yet". getExitValue blocks until setExitValue stores any other
        // value, so storing 2000 would leave waiters blocked.
        returnCode = 2000;
        getAuxiliaryFileNames();
        // on HP-UX the standard r-command is remsh
		if( System.getProperty("os.name").toLowerCase().indexOf(HP_UX_OS_NAME)!=-1)
		{
			rshCommand = HP_UX_RSH_COMMAND;	
		}
		else
		{
			rshCommand = STANDARD_RSH_COMMAND;	
		}
        
    }
	
	/**
     * Gets the command return code by reading the first line of the given stream
     * and parsing it.
     * @param in the input stream coming from the client
     * @return the return code of the remote command.
     * @exception IOException if a problem occurred while reading the stream
     */
    public int parseReturnCode(InputStream in) throws IOException {
        // Only the first line is read, and the rest of the stream is left unread.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        String retLine = reader.readLine();
        return parseReturnCode(retLine);
    }

    /**
     * Sets the remote command return value
     *
     * @param returnCode the returnCode of the remote command
     */
    public synchronized void setExitValue(int returnCode) {
        this.returnCode = returnCode;
        // This wakes every thread blocked in getExitValue.
        this.notifyAll();
    }

    /**
     * Gets the remote command return value
     *
     * @return the remote command return value
     */
    public synchronized int getExitValue() {
        // The loop re-checks after every wakeup. Interrupts are swallowed, so the caller keeps
        // waiting until a real value arrives.
        while (returnCode == 2000) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        return returnCode;
    }

    /**
     * Deletes the temporary configuration and batch files
     */
    public void cleanupEnvironment() {
        // Null names are skipped, and a failed delete is ignored.
        final String[] fileNames = { confFileName, batchFileName };
        final int length = fileNames.length;
        for (int i = 0; i < length; i++) {
            String fileName = fileNames[i];
            if(fileName!=null){
                File confFile = new File(fileName);
                if (confFile.exists()) {
                    confFile.delete();
                }

        	}
        }
    }

    /**
     * Connects to the rsh daemon
     *
     * @param _localRep THe local repository directory
     * @param _endpoint the remote host to connect to
     * @param _pwd the remote host's user password
     * @throws UnableToConnectException if something goes wrong during the test
     */
    public void init(File _localRep, String _endpoint, String _pwd) throws UnableToConnectException {
        int retCode = -1;
        this.localRep = _localRep;
        this.endpoint = _endpoint;
        this.pwd = _pwd;
        this.localDir = this.localRep.getAbsolutePath();
        // locDir is localDir without its drive. For example, "C:\repo" becomes "\repo".
        this.locDir = leaveDriver(localDir);

        //build the connection test command
        final String command = PWD_COMMAND;
        try {
            // Running pwd remotely tests the connection. Any exception or non-zero exit becomes
            // UnableToConnectException.
            retCode = execScript(new ActionToPerform[] { new ExecCommandAction(command) });
        } catch (Exception e) {
			throw new UnableToConnectException("RSH connection refused for the endpoint: "
                    + _endpoint);
        }
        if (retCode != 0) {
            throw new UnableToConnectException("RSH connection refused for the endpoint: "
                    + _endpoint);
        }
    } 

    public int exec(String command) throws IOException {
        int result = -1;
        try {
            // Any failure, including a non-zero script exit, is rethrown as IOException.
            result = execScriptAndCollectReturnCode(new ActionToPerform[] { new ExecCommandAction(command) });
        } catch (Exception e) {
			throw new IOException(e.getMessage());
        }
        return result;
    } 

    public final String getInstallPath() {
        return locDir;
    }

    /**
     * Builds the batch file containing all the commands to execute one after the other on the remote machine
     * @param actions The commands to be executed
     * @throws java.io.IOException If an I/O error occurs during writing of a file
     * @throws java.lang.InterruptedException If a thread is interrupted during a wait status
     */
    private final void createWrappedCommandFile(ActionToPerform[] actions) throws IOException, InterruptedException {
        // The batch file is rewritten on every call, so it holds only the current actions.
        File f = new File(batchFileName);
        if (f.exists()) {
            f.delete();
        } 
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        final int actionsLen = actions.length;
        // On Windows, command echo is turned off so that stdout holds only the commands' own
        // output. parseReturnCode reads that output's first line.
        if (!isUnix) {
        	bos.write(ECHO_OFF_STRING.getBytes());
        	bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
        }
        ActionToPerform action = null;        
        String commonCommand = null;
        String fullCommand = null;
        String path = null;
        String changeDriverCommand = null;
        boolean changeDriver = false;
        for (int i = 0; i < actionsLen; i++) {
        	action = actions[i];
        	commonCommand = null;
	        if (action.isAnExecCommand()) {
	        	// Exec actions become "<rsh> <host> -l root -n <command>", so they always run as
	        	// root.
	        	commonCommand = rshCommand+SPACE_SEPARATOR+endpoint+RSH_COMMAND_FLAGS;	        	
	        }
	        else {
	        	// Unix copies use rcp -p. Windows copies pick ASCII or binary mode from the
	        	// action.
	        	commonCommand = (isUnix?UNIX_RCP_COMMAND:action.isAsciMode()?ASCII_RCP_COMMAND:BINARY_RCP_COMMAND);
	        }            
	        // Should I change the driver?
	        changeDriver = action.isRequireDriverChange();
	        // A drive line such as "D:" is written before the command. It uses the action's path,
	        // or localDir's drive when the path is null.
	        if (changeDriver) {
	        	path = action.getPath();
	        	changeDriverCommand = (path==null?getDrive(localDir):getDrive(path));
		        bos.write(changeDriverCommand.getBytes());
	        	bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
	        }
            fullCommand = commonCommand+action.getCommand();
            bos.write(fullCommand.getBytes());
            // Every command except the last is followed by a check that stops the script when that
            // command fails, so later steps never run after a failed copy or command.
            if (i < actionsLen - 1) {
		        bos.write(System.getProperty(LINE_SEPARATOR).getBytes());            	
            	if (!isUnix) {
            		bos.write(WIN_NOT_EQUAL_CHECK.getBytes());	        	
            	}
            	else {
            		bos.write(UNIX_NOT_EQUAL_CHECK.getBytes());	        			        		
            		bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
            		bos.write(THEN_COMMAND.getBytes());
            		bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
            		bos.write(SH_EXIT_COMMAND.getBytes());
            		bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
            		bos.write(FI_COMMAD.getBytes());
            	}
	            bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
            }             	
        }
        // The script ends with an exit line, so its exit value is the status of the last command.
        // execScript returns this value.
        if (!isUnix) {
        	bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
        	bos.write(BASH_EXIT_COMMAND.getBytes());
        }
        else {
        	bos.write(System.getProperty(LINE_SEPARATOR).getBytes());
        	bos.write(SH_EXIT_COMMAND.getBytes());
        }
        bos.close();
        if (isUnix) {
			java.lang.Process proc = java.lang.Runtime.getRuntime().exec(CHMOD_STRING.concat(batchFileName));
		    proc.waitFor(); 
        }
    } 

    /**
     * Executes the batch file
     * @param actions The commands to be executed
     * @return The return code of the execution of the batch file
     * @throws java.io.IOException If an I/O error occurs during writing of a file
     * @throws java.lang.InterruptedException If a thread is interrupted during a wait status
     */
    
    public int execScript(ActionToPerform[] actions) throws IOException, InterruptedException {
		Process proc = generateProcess(actions);
		proc.waitFor();
		int returnValue = proc.exitValue();
        return returnValue;
    }

    /**
     * Returns the execute process
     * @param actions The commands to be executed
     * @return The execute process
     * @throws java.io.IOException If an I/O error occurs during writing of a file
     * @throws java.lang.InterruptedException If a thread is interrupted during a wait status
     */
    private Process generateProcess(ActionToPerform[] actions) throws IOException, InterruptedException {
        createWrappedCommandFile(actions);
		Process proc = null;
        // The batch file name is quoted so that cmd.exe accepts paths containing spaces.
        String[] comWin = { WIN_EXEC_COMMAND, WIN_EXEC_COMMAND_FLAG, encloseInQuotes(batchFileName) };
        String[] comUnix = { UNIX_EXEC_COMMAND, UNIX_EXEC_COMMAND_FLAG, batchFileName };
        String[] com1;
        com1 = (isUnix?comUnix:comWin);
		proc = rtm.exec(com1);
		return proc;
    }

    /**
     * Executes the batch file as script and returns its parsed output
     * @param actions The commands to be executed
     * @return The parsed output of the script
     * @throws java.io.IOException If an I/O error occurs during writing of a file
     * @throws java.lang.InterruptedException If a thread is interrupted during a wait status
     * @throws UnableToConnectException If the connection can not be setup correctly
     * @throws UnableToExecuteException If the script exits with a non-zero code
     */
    
    public String execScriptAndParseOutputProcess(ActionToPerform[] actions) throws IOException,
    InterruptedException,UnableToConnectException,UnableToExecuteException {
    	
    	Process proc = generateProcess(actions);
		proc.waitFor();
		
		// A non-zero exit throws before stdout is read, so output is parsed only after success.
		int returnCode = proc.exitValue();
		
		if (returnCode != 0) {
			throw new UnableToExecuteException();
		}
		
		return parseReturnCodeAsString(proc.getInputStream());
	
    }

    /**
     * Executes the batch file as script and checks return code
     * @param actions The commands to be executed
     * @return The return value
     * @throws java.io.IOException If an I/O error occurs during writing of a file
     * @throws java.lang.InterruptedException If a thread is interrupted during a wait status
     * @throws UnableToConnectException If the connection can not be setup correctly
     * @throws UnableToExecuteException If the script exits with a non-zero code
     */
    
    public int execScriptAndCollectReturnCode(ActionToPerform[] actions) throws IOException,
    InterruptedException, UnableToConnectException, UnableToExecuteException {
		
		Process proc = generateProcess(actions);
		proc.waitFor();
		
		int returnCode = proc.exitValue();
		
		if (returnCode != 0) {
			throw new UnableToExecuteException();
		}
		// The numeric result comes from the first stdout line, not from the process exit value.
		return parseReturnCode(proc.getInputStream());
     }
   
    
    /**
     * Removes the drive identifier from the passed path
     *
     * @param value the path to process
	 * @return The new path, that is the old path modified by removing the drive letter
     */
    protected String leaveDriver(String value) {
        // Only the text after the first colon is kept. A path with no colon is returned unchanged.
        int index = value.indexOf(':');
        if (index != -1) {
            return value.substring(index + 1);
        }
        return value;
    } 

    /**
     * Extracts the drive character from the parametric path
	 *
     * @param path 
	 * @return The drive letter, including the terminal : (that is D:)
     */

    private String getDrive(String path) {
        // The path must start with a drive letter and a colon. Only those first two characters are
        // kept, so "D:\certs" gives "D:". A path shorter than two characters throws
        // StringIndexOutOfBoundsException.
        return (path.substring(0,2));
    } 

    /**
     * Copies the specified local file to the remote destination directory
     *
     * @param path The local file to be copied
     * @param isAsci the type of the file. If it's true the operation will be an ascii copy,
     *  otherwise it will be a binary copy
     * @throws java.io.IOException in case of protocol error
     */

    private void copyFile(String path, boolean isAsci) throws IOException {

        int ret = -1;
        String relativeFileName = getRelativeFileName(path);
        // On Windows the batch first switches to the file's drive, so rcp gets the path without
        // the drive, quoted for spaces. For example, D:\x y\f.txt is preceded by a "D:" line and
        // sent as "\x y\f.txt" in quotes.
        String filePath = (isUnix?path:encloseInQuotes(leaveDriver(path)));
     	String destPath = new StringBuffer().append(dest).append("/").append(relativeFileName).toString();
     	String command = new StringBuffer().append(filePath).append(SPACE_SEPARATOR).append(destPath).toString();
        try {
            // An IOException leaves ret at -1 and is reported below as a copy failure. An
            // interruption is turned into an IOException.
            ret = execScript(new ActionToPerform[] { new CopyFileAction(command,!isUnix,path,isAsci) });
        } catch (java.io.IOException e) {
        	//ret stays -1, so the failure is reported below
        }
        catch (InterruptedException ex) {
			throw new java.io.IOException("unable to complete the copy, the operation has been suddenly interrupted");        	
        }
        if (ret != 0) {
            throw new IOException("Unable to copy the file " + path);
        }
    } 

    /**
     * Checks if the remote platform is allowed to be target host for the Agent installation
     * @param os the operating system provided by the CapturedEnv component
     * @throws UnsupportedPlatformException generated if the remote platform is not allowed
     * @throws TransformerException Possible error while reading the xml file
     * @throws IOException Possible I/O error while communicating with the remote host
     * @throws UnableToExecuteException If the command cannot be executed
     */
    public void checkPlatformType(String os) throws UnsupportedPlatformException, TransformerException, IOException, UnableToExecuteException {
    	this.os = os;
    	// An unsupported os is rejected before anything is run on the remote host.
    	SupportedPlatformPrerequisiteDetectInfo info = (SupportedPlatformPrerequisiteDetectInfo)supportedOS.get(os);
    	if (info == null) {
    		throw new UnsupportedPlatformException(os);
    	}
    	int ret = 2000;
 	    try{
 	    	// The staging directory is removed and recreated, so files from an earlier run never
 	    	// mix with this one.
 	    	ret = execScript(new ActionToPerform[] { new ExecCommandAction(FORCE_FOLDER_REMOVE.concat("/tmp/itlm_agent_install")), new ExecCommandAction(" mkdir /tmp/itlm_agent_install") });
        } catch (Exception e){ 
        	throw new UnableToExecuteException(e.getMessage());
        }
		if(ret!=0){
			throw new IOException("Unable to remove old directory");
		}
	    //the return value has to be re-intialized otherwise if the next instruction is skipped we'll get
	    //the success of the previous command
	    ret = 2000;
	    
        // dest is set only here, so checkPlatformType must run before copyFile, copyFiles or
        // performInstall. On Unix it is "root@<host>:/tmp/itlm_agent_install". Otherwise it is
        // "<host>.root:/tmp/itlm_agent_install".
        dest = (isUnix?"root@"+endpoint+":"+"/tmp/itlm_agent_install":endpoint+".root"+":"+"/tmp/itlm_agent_install");
        //Retrieve the script file name from the info element
        String prereqFilePathName = info.getPrerequisiteScriptName();
        //if the prerequisite script has not been set, the supported platform check is not useful
        if(prereqFilePathName==null){
        	// dest is already set, so later copies can proceed even when no prerequisite script is
        	// configured.
        	return;
        }
        String prereqFileName = info.getScriptFileName(); 
        // The script path is appended to localDir after converting its separators to the local
        // platform's form.
        String filePath = (new StringBuffer()).append(localDir).append((isUnix?dos2Unix(prereqFilePathName):unix2Dos(prereqFilePathName))).toString();
	    copyFile(filePath,true);
	    try{
	    	ret = execScript(new ActionToPerform[] { new ExecCommandAction("chmod a+rx /tmp/itlm_agent_install/"+prereqFileName) });
        } catch (Exception e){ 
        	throw new UnableToExecuteException(("Cannot change prerequisite check file's permissions"+e.getMessage()));
        }
		if(ret!=0){
			throw new UnableToExecuteException("Cannot change the permissions of the prerequisites check file ");
		}
		String result = null;
		
		try{
			result = execScriptAndParseOutputProcess(new ActionToPerform[] {new ExecCommandAction("/tmp/itlm_agent_install".concat("/").concat(prereqFileName))});
		} catch (Exception e){ 
			throw new UnableToExecuteException(("Cannot execute the prerequisite check "+e.getMessage()));
		}
		// The script's stdout is handed to parsePlatformReturnCode. A non-zero exit never reaches
		// this line.
		parsePlatformReturnCode(os,result);
    } 

    /**
     * Copies the Agent files on the remote deploy directory
     *
     * @param privateCertificatePath the path of the private certificate 
     * @throws IOException in case of protocol error
     */
    public void copyFiles(String privateCertificatePath) throws IOException {
    	int rc = -1;
        SlmInstallerFilter filter = new SlmInstallerFilter(env);
        try{
            filter.filtering(transformedProp);
        }
        catch(SlmAppletException e){
			throw new IOException(e.getMessage());
        }
        StringBuffer commandToExec = new StringBuffer("");
        // All filtered files go into one rcp invocation, each followed by a space, with dest
        // appended last. For example: "a.txt b.jar <dest>".
        for(int i = 0; i < filter.length(); i++){
            commandToExec.append((isUnix?dos2Unix(filter.getUri(i)):encloseInQuotes(unix2Dos(filter.getUri(i)))));
            commandToExec.append(SPACE_SEPARATOR);
        }
		String certDir = getCertPath(); 
		String cert = null;
		String secDir = new StringBuffer(String.valueOf(locDir)).append(File.separator)
						.append(SECURITY_FOLDER).toString();
        // With no certificate directory, the repository's security\cert.arm goes into the same rcp
        // command as the other files. locDir has no drive here, which works because the batch
        // switches to localDir's drive.
        if (certDir == null) {
			cert = new StringBuffer(secDir).append(File.separator).append(CERT_FILE_NAME).toString();            
			commandToExec.append((isUnix?cert:encloseInQuotes(cert))).append(SPACE_SEPARATOR);
        } else {
        	// copyFile changes to the certificate's own drive, which may not be the repository's
        	copyFile(new StringBuffer(certDir).append(File.separator).append(CERT_FILE_NAME).toString(),false);
        }
        commandToExec.append(dest);
		String command = commandToExec.toString();
        try{
            // A null path makes the batch switch to localDir's drive, and false selects a binary
            // copy on Windows.
            rc = execScript(new ActionToPerform[] { new CopyFileAction(command,!isUnix,null,false) });
        } catch (Exception e){
			throw new IOException(e.getMessage());
        }
        if(rc!=0){
            throw new IOException("Unable to copy files");
        }
		// An empty string means there is no private certificate. The value must not be null.
		if (!privateCertificatePath.equals("")) {
			copyFile(privateCertificatePath,false);
		}
    }

	/**
	 * Encloses the passed string in double quotes
	 *
	 * @param message The message to be enclosed
	 * @return The quoted string
	 *
	 */
	 private String encloseInQuotes(String message){
		StringBuffer sb = new StringBuffer(QUOTE_IDENTIFIER);
		sb.append(message);
		sb.append(QUOTE_IDENTIFIER);
		return sb.toString();
	}
	
	/**
	 * Set the Process to wait for
	 * @param proc
	 */
	private void setBlockingProcess(Process proc) {
		blockingProcess  = proc;
	}
	
	/**
	 * Waits for the setted process to complete
	 * @throws InterruptedException
	 */
	public int waitFor() throws InterruptedException {
		// blockingProcess is set only by performInstall, so this call needs that run first.
		return blockingProcess.waitFor();
	}

	/**
	 * Copies the configuration file, runs the remote installagent script and
	 * waits for it; temporary files are always removed afterwards.
	 */
	public int performInstall(String customer, String division, String runtime, int port,
							   int securePort, int secureLevel, String processorType, int sharedPoolCapacity,
							   int systemActiveProcessors, String privateCertificatePath, String agtInstallPath) 
							   throws UnableToExecuteException {
		int ret = 0;
		try{			 
	        prepareAgentConfigurationFile(customer,division,runtime,port,securePort,secureLevel,processorType,sharedPoolCapacity,
	        					   		  systemActiveProcessors,privateCertificatePath, agtInstallPath);
		    // The configuration file is copied in ASCII mode.
		    copyFile(localDir.concat(File.separator).concat(confFileName),true);
		    try{
		    	ret = execScript(new ActionToPerform[] { new ExecCommandAction("chmod a+rx /tmp/itlm_agent_install/installagent") });
	        } catch (Exception e){ 
	        	throw new UnableToExecuteException("Cannot change the installagent's permissions because of : "+e.getMessage());
	        }	
			if (ret!=0){
				throw new UnableToExecuteException("Cannot change the installagent permissions");
			}									   	
			Process process;
			// On an hpux target, /.profile is sourced first so installagent runs with root's login
			// environment.
			String profileCommand = (os.toLowerCase().equals("hpux")?UNIX_PROFILE_STRING:"");
			process = generateProcess(new ActionToPerform[] { 
			new ExecCommandAction(profileCommand.concat("/tmp/itlm_agent_install")
						  .concat("/").concat("installagent")
						  .concat(" ").concat("/tmp/itlm_agent_install")
						  .concat(" ").concat("-f")
						  .concat(" ").concat("/tmp/itlm_agent_install".concat("/").concat(confFileName))) });
			int seconds = 6;
			// The process is registered first so that waitFor on this client blocks on the
			// installagent run.
			setBlockingProcess(process);
			return completeProcess(this,seconds);
		}catch (Exception e){
			throw new UnableToExecuteException(e.getMessage());
		}
		finally {
			// This runs on success and failure alike, deleting the local configuration and batch
			// files.
			cleanupEnvironment();
		}
	}
}
