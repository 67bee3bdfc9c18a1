package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This command is used to terminate the CLI connection from the client.
 * 
 */
class ExitCommand extends Command {
	//Logger
	private PDLogger logger = WASAgentLogger.getTraceLogger();
    /**
     * Builds the command with the provided identifier.
     * 
     * @param id the command id
     */
    ExitCommand(String id) {
        this.id = id;
    }

    /** 
     * @see Command#execute()
     */
    protected void execute() {
        // This method only writes the termination message; it does not close the socket itself.
        logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
        //-----------------------------------------------------
        // tell user that closing
        //-----------------------------------------------------
        writeResponse(Messages.getString("ExitCommand.was_agent_cli_terminated")); //$NON-NLS-1$
        logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
    }
}
