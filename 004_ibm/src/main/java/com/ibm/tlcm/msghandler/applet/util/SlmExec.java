package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.tlcm.msghandler.applet.util.messages.SlmAppletMsgFactory;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * This class build an execution environment for other processes.
 * It is quite similar to the Runtime class but it extend the Process
 * class's functionalities in order to fully exploit the SlmProxyProcess 
 * class's features.  
 *
 */
public class SlmExec {
	
    /**
     * COPYRIGHT
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
	/**the SlmLogger reference */
	private SlmLogger logger = new SlmLoggerImpl (SlmExec.class.getName());
	
	/**the environment adopted in order to correctly run processes*/
	private static String[] env = null;
	
	/** this flag is used to avoid reinitialization*/
	private static boolean envOk = false;
	
	/** the environment instance*/
	private SlmEnvironment environment;
	
	/**Property key */
	private static final String OS_NAME = "os.name";
	
	
	/**
	 * Prepare the environment so it should work fine.
	 * @param osName The name of the operative system, if any the property 
	 * <code>os.name</code> is used for initialize this instance.
	 * @throws IOException
	 */
	private void init(String osName) throws IOException {
		
		logger.debug("[ENTRY]: init method");
		
		// env and envOk are static, so the environment is built once per class loader. Later
		// instances reuse it even when they pass a different osName.
		if (!envOk) {
			String host;
			
			if (osName == null) {
				 // check that we are not running under aix
				 logger.debug("Getting osname...");
			     // When no osName is given, the JVM's os.name property decides.
			     host = new String(System.getProperty(OS_NAME));
			} else {
				host = new String(osName);
			}
			
			// Only AIX gets a rebuilt environment, and the match ignores case. Any other system
			// leaves env null, so the exec methods use the environment the JVM inherited.
			if (host.equalsIgnoreCase("aix")) {
				logger.debug("AIX, building exec environment");

				// get the environment varibales
				logger.debug ("Getting old environment: ");
				// The output of "env" is read back as name=value lines to capture the current
				// process environment.
				Process p = Runtime.getRuntime().exec("env");
				BufferedReader input = new BufferedReader(new InputStreamReader(
						p.getInputStream()));
				String line = "";
				int counter = 0;
				Properties props = new Properties();
				// the counter only counts the waits for more output
				while ((line != null) && (counter < 10)) {
					if (input.ready()) {
						line = input.readLine();

						StringTokenizer lineTok = new StringTokenizer(line, "=");
						// The key is the text before the first '='.
						String key = lineTok.nextToken();
						String value = "";
						try {
							// nextToken("") empties the delimiter set, so the rest of the line
							// comes back including its leading '=', which substring(1) drops. For
							// example "A=b=c" gives key "A" and value "b=c". A line with no '='
							// throws here and keeps the empty value.
							value = lineTok.nextToken("").substring(1);
						} catch (NoSuchElementException e) {
							// this is allowed ...
						}
						logger.debug(key + "=" + value);
						// save the key/value pair
						props.put(key, value);
						
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							// nothing to do
						}
						counter++;
					}
				}
				input.close();
				
				// setting the old path as the path which will be used by the
				// user main process 
				String oldLibPath = props.getProperty("NS4_OLDLIBPATH");
				// When NS4_OLDLIBPATH is present, its value replaces LIBPATH for every process
				// started through this class.
				if (oldLibPath != null) {
					logger.debug("Setting LIBPATH=" 
							+ props.getProperty("LIBPATH")
							+ " to NS4_OLDLIBPATH=" + oldLibPath);
					props.put("LIBPATH", oldLibPath);
				} 
				
				logger.debug("Making new env String array:");

				// create the array to be used to start the process
				env = new String[props.size()];
				int i = 0;
				for (Enumeration e = props.propertyNames(); e
						.hasMoreElements(); i++) {
					String key = e.nextElement().toString();
					String value = props.getProperty(key);
					logger.debug(key + " = " + value);
					env[i] = key + "=" + value;
				}
			}
			// The flag is set on every platform, so init does its work only on the first
			// construction.
			envOk = true;
		}
		logger.debug("[EXIT]: init method");
	}

	/**
	 * SlmExec constructor
	 * @param environment_ The environment
	 * @param osName name of the operative system 
	 * @throws IOException
	 */
	public SlmExec(SlmEnvironment environment_, String osName)
			throws IOException {
		logger.debug("Creating a new exec environment (env, osName=" +  osName + " )");
		environment = environment_;
		init(osName);
	}

	/**
	 * See {@link Runtime#exec(String)}
	 * @param command the command to be executed
	 * @throws IOException
	 * @return a Process instance
	 * 			
	 */
	public Process exec(String command) throws IOException {
		return exec(command, null);
	}
	
	
	/**
	 * This method creates a temporary command file containing the variable command. Returns the created command file name
	 * 
	 */
	private final String createWrappedCommandFile(String thecommand)
			throws IOException {
		if (thecommand == null){
			throw new IOException("Error. Unable to create null command");
		}
		
		String fullcommand = thecommand;
		boolean unixSystem = environment.isUnix();

		// The script name is fixed, so each call overwrites the previous commandExec file in the
		// user home.
		String file = environment.getUserHome() + environment.getFileSeparator()
				+ "commandExec" + (unixSystem ? ".sh" : ".bat");

		logger.debug("temporaney file : " + file);

		File commReplFile = new File(file);

		BufferedOutputStream outCommand = new BufferedOutputStream(
				new FileOutputStream(commReplFile));

		try {
			// Under Windows the batch file turns off echo, runs the quoted command, and ends with
			// "exit %ERRORLEVEL%" so the command's exit code becomes the script's exit code.
			if (!unixSystem) {
				outCommand.write("@echo off".getBytes());
				outCommand.write(System.getProperty("line.separator")
						.getBytes());
				fullcommand = encloseInQuotes(thecommand);
			}

			logger.debug("fullCommand : " + fullcommand);
			outCommand.write(fullcommand.getBytes());

			if (!unixSystem) {
				outCommand
						.write(System.getProperty("line.separator").getBytes());
				outCommand.write("exit %ERRORLEVEL%".getBytes());
			}
		} catch (IOException e) {
			throw e;
		} finally {
			// The stream is closed before chmod runs and the script is launched, so the file is
			// complete on disk.
			outCommand.close();
		}
		
		if (unixSystem) {
			try {
				// chmod 700 makes the script readable, writable and executable by the owner only.
				// waitFor makes sure this is done before execScript launches the script. On
				// interrupt, null is returned, which execScript turns into an IOException.
				Runtime.getRuntime().exec(new String[] {"chmod", "700", file}).waitFor();

			} catch (InterruptedException e) {
				logger.debug("The process was suddenly interrupted, error: ",e);
				return null;
			}
		}
		return file;
	}

	/**
	 * This method encloses the passed string in quotes
	 */
	public static String encloseInQuotes(String toquote) {
		
		StringBuffer temp = new StringBuffer("\"");
		temp.append(toquote);
		temp.append("\"");
		
		return temp.toString();
	}
	
	/**
	 * This method executes some OS commands and fails when the user running the applet has not got
	 * administrative privileges. 
	 * It's in charge of creating a temporary file where the command is stored and launches the corresponding command 
	 * file depending on the underlying OS.
	 * 
	 * @return (Process) The process created by the OS command executed
	 */
	public Process execScript(String theCommand) throws IOException, SlmAppletException {
		
		// create the temporary script
		String commandReplacementFile = createWrappedCommandFile(theCommand);
		
		// an error may have occurred when trying to create the command file
		if (commandReplacementFile == null){
			throw new IOException("operation interrupted when creating the file");
		}
		
		// The Windows form quotes the script path for cmd.exe /c. The Unix form passes the path to
		// sh -c unquoted.
		String cmd1[] = {"cmd.exe", "/c", encloseInQuotes(commandReplacementFile)};
		String cmd2[] = {"sh", "-c", commandReplacementFile};
		
		String cmdarray[] = (environment.isUnix())? cmd2 : cmd1;
		
		// set the error variable to 0
		int processResult = 0;
		
		Process execProcess = exec(cmdarray);
		try {
			// This call blocks until the script ends, so the returned Process has already
			// finished.
			processResult = execProcess.waitFor();
			logger.debug("the result of the script execution is : " + processResult);
		} catch (InterruptedException e) {
			logger.debug("an error occurred since the process was interrupted", e);
			throw new IOException(e.getMessage());
		}
		
		// the corresponding message must be created when no privileges are detected
		if (processResult == Math.abs(-14)){
			// create the corresponding message
			SlmAppletMsgFactory.setMsgCode ("CODIN0903E",new Object[] {Integer.toString(-14)});
			throw new SlmAppletException ("The user running the applet has not got administrative privileges");
		}
		
		// delete the temporary file
		File tempFile = new File (commandReplacementFile);
		tempFile.delete();
		
		return execProcess;
	}

	/**
	 * See {@link Runtime#exec(String, String[])}
	 * @param command the command to be executed
	 * @param file name used for overriding the standard output
	 * @throws IOException
	 * @return a Process instance
	 */
	public Process exec(String command, String file) throws IOException {
		SlmProxyProcess process;

		// env is non-null only after AIX initialization. Otherwise the child inherits the JVM
		// environment.
		if (env != null) {
			process = new SlmProxyProcess(Runtime.getRuntime().exec(command,
					env), file, environment.isUnix());
		} else {
			process = new SlmProxyProcess(Runtime.getRuntime().exec(command),
					file, environment.isUnix());
		}

		return process;
	}

	/**
	 * See {@link Runtime#exec(String[])}
	 * @param command the array of string containing the command to be executed
	 * @throws IOException
	 * @return a Process instance
	 */
	public Process exec(String[] command) throws IOException {
		return exec(command, null);
	}
	
	
	/**
	 * See {@link Runtime#exec(String[], String[])}
	 * @param command the array of string containing the command to be executed
	 * @param file name used for overriding the standard output
	 * @throws IOException
	 * @return a Process instance
	 */
	public Process exec(String[] command, String file) throws IOException {
		SlmProxyProcess process;

		if (env != null) {
			process = new SlmProxyProcess(Runtime.getRuntime().exec(command,
					env), file, environment.isUnix());
		} else {
			process = new SlmProxyProcess(Runtime.getRuntime().exec(command),
					file, environment.isUnix());
		}

		return process;
	}
}
