package com.ibm.it.rome.slm.admin.edi;

import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.access.InitializationException;
import com.ibm.it.rome.slm.access.ItlmLogManager;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.log.Level;
import com.ibm.log.util.LogException;

import java.io.File;
import java.io.IOException;

/**
 * This is the Edi tool class.
 */
public final class Edi {
	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

	private final static String TRACE_DIR = "trace";

	private final static String MESSAGE_DIR = "message";

	private final static String CLI_DIR = "cli";

	/**
	 * Creates the Command to be executed and executes it
	 * 
	 * @param args
	 */
	public static void main(final String args[]) {
		if (System.getProperty("itlm.basepath") != null)
			SlmRoot.initialize(System.getProperty("itlm.basepath"));
		try {
			// A trace setup failure is reported but does not stop the tool; the command still
			// runs.
			initializeTrace();
		} catch (Exception e) {
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,
					"initializeTrace: " + e.getMessage(), "main");
		}

		try {
			run(CommandFactory.createCommand(args));
		} catch (EdiException e) {
			// The factory has printed why no command was created.
		} catch (Exception e) {
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,
					"Command", "main");
		}
	}

	/**
	 * Executes the command and prints its statistics; the data commands of the command shell
	 * run through here too.
	 * 
	 * @return 0 when the command completed, else 1
	 */
	public static int run(Command command) {
		try {
			command.execute();
			return 0;
		} catch (EdiException e) {
			// EdiException paths return without a further message, though the finally block still
			// prints the statistics.
		} catch (Exception e) {
			EdiBundle.printMessage("edi.InternalError", null, Level.ERROR,
					"Command", "main");
		} finally {
			command.printStatistics();
		}
		return 1;
	}

	private static void initializeTrace() throws LogException, IOException,
			InitializationException {

		String confFileLocation = SlmRoot.getInstance().getConfFileLocation();

		String traceLocation = SlmRoot.getInstance().getLogFileLocation()
				+ TRACE_DIR + File.separator + CLI_DIR;

		String tmpPath4CMigr = traceLocation;

		String messageLocation = SlmRoot.getInstance().getLogFileLocation()
				+ MESSAGE_DIR + File.separator + CLI_DIR;

		File file = new File(traceLocation);

		// Only the last directory is created by mkdir, so a missing parent leaves it absent and
		// its result is ignored.
		if (!file.exists())
			file.mkdir();

		ItlmLogManager.createInstance(tmpPath4CMigr, messageLocation,
				confFileLocation, 0);
		// The database layer traces through the logging handler
		LoggingHandler.getInstance().initExternal(
				ItlmLogManager.getInstance().getTraceLogger(),
				ItlmLogManager.getInstance().getMessageLogger());

	}
}
