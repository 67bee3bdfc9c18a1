package com.ibm.it.rome.slm.applet.util;

import com.ibm.it.rome.itam.copyright.Copyright;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class contains all the methods needed to manage the debug printouts.
 */

public class SlmLoggerManager {
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

	private final static String SEP = ">> "; //$NON-NLS-1$
	/**
	 * One shared instance; the buffered log gathers output from every logger.
	 */
	private static SlmLoggerManager instance = new SlmLoggerManager();
	/**
	 * Logging is off by default and stays off until setLogLevel is given DEBUG.
	 */
	private short logLevel = NO_LOG;
	private static final short DEBUG = 1;
	private static final short NO_LOG = 0;
	private static final String CRNL = System.getProperty("line.separator");
	private boolean isApplet = false;

	private SlmLoggerManager() {
	}

	public static final SlmLoggerManager getLogger() {
		return instance;
	}
	
	/**
	 * Only the DEBUG level enables the debug print out; other values leave the current level unchanged.
	 * @param logLevel
	 * @param isApplet
	 */
	public void setLogLevel(short logLevel, boolean isApplet) {
		// Once on, debug can never be turned off through this method.
		if (logLevel == DEBUG) {
			this.logLevel = DEBUG;
		}
		this.isApplet = isApplet;
	}
	
	public final void debug(String location, Object msg) {
		debug(location, msg, null);
	}
	
	/**
	 * Keeps everything printed, so flush can write the whole session; it grows with no limit while
	 * debug is on.
	 */
	private StringBuffer msgBuff = new StringBuffer(1000);
	
	/**
	 * Prints out the string to the System.err as well to a buffer
	 * @param location
	 * @param msg
	 * @param extraMsg : extra message
	 */
	public final void debug(String location, Object msg, String extraMsg) {
		// Prints only when running as an applet with debug enabled; otherwise the message is
		// dropped and not buffered.
		if (isApplet() && isDebugOn()) {
				Date date = new Date();
				String timeStamp = (new SimpleDateFormat(TIMESTAMP_FORMAT)).format(date);
				StringBuffer msgBuffer = new StringBuffer(timeStamp);
				msgBuffer.append(SEP);
				msgBuffer.append(location);
				msgBuffer.append(SEP);
				msgBuffer.append(msg);
				msgBuffer.append(CRNL);
				if(extraMsg!=null) {
					msgBuffer.append(extraMsg);
					msgBuffer.append(CRNL);
				}
				msgBuff.append(msgBuffer.toString());
				System.err.println(msgBuffer.toString());
		}
	}
	
	/**
	 * Saves the log to the specified file name
	 * @param logFileName
	 */
	public final void flush(String logFileName) {
		if (isApplet()  && isDebugOn()) { // Save the log only when debug is enabled.
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new FileWriter(logFileName));
				bw.write(msgBuff.toString());
				bw.flush();
			} catch (Exception e) {
				// Write failures are only logged, never thrown, so a failed save cannot break the
				// caller.
				debug(this.getClass().getName(), "Failed to save (write) the log in the file: " + logFileName);
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (Exception e) {
						debug(this.getClass().getName(), "Failed to save (close) the log in the file: " + logFileName);
					}
				}
			}
		}
	}
	
	public boolean isApplet() {
		return isApplet;
	}

	public boolean isDebugOn() {
		return logLevel == DEBUG;
	}

	private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd-HH.mm.ss.SSS"; //$NON-NLS-1$

}
