package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * <p>
 * This command logs the ffdc message in the message log and
 * tells the user that ffdc is ready.
 * </p>
 * 
 */
public class FFDCCommand extends Command {
	// Key of the ffdc log message
	private static final String MSG_LOCATION = "wasagent.ffdc"; //$NON-NLS-1$

	// Loggers
	private PDLogger logger = WASAgentLogger.getTraceLogger();
	private PDLogger msgLogger = WASAgentLogger.getMessageLogger();

	/**
	 * Builds the command with the provided identifier.
	 * 
	 * @param id
	 *            the command id
	 */
	FFDCCommand(String id) {
		this.id = id;
	}

	/**
	 * @see Command#execute()
	 */
	protected void execute() {
		// The event goes to the message log at INFO under key MSG_LOCATION, with this class's name
		// as the source.
		logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$

		// -----------------------------------------------------
		// Log ffdc event
		// -----------------------------------------------------
		msgLogger.message(
				Level.INFO, 
				(ffdcCommandClass == null ? (ffdcCommandClass = classForName("com.ibm.it.rome.wasagent.cli.FFDCCommand")) : ffdcCommandClass).getName(), //$NON-NLS-1$
				"execute", //$NON-NLS-1$
				MSG_LOCATION
				);

		// -----------------------------------------------------
		// Tell the user that ffdc is ready
		// -----------------------------------------------------
		writeResponse(Messages.getString("FFDCCommand.ffdc_is_ready")); //$NON-NLS-1$
		logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
	}


	/**
	 * Holds this class's Class object once it has been resolved by name. classForName turns
	 * ClassNotFoundException into NoClassDefFoundError, an unchecked error, so callers need no
	 * handler.
	 */
	static Class ffdcCommandClass;
	static Class classForName(String string) {        
		try {
			return Class.forName(string);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
