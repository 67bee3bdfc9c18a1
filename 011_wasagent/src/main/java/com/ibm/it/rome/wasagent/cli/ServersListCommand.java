package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.kb.ManagedProcess;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

import java.util.Set;

/**
 * This command is used to print all the servers that are under
 * the WASAgent scope.
 * 
 */
public class ServersListCommand extends Command {
	// Logger
	private PDLogger logger = WASAgentLogger.getTraceLogger();

	/**
	 * Create the "servers" command.
	 * 
	 * @param id the command id
	 */
	ServersListCommand(String id) {
		this.id = id;
	}

	/** 
	 * @see Command#execute()
	 */
	@SuppressWarnings("unchecked")
	public void execute() {
		logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
		if (kb.getProcesses().size() != 0) {
			writeResponse(Messages.getString("ServersListCommand.list_of_configured_servers")); //$NON-NLS-1$
			// The unchecked cast assumes every element of getProcesses is a ManagedProcess. Any
			// other element fails here with ClassCastException.
			for (ManagedProcess element : (Set<ManagedProcess>) kb.getProcesses()) {
				ManagedProcess tmp = element;
				writeResponse(tmp.toString());
				// writeResponse already ends each line with LINE_SEP, so this writes two
				// separators and leaves a blank line between servers.
				writeResponse(WASAgent.LINE_SEP);
				logger.text(Level.DEBUG_MAX, this, "execute()", //$NON-NLS-1$
						new StringBuffer().append("servers: ").append( //$NON-NLS-1$
								tmp.toString()).toString());
			}
			writeResponse(Messages.getString("ServersListCommand.done")); //$NON-NLS-1$
		} else {
			logger.text(Level.DEBUG_MAX, this, "execute()", //$NON-NLS-1$
					"no servers configurated"); //$NON-NLS-1$
			writeResponse(Messages.getString("ServersListCommand.no_servers_configurated")); //$NON-NLS-1$
		}
		logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
	}
}
