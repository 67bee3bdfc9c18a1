package com.ibm.it.rome.slm.admin.core;

import com.ibm.it.rome.slm.admin.bl.AgentHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Locale;

/**
* Inactivate duplicated agents.<p>
* This job will inactivate only duplicated agents.<br>
*/
public class InactivateDuplicatedAgentsTask extends PeriodicTask {
	/**
	 * Initialize the Inactivatre Duplicated Agents Job<p>
	 */
	public InactivateDuplicatedAgentsTask() {
		super();
	}
	
	// private fields
	private AgentHandler agentHandler = new AgentHandler();



	/**
	 * Main method called by the daemon which runs the InactivateAgent job<p>
	 */
	public void run() {
		trace.entry("run()");

		boolean enableInactivation = false;
		String prop=	system.getProperty("inactivateDuplicatedAgentEnabled");
		// Only the text "true", in any case, enables inactivation; a missing property throws
		// before the try.
		if (prop.equalsIgnoreCase("true"))
			enableInactivation = true;
		try {
			if (enableInactivation==true) {
				agentHandler.inactivateDuplicateAgents();
			}
		} catch (SlmException se) {
			trace.jlog("run", "Slm exception occurred during AdminCore operation: inactive duplicated agents checking");
			se.formatMessages(Locale.US);
			trace.jerror("run", se);
		}
		trace.exit("run()");
	}
}
