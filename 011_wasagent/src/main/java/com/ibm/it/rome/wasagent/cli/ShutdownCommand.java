package com.ibm.it.rome.wasagent.cli;

import com.ibm.it.rome.wasagent.WASAgent;
import com.ibm.it.rome.wasagent.logging.WASAgentLogger;
import com.ibm.log.Level;
import com.ibm.log.PDLogger;

/**
 * This command is used to initiate the WASAgent shutdown sequence
 * by notifying the agent.
 * 
 */
public class ShutdownCommand extends Command {
	//Logger
	private PDLogger logger = WASAgentLogger.getTraceLogger();
    
    /**
     * Construct the command.
     * 
     * @param id the command id
     */
    ShutdownCommand(String id) {
        this.id = id;
    }

    /**
     * @see Command#execute()
     */
    public void execute() {
        logger.entry(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
        //-----------------------------------------------------
        // write the status back to the user
        //-----------------------------------------------------
        writeResponse(Messages.getString("ShutdownCommand.shutdown_sequence_initiated")); //$NON-NLS-1$
        logger.text(
                Level.DEBUG_MAX, 
                this, 
                "execute()", //$NON-NLS-1$
                "shutdown sequence initiated..."); //$NON-NLS-1$
        //-----------------------------------------------------
        // trace end of method
        //-----------------------------------------------------
        logger.exit(Level.DEBUG_MID, this, "execute()"); //$NON-NLS-1$
        //-----------------------------------------------------
        // wake up the threads waiting on the agent
        //-----------------------------------------------------
        WASAgent agent = WASAgent.getAgent();
        // The reply and the exit trace come first, so they are written before any thread waiting
        // on the agent is woken. notifyAll needs the agent's monitor, hence the synchronized
        // block; without it IllegalMonitorStateException is thrown.
        synchronized (agent) {
            agent.notifyAll();
        }
    }
}
