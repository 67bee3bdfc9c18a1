package com.ibm.it.rome.slm.applet.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class implements a Proxy Process.
 * Under UNIX the exit code of the wrapped process is not taken from
 * Process.waitFor(): it is read from a return code file, polling once a second
 * until the file appears. On other systems the wrapped process is waited for directly.
 */
public class SlmProxyProcess extends Process {
	
	/**
	 * The Process to execute
	 */
	private Process process = null;

	/**
	 * Logger
	 */
	private SlmLogger logger = new SlmLoggerImpl(SlmProxyProcess.class.getName());

	private boolean isUnix = false;

	/**
	 * When using on UNIX system this is the file where return code is stored
	 */
	private String returnCodeFile = null;

	/**
	 * Exit value of the process; -1 until it has been read
	 */
	private int returnedValue = -1;
	
	/**
	 * Costructor
	 * @param process
	 * @param returnCodeFile
	 * @param isUnix
	 */
	public SlmProxyProcess(Process process, String returnCodeFile, boolean isUnix)
	{
		super();
		this.process = process;
		this.returnCodeFile = returnCodeFile;
		this.isUnix = isUnix;
	}
	
	/**
	 * @see java.lang.Process#destroy()
	 */
	public void destroy() {
		process.destroy();
		return;
	}
	/**
	 * @see java.lang.Process#exitValue()
	 */
	public int exitValue() {
		
		// Never blocks and never throws. It returns -1 until waitFor() has stored an exit code,
		// and after that the last value read.
		return this.returnedValue;
	}
	/**
	 * @see java.lang.Process#waitFor()
	 */
	public int waitFor() throws InterruptedException {		
		
		// In UNIX System the return Code needs to be retrieved from the return code file
		// specified in input parameter
		//
		// In NT System the original waitFor is used
		//
		if (isUnix && (returnCodeFile != null))
		{
			BufferedReader reader = null;
			File fileReturnCode = new File(returnCodeFile.toString());
			// At most 1000 attempts. A missing file or an unparsable content sleeps one second
			// before the next attempt. If every attempt passes without a parse, returnedValue
			// keeps its previous value, which is -1 on the first call.
			for (int i = 0; i < 1000; i++) {
				if (fileReturnCode.exists()) {
					logger.debug(returnCodeFile.toString()+" exsists!");
					if (fileReturnCode.canRead()) {
						logger.debug(returnCodeFile.toString()+" has right read permission!");
						String line = "";
						try {
							reader = new BufferedReader(new FileReader(fileReturnCode));
							
							// An empty file leaves line as "", which fails parseInt below. So an
							// empty return code file is treated as not yet written.
							if (reader.ready())
								line = reader.readLine();
							logger.debug(line+" line read");
							try {
								// Only a first line that is a whole decimal integer, such as "0"
								// or "-1", ends the loop. Anything else is taken as still being
								// written.
								returnedValue = Integer.parseInt(line);
							} catch (NumberFormatException e) {
								logger.debug("Wait another 1 sec....return code not yet written!");
								Thread.currentThread().sleep(1000);
								continue;
							}
							break;
						} catch (IOException e) {
							continue;
						} finally {
							// Runs on continue and break as well, so each attempt closes the
							// reader it opened.
							try {
								if (reader != null)
									reader.close();
							} catch (Exception ex) {}
						}
					}
				} else {	
					logger.debug("Wait another 1 sec....file doesn't exist!");
					Thread.currentThread().sleep(1000);
				}
			}
		}
		else
		{
			// Used off UNIX, or when no return code file was given. The exit code then comes from
			// the wrapped process itself.
			process.waitFor();
			returnedValue = process.exitValue();
		}
		return returnedValue;
	}
	/**
	 * @see java.lang.Process#getErrorStream()
	 */
	public InputStream getErrorStream() {
		InputStream is = process.getErrorStream();
		return is;
	}
	/**
	 * @see java.lang.Process#getInputStream()
	 */
	public InputStream getInputStream() {
		InputStream is = process.getInputStream();
		return is;
	}
	/**
	 * @see java.lang.Process#getOutputStream()
	 */
	public OutputStream getOutputStream() {
		OutputStream os = process.getOutputStream();
		return os;
	}

}
