package com.ibm.it.rome.slm.runtime.event;

/**
 * Event thrown by the server after an agent scan has been performed.
 * 
 * @see Event
 */
public class AgentScan extends Event {

	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	private String agentHostname;

	private String osName;

	/**
	 * Constructs a new instance of AgentScan.
	 */
	public  AgentScan() 
	{
		// Every text field comes from the resource bundle and is null when the bundle or the key
		// is missing.
		this.name = LogHandler.getResource(EventNames.AGENT_SCAN); 
		this.category = LogHandler.getResource(EventCategories.INVENTORY);
		this.message = LogHandler.getResource(EventMessages.AGENT_SCAN);
		// Scans are only logged, never mailed.
		this.actions[EventActions.LOG_ACTION] = true;
		this.actions[EventActions.MAIL_ACTION] = false;
	}

	/**
	 * Returns the agentHostname.
	 * 
	 * @return String the agentHostname
	 */
	public String getAgentHostname() {
		return agentHostname;
	}

	/**
	 * Set the agent host name.
	 * 
	 * @param hostname the hostname
	 */
	public void setAgentHostname( String hostname )
	{
		agentHostname = hostname;
	}
	
	
	/**
	 * Returns the osName.
	 * 
	 * @return String the osName
	 */
	public String getOsName() {
		return osName;
	}

	/**
	 * Set the OS name.
	 * 
	 * @param name the name
	 */
	public void setOsName( String name )
	{
		osName = name;
	}
	
	/**
	 * This method converts this event into a string ready to be logged or mailed.
	 *
	 * @param toLog 0 for a log record, 1 for a mail record
     * @return The requested event string.
     */
	public String toString(int toLog) {
		// Mode 0 appends agent and platform on one extra line separated by SEP; mode 1 puts each
		// on its own line for mail bodies; any other mode returns just the base text.
		switch (toLog) {
			case 0:
				return super.toString(toLog) + CRLF +
					LogHandler.getResource(EventFields.AGENT) + COL + agentHostname + SEP +
					LogHandler.getResource(EventFields.PLATFORM) + COL + osName;
			case 1:
				return super.toString(toLog) + CRLF +
					LogHandler.getResource(EventFields.AGENT) + COL + agentHostname + CRLF +
					LogHandler.getResource(EventFields.PLATFORM) + COL + osName;
			default:
				return super.toString(toLog);
		}
	}

}
