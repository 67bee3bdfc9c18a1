package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This command is used to print all the command supported by the WASAgent CLI.
 * 
 */
public class HelpCommand extends Command {
	// Logger
	private PDLogger logger = WASAgentLogger.getTraceLogger();

	/**
	 * Builds the command with the provided identifier.
	 * 
	 * @param id
	 *            the command id
	 */
	HelpCommand(String id) {
		this.id = id;
	}

	/**
	 * @see Command#execute()
	 */
	protected void execute() {
		logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
		// -----------------------------------------------------
		// write the status back to the user
		// -----------------------------------------------------
		logger.text(Level.DEBUG_MAX, this, "execute()", //$NON-NLS-1$
				"printing available commands"); //$NON-NLS-1$
		// Each writeResponse adds a line separator, so the empty strings give blank lines around
		// the header. Labels are padded to ten characters before the colon so the descriptions
		// line up. Keep this list in step with the commands CommandProducer.buildCommand accepts.
		writeResponse(""); //$NON-NLS-1$
		writeResponse(Messages.getString("HelpCommand.available_commands")); //$NON-NLS-1$
		writeResponse(""); //$NON-NLS-1$
		writeResponse(new StringBuffer().append("credentials ") //$NON-NLS-1$
				.append(Messages.getString("HelpCommand.credentials_help")) //$NON-NLS-1$
				.toString());
		writeResponse(new StringBuffer().append("ffdc      : ") //$NON-NLS-1$
				.append(Messages.getString("HelpCommand.ffdc_help")) //$NON-NLS-1$
				.toString());
		writeResponse(new StringBuffer().append("reloadconf: ") //$NON-NLS-1$
				.append(Messages.getString("HelpCommand.reloadconf_help")) //$NON-NLS-1$
				.toString());
		writeResponse(new StringBuffer().append("servers   : ") //$NON-NLS-1$
				.append(Messages.getString("HelpCommand.servers_help")) //$NON-NLS-1$
				.toString());
		writeResponse(new StringBuffer().append("exit      : ") //$NON-NLS-1$
				.append(Messages.getString("HelpCommand.exit_help")) //$NON-NLS-1$
				.toString());
		logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
	}
}
