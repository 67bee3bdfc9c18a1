package com.ibm.tlcm.msghandler.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This is a proxy class for the Process object returned after a call to the local runtime
 * to start an installation process.
 * On Unix systems the installer is started through a shell script, so the shell return code
 * and the installer return code can differ. The installer return code is written to the
 * return code file, and this class reads it from there.
 * On other platforms the wrapped process is used directly.
 */
public class SlmProxyProcess extends Process {

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private SlmLogger logger = new SlmLoggerImpl(SlmProxyProcess.class.getName());
	/**
	 * The java.lang.Process object.
	 */
	private Process process;
	
	/**
	 * Operating system detection
	 */

	private boolean isUnix = false;
	
	/**
	 * The returnCodeFile parameter.
	 */
	private String returnCodeFile;
	
	/**
	 * The TIMEOT_ERROR constant.
	 */
	private static final int TIMEOT_ERROR = -590;
	
	/**
	 * the return value needed for the process.
	 */
	private int returnedValue;
	/**
	 * the operation timeout, in seconds, while waiting for the return code file
	 */
	private static final int OPERATION_TIMEOUT = 1800;
	
	/**
	 * Constructor.
	 * 
	 * @param external_Process The java.lang.Process object.
	 * @param aReturnCodeFile The returnCodeFile parameter.
	 * @param isUnix Whether the operating system is Unix
	 */
	public SlmProxyProcess(Process external_Process, String aReturnCodeFile, boolean isUnix) {
		//initialize the process
		process = external_Process;
		//this is the file from where we read the return code of the operating system
		returnCodeFile = aReturnCodeFile;
		//set the operating system 
		this.isUnix = isUnix;
	}

	public void destroy() {
		process.destroy();

	}

	/**
	 * We return the value captured while executing the process
	 * please refer to {@link #waitFor()} for details
	 * 
	 */
	public int exitValue() {
		// Holds whatever waitFor last stored. Before any waitFor call this is 0, the int default.
		return this.returnedValue;
	}

	/** 
	 * On Unix with a return code file set, the return code is read from that file;
	 * otherwise the standard implementation of the waitFor method is used.
	 * 
	 * @return The exit value for the process, or TIMEOT_ERROR in case a timeout of 1800 seconds
	 * has expired.
	 */
	public int waitFor() throws InterruptedException {
		//set the default int value to the timeout error
		this.returnedValue = TIMEOT_ERROR;
		
		if (isUnix && returnCodeFile != null) {
			File toMonitor = new File(returnCodeFile.toString());
			// Polls about once a second, so 1800 rounds wait roughly 30 minutes. Only the
			// missing-file and unparsable-content paths sleep, so an existing but unreadable file
			// is rechecked at once.
			for (int i = 0; i < OPERATION_TIMEOUT; i++) {
				//if the file exists
				if (toMonitor.exists()) {
					logger.debug( returnCodeFile.toString() + " exsists!" );
					//and we have permission to read it
					if (toMonitor.canRead()) { 
						logger.debug( returnCodeFile.toString() + " has right read permission!" );
						BufferedReader bReader = null;
						try {
							String line = "";
							
							bReader = new BufferedReader(new FileReader(toMonitor));
							// An empty file leaves line as "", which fails to parse below and
							// causes a retry.
							if (bReader.ready()) {
								line = bReader.readLine(); 
							}
							logger.debug(line + " line read" );
						
							//since the file contains an int number we read it and return its value as int
							try {
								// A partly written or empty file throws NumberFormatException
								// here, so returnedValue stays TIMEOT_ERROR and the file is read
								// again a second later.
								this.returnedValue = Integer.parseInt(line);
							} catch (NumberFormatException e) {
								logger.debug( "Wait another second, the return code is not written yet!" );
								Thread.sleep(1000);
								continue;
							}
							
														
						} catch (IOException e) {
							logger.debug("An IO exception occurred : ",e );
							//the exception is rethrown as an InterruptedException
							throw new InterruptedException(e.getMessage());
						} finally {
							try {
								if (bReader != null) {
									bReader.close();
								}
							} catch (IOException e) { 
								logger.debug("a critical error occurred", e);
							}
						}
						
						// Reached only after a successful parse, so the first value parsed is
						// kept. The continue above skips this break.
						break;
					}
				} else { 
					logger.debug( "Wait another second, the file doesn't exist yet!" );
					Thread.sleep(1000);
				}
			}

			// A file that itself contains -590 cannot be told apart from a timeout here.
			if (this.returnedValue == TIMEOT_ERROR) {
				logger.debug("the operation timed out when performing the agent installation, your machine might perform very slow");
			}
			return this.returnedValue;
		} else {
			// Without Unix or a return code file, the wrapped process's own exit code is used and
			// there is no timeout.
			process.waitFor();
			this.returnedValue = process.exitValue();
			return this.returnedValue;
		}
	}

	public InputStream getErrorStream() {
		return process.getErrorStream();
	}

	public InputStream getInputStream() {
		return process.getInputStream();
	}

	public OutputStream getOutputStream() {
		return process.getOutputStream();
	}

}
