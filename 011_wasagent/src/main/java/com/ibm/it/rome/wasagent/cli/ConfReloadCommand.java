package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.InitializationException;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This command is used to reload the logging configuration file.
 * 
 */
public class ConfReloadCommand extends Command {
	
    //Logger
    private PDLogger logger = WASAgentLogger.getTraceLogger();
    
    /**
     * Construts the command with the given identifier.
     * 
     * @param id the command id
     */
    ConfReloadCommand(String id) {
        this.id = id;
    }

    /**
     * @see Command#execute()
     */
    protected void execute() {
        // The logger's own string form is logged before and after the reload as the old and new
        // trace properties.
        logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
        //reload the configuration file
		logger.text(Level.DEBUG_MID, this, "execute()",
				new StringBuffer()
						.append("Old trace properties:").append(logger)	//$NON-NLS-1$
						.toString());
		try {
			WASAgentLogger.reload();
			logger.text(Level.DEBUG_MAX, this, "execute()",	//$NON-NLS-1$
					"reload executed");									//$NON-NLS-1$
		} catch (InitializationException e) {
			// On failure the client gets an error message and the method returns early. It logs
			// its own exit so entry and exit stay paired.
			logger.exception(Level.DEBUG_MIN, this, "execute()", e, "trace not reloaded");	//$NON-NLS-1$ //$NON-NLS-2$
			writeResponse(Messages
					.getString("ConfReloadCommand.conf_cannot_be_reloaded"));
			logger.exit(Level.DEBUG_MID, this, "execute()");					//$NON-NLS-1$
			return;
		}
		logger.text(Level.DEBUG_MAX, this, "execute()",
				new StringBuffer().append("New trace properties:").append(
						logger).toString());

		// write the status back to the user
		writeResponse(Messages
				.getString("ConfReloadCommand.conf_has_been_reloaded"));
		logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
	}
}
